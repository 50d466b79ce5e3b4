/*
 * Converts dp to pixels, and reads size, orientation and tablet status from the context's
 * resources, so each result reflects the current configuration and display metrics. The last
 * helper switches a window to immersive full screen.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

/** Screen size, density and orientation helpers. */
public class DisplayUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28, not 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        // This overload widens to float, so both overloads round the same way.
        return dip2px(context, (float) dp);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** A tablet: the smallest screen width is at least 600dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideBottomUIMenu(Window window) {
        if (window == null) return;
        // Hides the navigation and status bars. With the sticky immersive flag, a swipe shows the
        // bars only briefly before they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
