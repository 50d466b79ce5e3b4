/*
 * Gives typed access to the views of the timer fragment layout, so callers use fields instead of
 * looking views up by ID. The inflate methods build the view tree and pass its root to bind. bind
 * looks up fifteen child views, requires every one of them and hands them to the private
 * constructor. A returned binding therefore has no null fields, and a missing view ends in an
 * exception that names its ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each instance holds
 * a complete set of views.
 */
public final class BjyBaseFragmentTimerBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. bind casts it to RelativeLayout only when building
   * the result, after all fifteen lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final CheckedTextView dialogEnd;

  @NonNull
  public final ConstraintLayout dialogTimerBottom;

  @NonNull
  public final EditText dialogTimerEtMinFirst;

  @NonNull
  public final EditText dialogTimerEtMinSecond;

  @NonNull
  public final EditText dialogTimerEtSecondFirst;

  @NonNull
  public final EditText dialogTimerEtSecondSecond;

  @NonNull
  public final AppCompatImageView dialogTimerExit;

  @NonNull
  public final ConstraintLayout dialogTimerSetting;

  @NonNull
  public final CheckedTextView dialogTimerTvCountDown;

  @NonNull
  public final CheckedTextView dialogTimerTvCountUp;

  @NonNull
  public final TextView dialogTimerTvRisk;

  @NonNull
  public final ConstraintLayout llTab;

  @NonNull
  public final CheckedTextView tvPublish;

  /**
   * The constructor only stores the references; bind has already checked that none of them is
   * null.
   */
  private BjyBaseFragmentTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull CheckedTextView dialogEnd, @NonNull ConstraintLayout dialogTimerBottom,
      @NonNull EditText dialogTimerEtMinFirst, @NonNull EditText dialogTimerEtMinSecond,
      @NonNull EditText dialogTimerEtSecondFirst, @NonNull EditText dialogTimerEtSecondSecond,
      @NonNull AppCompatImageView dialogTimerExit, @NonNull ConstraintLayout dialogTimerSetting,
      @NonNull CheckedTextView dialogTimerTvCountDown,
      @NonNull CheckedTextView dialogTimerTvCountUp, @NonNull TextView dialogTimerTvRisk,
      @NonNull ConstraintLayout llTab, @NonNull CheckedTextView tvPublish) {
    this.rootView = rootView;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogEnd = dialogEnd;
    this.dialogTimerBottom = dialogTimerBottom;
    this.dialogTimerEtMinFirst = dialogTimerEtMinFirst;
    this.dialogTimerEtMinSecond = dialogTimerEtMinSecond;
    this.dialogTimerEtSecondFirst = dialogTimerEtSecondFirst;
    this.dialogTimerEtSecondSecond = dialogTimerEtSecondSecond;
    this.dialogTimerExit = dialogTimerExit;
    this.dialogTimerSetting = dialogTimerSetting;
    this.dialogTimerTvCountDown = dialogTimerTvCountDown;
    this.dialogTimerTvCountUp = dialogTimerTvCountUp;
    this.dialogTimerTvRisk = dialogTimerTvRisk;
    this.llTab = llTab;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false gives a detached tree, and the caller is responsible
    // for adding the root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, but parent is still passed so the root gets matching layout
    // params. Attaching by hand below means bind always gets the inflated root, not the parent
    // that inflate would return if it attached.
    View root = inflater.inflate(R.layout.bjy_base_fragment_timer, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so it keeps the failing ID after a break, for the
    // message built below.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if
      // dialog_timer_et_second_first is missing, the four earlier views were found, the later ones
      // are never looked up, and id still holds R.id.dialog_timer_et_second_first. A view of the
      // wrong type fails its cast with ClassCastException instead.
      id = R.id.dialog_base_title;
      TextView dialogBaseTitle = (TextView) rootView.findViewById(id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = (RelativeLayout) rootView.findViewById(id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_end;
      CheckedTextView dialogEnd = (CheckedTextView) rootView.findViewById(id);
      if (dialogEnd == null) {
        break missingId;
      }

      id = R.id.dialog_timer_bottom;
      ConstraintLayout dialogTimerBottom = (ConstraintLayout) rootView.findViewById(id);
      if (dialogTimerBottom == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_min_first;
      EditText dialogTimerEtMinFirst = (EditText) rootView.findViewById(id);
      if (dialogTimerEtMinFirst == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_min_second;
      EditText dialogTimerEtMinSecond = (EditText) rootView.findViewById(id);
      if (dialogTimerEtMinSecond == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_second_first;
      EditText dialogTimerEtSecondFirst = (EditText) rootView.findViewById(id);
      if (dialogTimerEtSecondFirst == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_second_second;
      EditText dialogTimerEtSecondSecond = (EditText) rootView.findViewById(id);
      if (dialogTimerEtSecondSecond == null) {
        break missingId;
      }

      id = R.id.dialog_timer_exit;
      AppCompatImageView dialogTimerExit = (AppCompatImageView) rootView.findViewById(id);
      if (dialogTimerExit == null) {
        break missingId;
      }

      id = R.id.dialog_timer_setting;
      ConstraintLayout dialogTimerSetting = (ConstraintLayout) rootView.findViewById(id);
      if (dialogTimerSetting == null) {
        break missingId;
      }

      id = R.id.dialog_timer_tv_count_down;
      CheckedTextView dialogTimerTvCountDown = (CheckedTextView) rootView.findViewById(id);
      if (dialogTimerTvCountDown == null) {
        break missingId;
      }

      id = R.id.dialog_timer_tv_count_up;
      CheckedTextView dialogTimerTvCountUp = (CheckedTextView) rootView.findViewById(id);
      if (dialogTimerTvCountUp == null) {
        break missingId;
      }

      id = R.id.dialog_timer_tv_risk;
      TextView dialogTimerTvRisk = (TextView) rootView.findViewById(id);
      if (dialogTimerTvRisk == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      ConstraintLayout llTab = (ConstraintLayout) rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      CheckedTextView tvPublish = (CheckedTextView) rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      // Execution reaches this point only after all fifteen views are found. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new BjyBaseFragmentTimerBinding((RelativeLayout) rootView, dialogBaseTitle,
          dialogBaseTitleContainer, dialogEnd, dialogTimerBottom, dialogTimerEtMinFirst,
          dialogTimerEtMinSecond, dialogTimerEtSecondFirst, dialogTimerEtSecondSecond,
          dialogTimerExit, dialogTimerSetting, dialogTimerTvCountDown, dialogTimerTvCountUp,
          dialogTimerTvRisk, llTab, tvPublish);
    }
    // The message carries the full package:id/name form of the first missing ID, and throwing
    // ensures no partly bound object is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
