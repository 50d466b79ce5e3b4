package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The progress ring of the PPT menu (speak countdown, writing board connection). */
public class ProgressCircleView extends View {
    public ProgressCircleView(Context context) {
        super(context);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
