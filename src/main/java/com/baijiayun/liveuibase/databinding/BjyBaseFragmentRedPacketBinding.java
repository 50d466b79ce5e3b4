/*
 * Gives typed access to the views of the red packet fragment layout, so callers use fields instead
 * of looking views up by ID. Both inflate methods build the view tree and pass its root to bind.
 * bind looks up every ID under that root, checks the required views and hands them all to the
 * private constructor. Three views are optional and may be null; every other field is non-null
 * once bind returns. One field wraps a nested title layout binding, and another is the root view
 * itself.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.redpacket.widget.TransparentSurfaceView;

/**
 * The constructor is private, so bind is the only way to get an instance. A caller therefore gets
 * either a full set of required views or an exception.
 */
public final class BjyBaseFragmentRedPacketBinding implements ViewBinding {
  /**
   * This is the same object as rlRedPacket; getRoot returns it for the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view and the next two are looked up without a null check, so they stay null when the
   * inflated layout has no view with their ID. Check them before use.
   */
  @Nullable
  public final AppCompatImageView baseRedPacketResultCloseIv;

  @Nullable
  public final View baseRedPacketResultDividerView;

  @Nullable
  public final TextView baseRedPacketResultTitleTv;

  @NonNull
  public final RelativeLayout bjyRedPacketResultContainer;

  @NonNull
  public final AppCompatImageView bjyRedPacketResultImg;

  @NonNull
  public final TextView bjyRedPacketResultMessage;

  @NonNull
  public final TextView bjyRedPacketResultRepublish;

  /**
   * This is not a view but a binding for the nested title layout. It is built from the view with
   * ID bjy_red_packet_result_title_container, and that layout's children are reached through this
   * object.
   */
  @NonNull
  public final UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainer;

  @NonNull
  public final TextView bjyRedPacketResultWatch;

  @NonNull
  public final ImageView btnRebPhbClose;

  @NonNull
  public final ImageView ivPhbBg;

  @NonNull
  public final ImageView ivRedNoneIcon;

  @NonNull
  public final ImageView ivRedNotIcon;

  @NonNull
  public final ImageView ivRedPacketBgStart;

  @NonNull
  public final ImageView ivRedPacketBgStartBubble;

  @NonNull
  public final LinearLayout llFragmentRedTitle;

  @NonNull
  public final LinearLayout llRedCredit;

  @NonNull
  public final ListView lvFragmentTop;

  @NonNull
  public final TextView redPocketGoTv;

  @NonNull
  public final RelativeLayout rlFragmentRedpacketPhb;

  @NonNull
  public final RelativeLayout rlFragmentRedpacketTime;

  @NonNull
  public final RelativeLayout rlLpUiRedpackNone;

  @NonNull
  public final RelativeLayout rlNotRed;

  /**
   * This view is not found by ID. bind sets it to the root view cast to RelativeLayout, so it is
   * never null and is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRedPacket;

  @NonNull
  public final RelativeLayout rlRedRob;

  @NonNull
  public final TransparentSurfaceView tsfRedPacket;

  @NonNull
  public final TextView tvRedHaveButton;

  @NonNull
  public final TextView tvRedNotNext;

  @NonNull
  public final TextView tvRedPacketTimeStart;

  @NonNull
  public final TextView tvRedRobCredit;

  /**
   * The constructor only stores the references; all lookups and null checks happen in bind before
   * it runs.
   */
  private BjyBaseFragmentRedPacketBinding(@NonNull RelativeLayout rootView,
      @Nullable AppCompatImageView baseRedPacketResultCloseIv,
      @Nullable View baseRedPacketResultDividerView, @Nullable TextView baseRedPacketResultTitleTv,
      @NonNull RelativeLayout bjyRedPacketResultContainer,
      @NonNull AppCompatImageView bjyRedPacketResultImg,
      @NonNull TextView bjyRedPacketResultMessage, @NonNull TextView bjyRedPacketResultRepublish,
      @NonNull UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainer,
      @NonNull TextView bjyRedPacketResultWatch, @NonNull ImageView btnRebPhbClose,
      @NonNull ImageView ivPhbBg, @NonNull ImageView ivRedNoneIcon, @NonNull ImageView ivRedNotIcon,
      @NonNull ImageView ivRedPacketBgStart, @NonNull ImageView ivRedPacketBgStartBubble,
      @NonNull LinearLayout llFragmentRedTitle, @NonNull LinearLayout llRedCredit,
      @NonNull ListView lvFragmentTop, @NonNull TextView redPocketGoTv,
      @NonNull RelativeLayout rlFragmentRedpacketPhb,
      @NonNull RelativeLayout rlFragmentRedpacketTime, @NonNull RelativeLayout rlLpUiRedpackNone,
      @NonNull RelativeLayout rlNotRed, @NonNull RelativeLayout rlRedPacket,
      @NonNull RelativeLayout rlRedRob, @NonNull TransparentSurfaceView tsfRedPacket,
      @NonNull TextView tvRedHaveButton, @NonNull TextView tvRedNotNext,
      @NonNull TextView tvRedPacketTimeStart, @NonNull TextView tvRedRobCredit) {
    this.rootView = rootView;
    this.baseRedPacketResultCloseIv = baseRedPacketResultCloseIv;
    this.baseRedPacketResultDividerView = baseRedPacketResultDividerView;
    this.baseRedPacketResultTitleTv = baseRedPacketResultTitleTv;
    this.bjyRedPacketResultContainer = bjyRedPacketResultContainer;
    this.bjyRedPacketResultImg = bjyRedPacketResultImg;
    this.bjyRedPacketResultMessage = bjyRedPacketResultMessage;
    this.bjyRedPacketResultRepublish = bjyRedPacketResultRepublish;
    this.bjyRedPacketResultTitleContainer = bjyRedPacketResultTitleContainer;
    this.bjyRedPacketResultWatch = bjyRedPacketResultWatch;
    this.btnRebPhbClose = btnRebPhbClose;
    this.ivPhbBg = ivPhbBg;
    this.ivRedNoneIcon = ivRedNoneIcon;
    this.ivRedNotIcon = ivRedNotIcon;
    this.ivRedPacketBgStart = ivRedPacketBgStart;
    this.ivRedPacketBgStartBubble = ivRedPacketBgStartBubble;
    this.llFragmentRedTitle = llFragmentRedTitle;
    this.llRedCredit = llRedCredit;
    this.lvFragmentTop = lvFragmentTop;
    this.redPocketGoTv = redPocketGoTv;
    this.rlFragmentRedpacketPhb = rlFragmentRedpacketPhb;
    this.rlFragmentRedpacketTime = rlFragmentRedpacketTime;
    this.rlLpUiRedpackNone = rlLpUiRedpackNone;
    this.rlNotRed = rlNotRed;
    this.rlRedPacket = rlRedPacket;
    this.rlRedRob = rlRedRob;
    this.tsfRedPacket = tsfRedPacket;
    this.tvRedHaveButton = tvRedHaveButton;
    this.tvRedNotNext = tvRedNotNext;
    this.tvRedPacketTimeStart = tvRedPacketTimeStart;
    this.tvRedRobCredit = tvRedRobCredit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false gives a detached view tree whose root's layout_
    // attributes are not turned into layout params. The caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so the root gets
    // layout params suited to it. Attaching is done by hand below, so bind always receives the
    // inflated root rather than the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.bjy_base_fragment_red_packet, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentRedPacketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the labeled block so that after any break it still holds the ID whose
    // lookup returned null. The code after the block uses it for the error message.
    missingId: {
      // The first three lookups have no null check: these views are optional and reach the
      // constructor as null if absent. For every lookup, a view with the right ID but another type
      // fails its cast with ClassCastException, not the missing-view error.
      id = R.id.base_red_packet_result_close_iv;
      AppCompatImageView baseRedPacketResultCloseIv = (AppCompatImageView) rootView.findViewById(id);
      id = R.id.base_red_packet_result_divider_view;
      View baseRedPacketResultDividerView = rootView.findViewById(id);
      id = R.id.base_red_packet_result_title_tv;
      TextView baseRedPacketResultTitleTv = (TextView) rootView.findViewById(id);
      id = R.id.bjy_red_packet_result_container;
      RelativeLayout bjyRedPacketResultContainer = (RelativeLayout) rootView.findViewById(id);
      // From here on, each required view is checked in field order, and the first null one leaves
      // the block without looking up later IDs. For example, if bjy_red_packet_result_img is
      // absent, id still equals R.id.bjy_red_packet_result_img when the break happens.
      if (bjyRedPacketResultContainer == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_img;
      AppCompatImageView bjyRedPacketResultImg = (AppCompatImageView) rootView.findViewById(id);
      if (bjyRedPacketResultImg == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_message;
      TextView bjyRedPacketResultMessage = (TextView) rootView.findViewById(id);
      if (bjyRedPacketResultMessage == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_republish;
      TextView bjyRedPacketResultRepublish = (TextView) rootView.findViewById(id);
      if (bjyRedPacketResultRepublish == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_title_container;
      View bjyRedPacketResultTitleContainer = rootView.findViewById(id);
      if (bjyRedPacketResultTitleContainer == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, so it runs before all the
      // lookups below it.
      UibaseWindowCommonTitleLayoutBinding binding_bjyRedPacketResultTitleContainer = UibaseWindowCommonTitleLayoutBinding.bind(bjyRedPacketResultTitleContainer);

      id = R.id.bjy_red_packet_result_watch;
      TextView bjyRedPacketResultWatch = (TextView) rootView.findViewById(id);
      if (bjyRedPacketResultWatch == null) {
        break missingId;
      }

      id = R.id.btn_reb_phb_close;
      ImageView btnRebPhbClose = (ImageView) rootView.findViewById(id);
      if (btnRebPhbClose == null) {
        break missingId;
      }

      id = R.id.iv_phb_bg;
      ImageView ivPhbBg = (ImageView) rootView.findViewById(id);
      if (ivPhbBg == null) {
        break missingId;
      }

      id = R.id.iv_red_none_icon;
      ImageView ivRedNoneIcon = (ImageView) rootView.findViewById(id);
      if (ivRedNoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_not_icon;
      ImageView ivRedNotIcon = (ImageView) rootView.findViewById(id);
      if (ivRedNotIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_bg_start;
      ImageView ivRedPacketBgStart = (ImageView) rootView.findViewById(id);
      if (ivRedPacketBgStart == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_bg_start_bubble;
      ImageView ivRedPacketBgStartBubble = (ImageView) rootView.findViewById(id);
      if (ivRedPacketBgStartBubble == null) {
        break missingId;
      }

      id = R.id.ll_fragment_red_title;
      LinearLayout llFragmentRedTitle = (LinearLayout) rootView.findViewById(id);
      if (llFragmentRedTitle == null) {
        break missingId;
      }

      id = R.id.ll_red_credit;
      LinearLayout llRedCredit = (LinearLayout) rootView.findViewById(id);
      if (llRedCredit == null) {
        break missingId;
      }

      id = R.id.lv_fragment_top;
      ListView lvFragmentTop = (ListView) rootView.findViewById(id);
      if (lvFragmentTop == null) {
        break missingId;
      }

      id = R.id.red_pocket_go_tv;
      TextView redPocketGoTv = (TextView) rootView.findViewById(id);
      if (redPocketGoTv == null) {
        break missingId;
      }

      id = R.id.rl_fragment_redpacket_phb;
      RelativeLayout rlFragmentRedpacketPhb = (RelativeLayout) rootView.findViewById(id);
      if (rlFragmentRedpacketPhb == null) {
        break missingId;
      }

      id = R.id.rl_fragment_redpacket_time;
      RelativeLayout rlFragmentRedpacketTime = (RelativeLayout) rootView.findViewById(id);
      if (rlFragmentRedpacketTime == null) {
        break missingId;
      }

      id = R.id.rl_lp_ui_redpack_none;
      RelativeLayout rlLpUiRedpackNone = (RelativeLayout) rootView.findViewById(id);
      if (rlLpUiRedpackNone == null) {
        break missingId;
      }

      id = R.id.rl_not_red;
      RelativeLayout rlNotRed = (RelativeLayout) rootView.findViewById(id);
      if (rlNotRed == null) {
        break missingId;
      }

      // The root itself fills the rlRedPacket slot, so no lookup or null check is needed. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlRedPacket = (RelativeLayout) rootView;

      id = R.id.rl_red_rob;
      RelativeLayout rlRedRob = (RelativeLayout) rootView.findViewById(id);
      if (rlRedRob == null) {
        break missingId;
      }

      id = R.id.tsf_red_packet;
      TransparentSurfaceView tsfRedPacket = (TransparentSurfaceView) rootView.findViewById(id);
      if (tsfRedPacket == null) {
        break missingId;
      }

      id = R.id.tv_red_have_button;
      TextView tvRedHaveButton = (TextView) rootView.findViewById(id);
      if (tvRedHaveButton == null) {
        break missingId;
      }

      id = R.id.tv_red_not_next;
      TextView tvRedNotNext = (TextView) rootView.findViewById(id);
      if (tvRedNotNext == null) {
        break missingId;
      }

      id = R.id.tv_red_packet_time_start;
      TextView tvRedPacketTimeStart = (TextView) rootView.findViewById(id);
      if (tvRedPacketTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_red_rob_credit;
      TextView tvRedRobCredit = (TextView) rootView.findViewById(id);
      if (tvRedRobCredit == null) {
        break missingId;
      }

      // Execution reaches this point only when every required lookup succeeded; the three optional
      // views may still be null.
      return new BjyBaseFragmentRedPacketBinding((RelativeLayout) rootView,
          baseRedPacketResultCloseIv, baseRedPacketResultDividerView, baseRedPacketResultTitleTv,
          bjyRedPacketResultContainer, bjyRedPacketResultImg, bjyRedPacketResultMessage,
          bjyRedPacketResultRepublish, binding_bjyRedPacketResultTitleContainer,
          bjyRedPacketResultWatch, btnRebPhbClose, ivPhbBg, ivRedNoneIcon, ivRedNotIcon,
          ivRedPacketBgStart, ivRedPacketBgStartBubble, llFragmentRedTitle, llRedCredit,
          lvFragmentTop, redPocketGoTv, rlFragmentRedpacketPhb, rlFragmentRedpacketTime,
          rlLpUiRedpackNone, rlNotRed, rlRedPacket, rlRedRob, tsfRedPacket, tvRedHaveButton,
          tvRedNotNext, tvRedPacketTimeStart, tvRedRobCredit);
    }
    // getResourceName gives the full package:id/name form. So a missing bjy_red_packet_result_img
    // yields "Missing required view with ID: <package>:id/bjy_red_packet_result_img". Throwing
    // here instead of returning means no caller ever receives a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
