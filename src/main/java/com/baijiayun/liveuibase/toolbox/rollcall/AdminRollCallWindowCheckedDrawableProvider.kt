/*
 * Supplies a drawable: a shape with the common background corner radius, filled with the product
 * colour from the theme config.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.graphics.drawable.Drawable

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

/**
 * Each call to invoke builds a new drawable, reading the radius and colour again from the context.
 */
internal class AdminRollCallWindowCheckedDrawableProvider(private val context: Context) : () -> Drawable {
    override fun invoke(): Drawable {
        return DrawableBuilder()
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build()
    }
}
