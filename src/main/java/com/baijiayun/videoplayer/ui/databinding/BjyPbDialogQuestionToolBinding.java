/*
 * Binds layout bjy_pb_dialog_question_tool, rooted at a LinearLayout, to seven child views: three
 * TextViews, one RelativeLayout, one Button and two LinearLayouts. Creation runs through inflate,
 * which inflates the layout and optionally attaches it. It then passes to bind, which resolves
 * every id in order and constructs the holder only when all seven exist. Every field is final and
 * set once in the private constructor, so the references stay fixed for the holder's lifetime.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbDialogQuestionToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final Button dialogBtnSubmit;

  @NonNull
  public final LinearLayout dialogClose;

  @NonNull
  public final TextView dialogQuestionToolCountDown;

  @NonNull
  public final TextView dialogQuestionToolDesc;

  @NonNull
  public final LinearLayout dialogQuestionToolOptions;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private BjyPbDialogQuestionToolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull Button dialogBtnSubmit, @NonNull LinearLayout dialogClose,
      @NonNull TextView dialogQuestionToolCountDown, @NonNull TextView dialogQuestionToolDesc,
      @NonNull LinearLayout dialogQuestionToolOptions) {
    this.rootView = rootView;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogBtnSubmit = dialogBtnSubmit;
    this.dialogClose = dialogClose;
    this.dialogQuestionToolCountDown = dialogQuestionToolCountDown;
    this.dialogQuestionToolDesc = dialogQuestionToolDesc;
    this.dialogQuestionToolOptions = dialogQuestionToolOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogQuestionToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogQuestionToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument makes inflate return the layout root itself; attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_question_tool, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogQuestionToolBinding bind(@NonNull View rootView) {
    // Set before each lookup so the shared error path after the block knows which id failed.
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

      id = R.id.dialog_btn_submit;
      // findViewById is generic and takes its type from this declaration, so a view with this id
      // that is not a Button throws ClassCastException here.
      Button dialogBtnSubmit = rootView.findViewById(id);
      if (dialogBtnSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_countDown;
      TextView dialogQuestionToolCountDown = rootView.findViewById(id);
      if (dialogQuestionToolCountDown == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_desc;
      TextView dialogQuestionToolDesc = rootView.findViewById(id);
      if (dialogQuestionToolDesc == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_options;
      LinearLayout dialogQuestionToolOptions = rootView.findViewById(id);
      if (dialogQuestionToolOptions == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, matching the NonNull annotations
      // on the fields.
      return new BjyPbDialogQuestionToolBinding((LinearLayout) rootView, dialogBaseTitle,
          dialogBaseTitleContainer, dialogBtnSubmit, dialogClose, dialogQuestionToolCountDown,
          dialogQuestionToolDesc, dialogQuestionToolOptions);
    }
    // For example, a layout lacking dialog_btn_submit but having the title views fails here with a
    // message naming dialog_btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
