/*
 * Binds a slide-switch item layout under a RelativeLayout root: an order label, an inner
 * RelativeLayout container, an image view and a delete icon. inflate produces the tree and bind
 * collects the four children by ID. If any is missing, bind throws with the first missing ID's
 * name, so callers get either a complete binding or an exception.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemSwitchPptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemPptOrder;

  @NonNull
  public final RelativeLayout itemPptRl;

  @NonNull
  public final ImageView itemPptView;

  @NonNull
  public final ImageView ivPptDelete;

  private BjyItemSwitchPptBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemPptOrder, @NonNull RelativeLayout itemPptRl,
      @NonNull ImageView itemPptView, @NonNull ImageView ivPptDelete) {
    this.rootView = rootView;
    this.itemPptOrder = itemPptOrder;
    this.itemPptRl = itemPptRl;
    this.itemPptView = itemPptView;
    this.ivPptDelete = ivPptDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so addView below is the only place the root joins the parent;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_item_switch_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemSwitchPptBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id holding the first ID that was not found.
    missingId: {
      id = R.id.item_ppt_order;
      TextView itemPptOrder = (TextView) rootView.findViewById(id);
      if (itemPptOrder == null) {
        break missingId;
      }

      id = R.id.item_ppt_rl;
      // itemPptRl is a separate child found by ID, not the root, even though both are
      // RelativeLayouts.
      RelativeLayout itemPptRl = (RelativeLayout) rootView.findViewById(id);
      if (itemPptRl == null) {
        break missingId;
      }

      id = R.id.item_ppt_view;
      ImageView itemPptView = (ImageView) rootView.findViewById(id);
      if (itemPptView == null) {
        break missingId;
      }

      id = R.id.iv_ppt_delete;
      ImageView ivPptDelete = (ImageView) rootView.findViewById(id);
      if (ivPptDelete == null) {
        break missingId;
      }

      return new BjyItemSwitchPptBinding((RelativeLayout) rootView, itemPptOrder, itemPptRl,
          itemPptView, ivPptDelete);
    }
    // Reached only through a break; the resource name of the recorded ID becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
