/*
 * Binds the titled window layout, whose root is a DragScaleRelativeLayout, to a holder with its
 * top, content, footer, overlay and scale icon views. inflate builds the layout and returns
 * through bind. bind finds six children by ID and gives up at the first missing one. getRoot
 * returns the root with its own type, so callers need no cast to reach DragScaleRelativeLayout
 * methods.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

public final class BjyBaseWindowTitledBinding implements ViewBinding {
  /**
   * Typed as the custom layout rather than a platform layout, so bind's cast depends on the XML
   * root being exactly this class or a subclass.
   */
  @NonNull
  private final DragScaleRelativeLayout rootView;

  @NonNull
  public final FrameLayout windowTitledContent;

  @NonNull
  public final FrameLayout windowTitledContentContainer;

  /**
   * Held as a plain View, so any view type carrying this ID in the layout satisfies bind.
   */
  @NonNull
  public final View windowTitledContentLayer;

  @NonNull
  public final FrameLayout windowTitledFooterContainer;

  @NonNull
  public final ImageView windowTitledScaleIcon;

  @NonNull
  public final FrameLayout windowTitledTopContainer;

  private BjyBaseWindowTitledBinding(@NonNull DragScaleRelativeLayout rootView,
      @NonNull FrameLayout windowTitledContent,
      @NonNull FrameLayout windowTitledContentContainer, @NonNull View windowTitledContentLayer,
      @NonNull FrameLayout windowTitledFooterContainer, @NonNull ImageView windowTitledScaleIcon,
      @NonNull FrameLayout windowTitledTopContainer) {
    this.rootView = rootView;
    this.windowTitledContent = windowTitledContent;
    this.windowTitledContentContainer = windowTitledContentContainer;
    this.windowTitledContentLayer = windowTitledContentLayer;
    this.windowTitledFooterContainer = windowTitledFooterContainer;
    this.windowTitledScaleIcon = windowTitledScaleIcon;
    this.windowTitledTopContainer = windowTitledTopContainer;
  }

  @Override
  @NonNull
  public DragScaleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from the parent, if one is given; the view is attached only in the
    // step below.
    View root = inflater.inflate(R.layout.bjy_base_window_titled, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseWindowTitledBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in field order, each setting id first, so a break leaves id on the missing
    // child.
    missingId: {
      id = R.id.window_titled_content;
      FrameLayout windowTitledContent = rootView.findViewById(id);
      if (windowTitledContent == null) {
        break missingId;
      }

      id = R.id.window_titled_content_container;
      FrameLayout windowTitledContentContainer = rootView.findViewById(id);
      if (windowTitledContentContainer == null) {
        break missingId;
      }

      id = R.id.window_titled_content_layer;
      View windowTitledContentLayer = rootView.findViewById(id);
      if (windowTitledContentLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_footer_container;
      FrameLayout windowTitledFooterContainer = rootView.findViewById(id);
      if (windowTitledFooterContainer == null) {
        break missingId;
      }

      id = R.id.window_titled_scale_icon;
      ImageView windowTitledScaleIcon = rootView.findViewById(id);
      if (windowTitledScaleIcon == null) {
        break missingId;
      }

      id = R.id.window_titled_top_container;
      FrameLayout windowTitledTopContainer = rootView.findViewById(id);
      if (windowTitledTopContainer == null) {
        break missingId;
      }

      // If the root is not a DragScaleRelativeLayout, this cast throws ClassCastException rather
      // than the missing-view exception.
      return new BjyBaseWindowTitledBinding((DragScaleRelativeLayout) rootView, windowTitledContent,
          windowTitledContentContainer, windowTitledContentLayer, windowTitledFooterContainer,
          windowTitledScaleIcon, windowTitledTopContainer);
    }
    // For example, a layout without window_titled_scale_icon passes the first four lookups and
    // then throws with a name ending in id/window_titled_scale_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
