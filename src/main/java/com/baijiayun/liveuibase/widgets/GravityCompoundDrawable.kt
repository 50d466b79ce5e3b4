/*
 * Draws a wrapped drawable shifted vertically against the canvas: up by half the canvas height,
 * back down by two thirds of half its own size, plus 6dp. It reports a square intrinsic size of
 * sizeLength, so sizeLength must be set before it is measured or drawn.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

import com.baijiayun.livecore.utils.DisplayUtils

/**
 * Drawable that draw with a vertical gravity.
 */
class GravityCompoundDrawable(val drawable: Drawable) : Drawable() {

    var context: Context? = null
    var sizeLength: Int? = null

    override fun draw(canvas: Canvas) {
        val halfCanvasHeight = canvas.height / 2f
        val halfDrawableHeight = intrinsicHeight / 2f
        canvas.save()
        // Example: a canvas 60 high with sizeLength 30 gives the offset -30 + (15 - 5) + 6dp,
        // which is -20 + 6dp.
        canvas.translate(
            0f,
            -halfCanvasHeight + (halfDrawableHeight - halfDrawableHeight / 3f) + DisplayUtils.dip2px(context, 6f)
        )
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return -3
    }

    override fun getIntrinsicHeight(): Int {
        return sizeLength!!
    }

    override fun getIntrinsicWidth(): Int {
        return sizeLength!!
    }
}
