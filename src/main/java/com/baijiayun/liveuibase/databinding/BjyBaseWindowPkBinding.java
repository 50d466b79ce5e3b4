/*
 * Binds the PK window layout: a title, a close icon, a divider and a FrameLayout container.
 * inflate creates the layout and always ends in bind. bind resolves the four views by ID in a
 * fixed order and stops at the first one that is missing. No holder is built unless all four views
 * are found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyBaseWindowPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so the divider can be any view subclass in the layout without breaking the
   * assignment in bind.
   */
  @NonNull
  public final View divView;

  @NonNull
  public final ImageView windowCloseIv;

  @NonNull
  public final FrameLayout windowContainer;

  @NonNull
  public final TextView windowTitleTv;

  private BjyBaseWindowPkBinding(@NonNull ConstraintLayout rootView, @NonNull View divView,
      @NonNull ImageView windowCloseIv, @NonNull FrameLayout windowContainer,
      @NonNull TextView windowTitleTv) {
    this.rootView = rootView;
    this.divView = divView;
    this.windowCloseIv = windowCloseIv;
    this.windowContainer = windowContainer;
    this.windowTitleTv = windowTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseWindowPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseWindowPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching afterwards keeps layout params from the parent while
    // bind still receives the layout root.
    View root = inflater.inflate(R.layout.bjy_base_window_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseWindowPkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order here is div_view, window_close_iv, window_container, window_title_tv; on a
    // break, id names the first of these that was missing.
    missingId: {
      id = R.id.div_view;
      View divView = rootView.findViewById(id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.window_close_iv;
      ImageView windowCloseIv = rootView.findViewById(id);
      if (windowCloseIv == null) {
        break missingId;
      }

      id = R.id.window_container;
      FrameLayout windowContainer = rootView.findViewById(id);
      if (windowContainer == null) {
        break missingId;
      }

      id = R.id.window_title_tv;
      TextView windowTitleTv = rootView.findViewById(id);
      if (windowTitleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new BjyBaseWindowPkBinding((ConstraintLayout) rootView, divView, windowCloseIv,
          windowContainer, windowTitleTv);
    }
    // For example, if only window_container is absent, the first two lookups succeed and the
    // message names window_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
