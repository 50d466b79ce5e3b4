package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer on which award animations are shown. */
public class AwardView extends FrameLayout {
    public AwardView(Context context) { super(context); }
    public AwardView(Context context, AttributeSet attrs) { super(context, attrs); }
}
