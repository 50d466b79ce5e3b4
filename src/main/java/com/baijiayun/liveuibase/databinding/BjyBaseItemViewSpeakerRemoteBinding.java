/*
 * Holds typed references to seven child views of the bjy_base_item_view_speaker_remote layout
 * under a RelativeLayout root. These are an avatar container, an award count, a loading container
 * and image, a name, a network label and a video label. The inflate overloads create the tree and
 * delegate to bind. bind resolves each child by id in declaration order. It returns a binding only
 * when all seven lookups succeed, and otherwise throws a NullPointerException that names the first
 * id it could not find. Every field is final and set only in the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyBaseItemViewSpeakerRemoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout itemSpeakSpeakerAvatarContainer;

  @NonNull
  public final TextView itemSpeakSpeakerAwardCountTv;

  @NonNull
  public final LinearLayout itemSpeakSpeakerLoadingContainer;

  @NonNull
  public final ImageView itemSpeakSpeakerLoadingImg;

  @NonNull
  public final TextView itemSpeakSpeakerName;

  @NonNull
  public final TextView itemSpeakSpeakerNetwork;

  @NonNull
  public final ImageView itemSpeakSpeakerVideoLabel;

  private BjyBaseItemViewSpeakerRemoteBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout itemSpeakSpeakerAvatarContainer,
      @NonNull TextView itemSpeakSpeakerAwardCountTv,
      @NonNull LinearLayout itemSpeakSpeakerLoadingContainer,
      @NonNull ImageView itemSpeakSpeakerLoadingImg, @NonNull TextView itemSpeakSpeakerName,
      @NonNull TextView itemSpeakSpeakerNetwork, @NonNull ImageView itemSpeakSpeakerVideoLabel) {
    this.rootView = rootView;
    this.itemSpeakSpeakerAvatarContainer = itemSpeakSpeakerAvatarContainer;
    this.itemSpeakSpeakerAwardCountTv = itemSpeakSpeakerAwardCountTv;
    this.itemSpeakSpeakerLoadingContainer = itemSpeakSpeakerLoadingContainer;
    this.itemSpeakSpeakerLoadingImg = itemSpeakSpeakerLoadingImg;
    this.itemSpeakSpeakerName = itemSpeakSpeakerName;
    this.itemSpeakSpeakerNetwork = itemSpeakSpeakerNetwork;
    this.itemSpeakSpeakerVideoLabel = itemSpeakSpeakerVideoLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemViewSpeakerRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout
    // attributes are not applied until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemViewSpeakerRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, since attachToRoot is false. The explicit
    // addView below runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_item_view_speaker_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemViewSpeakerRemoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, and a null result breaks out of the whole block
    // with id still set. The order of the seven checks decides what is reported. For example, if
    // the loading image and the name view are both absent, the loop stops at
    // item_speak_speaker_loading_img, and the name is never searched.
    missingId: {
      id = R.id.item_speak_speaker_avatar_container;
      FrameLayout itemSpeakSpeakerAvatarContainer = rootView.findViewById(id);
      if (itemSpeakSpeakerAvatarContainer == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_award_count_tv;
      TextView itemSpeakSpeakerAwardCountTv = rootView.findViewById(id);
      if (itemSpeakSpeakerAwardCountTv == null) {
        break missingId;
      }

      // The loading container and the loading image are looked up separately from the root. A
      // loading image nested inside the container is still found, because findViewById searches
      // all descendants.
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

      id = R.id.item_speak_speaker_name;
      TextView itemSpeakSpeakerName = rootView.findViewById(id);
      if (itemSpeakSpeakerName == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_network;
      TextView itemSpeakSpeakerNetwork = rootView.findViewById(id);
      if (itemSpeakSpeakerNetwork == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_video_label;
      ImageView itemSpeakSpeakerVideoLabel = rootView.findViewById(id);
      if (itemSpeakSpeakerVideoLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // every child has been found.
      return new BjyBaseItemViewSpeakerRemoteBinding((RelativeLayout) rootView,
          itemSpeakSpeakerAvatarContainer, itemSpeakSpeakerAwardCountTv,
          itemSpeakSpeakerLoadingContainer, itemSpeakSpeakerLoadingImg, itemSpeakSpeakerName,
          itemSpeakSpeakerNetwork, itemSpeakSpeakerVideoLabel);
    }
    // id holds the failed lookup here, and getResourceName converts it to the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
