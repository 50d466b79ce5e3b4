package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The playback UI's draggable container: the live UI's drag frame layout. */
public class DragFrameLayout extends com.baijiayun.liveuibase.widgets.DragFrameLayout {
    public DragFrameLayout(Context context) { super(context); }
    public DragFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
