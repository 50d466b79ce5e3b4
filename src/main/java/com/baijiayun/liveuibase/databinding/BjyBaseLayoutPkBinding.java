/*
 * Binds the bjy_base_layout_pk layout, which pairs left and right avatar, username and vote views
 * around a PKView, into an immutable holder. inflate builds the tree and hands its root to bind.
 * bind checks the nine IDs in a fixed order and throws on the first missing one; otherwise it
 * wraps the ConstraintLayout root. Callers read the fields directly; nothing here sets text,
 * images or vote values.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.PKView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BjyBaseLayoutPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing. bind still requires
   * it, just like the visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleImageView leftAvatarIv;

  @NonNull
  public final TextView leftUsernameTv;

  @NonNull
  public final TextView leftVoteTv;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView; it comes from the
   * pk_user_container lookup, not from the cast that produces the root.
   */
  @NonNull
  public final ConstraintLayout pkUserContainer;

  /**
   * bind only requires a PKView under pk_view and does not configure it.
   */
  @NonNull
  public final PKView pkView;

  @NonNull
  public final CircleImageView rightAvatarIv;

  @NonNull
  public final TextView rightUsernameTv;

  @NonNull
  public final TextView rightVoteTv;

  /**
   * Private, so every instance comes from bind with all nine views already found non-null.
   */
  private BjyBaseLayoutPkBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull CircleImageView leftAvatarIv, @NonNull TextView leftUsernameTv,
      @NonNull TextView leftVoteTv, @NonNull ConstraintLayout pkUserContainer,
      @NonNull PKView pkView, @NonNull CircleImageView rightAvatarIv,
      @NonNull TextView rightUsernameTv, @NonNull TextView rightVoteTv) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.leftAvatarIv = leftAvatarIv;
    this.leftUsernameTv = leftUsernameTv;
    this.leftVoteTv = leftVoteTv;
    this.pkUserContainer = pkUserContainer;
    this.pkView = pkView;
    this.rightAvatarIv = rightAvatarIv;
    this.rightUsernameTv = rightUsernameTv;
    this.rightVoteTv = rightVoteTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. When attachToParent is true, parent must be
    // non-null, because the root is then added with parent.addView.
    View root = inflater.inflate(R.layout.bjy_base_layout_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported.
    int id;
    // Lookups run in declaration order from guideline to right_vote_tv. If left_vote_tv and
    // right_avatar_iv were both missing, the block breaks at left_vote_tv and that name is
    // reported.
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

      id = R.id.left_username_tv;
      TextView leftUsernameTv = rootView.findViewById(id);
      if (leftUsernameTv == null) {
        break missingId;
      }

      id = R.id.left_vote_tv;
      TextView leftVoteTv = rootView.findViewById(id);
      if (leftVoteTv == null) {
        break missingId;
      }

      id = R.id.pk_user_container;
      ConstraintLayout pkUserContainer = rootView.findViewById(id);
      if (pkUserContainer == null) {
        break missingId;
      }

      id = R.id.pk_view;
      PKView pkView = rootView.findViewById(id);
      if (pkView == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      CircleImageView rightAvatarIv = rootView.findViewById(id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_username_tv;
      TextView rightUsernameTv = rootView.findViewById(id);
      if (rightUsernameTv == null) {
        break missingId;
      }

      id = R.id.right_vote_tv;
      TextView rightVoteTv = rootView.findViewById(id);
      if (rightVoteTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here after every lookup has passed.
      return new BjyBaseLayoutPkBinding((ConstraintLayout) rootView, guideline, leftAvatarIv,
          leftUsernameTv, leftVoteTv, pkUserContainer, pkView, rightAvatarIv, rightUsernameTv,
          rightVoteTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
