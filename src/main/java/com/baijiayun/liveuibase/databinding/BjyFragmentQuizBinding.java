/*
 * Binds the bjy_fragment_quiz layout: a progress bar and a BJWebViewImpl that the binding
 * requires, plus a divider, a close icon and a title that bind returns as found. Required views
 * are checked strictly and the other three are passed through unchecked. Callers must null-check
 * quizDividerView, quizIcClose and quizTvTitle before use.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.livecore.ppt.BJWebViewImpl;
import com.baijiayun.liveuibase.R;

public final class BjyFragmentQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebViewQuiz;

  @Nullable
  public final View quizDividerView;

  @Nullable
  public final AppCompatImageView quizIcClose;

  @Nullable
  public final TextView quizTvTitle;

  @NonNull
  public final BJWebViewImpl wvQuizMain;

  private BjyFragmentQuizBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbWebViewQuiz, @Nullable View quizDividerView,
      @Nullable AppCompatImageView quizIcClose, @Nullable TextView quizTvTitle,
      @NonNull BJWebViewImpl wvQuizMain) {
    this.rootView = rootView;
    this.pbWebViewQuiz = pbWebViewQuiz;
    this.quizDividerView = quizDividerView;
    this.quizIcClose = quizIcClose;
    this.quizTvTitle = quizTvTitle;
    this.wvQuizMain = wvQuizMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentQuizBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.pb_web_view_quiz;
      ProgressBar pbWebViewQuiz = rootView.findViewById(id);
      if (pbWebViewQuiz == null) {
        break missingId;
      }

      // These views exist only in some layout variants and may be null.
      id = R.id.quiz_divider_view;
      // No break follows these three lookups, so their ids are overwritten and can never appear in
      // the exception message.
      View quizDividerView = rootView.findViewById(id);

      id = R.id.quiz_ic_close;
      AppCompatImageView quizIcClose = rootView.findViewById(id);

      id = R.id.quiz_tv_title;
      TextView quizTvTitle = rootView.findViewById(id);

      // The web view is checked after the optional views. If the progress bar is present but this
      // view is missing, the message names wv_quiz_main.
      id = R.id.wv_quiz_main;
      BJWebViewImpl wvQuizMain = rootView.findViewById(id);
      if (wvQuizMain == null) {
        break missingId;
      }

      return new BjyFragmentQuizBinding((LinearLayout) rootView, pbWebViewQuiz, quizDividerView,
          quizIcClose, quizTvTitle, wvQuizMain);
    }
    // Only pb_web_view_quiz or wv_quiz_main can reach this point, since they are the only lookups
    // followed by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
