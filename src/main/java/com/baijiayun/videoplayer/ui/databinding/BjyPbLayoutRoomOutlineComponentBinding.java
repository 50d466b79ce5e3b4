/*
 * Inflates the room outline component layout and binds its RelativeLayout container and the
 * RecyclerView inside it, under a FrameLayout root. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then hand it to bind. bind resolves the
 * two children in order and builds the instance only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class BjyPbLayoutRoomOutlineComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bjplayerRlRoomOutlineContainer;

  @NonNull
  public final RecyclerView bjplayerRvPptRoomOutLine;

  private BjyPbLayoutRoomOutlineComponentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bjplayerRlRoomOutlineContainer,
      @NonNull RecyclerView bjplayerRvPptRoomOutLine) {
    this.rootView = rootView;
    this.bjplayerRlRoomOutlineContainer = bjplayerRlRoomOutlineContainer;
    this.bjplayerRvPptRoomOutLine = bjplayerRvPptRoomOutLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutRoomOutlineComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutRoomOutlineComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params without
    // adding it; a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.bjy_pb_layout_room_outline_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutRoomOutlineComponentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so the shared error path after the block always reports
    // the view that was not found.
    missingId: {
      id = R.id.bjplayer_rl_room_outline_container;
      RelativeLayout bjplayerRlRoomOutlineContainer = rootView.findViewById(id);
      if (bjplayerRlRoomOutlineContainer == null) {
        break missingId;
      }

      id = R.id.bjplayer_rv_ppt_room_out_line;
      RecyclerView bjplayerRvPptRoomOutLine = rootView.findViewById(id);
      if (bjplayerRvPptRoomOutLine == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new BjyPbLayoutRoomOutlineComponentBinding((FrameLayout) rootView,
          bjplayerRlRoomOutlineContainer, bjplayerRvPptRoomOutLine);
    }
    // getResourceName gives the full package:type/entry name, so a missing list yields a message
    // ending in :id/bjplayer_rv_ppt_room_out_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
