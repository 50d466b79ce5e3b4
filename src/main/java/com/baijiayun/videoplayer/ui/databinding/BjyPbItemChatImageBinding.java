/*
 * Holds typed references to the views of the chat image item layout, so callers do not have to
 * look each one up by hand. inflate builds the layout and hands the result to bind. bind finds
 * each required child by ID and fails fast with the name of the missing resource. getRoot returns
 * the LinearLayout that every field hangs from.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pbItemChatImage;

  @NonNull
  public final TextView pbItemChatImageExclamation;

  /**
   * This field is not looked up by ID: bind assigns the root view itself, so this field and
   * getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout pbItemChatImageGroup;

  @NonNull
  public final TextView pbItemChatImageName;

  private BjyPbItemChatImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pbItemChatImage, @NonNull TextView pbItemChatImageExclamation,
      @NonNull LinearLayout pbItemChatImageGroup, @NonNull TextView pbItemChatImageName) {
    this.rootView = rootView;
    this.pbItemChatImage = pbItemChatImage;
    this.pbItemChatImageExclamation = pbItemChatImageExclamation;
    this.pbItemChatImageGroup = pbItemChatImageGroup;
    this.pbItemChatImageName = pbItemChatImageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view; attachment is done by hand below. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_pb_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemChatImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view, checked in the order image, exclamation, name.
    missingId: {
      id = R.id.pb_item_chat_image;
      ImageView pbItemChatImage = (ImageView) rootView.findViewById(id);
      if (pbItemChatImage == null) {
        break missingId;
      }

      id = R.id.pb_item_chat_image_exclamation;
      TextView pbItemChatImageExclamation = (TextView) rootView.findViewById(id);
      if (pbItemChatImageExclamation == null) {
        break missingId;
      }

      LinearLayout pbItemChatImageGroup = (LinearLayout) rootView;

      id = R.id.pb_item_chat_image_name;
      TextView pbItemChatImageName = (TextView) rootView.findViewById(id);
      if (pbItemChatImageName == null) {
        break missingId;
      }

      return new BjyPbItemChatImageBinding((LinearLayout) rootView, pbItemChatImage,
          pbItemChatImageExclamation, pbItemChatImageGroup, pbItemChatImageName);
    }
    // getResourceName turns the int ID into its full package:type/name form for the message, so a
    // missing image reports the qualified name of pb_item_chat_image rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
