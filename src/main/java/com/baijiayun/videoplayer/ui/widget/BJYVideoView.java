package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The playback video view with its control components (controller, gestures, loading) on top. */
public class BJYVideoView extends FrameLayout {
    public BJYVideoView(Context context) { this(context, null); }
    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Shows or hides the control components (every child but the video itself). */
    public void setComponentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }
}
