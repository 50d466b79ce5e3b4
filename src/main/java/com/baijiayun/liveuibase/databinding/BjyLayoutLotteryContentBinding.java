/*
 * Binds the lottery content layout, a ConstraintLayout root holding a container, a tip label, a
 * nickname label and a divider view, and exposes each one as a final field. Callers get an
 * instance through either inflate overload or by calling bind on a root they already have, and all
 * three routes meet in bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyLayoutLotteryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvLotteryTip;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final View viewDiv;

  private BjyLayoutLotteryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView tvLotteryTip,
      @NonNull TextView tvNickname, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvLotteryTip = tvLotteryTip;
    this.tvNickname = tvNickname;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutLotteryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutLotteryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent only supplies layout params. If attachToParent
    // is true and the parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.bjy_layout_lottery_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutLotteryContentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the first missing
    // view. If tvNickname is absent, viewDiv is never searched and the error names tvNickname.
    missingId: {
      id = R.id.llContainer;
      // findViewById searches the root and all its descendants and returns the first match, so if
      // an id appears more than once, the first view found is bound.
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvLotteryTip;
      TextView tvLotteryTip = rootView.findViewById(id);
      if (tvLotteryTip == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.viewDiv;
      View viewDiv = rootView.findViewById(id);
      if (viewDiv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a
      // ConstraintLayout.
      return new BjyLayoutLotteryContentBinding((ConstraintLayout) rootView, llContainer,
          tvLotteryTip, tvNickname, viewDiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
