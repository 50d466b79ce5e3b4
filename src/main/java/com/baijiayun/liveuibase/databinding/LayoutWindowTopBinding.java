/*
 * Holds typed references to a window title bar's views: a LinearLayout root with a close image,
 * two maximize images and a title TextView. Callers can inflate the layout resource through
 * inflate, which hands the new tree to bind, or they can pass an already inflated tree straight to
 * bind. bind looks up each child by id once and stores it in a final public field, so later code
 * reads views from fields instead of searching again.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class LayoutWindowTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView windowTitledClose;

  @NonNull
  public final AppCompatImageView windowTitledMaxInFullLayer;

  @NonNull
  public final AppCompatImageView windowTitledMaxInSyncLayer;

  @NonNull
  public final TextView windowTitledTitle;

  private LayoutWindowTopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView windowTitledClose,
      @NonNull AppCompatImageView windowTitledMaxInFullLayer,
      @NonNull AppCompatImageView windowTitledMaxInSyncLayer, @NonNull TextView windowTitledTitle) {
    this.rootView = rootView;
    this.windowTitledClose = windowTitledClose;
    this.windowTitledMaxInFullLayer = windowTitledMaxInFullLayer;
    this.windowTitledMaxInSyncLayer = windowTitledMaxInSyncLayer;
    this.windowTitledTitle = windowTitledTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWindowTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout attributes on the root element get
    // no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWindowTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately below; the
    // parent is passed only so the root's layout params match it. When attachToParent is true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_window_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWindowTopBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so the first missing view
    // ends the binding and the views after it are not checked.
    missingId: {
      id = R.id.window_titled_close;
      AppCompatImageView windowTitledClose = rootView.findViewById(id);
      if (windowTitledClose == null) {
        break missingId;
      }

      id = R.id.window_titled_max_in_full_layer;
      AppCompatImageView windowTitledMaxInFullLayer = rootView.findViewById(id);
      if (windowTitledMaxInFullLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_max_in_sync_layer;
      AppCompatImageView windowTitledMaxInSyncLayer = rootView.findViewById(id);
      if (windowTitledMaxInSyncLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_title;
      TextView windowTitledTitle = rootView.findViewById(id);
      if (windowTitledTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another type fails with
      // a ClassCastException.
      return new LayoutWindowTopBinding((LinearLayout) rootView, windowTitledClose,
          windowTitledMaxInFullLayer, windowTitledMaxInSyncLayer, windowTitledTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
