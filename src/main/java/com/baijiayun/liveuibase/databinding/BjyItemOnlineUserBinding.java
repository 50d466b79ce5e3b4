/*
 * Binds an online-user row layout to typed fields: an award area with count and icon, an avatar, a
 * name and three role tags, plus a second reference to the root itself. bind walks the eight child
 * IDs in order and throws with the first missing ID's resource name. The inflate overloads only
 * produce the view tree and delegate to bind. All fields are final and assigned once in the
 * private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BjyItemOnlineUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemAwardContainer;

  @NonNull
  public final TextView itemAwardCount;

  @NonNull
  public final AppCompatImageView itemAwardIcon;

  @NonNull
  public final TextView itemOnlineUserAssistTag;

  @NonNull
  public final CircleImageView itemOnlineUserAvatar;

  @NonNull
  public final TextView itemOnlineUserName;

  @NonNull
  public final TextView itemOnlineUserPresenterTag;

  @NonNull
  public final TextView itemOnlineUserTeacherTag;

  /**
   * Holds the same object as rootView, so this field and getRoot return one RelativeLayout. It is
   * never looked up by ID and so can never be reported missing.
   */
  @NonNull
  public final RelativeLayout itemPrivateChatUser;

  private BjyItemOnlineUserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemAwardContainer, @NonNull TextView itemAwardCount,
      @NonNull AppCompatImageView itemAwardIcon, @NonNull TextView itemOnlineUserAssistTag,
      @NonNull CircleImageView itemOnlineUserAvatar, @NonNull TextView itemOnlineUserName,
      @NonNull TextView itemOnlineUserPresenterTag, @NonNull TextView itemOnlineUserTeacherTag,
      @NonNull RelativeLayout itemPrivateChatUser) {
    this.rootView = rootView;
    this.itemAwardContainer = itemAwardContainer;
    this.itemAwardCount = itemAwardCount;
    this.itemAwardIcon = itemAwardIcon;
    this.itemOnlineUserAssistTag = itemOnlineUserAssistTag;
    this.itemOnlineUserAvatar = itemOnlineUserAvatar;
    this.itemOnlineUserName = itemOnlineUserName;
    this.itemOnlineUserPresenterTag = itemOnlineUserPresenterTag;
    this.itemOnlineUserTeacherTag = itemOnlineUserTeacherTag;
    this.itemPrivateChatUser = itemPrivateChatUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the root receives parent-derived layout params
    // without being added. addView below does the adding only when attachToParent is true, and
    // then the parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_item_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the failing ID. For
    // example, if the avatar is absent, the first four lookups pass and the exception names the
    // avatar ID.
    missingId: {
      id = R.id.item_award_container;
      LinearLayout itemAwardContainer = (LinearLayout) rootView.findViewById(id);
      if (itemAwardContainer == null) {
        break missingId;
      }

      id = R.id.item_award_count;
      TextView itemAwardCount = (TextView) rootView.findViewById(id);
      if (itemAwardCount == null) {
        break missingId;
      }

      id = R.id.item_award_icon;
      // The casts assume the layout's view types. A view with the right ID but another type fails
      // with a ClassCastException rather than the missing-ID exception.
      AppCompatImageView itemAwardIcon = (AppCompatImageView) rootView.findViewById(id);
      if (itemAwardIcon == null) {
        break missingId;
      }

      id = R.id.item_online_user_assist_tag;
      TextView itemOnlineUserAssistTag = (TextView) rootView.findViewById(id);
      if (itemOnlineUserAssistTag == null) {
        break missingId;
      }

      id = R.id.item_online_user_avatar;
      CircleImageView itemOnlineUserAvatar = (CircleImageView) rootView.findViewById(id);
      if (itemOnlineUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_online_user_name;
      TextView itemOnlineUserName = (TextView) rootView.findViewById(id);
      if (itemOnlineUserName == null) {
        break missingId;
      }

      id = R.id.item_online_user_presenter_tag;
      TextView itemOnlineUserPresenterTag = (TextView) rootView.findViewById(id);
      if (itemOnlineUserPresenterTag == null) {
        break missingId;
      }

      id = R.id.item_online_user_teacher_tag;
      TextView itemOnlineUserTeacherTag = (TextView) rootView.findViewById(id);
      if (itemOnlineUserTeacherTag == null) {
        break missingId;
      }

      // The root layout itself is the private chat user item
      RelativeLayout itemPrivateChatUser = (RelativeLayout) rootView;

      // The root is cast to RelativeLayout for both rootView and itemPrivateChatUser, so any other
      // root type fails here.
      return new BjyItemOnlineUserBinding((RelativeLayout) rootView, itemAwardContainer,
          itemAwardCount, itemAwardIcon, itemOnlineUserAssistTag, itemOnlineUserAvatar,
          itemOnlineUserName, itemOnlineUserPresenterTag, itemOnlineUserTeacherTag,
          itemPrivateChatUser);
    }
    // Reached only through a break, when id names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
