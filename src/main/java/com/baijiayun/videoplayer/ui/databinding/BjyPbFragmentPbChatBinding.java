/*
 * Holds the LinearLayout root of layout bjy_pb_fragment_pb_chat and its one RecyclerView, created
 * through inflate and bind.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

/**
 * 聊天
 */
public final class BjyPbFragmentPbChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPbFragmentChat;

  private BjyPbFragmentPbChatBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPbFragmentChat) {
    this.rootView = rootView;
    this.rvPbFragmentChat = rvPbFragmentChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentPbChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so placing the root in a hierarchy is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbFragmentPbChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_pb_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentPbChatBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only possible failure reports rv_pb_fragment_chat.
    missingId: {
      id = R.id.rv_pb_fragment_chat;
      RecyclerView rvPbFragmentChat = rootView.findViewById(id);
      if (rvPbFragmentChat == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BjyPbFragmentPbChatBinding((LinearLayout) rootView, rvPbFragmentChat);
    }
    // The resource name comes from the root's own Resources, so it reflects the resources the view
    // was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
