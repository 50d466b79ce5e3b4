/*
 * Binds one bjy_item_chat_image row: a LinearLayout root holding an AppCompatImageView and three
 * TextViews. inflate builds the tree, and bind resolves all four children. bind returns a binding
 * only when each child is found; otherwise it throws with the name of the missing id. The class
 * keeps no state beyond these final references.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemChatImage;

  @NonNull
  public final TextView itemChatImageExclamation;

  @NonNull
  public final TextView itemChatImageMask;

  @NonNull
  public final TextView itemChatImageName;

  private BjyItemChatImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemChatImage,
      @NonNull TextView itemChatImageExclamation, @NonNull TextView itemChatImageMask,
      @NonNull TextView itemChatImageName) {
    this.rootView = rootView;
    this.itemChatImage = itemChatImage;
    this.itemChatImageExclamation = itemChatImageExclamation;
    this.itemChatImageMask = itemChatImageMask;
    this.itemChatImageName = itemChatImageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToParent false gives the root layout params from that parent
   * without adding it. Passing true adds it here, and then parent must be non-null.
   */
  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, exclamation, mask, name, and a break on any of them leaves id at that
    // view. For example, a missing mask skips the name lookup and reports item_chat_image_mask.
    missingId: {
      id = R.id.item_chat_image;
      AppCompatImageView itemChatImage = rootView.findViewById(id);
      if (itemChatImage == null) {
        break missingId;
      }

      id = R.id.item_chat_image_exclamation;
      TextView itemChatImageExclamation = rootView.findViewById(id);
      if (itemChatImageExclamation == null) {
        break missingId;
      }

      id = R.id.item_chat_image_mask;
      TextView itemChatImageMask = rootView.findViewById(id);
      if (itemChatImageMask == null) {
        break missingId;
      }

      id = R.id.item_chat_image_name;
      TextView itemChatImageName = rootView.findViewById(id);
      if (itemChatImageName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new BjyItemChatImageBinding((LinearLayout) rootView, itemChatImage,
          itemChatImageExclamation, itemChatImageMask, itemChatImageName);
    }
    // Resources.getResourceName gives the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
