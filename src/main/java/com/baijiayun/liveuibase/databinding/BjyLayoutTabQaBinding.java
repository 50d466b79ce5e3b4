/*
 * Binds the Q&A tab layout, a RelativeLayout root holding a tip view and a label, and exposes both
 * through final fields once bind has resolved them.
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

import com.baijiayun.liveuibase.R;

public final class BjyLayoutTabQaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods, such as changing visibility, are available
   * without a cast.
   */
  @NonNull
  public final View qaTabTip;

  @NonNull
  public final TextView qaTabTv;

  private BjyLayoutTabQaBinding(@NonNull RelativeLayout rootView, @NonNull View qaTabTip,
      @NonNull TextView qaTabTv) {
    this.rootView = rootView;
    this.qaTabTip = qaTabTip;
    this.qaTabTv = qaTabTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutTabQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutTabQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. If attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.bjy_layout_tab_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutTabQaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // qa_tab_tip is checked before qa_tab_tv, so if both are absent the error names qa_tab_tip.
    missingId: {
      id = R.id.qa_tab_tip;
      View qaTabTip = rootView.findViewById(id);
      if (qaTabTip == null) {
        break missingId;
      }

      id = R.id.qa_tab_tv;
      TextView qaTabTv = rootView.findViewById(id);
      if (qaTabTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, unlike the ConstraintLayout roots of the lottery
      // bindings, otherwise this cast throws.
      return new BjyLayoutTabQaBinding((RelativeLayout) rootView, qaTabTip, qaTabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
