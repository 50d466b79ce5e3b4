package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A full-screen layer of the room screen (windows, toolbox) that holds windows. */
public class BaseLayer extends FrameLayout implements ILayer {
    public BaseLayer(Context context) { super(context); }
    public BaseLayer(Context context, AttributeSet attrs) { super(context, attrs); }
    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public ViewGroup getLayerView() { return this; }
}
