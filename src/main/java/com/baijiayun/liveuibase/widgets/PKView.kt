/*
 * Draws a two-sided vote bar: a left gradient segment and a right gradient segment whose shared
 * seam moves with the share of left votes, with each side's formatted count drawn near its outer
 * end. onSizeChanged stores the size and replays the last counts through setPKData. setPKData
 * recomputes the segments, gradients and clip bounds, then invalidates so onDraw paints them.
 * Counts set before the first layout are laid out against a zero width until that replay.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.dp

class PKView : View {
    private lateinit var paint: Paint
    private lateinit var textPaint: TextPaint
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var leftShader: LinearGradient? = null
    /**
     * Both counts start at -1 so a first layout with no setPKData call falls into the no-votes
     * branch and splits the bar at its center.
     */
    private var leftVoteCount = -1
    private var rightVoteCount = -1
    private var leftRect = RectF()
    private var rightRect = RectF()
    /**
     * Exact segment bounds, used as clips in onDraw while the drawn rects reach past them.
     */
    private var leftClipRectF = RectF()
    private var rightClipRectF = RectF()
    /**
     * Space reserved at each end for a count label; when any side has votes, the left segment is
     * at least twice this wide.
     */
    private val textWidth = 45f.dp.toInt()
    private val textMargin = 8f.dp.toInt()
    private var rightShader: LinearGradient? = null
    private val radiusCorner = 4f.dp
    private var leftCountText = ""
    private var rightCountText = ""

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint.isAntiAlias = true
        textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 14f.dp
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until onSizeChanged has run with a non-empty size.
        if (mWidth <= 0 || mHeight <= 0) return
        leftShader?.let {
            paint.shader = leftShader
            canvas.save()
            canvas.clipRect(leftClipRectF)
            canvas.drawRoundRect(leftRect, radiusCorner, radiusCorner, paint)
            canvas.restore()
        }
        rightShader?.let {
            paint.shader = rightShader
            canvas.save()
            canvas.clipRect(rightClipRectF)
            canvas.drawRoundRect(rightRect, radiusCorner, radiusCorner, paint)
            canvas.restore()
        }
        // Puts the baseline so the font box from top to bottom is centered on the bar's middle;
        // fontMetrics.top is negative, so subtracting it moves the baseline down from the box top.
        val baseLine = leftRect.centerY() - (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.top
        val leftCountTextWidth = textPaint.measureText(leftCountText)
        // Labels wider than textWidth minus textMargin are cut to that width with a trailing
        // ellipsis, keeping them inside the reserved end space.
        if (leftCountTextWidth > textWidth - textMargin) {
            canvas.drawText(TextUtils.ellipsize(leftCountText, textPaint, (textWidth - textMargin).toFloat(), TextUtils.TruncateAt.END).toString(), textMargin.toFloat(), baseLine, textPaint)
        } else {
            canvas.drawText(leftCountText, textMargin.toFloat(), baseLine, textPaint)
        }
        val rightCountTextWidth = textPaint.measureText(rightCountText)
        if (rightCountTextWidth > textWidth - textMargin) {
            val rightEllipsizedText = TextUtils.ellipsize(rightCountText, textPaint, (textWidth - textMargin).toFloat(), TextUtils.TruncateAt.END).toString()
            // The shortened text is measured again so its right edge lands textMargin from the
            // view's right edge.
            canvas.drawText(rightEllipsizedText, mWidth - textMargin - textPaint.measureText(rightEllipsizedText), baseLine, textPaint)
        } else {
            canvas.drawText(rightCountText, mWidth - textMargin - rightCountTextWidth, baseLine, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h

        leftRect.left = 0f
        leftRect.top = 0f
        // Only vertical bounds are set here; horizontal edges depend on the vote split and come
        // from setPKData.
        leftRect.bottom = mHeight.toFloat()

        rightRect.top = leftRect.top
        rightRect.bottom = leftRect.bottom
        // Recomputes the split for the new width using the last counts.
        setPKData(leftVoteCount, rightVoteCount)
    }

    fun setPKData(leftVoteCount: Int, rightVoteCount: Int) {
        leftCountText = context.getString(R.string.bjy_base_pk_vote_count, leftVoteCount)
        rightCountText = context.getString(R.string.bjy_base_pk_vote_count, rightVoteCount)
        this.leftVoteCount = leftVoteCount
        this.rightVoteCount = rightVoteCount
        // Left segment width beyond its reserved label space: the left share of the width left
        // after both label spaces, clamped to at least textWidth. E.g. width 400, textWidth 45,
        // votes 30 vs 10: ratio 0.75, 0.75 * 310 = 232, seam at 277. With 0 vs 10 the clamp gives
        // 45 and the seam sits at 90.
        val textWidth = if (leftVoteCount > 0 || rightVoteCount > 0) {
            val ratio = leftVoteCount * 1f / (leftVoteCount + rightVoteCount)
            var width = (ratio * (mWidth - this@PKView.textWidth * 2)).toInt()
            if (width < this@PKView.textWidth) width = this@PKView.textWidth
            width
        } else {
            // No positive count: 45 + (mWidth/2 - 45) puts the seam at the exact center.
            mWidth / 2 - this@PKView.textWidth
        }

        leftRect.right = (this@PKView.textWidth + textWidth).toFloat()
        rightRect.left = leftRect.right
        rightRect.right = mWidth.toFloat()

        // Gradients span the exact segment bounds, taken before the seam overlap below is added.
        leftShader = LinearGradient(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom, Color.parseColor("#FFAE38F6"), Color.parseColor("#FF1795FF"), Shader.TileMode.CLAMP)
        rightShader = LinearGradient(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom, Color.parseColor("#FFF7CA63"), Color.parseColor("#FFEA4874"), Shader.TileMode.CLAMP)
        leftClipRectF.set(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom)
        rightClipRectF.set(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom)
        // Each rect is pushed radiusCorner across the seam, and the clip cuts off the rounded part
        // there, so only the outer corners look rounded.
        leftRect.right += radiusCorner
        rightRect.left -= radiusCorner
        invalidate()
    }
}
