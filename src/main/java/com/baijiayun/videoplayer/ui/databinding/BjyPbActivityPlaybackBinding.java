/*
 * Binds the main playback screen layout to typed fields: three draggable frames, the large
 * playback container, two video views, chat, gift and menu icon views, all inside a RelativeLayout
 * root. Both inflate overloads end in bind, which checks thirteen child ids in a fixed order and
 * fails with a NullPointerException naming the first absent one. pbRoomRootContainer is not looked
 * up; it is the root view itself, so it and getRoot return the same object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.CustomerGiftView;
import com.baijiayun.videoplayer.ui.widget.DragFrameLayout;

public final class BjyPbActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragFrameLayout activityCloudVideoContainer;

  @NonNull
  public final DragFrameLayout activityDialogQuestionTool;

  @NonNull
  public final DragFrameLayout dragFramelayout;

  @NonNull
  public final FrameLayout flPbChatContentContainer;

  @NonNull
  public final BJYPlaybackContainer flPbContainerBig;

  @NonNull
  public final ImageView fragmentLeftMenuAnnouncement;

  @NonNull
  public final ImageView fragmentLeftMenuQuestionAnswer;

  @NonNull
  public final ImageView ivPbChatSwitch;

  /**
   * This field and pbBjyVideoview share the type BJYVideoView and differ only by id, so swapping
   * the two ids in the layout would swap the fields with no error from bind.
   */
  @NonNull
  public final BJYVideoView pbBjyCloudVideoView;

  @NonNull
  public final LinearLayout pbBjyGiftContainer;

  @NonNull
  public final CustomerGiftView pbBjyGiftView;

  @NonNull
  public final BJYVideoView pbBjyVideoview;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout pbRoomRootContainer;

  @NonNull
  public final ImageView switchIv;

  /**
   * Receives the root twice, once as rootView and once as pbRoomRootContainer, both filled from
   * the same cast in bind.
   */
  private BjyPbActivityPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull DragFrameLayout activityCloudVideoContainer,
      @NonNull DragFrameLayout activityDialogQuestionTool, @NonNull DragFrameLayout dragFramelayout,
      @NonNull FrameLayout flPbChatContentContainer, @NonNull BJYPlaybackContainer flPbContainerBig,
      @NonNull ImageView fragmentLeftMenuAnnouncement,
      @NonNull ImageView fragmentLeftMenuQuestionAnswer, @NonNull ImageView ivPbChatSwitch,
      @NonNull BJYVideoView pbBjyCloudVideoView, @NonNull LinearLayout pbBjyGiftContainer,
      @NonNull CustomerGiftView pbBjyGiftView, @NonNull BJYVideoView pbBjyVideoview,
      @NonNull RelativeLayout pbRoomRootContainer, @NonNull ImageView switchIv) {
    this.rootView = rootView;
    this.activityCloudVideoContainer = activityCloudVideoContainer;
    this.activityDialogQuestionTool = activityDialogQuestionTool;
    this.dragFramelayout = dragFramelayout;
    this.flPbChatContentContainer = flPbChatContentContainer;
    this.flPbContainerBig = flPbContainerBig;
    this.fragmentLeftMenuAnnouncement = fragmentLeftMenuAnnouncement;
    this.fragmentLeftMenuQuestionAnswer = fragmentLeftMenuQuestionAnswer;
    this.ivPbChatSwitch = ivPbChatSwitch;
    this.pbBjyCloudVideoView = pbBjyCloudVideoView;
    this.pbBjyGiftContainer = pbBjyGiftContainer;
    this.pbBjyGiftView = pbBjyGiftView;
    this.pbBjyVideoview = pbBjyVideoview;
    this.pbRoomRootContainer = pbRoomRootContainer;
    this.switchIv = switchIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root receive layout params for that parent, while
    // attaching happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbActivityPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out of this block leaves id at the failing lookup; a normal pass returns from
    // inside and never reaches the throw.
    missingId: {
      id = R.id.activity_cloud_video_container;
      DragFrameLayout activityCloudVideoContainer = rootView.findViewById(id);
      if (activityCloudVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_question_tool;
      DragFrameLayout activityDialogQuestionTool = rootView.findViewById(id);
      if (activityDialogQuestionTool == null) {
        break missingId;
      }

      id = R.id.drag_framelayout;
      DragFrameLayout dragFramelayout = rootView.findViewById(id);
      if (dragFramelayout == null) {
        break missingId;
      }

      id = R.id.fl_pb_chat_content_container;
      FrameLayout flPbChatContentContainer = rootView.findViewById(id);
      if (flPbChatContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_pb_container_big;
      // findViewById returns whatever view carries the id and the assignment casts it, so a layout
      // declaring a different class for this id throws ClassCastException here rather than the
      // missing-view error.
      BJYPlaybackContainer flPbContainerBig = rootView.findViewById(id);
      if (flPbContainerBig == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_announcement;
      ImageView fragmentLeftMenuAnnouncement = rootView.findViewById(id);
      if (fragmentLeftMenuAnnouncement == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_question_answer;
      ImageView fragmentLeftMenuQuestionAnswer = rootView.findViewById(id);
      if (fragmentLeftMenuQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.iv_pb_chat_switch;
      ImageView ivPbChatSwitch = rootView.findViewById(id);
      if (ivPbChatSwitch == null) {
        break missingId;
      }

      id = R.id.pb_bjy_cloud_video_view;
      BJYVideoView pbBjyCloudVideoView = rootView.findViewById(id);
      if (pbBjyCloudVideoView == null) {
        break missingId;
      }

      id = R.id.pb_bjy_gift_container;
      LinearLayout pbBjyGiftContainer = rootView.findViewById(id);
      if (pbBjyGiftContainer == null) {
        break missingId;
      }

      id = R.id.pb_bjy_gift_view;
      CustomerGiftView pbBjyGiftView = rootView.findViewById(id);
      if (pbBjyGiftView == null) {
        break missingId;
      }

      id = R.id.pb_bjy_videoview;
      BJYVideoView pbBjyVideoview = rootView.findViewById(id);
      if (pbBjyVideoview == null) {
        break missingId;
      }

      // The root is taken directly rather than searched; this cast and the one in the constructor
      // call throw ClassCastException if the layout root is not a RelativeLayout. Placed between
      // lookups, it leaves id unchanged.
      RelativeLayout pbRoomRootContainer = (RelativeLayout) rootView;

      id = R.id.switch_iv;
      ImageView switchIv = rootView.findViewById(id);
      if (switchIv == null) {
        break missingId;
      }

      return new BjyPbActivityPlaybackBinding((RelativeLayout) rootView,
          activityCloudVideoContainer, activityDialogQuestionTool, dragFramelayout,
          flPbChatContentContainer, flPbContainerBig, fragmentLeftMenuAnnouncement,
          fragmentLeftMenuQuestionAnswer, ivPbChatSwitch, pbBjyCloudVideoView, pbBjyGiftContainer,
          pbBjyGiftView, pbBjyVideoview, pbRoomRootContainer, switchIv);
    }
    // Example: with every view present except switch_iv, twelve lookups pass, the last breaks, and
    // the message names switch_iv; a missing earlier id stops the scan before later ones are
    // checked, so only one absent view is reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
