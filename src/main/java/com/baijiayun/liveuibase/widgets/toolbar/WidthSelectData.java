package com.baijiayun.liveuibase.widgets.toolbar;

/** A line width picked in a toolbar popup (the marker flag tells the highlighter pen). */
public class WidthSelectData {
    public final float width;
    public final boolean isMarker;

    public WidthSelectData(float width, boolean isMarker) {
        this.width = width;
        this.isMarker = isMarker;
    }
}
