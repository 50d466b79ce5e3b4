/*
 * Gives typed access to the twelve child views of layout bjy_layout_item_video under its root
 * ConstraintLayout: a ViewStub for a cover, award, resolution, speaker and loading views, and a
 * status placeholder made of a LinearLayout with an ImageView and a TextView. inflate creates the
 * layout, optionally attaches it, and hands the root to bind. bind runs twelve findViewById calls
 * in a fixed order, keeping the id being sought in id, and either returns a complete holder or
 * throws a NullPointerException naming the first id not found. No field is ever null in a
 * constructed instance.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyLayoutItemVideoBinding implements ViewBinding {

    /**
     * Returned by getRoot(); it is the same view object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the stub found at bind time; once a ViewStub is inflated it removes itself from its
     * parent, so after that this field no longer refers to a view inside getRoot().
     */
    @NonNull
    public final ViewStub coverViewStub;

    @NonNull
    public final LinearLayout itemAwardContainer;

    @NonNull
    public final TextView itemAwardCount;

    @NonNull
    public final AppCompatImageView itemAwardIcon;

    @NonNull
    public final TextView itemCdnResolution;

    @NonNull
    public final FrameLayout itemLocalSpeakerAvatarContainer;

    @NonNull
    public final TextView itemLocalSpeakerName;

    @NonNull
    public final LinearLayout itemSpeakSpeakerLoadingContainer;

    @NonNull
    public final ImageView itemSpeakSpeakerLoadingImg;

    @NonNull
    public final ImageView itemStatusPlaceholderIv;

    @NonNull
    public final LinearLayout itemStatusPlaceholderLl;

    @NonNull
    public final TextView itemStatusPlaceholderTv;

    @SuppressWarnings("unused")
    private BjyLayoutItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub coverViewStub,
                                      @NonNull LinearLayout itemAwardContainer, @NonNull TextView itemAwardCount, @NonNull AppCompatImageView itemAwardIcon, @NonNull TextView itemCdnResolution, @NonNull FrameLayout itemLocalSpeakerAvatarContainer, @NonNull TextView itemLocalSpeakerName, @NonNull LinearLayout itemSpeakSpeakerLoadingContainer, @NonNull ImageView itemSpeakSpeakerLoadingImg, @NonNull ImageView itemStatusPlaceholderIv, @NonNull LinearLayout itemStatusPlaceholderLl, @NonNull TextView itemStatusPlaceholderTv) {
        this.rootView = rootView;
        this.coverViewStub = coverViewStub;
        this.itemAwardContainer = itemAwardContainer;
        this.itemAwardCount = itemAwardCount;
        this.itemAwardIcon = itemAwardIcon;
        this.itemCdnResolution = itemCdnResolution;
        this.itemLocalSpeakerAvatarContainer = itemLocalSpeakerAvatarContainer;
        this.itemLocalSpeakerName = itemLocalSpeakerName;
        this.itemSpeakSpeakerLoadingContainer = itemSpeakSpeakerLoadingContainer;
        this.itemSpeakSpeakerLoadingImg = itemSpeakSpeakerLoadingImg;
        this.itemStatusPlaceholderIv = itemStatusPlaceholderIv;
        this.itemStatusPlaceholderLl = itemStatusPlaceholderLl;
        this.itemStatusPlaceholderTv = itemStatusPlaceholderTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params at this point; root joins parent through addView
        // below when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.bjy_layout_item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyLayoutItemVideoBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first view that was not found.
        int id;
        missingId:
        {
            // Lookups run in this order, and id is updated before each one, so if both
            // item_award_icon and item_status_placeholder_tv were absent the error would name
            // item_award_icon, the earlier of the two.
            id = R.id.cover_view_stub;
            // findViewById searches the whole subtree under rootView, so these views may sit at
            // any depth beneath the root, not only as direct children.
            ViewStub coverViewStub = rootView.findViewById(id);
            if (coverViewStub == null) {
                break missingId;
            }

            id = R.id.item_award_container;
            LinearLayout itemAwardContainer = rootView.findViewById(id);
            if (itemAwardContainer == null) {
                break missingId;
            }

            id = R.id.item_award_count;
            TextView itemAwardCount = rootView.findViewById(id);
            if (itemAwardCount == null) {
                break missingId;
            }

            id = R.id.item_award_icon;
            AppCompatImageView itemAwardIcon = rootView.findViewById(id);
            if (itemAwardIcon == null) {
                break missingId;
            }

            id = R.id.item_cdn_resolution;
            TextView itemCdnResolution = rootView.findViewById(id);
            if (itemCdnResolution == null) {
                break missingId;
            }

            // The avatar container is typed as FrameLayout; if this id is declared on a different
            // view type, the assignment fails with ClassCastException rather than with the
            // missing-view message.
            id = R.id.item_local_speaker_avatar_container;
            FrameLayout itemLocalSpeakerAvatarContainer = rootView.findViewById(id);
            if (itemLocalSpeakerAvatarContainer == null) {
                break missingId;
            }

            id = R.id.item_local_speaker_name;
            TextView itemLocalSpeakerName = rootView.findViewById(id);
            if (itemLocalSpeakerName == null) {
                break missingId;
            }

            id = R.id.item_speak_speaker_loading_container;
            LinearLayout itemSpeakSpeakerLoadingContainer = rootView.findViewById(id);
            if (itemSpeakSpeakerLoadingContainer == null) {
                break missingId;
            }

            id = R.id.item_speak_speaker_loading_img;
            ImageView itemSpeakSpeakerLoadingImg = rootView.findViewById(id);
            if (itemSpeakSpeakerLoadingImg == null) {
                break missingId;
            }

            id = R.id.item_status_placeholder_iv;
            ImageView itemStatusPlaceholderIv = rootView.findViewById(id);
            if (itemStatusPlaceholderIv == null) {
                break missingId;
            }

            id = R.id.item_status_placeholder_ll;
            LinearLayout itemStatusPlaceholderLl = rootView.findViewById(id);
            if (itemStatusPlaceholderLl == null) {
                break missingId;
            }

            id = R.id.item_status_placeholder_tv;
            TextView itemStatusPlaceholderTv = rootView.findViewById(id);
            if (itemStatusPlaceholderTv == null) {
                break missingId;
            }

            // Reached only once all twelve lookups return non-null; the cast to ConstraintLayout
            // is the last check and throws ClassCastException for any other root type.
            return new BjyLayoutItemVideoBinding((ConstraintLayout) rootView, coverViewStub, itemAwardContainer,
                    itemAwardCount, itemAwardIcon, itemCdnResolution, itemLocalSpeakerAvatarContainer,
                    itemLocalSpeakerName, itemSpeakSpeakerLoadingContainer, itemSpeakSpeakerLoadingImg,
                    itemStatusPlaceholderIv, itemStatusPlaceholderLl, itemStatusPlaceholderTv);
        }
        // getResourceName rebuilds the full name of the missing id from rootView's resources,
        // giving a readable message instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is thrown explicitly here, not by a dereference, so callers see
        // which id the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
