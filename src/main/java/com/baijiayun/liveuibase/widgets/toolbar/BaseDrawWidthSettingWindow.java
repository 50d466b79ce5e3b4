/*
 * Adds three grey width choices, 2, 4 and 8, then the shared colour choices; each width tap sends
 * a WidthSelectData carrying that width and the marker flag given to the constructor.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;

/** Line width and colour popup of the pen (or marker) tool. */
public abstract class BaseDrawWidthSettingWindow extends BaseToolbarPopupWindow {
    protected final boolean showMarker;

    public BaseDrawWidthSettingWindow(boolean showMarker, Context context) {
        super(context);
        this.showMarker = showMarker;
        for (float w : new float[]{2f, 4f, 8f}) {
            addChoice(Color.GRAY, v -> onChangeWidth(new WidthSelectData(w, showMarker)));
        }
        addColorChoices();
    }

    protected abstract void onChangeWidth(WidthSelectData widthSelectData);
}
