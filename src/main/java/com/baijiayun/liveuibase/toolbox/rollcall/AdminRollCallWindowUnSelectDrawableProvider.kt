/*
 * Builds a fresh background on each call with the same outline as the selected background, rounded
 * at the two top corners only. Instead of the product-colour fill, it has no fill and a 2 px
 * border in the divider colour.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

internal class AdminRollCallWindowUnSelectDrawableProvider(private val context: Context) : () -> Drawable {
    override fun invoke(): Drawable {
        return DrawableBuilder()
                .cornerRadii(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)
                        , context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius), 0, 0)
                .strokeColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
                .strokeWidth(2)
                .build()
    }
}
