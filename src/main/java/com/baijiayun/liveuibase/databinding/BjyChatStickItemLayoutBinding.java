/*
 * Binds the sticky chat message item layout, with its RelativeLayout root, to a holder of six
 * views: logo, user, content, count, image and a cancel text. inflate creates the layout and
 * always returns through bind. bind finds each child by ID in a fixed order and builds the holder
 * only when all six are present. Otherwise it throws, naming the first missing ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyChatStickItemLayoutBinding implements ViewBinding {
  /**
   * Unlike the other holders here, this root is a RelativeLayout, so bind's cast expects that type
   * at the top of the XML.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentChatCancelSticky;

  @NonNull
  public final TextView fragmentChatStickyContent;

  @NonNull
  public final TextView fragmentChatStickyCount;

  /**
   * findViewById's generic result is assigned directly, so a view with this ID that is not an
   * AppCompatImageView causes a ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView fragmentChatStickyImage;

  @NonNull
  public final TextView fragmentChatStickyLogo;

  @NonNull
  public final TextView fragmentChatStickyUser;

  private BjyChatStickItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentChatCancelSticky, @NonNull TextView fragmentChatStickyContent,
      @NonNull TextView fragmentChatStickyCount,
      @NonNull AppCompatImageView fragmentChatStickyImage, @NonNull TextView fragmentChatStickyLogo,
      @NonNull TextView fragmentChatStickyUser) {
    this.rootView = rootView;
    this.fragmentChatCancelSticky = fragmentChatCancelSticky;
    this.fragmentChatStickyContent = fragmentChatStickyContent;
    this.fragmentChatStickyCount = fragmentChatStickyCount;
    this.fragmentChatStickyImage = fragmentChatStickyImage;
    this.fragmentChatStickyLogo = fragmentChatStickyLogo;
    this.fragmentChatStickyUser = fragmentChatStickyUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; attachment happens only
    // when the flag asks for it, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_chat_stick_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks is cancel, content, count, image, logo, user; on a break, id keeps the first
    // of these that was not found.
    missingId: {
      id = R.id.fragment_chat_cancel_sticky;
      TextView fragmentChatCancelSticky = rootView.findViewById(id);
      if (fragmentChatCancelSticky == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_content;
      TextView fragmentChatStickyContent = rootView.findViewById(id);
      if (fragmentChatStickyContent == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_count;
      TextView fragmentChatStickyCount = rootView.findViewById(id);
      if (fragmentChatStickyCount == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_image;
      AppCompatImageView fragmentChatStickyImage = rootView.findViewById(id);
      if (fragmentChatStickyImage == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_logo;
      TextView fragmentChatStickyLogo = rootView.findViewById(id);
      if (fragmentChatStickyLogo == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_user;
      TextView fragmentChatStickyUser = rootView.findViewById(id);
      if (fragmentChatStickyUser == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new BjyChatStickItemLayoutBinding((RelativeLayout) rootView, fragmentChatCancelSticky,
          fragmentChatStickyContent, fragmentChatStickyCount, fragmentChatStickyImage,
          fragmentChatStickyLogo, fragmentChatStickyUser);
    }
    // For example, if both fragment_chat_sticky_count and fragment_chat_sticky_user are absent,
    // the break comes at the count lookup, so only the count ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
