package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A full-size translucent layer that dims (blurs) what is behind a dialog. */
public class GaussianBlurView extends View {
    public GaussianBlurView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }
}
