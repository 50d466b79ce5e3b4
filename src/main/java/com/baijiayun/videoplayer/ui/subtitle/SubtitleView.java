package com.baijiayun.videoplayer.ui.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the current subtitle line over the video. */
public class SubtitleView extends TextView {
    public SubtitleView(Context context) { super(context); }
    public SubtitleView(Context context, AttributeSet attrs) { super(context, attrs); }
}
