package com.baijiayun.liveuibase.ppt.popupwindow;

/** The drawing shape picked in the graph menu (its shape type and icon). */
public class OnShapeChangeModel {
    public final int shapeType;
    public final int iconResId;

    public OnShapeChangeModel(int shapeType, int iconResId) {
        this.shapeType = shapeType;
        this.iconResId = iconResId;
    }
}
