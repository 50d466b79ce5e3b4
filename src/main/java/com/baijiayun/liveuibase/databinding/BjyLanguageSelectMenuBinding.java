/*
 * Binds a language menu row: a selection-mark image and a language label inside a LinearLayout
 * root. bind finds both children and throws, naming the missing ID, if either is absent. The
 * inflate overloads feed it the inflated tree.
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

public final class BjyLanguageSelectMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icLanguageIsSelected;

  @NonNull
  public final TextView tvLanguage;

  private BjyLanguageSelectMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icLanguageIsSelected, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.icLanguageIsSelected = icLanguageIsSelected;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it gets the parent's layout params; it is added with
    // addView only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_language_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if the image is found but the label is not, the exception
    // names the label's ID.
    missingId: {
      id = R.id.ic_language_is_selected;
      ImageView icLanguageIsSelected = (ImageView) rootView.findViewById(id);
      if (icLanguageIsSelected == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = (TextView) rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new BjyLanguageSelectMenuBinding((LinearLayout) rootView, icLanguageIsSelected,
          tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
