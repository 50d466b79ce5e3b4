// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the view a remote stream is played into.
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LPVideoView extends FrameLayout {
    private String playingId;
    public LPVideoView(Context context) { this(context, null); }
    public LPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
    public String getPlayingId() { return playingId; }
    public void setAspectRatio(com.baijiayun.livecore.context.LPConstants.LPAspectRatio aspectRatio) { }
    public void setPlayingId(String id) { playingId = id; }
}
