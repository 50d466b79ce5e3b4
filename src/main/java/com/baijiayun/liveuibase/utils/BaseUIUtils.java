/*
 * Small view helpers: clip a view to rounded corners, hide the soft keyboard and read the app's
 * display name.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;

public class BaseUIUtils {
    /** Clips the view to a rounded rectangle of the given radius (px). */
    public static void setRoundCorner(View view, float radius) {
        // The outline is computed from the view's current width and height each time it is
        // requested, so the rounding follows later size changes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this flag the outline shapes only the shadow, and nothing is clipped.
        view.setClipToOutline(true);
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
