/*
 * Holds typed references to the views of the activity_live_room_pad_single layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the layout and passes its
 * root to bind, and bind can also be called directly on a view tree that was inflated elsewhere.
 * bind looks up each id in a fixed order and stops at the first required view that is absent,
 * throwing an error that names that id. Only the chat container and the top parent may be absent;
 * those two fields then stay null.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding keeps pointing at the views it found when bind ran.
 */
public final class ActivityLiveRoomPadSingleBinding implements ViewBinding {
    /**
     * Holds the view bind received, cast to ConstraintLayout; getRoot returns it, and it is the
     * same object as activityLiveRoomRootContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are available without a cast; bind accepts a view
     * of any class under this id.
     */
    @NonNull
    public final View activityClassEyeCareLayer;

    @NonNull
    public final DragFrameLayout activityDialogTimerPad;

    @NonNull
    public final AppCompatImageView activityLiveBackgroundIv;

    @NonNull
    public final LiveCountdownView activityLiveCountdownView;

    @NonNull
    public final FrameLayout activityLiveRoomLotteryAnimPad;

    @NonNull
    public final FrameLayout activityLiveRoomLotteryPad;

    @NonNull
    public final RelativeLayout activityLiveRoomPadBackground;

    /**
     * May be null: bind stores whatever findViewById returns for this id without checking it, so
     * callers must test it before use.
     */
    @Nullable
    public final RelativeLayout activityLiveRoomPadRoomChatContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomErrorContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomFullScreenContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomInteractionContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomMainVideoContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomPptContainer;

    /**
     * Held as plain View like the eye care layer; bind requires it to be present but does not
     * constrain its class.
     */
    @NonNull
    public final View activityLiveRoomPadRoomRightContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomTopContainer;

    /**
     * May be null for the same reason as the chat container; a missing view here never makes bind
     * throw.
     */
    @Nullable
    public final LinearLayout activityLiveRoomPadRoomTopParent;

    @NonNull
    public final FrameLayout activityLiveRoomPptManage;

    @NonNull
    public final FrameLayout activityLiveRoomRedPacketPad;

    /**
     * Not looked up by id: bind fills it with the root itself, so this field and getRoot return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout activityLiveRoomRootContainer;

    @NonNull
    public final BaseLayer activityLiveToolbox;

    @NonNull
    public final AwardView awardView;

    private ActivityLiveRoomPadSingleBinding(@NonNull ConstraintLayout rootView,
            @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
            @NonNull AppCompatImageView activityLiveBackgroundIv,
            @NonNull LiveCountdownView activityLiveCountdownView,
            @NonNull FrameLayout activityLiveRoomLotteryAnimPad,
            @NonNull FrameLayout activityLiveRoomLotteryPad,
            @NonNull RelativeLayout activityLiveRoomPadBackground,
            @Nullable RelativeLayout activityLiveRoomPadRoomChatContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomFullScreenContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomInteractionContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomMainVideoContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomPptContainer,
            @NonNull View activityLiveRoomPadRoomRightContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer,
            @NonNull FrameLayout activityLiveRoomPadRoomTopContainer,
            @Nullable LinearLayout activityLiveRoomPadRoomTopParent,
            @NonNull FrameLayout activityLiveRoomPptManage,
            @NonNull FrameLayout activityLiveRoomRedPacketPad,
            @NonNull ConstraintLayout activityLiveRoomRootContainer,
            @NonNull BaseLayer activityLiveToolbox, @NonNull AwardView awardView) {
        this.rootView = rootView;
        this.activityClassEyeCareLayer = activityClassEyeCareLayer;
        this.activityDialogTimerPad = activityDialogTimerPad;
        this.activityLiveBackgroundIv = activityLiveBackgroundIv;
        this.activityLiveCountdownView = activityLiveCountdownView;
        this.activityLiveRoomLotteryAnimPad = activityLiveRoomLotteryAnimPad;
        this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
        this.activityLiveRoomPadBackground = activityLiveRoomPadBackground;
        this.activityLiveRoomPadRoomChatContainer = activityLiveRoomPadRoomChatContainer;
        this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
        this.activityLiveRoomPadRoomFullScreenContainer = activityLiveRoomPadRoomFullScreenContainer;
        this.activityLiveRoomPadRoomInteractionContainer = activityLiveRoomPadRoomInteractionContainer;
        this.activityLiveRoomPadRoomMainVideoContainer = activityLiveRoomPadRoomMainVideoContainer;
        this.activityLiveRoomPadRoomPptContainer = activityLiveRoomPadRoomPptContainer;
        this.activityLiveRoomPadRoomRightContainer = activityLiveRoomPadRoomRightContainer;
        this.activityLiveRoomPadRoomSpeakerVideoContainer = activityLiveRoomPadRoomSpeakerVideoContainer;
        this.activityLiveRoomPadRoomTopContainer = activityLiveRoomPadRoomTopContainer;
        this.activityLiveRoomPadRoomTopParent = activityLiveRoomPadRoomTopParent;
        this.activityLiveRoomPptManage = activityLiveRoomPptManage;
        this.activityLiveRoomRedPacketPad = activityLiveRoomRedPacketPad;
        this.activityLiveRoomRootContainer = activityLiveRoomRootContainer;
        this.activityLiveToolbox = activityLiveToolbox;
        this.awardView = awardView;
    }

    /**
     * Returns the outermost view of the layout, the same object that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached; the caller must add it to a parent itself.
     */
    @NonNull
    public static ActivityLiveRoomPadSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only so that the root's layout params are built for it;
     * attaching happens separately below.
     */
    @NonNull
    public static ActivityLiveRoomPadSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is false here so that the inflater returns the layout root rather than
        // the parent, and bind needs that root as its argument.
        View root = inflater.inflate(R.layout.activity_live_room_pad_single, parent, false);
        // With attachToParent true the parent must be non-null; a null parent fails on addView
        // with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so a missing required view throws only after the root is
        // already inside the parent.
        return bind(root);
    }

    /**
     * Stores each id in id before its lookup, so when a required view comes back null, breaking
     * out of the labeled block leaves id holding exactly the id that failed. For example, if the
     * eye care layer is present but activity_dialog_timer_pad is absent, id equals
     * R.id.activity_dialog_timer_pad at the break and the message names it. findViewById searches
     * rootView and all its descendants.
     */
    @NonNull
    public static ActivityLiveRoomPadSingleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The block normally ends at the return inside it, so the code after the block runs only
        // after a break for a missing view.
        missingId:
        {
            // Each lookup's result is assigned to the field's declared type, so a view of another
            // class under the same id fails with ClassCastException rather than the missing-view
            // error.
            id = R.id.activity_class_eye_care_layer;
            View activityClassEyeCareLayer = rootView.findViewById(id);
            if (activityClassEyeCareLayer == null) {
                break missingId;
            }

            id = R.id.activity_dialog_timer_pad;
            DragFrameLayout activityDialogTimerPad = rootView.findViewById(id);
            if (activityDialogTimerPad == null) {
                break missingId;
            }

            id = R.id.activity_live_background_iv;
            AppCompatImageView activityLiveBackgroundIv = rootView.findViewById(id);
            if (activityLiveBackgroundIv == null) {
                break missingId;
            }

            id = R.id.activity_live_countdown_view;
            LiveCountdownView activityLiveCountdownView = rootView.findViewById(id);
            if (activityLiveCountdownView == null) {
                break missingId;
            }

            id = R.id.activity_live_room_lottery_anim_pad;
            FrameLayout activityLiveRoomLotteryAnimPad = rootView.findViewById(id);
            if (activityLiveRoomLotteryAnimPad == null) {
                break missingId;
            }

            id = R.id.activity_live_room_lottery_pad;
            FrameLayout activityLiveRoomLotteryPad = rootView.findViewById(id);
            if (activityLiveRoomLotteryPad == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_background;
            RelativeLayout activityLiveRoomPadBackground = rootView.findViewById(id);
            if (activityLiveRoomPadBackground == null) {
                break missingId;
            }

            // No null check here: this view is optional, so if it is absent the local stays null
            // and bind moves on to the next id.
            id = R.id.activity_live_room_pad_room_chat_container;
            RelativeLayout activityLiveRoomPadRoomChatContainer = rootView.findViewById(id);

            id = R.id.activity_live_room_pad_room_error_container;
            FrameLayout activityLiveRoomPadRoomErrorContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomErrorContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_full_screen_container;
            FrameLayout activityLiveRoomPadRoomFullScreenContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomFullScreenContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_interaction_container;
            FrameLayout activityLiveRoomPadRoomInteractionContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomInteractionContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_main_video_container;
            FrameLayout activityLiveRoomPadRoomMainVideoContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomMainVideoContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_ppt_container;
            FrameLayout activityLiveRoomPadRoomPptContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomPptContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_right_container;
            View activityLiveRoomPadRoomRightContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomRightContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_speaker_video_container;
            FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomSpeakerVideoContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_top_container;
            FrameLayout activityLiveRoomPadRoomTopContainer = rootView.findViewById(id);
            if (activityLiveRoomPadRoomTopContainer == null) {
                break missingId;
            }

            // Optional like the chat container: stored as found, possibly null.
            id = R.id.activity_live_room_pad_room_top_parent;
            LinearLayout activityLiveRoomPadRoomTopParent = rootView.findViewById(id);

            id = R.id.activity_live_room_ppt_manage;
            FrameLayout activityLiveRoomPptManage = rootView.findViewById(id);
            if (activityLiveRoomPptManage == null) {
                break missingId;
            }

            id = R.id.activity_live_room_red_packet_pad;
            FrameLayout activityLiveRoomRedPacketPad = rootView.findViewById(id);
            if (activityLiveRoomRedPacketPad == null) {
                break missingId;
            }

            // The root is used directly instead of looked up, so a root that is not a
            // ConstraintLayout throws ClassCastException here, before the toolbox and award view
            // are checked.
            ConstraintLayout activityLiveRoomRootContainer = (ConstraintLayout) rootView;

            id = R.id.activity_live_toolbox;
            BaseLayer activityLiveToolbox = rootView.findViewById(id);
            if (activityLiveToolbox == null) {
                break missingId;
            }

            id = R.id.award_view;
            AwardView awardView = rootView.findViewById(id);
            if (awardView == null) {
                break missingId;
            }

            // Reached only when every required lookup has succeeded.
            return new ActivityLiveRoomPadSingleBinding((ConstraintLayout) rootView,
                    activityClassEyeCareLayer, activityDialogTimerPad, activityLiveBackgroundIv,
                    activityLiveCountdownView, activityLiveRoomLotteryAnimPad,
                    activityLiveRoomLotteryPad, activityLiveRoomPadBackground,
                    activityLiveRoomPadRoomChatContainer, activityLiveRoomPadRoomErrorContainer,
                    activityLiveRoomPadRoomFullScreenContainer, activityLiveRoomPadRoomInteractionContainer,
                    activityLiveRoomPadRoomMainVideoContainer, activityLiveRoomPadRoomPptContainer,
                    activityLiveRoomPadRoomRightContainer, activityLiveRoomPadRoomSpeakerVideoContainer,
                    activityLiveRoomPadRoomTopContainer, activityLiveRoomPadRoomTopParent,
                    activityLiveRoomPptManage, activityLiveRoomRedPacketPad, activityLiveRoomRootContainer,
                    activityLiveToolbox, awardView);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entry, so the
        // message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws an unchecked NullPointerException, and the message carries only the first missing
        // id even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
