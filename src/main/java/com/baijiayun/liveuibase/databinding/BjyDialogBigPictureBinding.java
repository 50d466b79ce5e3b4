/*
 * Holds typed references to two text views and a PhotoView inside a layout whose root is a
 * RelativeLayout. The inflate overloads inflate that layout without attaching and then call bind,
 * which resolves the three ids in order and constructs the holder only when each one is found. The
 * first missing id ends the search and is reported by name in a NullPointerException.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.liveuibase.R;

public final class BjyDialogBigPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lpDialogBigPictureCancelSticky;

  @NonNull
  public final PhotoView lpDialogBigPictureImg;

  @NonNull
  public final TextView lpDialogBigPictureLoadingLabel;

  private BjyDialogBigPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lpDialogBigPictureCancelSticky, @NonNull PhotoView lpDialogBigPictureImg,
      @NonNull TextView lpDialogBigPictureLoadingLabel) {
    this.rootView = rootView;
    this.lpDialogBigPictureCancelSticky = lpDialogBigPictureCancelSticky;
    this.lpDialogBigPictureImg = lpDialogBigPictureImg;
    this.lpDialogBigPictureLoadingLabel = lpDialogBigPictureLoadingLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the optional parent
    // supplies only layout params, and a true flag later adds the root to it by hand.
    View root = inflater.inflate(R.layout.bjy_dialog_big_picture, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogBigPictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Setting id before every lookup means a break leaves it on the failed one; if
    // lp_dialog_big_picture_img is absent, id holds it and the loading label is never looked up.
    missingId: {
      id = R.id.lp_dialog_big_picture_cancel_sticky;
      TextView lpDialogBigPictureCancelSticky = rootView.findViewById(id);
      if (lpDialogBigPictureCancelSticky == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_img;
      // The generic findViewById casts on assignment, so a non-PhotoView with this id fails with
      // ClassCastException instead of the missing-id message.
      PhotoView lpDialogBigPictureImg = rootView.findViewById(id);
      if (lpDialogBigPictureImg == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_loading_label;
      TextView lpDialogBigPictureLoadingLabel = rootView.findViewById(id);
      if (lpDialogBigPictureLoadingLabel == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new BjyDialogBigPictureBinding((RelativeLayout) rootView,
          lpDialogBigPictureCancelSticky, lpDialogBigPictureImg, lpDialogBigPictureLoadingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
