/*
 * Binds the editable lottery form layout: two EditText inputs, their RelativeLayout wrappers, two
 * warning labels, a tip label and a winner-list label. Views are resolved once in bind, which both
 * inflate overloads call, and are held in final fields so callers can read them without further
 * lookups. Any absent id stops binding with an exception that names that id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyLayoutLotteryContentEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as references only. This class reads no text and applies no checks to what is typed.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final RelativeLayout rlPhoneContainer;

  @NonNull
  public final RelativeLayout rlUserNameContainer;

  @NonNull
  public final TextView tvLotteryTip;

  @NonNull
  public final TextView tvPhoneWarn;

  @NonNull
  public final TextView tvUserNameWarn;

  @NonNull
  public final TextView tvWinList;

  private BjyLayoutLotteryContentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPhone, @NonNull EditText etUserName,
      @NonNull RelativeLayout rlPhoneContainer, @NonNull RelativeLayout rlUserNameContainer,
      @NonNull TextView tvLotteryTip, @NonNull TextView tvPhoneWarn,
      @NonNull TextView tvUserNameWarn, @NonNull TextView tvWinList) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.rlPhoneContainer = rlPhoneContainer;
    this.rlUserNameContainer = rlUserNameContainer;
    this.tvLotteryTip = tvLotteryTip;
    this.tvPhoneWarn = tvPhoneWarn;
    this.tvUserNameWarn = tvUserNameWarn;
    this.tvWinList = tvWinList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never lets the inflater attach the root. Attaching
    // happens only through the explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_layout_lottery_content_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutLotteryContentEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The order of lookups decides which id is reported when several are missing. With both
    // etUserName and tvWinList absent, the break happens at etUserName and the message names it.
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.rlPhoneContainer;
      RelativeLayout rlPhoneContainer = rootView.findViewById(id);
      if (rlPhoneContainer == null) {
        break missingId;
      }

      id = R.id.rlUserNameContainer;
      RelativeLayout rlUserNameContainer = rootView.findViewById(id);
      if (rlUserNameContainer == null) {
        break missingId;
      }

      id = R.id.tvLotteryTip;
      TextView tvLotteryTip = rootView.findViewById(id);
      if (tvLotteryTip == null) {
        break missingId;
      }

      id = R.id.tvPhoneWarn;
      TextView tvPhoneWarn = rootView.findViewById(id);
      if (tvPhoneWarn == null) {
        break missingId;
      }

      id = R.id.tvUserNameWarn;
      TextView tvUserNameWarn = rootView.findViewById(id);
      if (tvUserNameWarn == null) {
        break missingId;
      }

      id = R.id.tvWinList;
      TextView tvWinList = rootView.findViewById(id);
      if (tvWinList == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is cast to ConstraintLayout here,
      // which throws ClassCastException for any other root type.
      return new BjyLayoutLotteryContentEditBinding((ConstraintLayout) rootView, etPhone,
          etUserName, rlPhoneContainer, rlUserNameContainer, tvLotteryTip, tvPhoneWarn,
          tvUserNameWarn, tvWinList);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
