package com.baijiayun.liveuibase.widgets.toolbar;

/** A drawing colour picked in a toolbar popup. */
public class ColorSelectData {
    public final int color;
    public boolean isSelected;

    public ColorSelectData(int color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
    }
}
