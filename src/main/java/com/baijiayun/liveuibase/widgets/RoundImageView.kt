/*
 * Image view that paints a filled circle behind its image. The circle's diameter is the view's
 * height and it is centered horizontally. Its color comes from the theme's product color unless
 * setCircleBackgroundColor replaces it. The paint and oval are built in init and reused by every
 * onDraw.
 */
package com.baijiayun.liveuibase.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil

class RoundImageView : AppCompatImageView {
    private var width: Float = 0.0f
    private var height: Float = 0.0f
    private val ratio = 1.0f //比例
    private lateinit var oval: RectF
    private lateinit var mPaint: Paint

    /**
     * Each constructor delegates down the chain and then calls init itself, so init runs once per
     * level and the objects built by the last run are kept.
     */
    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true// 消除锯齿
        mPaint.strokeWidth = 4f
        // Default circle color, read from a theme attribute through the given context.
        mPaint.color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
        oval = RectF()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val viewWidth = getWidth().toFloat()
        val viewHeight = getHeight().toFloat()
        // circle of the view's height, centered horizontally
        val radius = viewHeight / 2
        // Vertically the oval spans 0 to the view's height; horizontally it extends past the sides
        // when the view is narrower than it is tall.
        oval.set(viewWidth / 2 - radius, radius - radius, viewWidth / 2 + radius,
                radius + radius)

        // With ratio fixed at 1 the arc sweeps 360 degrees, and FILL style fills the whole oval;
        // drawing before super.onDraw leaves the image on top.
        canvas.drawArc(oval, -90f, 360f * ratio, false, mPaint)//根据进度画圆弧
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        width = measuredWidth.toFloat()
        height = measuredWidth.toFloat()
    }

    fun setCircleBackgroundColor(@ColorInt color: Int) {
        // There is no invalidate here, so the new color shows on the next redraw.
        mPaint.color = color
    }
}
