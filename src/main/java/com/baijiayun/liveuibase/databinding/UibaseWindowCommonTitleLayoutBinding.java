/*
 * Wraps an already inflated view in a ViewBinding that exposes only its root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the common window title (included in the red packet result). */
public final class UibaseWindowCommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private UibaseWindowCommonTitleLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseWindowCommonTitleLayoutBinding bind(@NonNull View rootView) {
    // Does no lookups of child views, so any view can be bound without failing.
    return new UibaseWindowCommonTitleLayoutBinding(rootView);
  }
}
