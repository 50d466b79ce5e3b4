/*
 * Binds the bjy_base_fragment_choose_atuser layout to eight public view fields: two
 * AppCompatImageViews, a LinearLayout, a TextView, a RecyclerView, a RelativeLayout, a
 * ConstraintLayout and an EditText. Callers get an instance from inflate, which creates the view
 * tree, or from bind when the tree already exists; inflate always finishes by calling bind. bind
 * resolves the ids in a fixed order and stops at the first one absent, turning it into a
 * NullPointerException whose message carries that resource name. The fields are final and filled
 * only by the private constructor, so they stay non-null for the life of the binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/**
 * The binding for bjy_base_fragment_choose_atuser.xml.
 */
public final class BjyBaseFragmentChooseAtuserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final LinearLayout dialogCloseContainer;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ConstraintLayout userSearchContainer;

  @NonNull
  public final EditText userSearchEt;

  private BjyBaseFragmentChooseAtuserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull LinearLayout dialogCloseContainer,
      @NonNull TextView dialogTitleTv, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView searchIv, @NonNull RelativeLayout titleContainer,
      @NonNull ConstraintLayout userSearchContainer, @NonNull EditText userSearchEt) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogCloseContainer = dialogCloseContainer;
    this.dialogTitleTv = dialogTitleTv;
    this.recyclerView = recyclerView;
    this.searchIv = searchIv;
    this.titleContainer = titleContainer;
    this.userSearchContainer = userSearchContainer;
    this.userSearchEt = userSearchEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentChooseAtuserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each null lookup leaves this block early and skips construction; a layout missing both
    // search_iv and user_search_et reports only search_iv, because it is checked first.
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_close_container;
      LinearLayout dialogCloseContainer = rootView.findViewById(id);
      if (dialogCloseContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = rootView.findViewById(id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_iv;
      AppCompatImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.user_search_container;
      ConstraintLayout userSearchContainer = rootView.findViewById(id);
      if (userSearchContainer == null) {
        break missingId;
      }

      id = R.id.user_search_et;
      EditText userSearchEt = rootView.findViewById(id);
      if (userSearchEt == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast demands that the bound view be a
      // ConstraintLayout.
      return new BjyBaseFragmentChooseAtuserBinding((ConstraintLayout) rootView, closeIv,
          dialogCloseContainer, dialogTitleTv, recyclerView, searchIv, titleContainer,
          userSearchContainer, userSearchEt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BjyBaseFragmentChooseAtuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentChooseAtuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the new root, while false keeps the root
    // detached until the flag below decides.
    View root = inflater.inflate(R.layout.bjy_base_fragment_choose_atuser, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly; the
    // single-argument overload passes null and false, so nothing is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
