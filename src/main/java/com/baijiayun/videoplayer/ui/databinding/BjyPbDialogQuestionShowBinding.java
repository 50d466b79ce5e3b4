/*
 * Holds final references to six child views of layout bjy_pb_dialog_question_show under a
 * LinearLayout root: three TextViews, one RelativeLayout and two LinearLayouts. inflate builds the
 * tree, and bind resolves the six ids in a fixed order, failing on the first absent one. The ids
 * dialog_base_title, dialog_base_title_container and dialog_close are also looked up by
 * BjyPbDialogQuestionToolBinding, so both layouts must define them with the same view types.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

/**
 * 提问答案显示
 */
public final class BjyPbDialogQuestionShowBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, whose LinearLayout return type narrows the View
   * required by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final LinearLayout dialogClose;

  @NonNull
  public final LinearLayout llShowContainer;

  @NonNull
  public final TextView tvNoAnswer;

  @NonNull
  public final TextView tvStandardAnswer;

  private BjyPbDialogQuestionShowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull LinearLayout dialogClose, @NonNull LinearLayout llShowContainer,
      @NonNull TextView tvNoAnswer, @NonNull TextView tvStandardAnswer) {
    this.rootView = rootView;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogClose = dialogClose;
    this.llShowContainer = llShowContainer;
    this.tvNoAnswer = tvNoAnswer;
    this.tvStandardAnswer = tvStandardAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogQuestionShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogQuestionShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added by hand so bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_question_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogQuestionShowBinding bind(@NonNull View rootView) {
    // Views are resolved in declaration order, title first and standard answer last.
    int id;
    missingId: {
      id = R.id.dialog_base_title;
      TextView dialogBaseTitle = rootView.findViewById(id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = rootView.findViewById(id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.ll_show_container;
      LinearLayout llShowContainer = rootView.findViewById(id);
      if (llShowContainer == null) {
        break missingId;
      }

      // If both tv_no_answer and tv_standard_answer are absent, the block breaks here and the
      // error names only tv_no_answer.
      id = R.id.tv_no_answer;
      TextView tvNoAnswer = rootView.findViewById(id);
      if (tvNoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_standard_answer;
      TextView tvStandardAnswer = rootView.findViewById(id);
      if (tvStandardAnswer == null) {
        break missingId;
      }

      return new BjyPbDialogQuestionShowBinding((LinearLayout) rootView, dialogBaseTitle,
          dialogBaseTitleContainer, dialogClose, llShowContainer, tvNoAnswer, tvStandardAnswer);
    }
    // The failure is reported as a NullPointerException whose message carries the resource name,
    // not the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
