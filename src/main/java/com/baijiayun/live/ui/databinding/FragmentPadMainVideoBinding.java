/*
 * Wraps an inflated fragment_pad_main_video layout, whose root is a FrameLayout, and holds its
 * placeholder and video FrameLayouts. Callers inflate through either inflate overload, or pass an
 * existing view to bind. bind looks up both children by id and throws a NullPointerException
 * naming the first one missing.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class FragmentPadMainVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout placeHolderContainer;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private FragmentPadMainVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout placeHolderContainer, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.placeHolderContainer = placeHolderContainer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view manually when asked. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_pad_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadMainVideoBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block skips the constructor, and id still holds the id that failed the
    // lookup, so the error names the missing view.
    missingId: {
      id = R.id.placeHolderContainer;
      FrameLayout placeHolderContainer = rootView.findViewById(id);
      if (placeHolderContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout; any other type fails at this cast.
      return new FragmentPadMainVideoBinding((FrameLayout) rootView, placeHolderContainer,
          videoContainer);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
