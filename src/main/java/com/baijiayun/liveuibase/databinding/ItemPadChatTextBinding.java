/*
 * Binds the chat text item, which is attached straight into a caller-supplied parent and exposes
 * its single ChatMessageView. inflate adds the layout to parent and then binds parent itself, so
 * getRoot returns that parent rather than a view of this layout.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.chat.ChatMessageView;

import java.util.Objects;

public final class ItemPadChatTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChatMessageView chatMessageContent;

  private ItemPadChatTextBinding(@NonNull View rootView,
      @NonNull ChatMessageView chatMessageContent) {
    this.rootView = rootView;
    this.chatMessageContent = chatMessageContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the layout is always attached to it, and there is no detached inflate.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_pad_chat_text, parent);
    // Binds the parent, not the inflated view, so chatMessageContent is searched for among all of
    // parent's descendants. Another view in parent with the same id could be found first.
    return bind(parent);
  }

  @NonNull
  public static ItemPadChatTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the looked-up id so the error message below can name it.
    missingId: {
      id = R.id.chat_message_content;
      ChatMessageView chatMessageContent = rootView.findViewById(id);
      if (chatMessageContent == null) {
        break missingId;
      }

      return new ItemPadChatTextBinding(rootView, chatMessageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
