/*
 * Inflates the bjy_pb_layout_pip layout and pulls three ImageViews, a SeekBar and a FrameLayout
 * out from under its ConstraintLayout root, keeping each in a public final field. Callers reach
 * bind through either inflate overload, or call it directly on a view that is already inflated. On
 * every path all five lookups must succeed before an instance exists, so no field is null after
 * construction.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutPipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final SeekBar playerSeekBar;

  @NonNull
  public final FrameLayout videoContainer;

  private BjyPbLayoutPipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView closeIv, @NonNull ImageView playIv, @NonNull SeekBar playerSeekBar,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.closeIv = closeIv;
    this.playIv = playIv;
    this.playerSeekBar = playerSeekBar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutPipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's XML
    // layout attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so addView below does the attaching, not the inflater; the parent is
    // still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.bjy_pb_layout_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutPipBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Five lookups run in field order and id always holds the last one tried, so a break names
    // exactly the missing view; if play_iv is absent, the message ends in id/play_iv and the seek
    // bar and container are never searched.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.player_seek_bar;
      SeekBar playerSeekBar = rootView.findViewById(id);
      if (playerSeekBar == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all the children are found.
      return new BjyPbLayoutPipBinding((ConstraintLayout) rootView, backIv, closeIv, playIv,
          playerSeekBar, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
