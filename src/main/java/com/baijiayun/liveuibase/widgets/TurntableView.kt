/*
 * Draws a wheel of numbered sectors rotated by turnAngle, and animates turnAngle so that a chosen
 * sector stops under the fixed pointer. startTurn creates a ValueAnimator whose updates store the
 * angle and redraw. onDraw rotates the canvas for the sectors only, then draws the hub and pointer
 * unrotated. Each spin ends with the angle reduced below 360, so the next spin starts from the
 * equivalent small angle.
 */
package com.baijiayun.liveuibase.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A turntable of six numbered sectors (1 to 6) under a fixed pointer at the top. startTurn spins it
 * the given number of full turns and stops it with the chosen sector under the pointer.
 */
class TurntableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Every angle below derives from this count: 360 / 6 = 60 degrees per sector.
     */
    private val sectorCount = 6
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }
    private var sectorColor = Color.LTGRAY
    private var centerBottomColor = Color.GRAY
    /**
     * Clockwise rotation of the sectors, in degrees.
     */
    private var turnAngle = 0f
    private var animator: ValueAnimator? = null

    fun setSectorColor(color: Int) {
        sectorColor = color
        invalidate()
    }

    fun setCenterBottomColor(color: Int) {
        centerBottomColor = color
        invalidate()
    }

    fun isTurning(): Boolean = animator?.isRunning == true

    /** Spins [turns] full turns and stops on sector [select] ("1" to "6"). */
    fun startTurn(select: String, turns: Int) {
        // A value that is not a number falls back to sector 1. Numbers outside 1..6 land on the
        // sector equal to them modulo six, so 7 lands on sector 1 and 0 on sector 6.
        val index = (select.toIntOrNull() ?: 1) - 1
        val sweep = 360f / sectorCount
        // sector i is drawn from -90 + i * sweep: its middle comes under the pointer at this turnAngle
        val target = 360f * turns + (360f - (index * sweep + sweep / 2)) % 360f
        // Reducing the current angle below 360 leaves the wheel's look unchanged at the start.
        // With at least one turn, the target is then above the start, so the wheel spins forward.
        val start = turnAngle % 360f
        animator = ValueAnimator.ofFloat(start, target).apply {
            duration = 3000L
            // The spin lasts three seconds and slows down towards its end.
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                turnAngle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Reducing the angle leaves the drawing unchanged (2010 becomes 210) and keeps
                    // the next start small.
                    turnAngle %= 360f
                }
            })
            start()
        }
    }

    fun release() {
        // Cancelling stops the updates, and ValueAnimator still calls onAnimationEnd after a
        // cancel, so the angle is reduced there too.
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = Math.min(width, height).toFloat()
        if (size <= 0) return
        val cx = width / 2f
        val cy = height / 2f
        // The wheel fills 90% of the smaller side, leaving a margin inside the view.
        val radius = size / 2f * 0.9f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        val sweep = 360f / sectorCount
        // Digits are a quarter of the radius high and sit at 65% of the radius along each sector's
        // middle angle. Adding a third of the text size lowers the baseline, so each digit looks
        // centred on that point.
        textPaint.textSize = radius / 4
        canvas.save()
        canvas.rotate(turnAngle, cx, cy)
        for (i in 0 until sectorCount) {
            paint.style = Paint.Style.FILL
            // Even sectors are filled and odd ones left clear, so the sector colour appears on
            // every other sector; each sector then gets an outline in the hub colour.
            paint.color = if (i % 2 == 0) sectorColor else Color.TRANSPARENT
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint)
            paint.style = Paint.Style.STROKE
            paint.color = centerBottomColor
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint)
            val angle = Math.toRadians((-90 + i * sweep + sweep / 2).toDouble())
            canvas.drawText((i + 1).toString(), cx + (radius * 0.65f * Math.cos(angle)).toFloat(),
                    cy + (radius * 0.65f * Math.sin(angle)).toFloat() + textPaint.textSize / 3, textPaint)
        }
        // Restoring the canvas before drawing the hub and pointer keeps them fixed while the
        // sectors turn.
        canvas.restore()
        paint.style = Paint.Style.FILL
        paint.color = centerBottomColor
        canvas.drawCircle(cx, cy, radius / 6, paint)
        // the pointer at the top
        canvas.drawRect(cx - radius / 30, cy - radius, cx + radius / 30, cy, paint)
    }
}
