/*
 * Adds no behaviour to EditText; its two constructors let it be created in code or inflated from a
 * layout with attributes.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The chat message input. */
public class MsgEditText extends EditText {
    public MsgEditText(Context context) { super(context); }
    public MsgEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
