/*
 * Binds the chat text item layout. inflate builds the view tree and passes it to bind, which looks
 * up the single required TextView and wraps it together with the root LinearLayout. A layout
 * without pb_item_chat_text makes bind throw rather than return a half-filled binding.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbItemChatTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pbItemChatText;

  private BjyPbItemChatTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pbItemChatText) {
    this.rootView = rootView;
    this.pbItemChatText = pbItemChatText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attachment happens through
    // addView, so whether the view is attached depends only on attachToParent.
    View root = inflater.inflate(R.layout.bjy_pb_item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemChatTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_item_chat_text;
      TextView pbItemChatText = (TextView) rootView.findViewById(id);
      if (pbItemChatText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new BjyPbItemChatTextBinding((LinearLayout) rootView, pbItemChatText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
