/*
 * Resolves colours from the theme attributes of whatever context is passed in. Every background
 * helper goes through that lookup, so it follows the context's theme and applies the common corner
 * radius through DrawableBuilder.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

/** Reads the live UI's theme colours (theme attributes) and builds the themed backgrounds. */
public class ThemeDataUtil {
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        // Resolves this single attribute against the context's theme; index 0 below refers to it.
        TypedArray a = context.obtainStyledAttributes(new int[]{attrId});
        // An attribute the theme does not define gives gray rather than an error.
        int color = a.getColor(0, Color.GRAY);
        // The TypedArray must be recycled after use so that it returns to the shared pool.
        a.recycle();
        return color;
    }

    /** The theme colour with its alpha replaced (alpha 0..1). */
    public static int getColorFromThemeConfigByAttrIdWithAlpha(Context context, int attrId, float alpha) {
        int color = getColorFromThemeConfigByAttrId(context, attrId);
        // The cast truncates: alpha 0.5 gives 127 and alpha 1 gives 255. The theme colour's own
        // alpha is discarded.
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Drawable getCommonWindowBg(Context context) {
        return new DrawableBuilder().rectangle()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
    }

    public static Drawable getBiggerHalfCornerWindowBg(Context context) {
        // Twice the common radius, on the top corners only: an 8 px dimension gives 16 px top
        // corners, and the bottom corners stay square.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius) * 2;
        return new DrawableBuilder().rectangle()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadii(radius, radius, 0, 0)
                .build();
    }

    public static Drawable getDrawableProductButtonBg(Context context) {
        return new DrawableBuilder().rectangle()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
    }
}
