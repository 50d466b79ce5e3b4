/*
 * Static pass-throughs for the playback UI. Each method forwards its arguments unchanged to
 * DisplayUtils or BaseUIUtils and returns whatever the delegate returns.
 */
package com.baijiayun.videoplayer.ui.utils;

import android.content.Context;
import android.view.View;

import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;

/** Display helpers of the playback UI (the same as the live UI's). */
public class Utils {
    public static int dip2px(Context context, float dp) { return DisplayUtils.dip2px(context, dp); }
    public static int getScreenWidth(Context context) { return DisplayUtils.getScreenWidth(context); }
    public static int getScreenHeight(Context context) { return DisplayUtils.getScreenHeight(context); }
    public static void setRoundCorner(View view, float radius) { BaseUIUtils.setRoundCorner(view, radius); }
    /**
     * The int overload is the one chosen for integer literals; the float one serves fractional
     * radii.
     */
    public static void setRoundCorner(View view, int radius) { BaseUIUtils.setRoundCorner(view, radius); }
}
