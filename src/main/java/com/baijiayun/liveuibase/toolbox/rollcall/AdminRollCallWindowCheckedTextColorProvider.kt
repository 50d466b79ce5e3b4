/*
 * Supplies the dialog positive text colour from the theme config, read again from the context on
 * each call.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil

internal class AdminRollCallWindowCheckedTextColorProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
    }
}
