/*
 * Adds no behaviour to TextView; its two constructors let it be created in code or inflated from a
 * layout with attributes.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text of a chat message. */
public class ChatMessageView extends TextView {
    public ChatMessageView(Context context) { super(context); }
    public ChatMessageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
