/*
 * Adds three grey size choices, 12, 16 and 24, ahead of the shared colour choices; tapping one
 * passes its size to onChangeTextSize.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;

/** Text size and colour popup of the text tool. */
public abstract class BaseDrawTextSettingWindow extends BaseToolbarPopupWindow {
    public BaseDrawTextSettingWindow(Context context) {
        super(context);
        for (int size : new int[]{12, 16, 24}) {
            addChoice(Color.GRAY, v -> onChangeTextSize(size));
        }
        addColorChoices();
    }

    protected abstract void onChangeTextSize(int textSize);
}
