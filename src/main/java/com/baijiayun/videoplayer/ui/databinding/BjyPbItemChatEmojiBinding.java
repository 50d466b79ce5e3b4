/*
 * Binds layout bjy_pb_item_chat_emoji, a LinearLayout root with an ImageView and a TextView, to
 * final fields via inflate and bind. The root is exposed twice: through getRoot and through
 * pbItemChatEmojiGroup, which bind sets to the same object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

/**
 * 表情布局
 */
public final class BjyPbItemChatEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pbItemChatEmoji;

  /**
   * Same instance as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout pbItemChatEmojiGroup;

  @NonNull
  public final TextView pbItemChatEmojiName;

  private BjyPbItemChatEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pbItemChatEmoji, @NonNull LinearLayout pbItemChatEmojiGroup,
      @NonNull TextView pbItemChatEmojiName) {
    this.rootView = rootView;
    this.pbItemChatEmoji = pbItemChatEmoji;
    this.pbItemChatEmojiGroup = pbItemChatEmojiGroup;
    this.pbItemChatEmojiName = pbItemChatEmojiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_item_chat_emoji, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemChatEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_item_chat_emoji;
      ImageView pbItemChatEmoji = rootView.findViewById(id);
      if (pbItemChatEmoji == null) {
        break missingId;
      }

      // The root view itself is used here, so no lookup or null check runs and id keeps its
      // previous value.
      LinearLayout pbItemChatEmojiGroup = (LinearLayout) rootView;

      // Resolved after the root assignment; if absent, the error names pb_item_chat_emoji_name.
      id = R.id.pb_item_chat_emoji_name;
      TextView pbItemChatEmojiName = rootView.findViewById(id);
      if (pbItemChatEmojiName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice, once above and once here; both require the root to
      // be a LinearLayout.
      return new BjyPbItemChatEmojiBinding((LinearLayout) rootView, pbItemChatEmoji,
          pbItemChatEmojiGroup, pbItemChatEmojiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
