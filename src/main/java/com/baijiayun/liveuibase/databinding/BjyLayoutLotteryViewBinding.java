/*
 * Binds the lottery view layout: two ImageViews for the egg and the burst egg plus a countdown
 * TextView, all under a ConstraintLayout root. Instances are built only through bind, called
 * directly or through inflate, and bind throws when any of the three ids is absent.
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
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyLayoutLotteryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final ImageView ivEggBoom;

  @NonNull
  public final TextView tvCountDown;

  private BjyLayoutLotteryViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEgg,
      @NonNull ImageView ivEggBoom, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.ivEgg = ivEgg;
    this.ivEggBoom = ivEggBoom;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutLotteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutLotteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The parent still shapes the root's
    // layout params, and attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.bjy_layout_lottery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutLotteryViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // ivEgg, ivEggBoom and tvCountDown are looked up in that order. If ivEggBoom is missing, the
    // block breaks there and tvCountDown is not searched.
    missingId: {
      id = R.id.ivEgg;
      ImageView ivEgg = rootView.findViewById(id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.ivEggBoom;
      ImageView ivEggBoom = rootView.findViewById(id);
      if (ivEggBoom == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new BjyLayoutLotteryViewBinding((ConstraintLayout) rootView, ivEgg, ivEggBoom,
          tvCountDown);
    }
    // The message names the first missing view's resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
