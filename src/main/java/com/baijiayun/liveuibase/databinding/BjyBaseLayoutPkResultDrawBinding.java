/*
 * Binds the bjy_base_layout_pk_result_draw layout, with left and right avatar, star and username
 * views around a central pkDrawIv, into an immutable holder. inflate builds the tree and passes
 * its root to bind. bind checks eight IDs in a fixed order and throws on the first missing one;
 * otherwise it wraps the ConstraintLayout root. The holder only exposes views; filling them in is
 * left to callers.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BjyBaseLayoutPkResultDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several IDs here, such as guideline, left_avatar_iv and right_username_tv, are the same
   * resources BjyBaseLayoutPkBinding looks up. An error message naming one of them therefore does
   * not by itself tell which layout failed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleImageView leftAvatarIv;

  @NonNull
  public final ImageView leftStarIv;

  @NonNull
  public final TextView leftUsernameTv;

  @NonNull
  public final ImageView pkDrawIv;

  @NonNull
  public final CircleImageView rightAvatarIv;

  @NonNull
  public final ImageView rightStarIv;

  @NonNull
  public final TextView rightUsernameTv;

  /**
   * Private; bind is the only caller, so all eight views are non-null whenever an instance exists.
   */
  private BjyBaseLayoutPkResultDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull CircleImageView leftAvatarIv,
      @NonNull ImageView leftStarIv, @NonNull TextView leftUsernameTv, @NonNull ImageView pkDrawIv,
      @NonNull CircleImageView rightAvatarIv, @NonNull ImageView rightStarIv,
      @NonNull TextView rightUsernameTv) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.leftAvatarIv = leftAvatarIv;
    this.leftStarIv = leftStarIv;
    this.leftUsernameTv = leftUsernameTv;
    this.pkDrawIv = pkDrawIv;
    this.rightAvatarIv = rightAvatarIv;
    this.rightStarIv = rightStarIv;
    this.rightUsernameTv = rightUsernameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutPkResultDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The root is inflated against parent with
   * attachToRoot false and then added explicitly, so it is attached at most once.
   */
  @NonNull
  public static BjyBaseLayoutPkResultDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_layout_pk_result_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPkResultDrawBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported.
    int id;
    // The eight checks run from guideline to right_username_tv. If pk_draw_iv and right_star_iv
    // were both missing, id is still pk_draw_iv when the block breaks, so that name appears in the
    // message.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left_avatar_iv;
      CircleImageView leftAvatarIv = rootView.findViewById(id);
      if (leftAvatarIv == null) {
        break missingId;
      }

      id = R.id.left_star_iv;
      ImageView leftStarIv = rootView.findViewById(id);
      if (leftStarIv == null) {
        break missingId;
      }

      id = R.id.left_username_tv;
      TextView leftUsernameTv = rootView.findViewById(id);
      if (leftUsernameTv == null) {
        break missingId;
      }

      id = R.id.pk_draw_iv;
      ImageView pkDrawIv = rootView.findViewById(id);
      if (pkDrawIv == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      CircleImageView rightAvatarIv = rootView.findViewById(id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_star_iv;
      ImageView rightStarIv = rootView.findViewById(id);
      if (rightStarIv == null) {
        break missingId;
      }

      id = R.id.right_username_tv;
      TextView rightUsernameTv = rootView.findViewById(id);
      if (rightUsernameTv == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's root element is a ConstraintLayout. Otherwise
      // a ClassCastException is thrown here, not the missing-view error.
      return new BjyBaseLayoutPkResultDrawBinding((ConstraintLayout) rootView, guideline,
          leftAvatarIv, leftStarIv, leftUsernameTv, pkDrawIv, rightAvatarIv, rightStarIv,
          rightUsernameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
