/*
 * Inflates the room outline text item layout and binds six views under its RelativeLayout root: an
 * ImageView, a LinearLayout, two RelativeLayouts and two TextViews. One of the RelativeLayouts is
 * the root itself, so bind takes it without any lookup. The other five are found by id in field
 * order. An instance exists only when all five are found; otherwise a NullPointerException names
 * the first missing id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbPlayerItemRoomOutlineTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bjplayerIvPptRoomOutlinePage;

  @NonNull
  public final LinearLayout bjplayerPptPlaceHolder;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root and not from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout bjplayerPptRoomOutLineItemContainer;

  @NonNull
  public final RelativeLayout bjplayerPptRoomOutLineTextContainer;

  @NonNull
  public final TextView bjplayerTvPptRoomOutlineName;

  @NonNull
  public final TextView bjplayerTvPptRoomOutlineTime;

  private BjyPbPlayerItemRoomOutlineTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bjplayerIvPptRoomOutlinePage, @NonNull LinearLayout bjplayerPptPlaceHolder,
      @NonNull RelativeLayout bjplayerPptRoomOutLineItemContainer,
      @NonNull RelativeLayout bjplayerPptRoomOutLineTextContainer,
      @NonNull TextView bjplayerTvPptRoomOutlineName, @NonNull TextView bjplayerTvPptRoomOutlineTime) {
    this.rootView = rootView;
    this.bjplayerIvPptRoomOutlinePage = bjplayerIvPptRoomOutlinePage;
    this.bjplayerPptPlaceHolder = bjplayerPptPlaceHolder;
    this.bjplayerPptRoomOutLineItemContainer = bjplayerPptRoomOutLineItemContainer;
    this.bjplayerPptRoomOutLineTextContainer = bjplayerPptRoomOutLineTextContainer;
    this.bjplayerTvPptRoomOutlineName = bjplayerTvPptRoomOutlineName;
    this.bjplayerTvPptRoomOutlineTime = bjplayerTvPptRoomOutlineTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbPlayerItemRoomOutlineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbPlayerItemRoomOutlineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_player_item_room_outline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbPlayerItemRoomOutlineTextBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each lookup first stores its id, so the error path after the block names the view that broke
    // out; if the place holder is missing, the message ends in id/bjplayer_ppt_place_holder and
    // the later views are not searched.
    missingId: {
      id = R.id.bjplayer_iv_ppt_room_outline_page;
      ImageView bjplayerIvPptRoomOutlinePage = rootView.findViewById(id);
      if (bjplayerIvPptRoomOutlinePage == null) {
        break missingId;
      }

      id = R.id.bjplayer_ppt_place_holder;
      LinearLayout bjplayerPptPlaceHolder = rootView.findViewById(id);
      if (bjplayerPptPlaceHolder == null) {
        break missingId;
      }

      // The item container is the root view itself.
      RelativeLayout bjplayerPptRoomOutLineItemContainer = (RelativeLayout) rootView;

      // The item container step leaves id untouched, but id is set again here before the next
      // lookup, so a missing text container still reports its own id.
      id = R.id.bjplayer_ppt_room_out_line_text_container;
      RelativeLayout bjplayerPptRoomOutLineTextContainer = rootView.findViewById(id);
      if (bjplayerPptRoomOutLineTextContainer == null) {
        break missingId;
      }

      id = R.id.bjplayer_tv_ppt_room_outline_name;
      TextView bjplayerTvPptRoomOutlineName = rootView.findViewById(id);
      if (bjplayerTvPptRoomOutlineName == null) {
        break missingId;
      }

      // The time TextView is looked up last, so it is reported only when the other four lookups
      // have already succeeded.
      id = R.id.bjplayer_tv_ppt_room_outline_time;
      TextView bjplayerTvPptRoomOutlineTime = rootView.findViewById(id);
      if (bjplayerTvPptRoomOutlineTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout twice, once for the root field and once for the item
      // container above; a root of another type fails at the earlier cast, inside the block, with
      // ClassCastException.
      return new BjyPbPlayerItemRoomOutlineTextBinding((RelativeLayout) rootView,
          bjplayerIvPptRoomOutlinePage, bjplayerPptPlaceHolder, bjplayerPptRoomOutLineItemContainer,
          bjplayerPptRoomOutLineTextContainer, bjplayerTvPptRoomOutlineName,
          bjplayerTvPptRoomOutlineTime);
    }
    // getResourceName gives the full package:type/entry name for the missing id, which becomes the
    // end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
