package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.util.AttributeSet;

/** The same state text view, under the package the courseware and roll-call layouts name. */
public class StateTextView extends com.baijiayun.liveuibase.widgets.StateTextView {
    public StateTextView(Context context) { super(context); }
    public StateTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
