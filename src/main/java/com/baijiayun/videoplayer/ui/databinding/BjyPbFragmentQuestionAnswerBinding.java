/*
 * Binds layout bjy_pb_fragment_question_answer, rooted at a RelativeLayout, to an ImageView, a
 * TextView and a RecyclerView. inflate creates the tree, optionally adds it to a parent and passes
 * it to bind. bind resolves the three ids in order and either returns the holder or throws, naming
 * the first missing id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

/**
 * 问答界面
 */
public final class BjyPbFragmentQuestionAnswerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentQuestionAnswerEmpty;

  @NonNull
  public final TextView fragmentQuestionAnswerEmptyTips;

  @NonNull
  public final RecyclerView fragmentQuestionAnswerList;

  private BjyPbFragmentQuestionAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentQuestionAnswerEmpty,
      @NonNull TextView fragmentQuestionAnswerEmptyTips,
      @NonNull RecyclerView fragmentQuestionAnswerList) {
    this.rootView = rootView;
    this.fragmentQuestionAnswerEmpty = fragmentQuestionAnswerEmpty;
    this.fragmentQuestionAnswerEmptyTips = fragmentQuestionAnswerEmptyTips;
    this.fragmentQuestionAnswerList = fragmentQuestionAnswerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbFragmentQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return parent, not the layout root, so attaching is
    // deferred to the addView call below.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentQuestionAnswerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to one shared throw after it; a return inside
    // the block is the only success path.
    missingId: {
      id = R.id.fragment_question_answer_empty;
      ImageView fragmentQuestionAnswerEmpty = rootView.findViewById(id);
      if (fragmentQuestionAnswerEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_empty_tips;
      TextView fragmentQuestionAnswerEmptyTips = rootView.findViewById(id);
      if (fragmentQuestionAnswerEmptyTips == null) {
        break missingId;
      }

      // The list is looked up last, so a layout missing only the list passes the first two checks
      // and reports fragment_question_answer_list.
      id = R.id.fragment_question_answer_list;
      RecyclerView fragmentQuestionAnswerList = rootView.findViewById(id);
      if (fragmentQuestionAnswerList == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RelativeLayout; bind given another root
      // type throws ClassCastException.
      return new BjyPbFragmentQuestionAnswerBinding((RelativeLayout) rootView,
          fragmentQuestionAnswerEmpty, fragmentQuestionAnswerEmptyTips, fragmentQuestionAnswerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
