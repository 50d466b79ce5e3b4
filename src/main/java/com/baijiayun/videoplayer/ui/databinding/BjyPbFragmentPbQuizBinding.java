/*
 * Binds layout bjy_pb_fragment_pb_quiz, a LinearLayout root holding a ProgressBar and a
 * LollipopFixedWebView, to final fields through inflate and bind. bind checks both ids in order
 * and throws if either is absent.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.playback.ppt.animppt.LollipopFixedWebView;
import com.baijiayun.videoplayer.ui.R;

/**
 * 测验界面
 */
public final class BjyPbFragmentPbQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebViewQuiz;

  @NonNull
  public final LollipopFixedWebView wvQuizMain;

  private BjyPbFragmentPbQuizBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbWebViewQuiz, @NonNull LollipopFixedWebView wvQuizMain) {
    this.rootView = rootView;
    this.pbWebViewQuiz = pbWebViewQuiz;
    this.wvQuizMain = wvQuizMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentPbQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbFragmentPbQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root; the parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_pb_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentPbQuizBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is looked up first, so if both views are absent the error names
      // pb_web_view_quiz.
      id = R.id.pb_web_view_quiz;
      ProgressBar pbWebViewQuiz = rootView.findViewById(id);
      if (pbWebViewQuiz == null) {
        break missingId;
      }

      id = R.id.wv_quiz_main;
      // The element with id wv_quiz_main must be a LollipopFixedWebView or a subclass; a view of
      // another class fails this assignment with ClassCastException.
      LollipopFixedWebView wvQuizMain = rootView.findViewById(id);
      if (wvQuizMain == null) {
        break missingId;
      }

      return new BjyPbFragmentPbQuizBinding((LinearLayout) rootView, pbWebViewQuiz, wvQuizMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
