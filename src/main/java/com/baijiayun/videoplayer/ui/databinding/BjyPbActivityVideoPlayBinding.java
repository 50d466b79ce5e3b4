/*
 * Binds the single-video screen layout: a RelativeLayout root holding one BJYVideoView. bind looks
 * up only that child; the second RelativeLayout field is the root itself, so videoRootContainer,
 * rootView and getRoot all refer to one object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

public final class BjyPbActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BJYVideoView bjyvideoview;

  @NonNull
  public final RelativeLayout videoRootContainer;

  private BjyPbActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull BJYVideoView bjyvideoview, @NonNull RelativeLayout videoRootContainer) {
    this.rootView = rootView;
    this.bjyvideoview = bjyvideoview;
    this.videoRootContainer = videoRootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.bjy_pb_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.bjyvideoview;
      BJYVideoView bjyvideoview = rootView.findViewById(id);
      if (bjyvideoview == null) {
        break missingId;
      }

      // No lookup here: the root doubles as the container, so the only failure bind reports
      // through the throw below is a missing bjyvideoview.
      RelativeLayout videoRootContainer = (RelativeLayout) rootView;

      return new BjyPbActivityVideoPlayBinding((RelativeLayout) rootView, bjyvideoview,
          videoRootContainer);
    }
    // Reached only through the break above, with id still set to R.id.bjyvideoview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
