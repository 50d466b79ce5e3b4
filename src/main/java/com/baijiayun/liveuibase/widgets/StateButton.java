package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button whose look follows its state (enabled / pressed / selected). */
public class StateButton extends Button {
    public StateButton(Context context) { super(context); }
    public StateButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
