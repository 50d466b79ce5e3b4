/*
 * Binds the subtitle menu item layout, a LinearLayout holding a check ImageView and a label
 * TextView. inflate creates the views and forwards the root to bind. bind looks up both children
 * by ID, image first and then text. It either returns a binding holding both references or throws,
 * naming the first one it could not find.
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

public final class BjyPbItemSubtitleMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.subtitle_check_iv; bind only stores the reference and does not change the view's
   * visibility or image.
   */
  @NonNull
  public final ImageView subtitleCheckIv;

  @NonNull
  public final TextView subtitleTextView;

  private BjyPbItemSubtitleMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView subtitleCheckIv, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.subtitleCheckIv = subtitleCheckIv;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemSubtitleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemSubtitleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument, the inflater never attaches the view; only the addView
    // call below does, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.bjy_pb_item_subtitle_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemSubtitleMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subtitle_check_iv;
      ImageView subtitleCheckIv = (ImageView) rootView.findViewById(id);
      if (subtitleCheckIv == null) {
        break missingId;
      }

      // Reached only after the check image was found, so a layout lacking both views reports
      // subtitle_check_iv.
      id = R.id.subtitle_text_view;
      TextView subtitleTextView = (TextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      return new BjyPbItemSubtitleMenuBinding((LinearLayout) rootView, subtitleCheckIv,
          subtitleTextView);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID cannot be resolved in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
