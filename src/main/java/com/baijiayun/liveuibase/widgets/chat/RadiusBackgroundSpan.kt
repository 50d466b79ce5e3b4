/*
 * Draws a text range on a rounded, filled rectangle and can give the text its own color. The text
 * layout calls getSize first, which stores the measured width in mSize. draw then reuses that
 * stored width for the rectangle, so it depends on getSize having run for the same range.
 */
package com.baijiayun.liveuibase.widgets.chat

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RadiusBackgroundSpan(color: Int, radius: Int) : ReplacementSpan() {
    private var mSize: Int = 0
    private var mColor: Int = color
    private var mRadius: Int = radius
    /**
     * A value of 0 means "unset", so draw keeps the paint's incoming color; an explicit text color
     * equal to 0 cannot be requested.
     */
    private var mTextColor = 0
    constructor(color: Int,textColor: Int, radius: Int) : this(color,radius) {
        this.mTextColor = textColor
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Saved so the text can fall back to the caller's color when no text color was given.
        val color = paint.color
        paint.color = mColor
        paint.isAntiAlias = true
        val drawY = y.toFloat()
        // Ascent is negative, so the box spans from 6px above the ascent line to 6px below the
        // descent, measured from the baseline y.
        canvas.drawRoundRect(
            RectF(
                x, drawY + paint.ascent() - 6, x + mSize, drawY + 6 + paint.descent()
            ), mRadius.toFloat(), mRadius.toFloat(), paint
        )
        // 绘制文本颜色
        paint.color = if (mTextColor == 0) color else mTextColor
        // Shifting by mRadius centres the text inside the padding that getSize added on both
        // sides.
        canvas.drawText(text, start, end, x+mRadius, drawY, paint)
    }


    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The span is the text width plus one radius of padding on each side; for example, 40px of
        // text with radius 8 gives 56.
        mSize =
            paint.measureText(text, start, end)
                .toInt() + mRadius * 2
        return mSize
    }
}
