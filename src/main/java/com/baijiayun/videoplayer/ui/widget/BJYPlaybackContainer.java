package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of the playback screen's big (PPT or video) area. */
public class BJYPlaybackContainer extends FrameLayout {
    public BJYPlaybackContainer(Context context) { super(context); }
    public BJYPlaybackContainer(Context context, AttributeSet attrs) { super(context, attrs); }
}
