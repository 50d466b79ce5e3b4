package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.view.View;

/** The playback UI's picture-in-picture window: the live UI's floating view. */
public class FloatingView extends com.baijiayun.liveuibase.widgets.FloatingView {
    public FloatingView(Context context, View contentView) { super(context, contentView); }
}
