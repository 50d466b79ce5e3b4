/*
 * Returns the theme's main window text colour, looked up again on each call; an attribute the
 * theme lacks yields gray.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil

internal class AdminRollCallWindowUnCheckedTextColorProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
    }
}
