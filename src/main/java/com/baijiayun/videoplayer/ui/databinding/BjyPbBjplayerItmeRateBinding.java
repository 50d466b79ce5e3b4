/*
 * Binds one row of the rate list layout: a RelativeLayout root holding a TextView label and a
 * check ImageView. bind finds both children by id, label first, and throws a NullPointerException
 * naming the first one missing; both inflate overloads return through bind.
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

public final class BjyPbBjplayerItmeRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bjplayerLayoutRateBtn;

  @NonNull
  public final ImageView ratioCheckIv;

  private BjyPbBjplayerItmeRateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bjplayerLayoutRateBtn, @NonNull ImageView ratioCheckIv) {
    this.rootView = rootView;
    this.bjplayerLayoutRateBtn = bjplayerLayoutRateBtn;
    this.ratioCheckIv = ratioCheckIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbBjplayerItmeRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbBjplayerItmeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the view stays detached; the manual addView runs only
    // when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_bjplayer_itme_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbBjplayerItmeRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.bjplayer_layout_rate_btn;
      TextView bjplayerLayoutRateBtn = rootView.findViewById(id);
      if (bjplayerLayoutRateBtn == null) {
        break missingId;
      }

      id = R.id.ratio_check_iv;
      ImageView ratioCheckIv = rootView.findViewById(id);
      if (ratioCheckIv == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, so every public field of the result is
      // set.
      return new BjyPbBjplayerItmeRateBinding((RelativeLayout) rootView, bjplayerLayoutRateBtn,
          ratioCheckIv);
    }
    // Example: if ratio_check_iv is missing, the label lookup passes, id then holds
    // ratio_check_iv's id, and the exception text ends with id/ratio_check_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
