/*
 * Binds the bjy_pb_layout_loading_component layout, whose LinearLayout root must contain one
 * TextView; bind throws when that view is missing.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutLoadingComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingTipsTv;

  private BjyPbLayoutLoadingComponentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingTipsTv) {
    this.rootView = rootView;
    this.loadingTipsTv = loadingTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutLoadingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutLoadingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind gets the layout's root; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_layout_loading_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutLoadingComponentBinding bind(@NonNull View rootView) {
    // With only one view to check, a plain if stands in for the labeled block used by the bindings
    // that look up several views.
    int id = R.id.loading_tips_tv;
    TextView loadingTipsTv = rootView.findViewById(id);
    if (loadingTipsTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
    return new BjyPbLayoutLoadingComponentBinding((LinearLayout) rootView, loadingTipsTv);
  }
}
