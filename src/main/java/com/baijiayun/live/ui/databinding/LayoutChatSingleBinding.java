/*
 * Holds typed references to the avatar image, name text and red tip text of the single chat
 * layout, which has a ConstraintLayout root. Callers either inflate the layout or pass an existing
 * view to bind. bind checks the three views in order and throws a NullPointerException naming the
 * first one that is missing. The private constructor is called only when all three are found.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class LayoutChatSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChatSingle;

  @NonNull
  public final AppCompatTextView tvChatName;

  @NonNull
  public final TextView tvRedTip;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private LayoutChatSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChatSingle, @NonNull AppCompatTextView tvChatName,
      @NonNull TextView tvRedTip) {
    this.rootView = rootView;
    this.ivChatSingle = ivChatSingle;
    this.tvChatName = tvChatName;
    this.tvRedTip = tvRedTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater pick suitable layout params while
    // still returning the inflated root. The root is then added by hand when asked.
    View root = inflater.inflate(R.layout.layout_chat_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatSingleBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    // If tv_chat_name is missing, the iv_chat_single check passes, id is left at tv_chat_name, and
    // the break skips the tv_red_tip lookup entirely.
    missingId: {
      id = R.id.iv_chat_single;
      AppCompatImageView ivChatSingle = rootView.findViewById(id);
      if (ivChatSingle == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      AppCompatTextView tvChatName = rootView.findViewById(id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_red_tip;
      TextView tvRedTip = rootView.findViewById(id);
      if (tvRedTip == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException.
      return new LayoutChatSingleBinding((ConstraintLayout) rootView, ivChatSingle, tvChatName,
          tvRedTip);
    }
    // The name is resolved only on failure, so the lookup costs nothing when binding succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
