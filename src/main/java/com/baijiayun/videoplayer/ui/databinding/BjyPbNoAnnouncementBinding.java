/*
 * Wraps the bjy_pb_no_announcement layout and keeps only its LinearLayout root, since no child
 * view is looked up. Any inflated view of that root type binds successfully.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

import java.util.Objects;

public final class BjyPbNoAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BjyPbNoAnnouncementBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbNoAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbNoAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_no_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbNoAnnouncementBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only checks are this null test, which throws
    // NullPointerException with the message rootView, and the cast below.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any type other than LinearLayout throws ClassCastException.
    return new BjyPbNoAnnouncementBinding((LinearLayout) rootView);
  }
}
