/*
 * Inflates the menu component layout and binds a RelativeLayout and a RecyclerView found inside
 * it, keeping both in final fields beside the FrameLayout root. Both inflate overloads end in
 * bind, so every instance goes through the same lookups. A layout missing either view fails at
 * once with a NullPointerException that names the missing id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutMenuComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bjplayerRvLl;

  @NonNull
  public final RecyclerView rvBjplayer;

  private BjyPbLayoutMenuComponentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bjplayerRvLl, @NonNull RecyclerView rvBjplayer) {
    this.rootView = rootView;
    this.bjplayerRvLl = bjplayerRvLl;
    this.rvBjplayer = rvBjplayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and addView below
    // does the attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_layout_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutMenuComponentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Views are checked in field order, so if both are missing the error names bjplayer_rv_ll, the
    // first one tried.
    missingId: {
      id = R.id.bjplayer_rv_ll;
      RelativeLayout bjplayerRvLl = rootView.findViewById(id);
      if (bjplayerRvLl == null) {
        break missingId;
      }

      id = R.id.rv_bjplayer;
      RecyclerView rvBjplayer = rootView.findViewById(id);
      if (rvBjplayer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new BjyPbLayoutMenuComponentBinding((FrameLayout) rootView, bjplayerRvLl,
          rvBjplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
