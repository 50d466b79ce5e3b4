/*
 * Binds the views of the bjy_base_layout_item_video layout into one holder, so callers reach each
 * child through a typed final field instead of repeated lookups. Both inflate overloads build the
 * tree from the layout resource and pass its root to bind. bind finds every required child by ID,
 * checks each one, and only then calls the private constructor. The root must be a
 * ConstraintLayout that contains all twelve IDs, or bind throws before any holder exists.
 */
package com.baijiayun.liveuibase.databinding;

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

import com.baijiayun.liveuibase.R;

public final class BjyBaseLayoutItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub object itself. Once ViewStub.inflate() runs, the stub leaves the hierarchy, so
   * the inflated content must be reached through that call's return value, not through this field.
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

  /**
   * Private, so bind is the only entry and every argument has already passed its null check; each
   * one is stored unchanged.
   */
  private BjyBaseLayoutItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub coverViewStub, @NonNull LinearLayout itemAwardContainer,
      @NonNull TextView itemAwardCount, @NonNull AppCompatImageView itemAwardIcon,
      @NonNull TextView itemCdnResolution,
      @NonNull FrameLayout itemLocalSpeakerAvatarContainer,
      @NonNull TextView itemLocalSpeakerName,
      @NonNull LinearLayout itemSpeakSpeakerLoadingContainer,
      @NonNull ImageView itemSpeakSpeakerLoadingImg, @NonNull ImageView itemStatusPlaceholderIv,
      @NonNull LinearLayout itemStatusPlaceholderLl, @NonNull TextView itemStatusPlaceholderTv) {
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
  public static BjyBaseLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static BjyBaseLayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it; the explicit addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.bjy_base_layout_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches the root and all its descendants. A view found under an ID but of another
   * type fails with a ClassCastException at its assignment instead of being reported as missing.
   */
  @NonNull
  public static BjyBaseLayoutItemVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported.
    int id;
    // A failed check breaks out of this labeled block with id still holding that lookup's ID, so
    // the checks stop at the first gap. If item_award_container and item_cdn_resolution were both
    // absent, the message names item_award_container.
    missingId: {
      id = R.id.cover_view_stub;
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

      // The cast assumes the layout's root element is a ConstraintLayout; any other root fails
      // here with a ClassCastException even after all twelve lookups have passed.
      return new BjyBaseLayoutItemVideoBinding((ConstraintLayout) rootView, coverViewStub,
          itemAwardContainer, itemAwardCount, itemAwardIcon, itemCdnResolution,
          itemLocalSpeakerAvatarContainer, itemLocalSpeakerName, itemSpeakSpeakerLoadingContainer,
          itemSpeakSpeakerLoadingImg, itemStatusPlaceholderIv, itemStatusPlaceholderLl,
          itemStatusPlaceholderTv);
    }
    // getResourceName turns the numeric ID into its full name, package:id/entry, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
