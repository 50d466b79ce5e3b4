/*
 * Wraps one inflated list-row layout and exposes its four child views as typed fields, so callers
 * do not repeat lookups. Both inflate overloads end in bind. bind finds every child by ID and
 * builds the object only when all are present; otherwise it throws, naming the first missing ID.
 * Fields are set once and never change, so a binding stays tied to the view tree it was built
 * from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.CircleTextView;

public final class BjyItemOnlineGroupPartentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleTextView ctvItemOnlinePartent;

  @NonNull
  public final ImageView ivItemOnlinePartentState;

  @NonNull
  public final TextView tvItemOnlinePartentNumber;

  @NonNull
  public final TextView tvItemOnlinePartentTitle;

  private BjyItemOnlineGroupPartentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleTextView ctvItemOnlinePartent, @NonNull ImageView ivItemOnlinePartentState,
      @NonNull TextView tvItemOnlinePartentNumber, @NonNull TextView tvItemOnlinePartentTitle) {
    this.rootView = rootView;
    this.ctvItemOnlinePartent = ctvItemOnlinePartent;
    this.ivItemOnlinePartentState = ivItemOnlinePartentState;
    this.tvItemOnlinePartentNumber = tvItemOnlinePartentNumber;
    this.tvItemOnlinePartentTitle = tvItemOnlinePartentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineGroupPartentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemOnlineGroupPartentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attachment is always false
    // here. Attaching, when asked, is done by the explicit addView below, so with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_item_online_group_partent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineGroupPartentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labeled block leaves
    // id naming the missing view. The checks run in a fixed order, so only the first missing ID is
    // reported.
    missingId: {
      id = R.id.ctv_item_online_partent;
      CircleTextView ctvItemOnlinePartent = (CircleTextView) rootView.findViewById(id);
      if (ctvItemOnlinePartent == null) {
        break missingId;
      }

      id = R.id.iv_item_online_partent_state;
      ImageView ivItemOnlinePartentState = (ImageView) rootView.findViewById(id);
      if (ivItemOnlinePartentState == null) {
        break missingId;
      }

      id = R.id.tv_item_online_partent_number;
      TextView tvItemOnlinePartentNumber = (TextView) rootView.findViewById(id);
      if (tvItemOnlinePartentNumber == null) {
        break missingId;
      }

      id = R.id.tv_item_online_partent_title;
      TextView tvItemOnlinePartentTitle = (TextView) rootView.findViewById(id);
      if (tvItemOnlinePartentTitle == null) {
        break missingId;
      }

      return new BjyItemOnlineGroupPartentBinding((LinearLayout) rootView, ctvItemOnlinePartent,
          ivItemOnlinePartentState, tvItemOnlinePartentNumber, tvItemOnlinePartentTitle);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
