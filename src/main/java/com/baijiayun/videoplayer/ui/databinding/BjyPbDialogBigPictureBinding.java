/*
 * Gives typed, final references to the RelativeLayout root, ImageView and TextView of layout
 * bjy_pb_dialog_big_picture. Callers reach it through inflate, which builds the view tree and
 * hands it to bind. bind looks each child up by id and either returns a complete holder or throws,
 * so no instance has a null view.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbDialogBigPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lpDialogBigPictureImg;

  @NonNull
  public final TextView lpDialogBigPictureLoadingLabel;

  private BjyPbDialogBigPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lpDialogBigPictureImg, @NonNull TextView lpDialogBigPictureLoadingLabel) {
    this.rootView = rootView;
    this.lpDialogBigPictureImg = lpDialogBigPictureImg;
    this.lpDialogBigPictureLoadingLabel = lpDialogBigPictureLoadingLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching here lets parent shape the root's layout parameters, while
    // inflate still returns the layout root that bind needs rather than the parent.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_big_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogBigPictureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id on the first view not
    // found.
    missingId: {
      id = R.id.lp_dialog_big_picture_img;
      ImageView lpDialogBigPictureImg = rootView.findViewById(id);
      if (lpDialogBigPictureImg == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_loading_label;
      TextView lpDialogBigPictureLoadingLabel = rootView.findViewById(id);
      if (lpDialogBigPictureLoadingLabel == null) {
        break missingId;
      }

      return new BjyPbDialogBigPictureBinding((RelativeLayout) rootView, lpDialogBigPictureImg,
          lpDialogBigPictureLoadingLabel);
    }
    // Only reached via break; for example, a missing label gives a message ending in
    // id/lp_dialog_big_picture_loading_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
