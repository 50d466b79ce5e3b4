/*
 * Binds the bjy_item_chat_user_loadmore row, a LinearLayout root with a single ProgressBar, either
 * through inflate or directly through bind on an existing view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemChatUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar itemChatUserProgress;

  private BjyItemChatUserLoadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itemChatUserProgress) {
    this.rootView = rootView;
    this.itemChatUserProgress = itemChatUserProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemChatUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_chat_user_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatUserLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup sits in this block, so the exception can only name item_chat_user_progress.
    missingId: {
      id = R.id.item_chat_user_progress;
      ProgressBar itemChatUserProgress = rootView.findViewById(id);
      if (itemChatUserProgress == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout.
      return new BjyItemChatUserLoadmoreBinding((LinearLayout) rootView, itemChatUserProgress);
    }
    // The numeric id is turned into its resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
