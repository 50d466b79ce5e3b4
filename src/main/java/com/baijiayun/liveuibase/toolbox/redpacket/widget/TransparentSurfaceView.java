package com.baijiayun.liveuibase.toolbox.redpacket.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A SurfaceView with a transparent background, on which red packets fall. */
public class TransparentSurfaceView extends SurfaceView {
    public TransparentSurfaceView(Context context) { this(context, null); }
    public TransparentSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
}
