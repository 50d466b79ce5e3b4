/*
 * Binds the bjy_base_fragment_pad_main_video layout, whose root is a FrameLayout, to two
 * FrameLayout fields and a TextView field. inflate creates the tree and hands it to bind, which
 * resolves the three ids in order and either builds the binding or throws a NullPointerException
 * naming the first id not found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/**
 * The binding for bjy_base_fragment_pad_main_video.xml.
 */
public final class BjyBaseFragmentPadMainVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout placeHolderContainer;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final FrameLayout videoContainer;

  private BjyBaseFragmentPadMainVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout placeHolderContainer, @NonNull TextView timeTv,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.placeHolderContainer = placeHolderContainer;
    this.timeTv = timeTv;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentPadMainVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Lookups run as placeHolderContainer, time_tv, videoContainer; if only time_tv is absent, id
    // equals R.id.time_tv when the break fires, and that name ends up in the message.
    missingId: {
      id = R.id.placeHolderContainer;
      FrameLayout placeHolderContainer = rootView.findViewById(id);
      if (placeHolderContainer == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; another root type throws
      // ClassCastException even when all three ids resolve.
      return new BjyBaseFragmentPadMainVideoBinding((FrameLayout) rootView, placeHolderContainer,
          timeTv, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BjyBaseFragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_fragment_pad_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
