package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose look follows its state (enabled / pressed / selected). */
public class StateTextView extends TextView {
    public StateTextView(Context context) { super(context); }
    public StateTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
