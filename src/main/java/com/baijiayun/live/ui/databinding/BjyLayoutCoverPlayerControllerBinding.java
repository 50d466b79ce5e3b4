/*
 * Exposes the controls of layout bjy_layout_cover_player_controller: two AppCompatImageViews, a
 * SeekBar and two TextViews, plus the root ConstraintLayout. inflate inflates the layout with the
 * given parent for layout params, attaches it only on request, and passes the root to bind. bind
 * takes the bottom container straight from the root and looks up the five other views by id in
 * order, failing on the first missing one with a NullPointerException that names it. Every field
 * is final and set once in the constructor, so a binding always refers to the views of exactly one
 * inflated root.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyLayoutCoverPlayerControllerBinding implements ViewBinding {

    /**
     * Same object as coverPlayerControllerBottomContainer; bind passes the one root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind fills it with the root itself, so it matches getRoot() and has no id
     * check that could fail.
     */
    @NonNull
    public final ConstraintLayout coverPlayerControllerBottomContainer;

    @NonNull
    public final AppCompatImageView coverPlayerControllerImageViewPlayState;

    @NonNull
    public final AppCompatImageView coverPlayerControllerImageViewPlayZoom;

    @NonNull
    public final SeekBar coverPlayerControllerSeekBar;

    @NonNull
    public final TextView coverPlayerControllerTextViewCurrTime;

    @NonNull
    public final TextView coverPlayerControllerTextViewTotalTime;

    @SuppressWarnings("unused")
    private BjyLayoutCoverPlayerControllerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout coverPlayerControllerBottomContainer, @NonNull AppCompatImageView coverPlayerControllerImageViewPlayState, @NonNull AppCompatImageView coverPlayerControllerImageViewPlayZoom, @NonNull SeekBar coverPlayerControllerSeekBar, @NonNull TextView coverPlayerControllerTextViewCurrTime, @NonNull TextView coverPlayerControllerTextViewTotalTime) {
        this.rootView = rootView;
        this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
        this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
        this.coverPlayerControllerImageViewPlayZoom = coverPlayerControllerImageViewPlayZoom;
        this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
        this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
        this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout params, but the view is not attached here; attachToParent
        // decides that below, and when it is true parent must be non-null.
        View root = inflater.inflate(R.layout.bjy_layout_cover_player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first view that was not found.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException rather than with a missing-view error.
            ConstraintLayout coverPlayerControllerBottomContainer = (ConstraintLayout) rootView;
            // Each id is assigned before its lookup so that, when the lookup returns null, the
            // break leaves that same id for the error message; a layout lacking only the seek bar
            // reports cover_player_controller_seek_bar even though both image views were found.
            id = R.id.cover_player_controller_image_view_play_state;
            AppCompatImageView coverPlayerControllerImageViewPlayState = rootView.findViewById(id);
            if (coverPlayerControllerImageViewPlayState == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_play_zoom;
            AppCompatImageView coverPlayerControllerImageViewPlayZoom = rootView.findViewById(id);
            if (coverPlayerControllerImageViewPlayZoom == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_seek_bar;
            SeekBar coverPlayerControllerSeekBar = rootView.findViewById(id);
            if (coverPlayerControllerSeekBar == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_curr_time;
            TextView coverPlayerControllerTextViewCurrTime = rootView.findViewById(id);
            if (coverPlayerControllerTextViewCurrTime == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_total_time;
            TextView coverPlayerControllerTextViewTotalTime = rootView.findViewById(id);
            if (coverPlayerControllerTextViewTotalTime == null) {
                break missingId;
            }

            return new BjyLayoutCoverPlayerControllerBinding((ConstraintLayout) rootView,
                    coverPlayerControllerBottomContainer, coverPlayerControllerImageViewPlayState,
                    coverPlayerControllerImageViewPlayZoom, coverPlayerControllerSeekBar,
                    coverPlayerControllerTextViewCurrTime, coverPlayerControllerTextViewTotalTime);
        }
        // getResourceName maps the numeric id back to its resource name; if the id is not among
        // rootView's resources, this call throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
