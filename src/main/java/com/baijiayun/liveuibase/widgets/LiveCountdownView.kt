/*
 * Counts down to a start time in epoch seconds and shows either a day count or hh : mm : ss in a
 * text box, with a toggle button beside it. Building the view runs init, which binds to the host
 * lifecycle when the context is a RouterListener, so the ticker stops on destroy. setStartTime
 * renders the remaining time once. startCountDown then ticks every second on the main thread until
 * the start time is reached, then stops and calls the over-listener. max and min switch between a
 * large and a compact layout and report the new state to the size listener.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.dp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

class LiveCountdownView : ConstraintLayout, LifecycleObserver {

    private val tipTv = TextView(context)
    private val timeTv = TextView(context)
    private val arrowIv = AppCompatImageView(context)
    private val textContainer = LinearLayout(context)
    private val buttonContainer = RelativeLayout(context)
    /**
     * updateTime sets this when the remaining time reaches a full day, and min reads it to give
     * the compact box a fixed width.
     */
    private var isShowDay = false
    private var isMax = true
    /**
     * Target start in seconds since the epoch, compared against Date().time / 1000.
     */
    private var startTime: Long = 0
    private var disposableOfLiveCountDown: Disposable? = null
    private var lifecycle: Lifecycle? = null
    private var countdownOverListener: (() -> Unit)? = null
    private var sizeChangeListener: ((isMax: Boolean) -> Unit)? = null

    /**
     * The one- and two-argument constructors delegate to the three-argument one and then call init
     * again, so init can run up to three times. That is why it clears both containers and the view
     * itself before adding children.
     */
    private fun init(context: Context) {
        if (context is RouterListener) {
            lifecycle = context.lifecycle
            lifecycle?.addObserver(this)
        }

        tipTv.setTextColor(Color.WHITE)
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tipTv.text = context.getString(R.string.bjy_base_live_countdown_tip)

        timeTv.setTextColor(Color.WHITE)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        // The text box needs an id because the button is constrained to its end.
        textContainer.id = R.id.bjy_base_live_countdown_text_container
        textContainer.background =
            AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
        textContainer.gravity = Gravity.CENTER_HORIZONTAL
        textContainer.orientation = LinearLayout.VERTICAL
        textContainer.setPadding(12f.dp.toInt(), 10f.dp.toInt(), 12f.dp.toInt(), 5f.dp.toInt())
        textContainer.removeAllViews()
        textContainer.addView(tipTv, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        textContainer.addView(timeTv, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        buttonContainer.background =
            AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        buttonContainer.removeAllViews()
        buttonContainer.addView(arrowIv, layoutParams)
        buttonContainer.setOnClickListener {
            if (isMax) {
                min()
            } else {
                max()
            }
        }
        removeAllViews()
        // The text box starts 200dp wide. max and min later replace these params with a
        // wrap-content width or a 100dp width.
        var layoutParamsConstraint = ConstraintLayout.LayoutParams(200f.dp.toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsConstraint.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsConstraint.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsConstraint.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        addView(
            textContainer,
            layoutParamsConstraint
        )
        // A MATCH_CONSTRAINT height with top and bottom tied to the parent makes the button as
        // tall as the view.
        layoutParamsConstraint = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        layoutParamsConstraint.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsConstraint.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsConstraint.startToEnd = textContainer.id
        layoutParamsConstraint.marginStart = 4f.dp.toInt()
        addView(
            buttonContainer,
            layoutParamsConstraint
        )
        // startTime is still 0 at this point, so the text starts as 00 : 00 : 00.
        updateTime(startTime)
    }

    /**
     * Splits a second count into fields. For example, 3725 gives 01 : 02 : 05, while 90000 (25
     * hours) gives day 1 and shows only the day text.
     */
    private fun updateTime(second: Long) {
        val sec = second % 60
        val min = second / 60 % 60
        val hour = second / 60 / 60
        // Hours are never reduced modulo 24, but any count of 24 hours or more takes the day
        // branch, so the hh field stays below 24.
        val day = hour / 24
        if (day > 0) {
            isShowDay = true
            timeTv.text = "${day}天"
            return
        }
        isShowDay = false
        val builder = StringBuilder()
        builder.run {
            // Each field is padded to two digits by appending a literal 0 before values under 10.
            if (hour < 10) {
                append(0)
                append(hour)
            } else {
                append(hour)
            }
            append(" : ")

            if (min < 10) {
                append(0)
                append(min)
            } else {
                append(min)
            }
            append(" : ")

            if (sec < 10) {
                append(0)
                append(sec)
            } else {
                append(sec)
            }
        }
        timeTv.text = builder
    }

    /**
     * Restores the large layout and replaces the text box params with a wrap-content width under
     * the same parent constraints, so the initial 200dp width is not restored.
     */
    fun max() {
        tipTv.visibility = View.VISIBLE
        textContainer.setPadding(12f.dp.toInt(), 10f.dp.toInt(), 12f.dp.toInt(), 5f.dp.toInt())
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        var layoutParams = LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textContainer.layoutParams = layoutParams
        isMax = true
        sizeChangeListener?.invoke(true)
    }

    fun min() {
        tipTv.visibility = View.GONE
        textContainer.setPadding(5f.dp.toInt(), 4f.dp.toInt(), 5f.dp.toInt(), 4f.dp.toInt())
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_max)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // When only a day count is shown, the compact box gets a fixed 100dp width; otherwise it
        // wraps the time text.
        val layoutParams = if (isShowDay) {
            LayoutParams(
                100f.dp.toInt(),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textContainer.layoutParams = layoutParams
        isMax = false
        sizeChangeListener?.invoke(false)
    }


    /**
     * Runs init once more after the delegated constructors have already run it.
     */
    constructor(context: Context) : this(context, null) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Runs when the host lifecycle is destroyed: it stops the ticker and unregisters this observer
     * from that lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopCountDown()
        lifecycle?.removeObserver(this)
    }

    fun setCountdownOverListener(listener: () -> Unit) {
        countdownOverListener = listener
    }

    fun setSizeChangeListener(listener: (isMax: Boolean) -> Unit) {
        sizeChangeListener = listener
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
        // The remaining seconds are startTime minus the current epoch seconds. For example, a
        // start 1000 seconds ahead shows 00 : 16 : 40.
        updateTime(this.startTime - Date().time / 1000)
    }

    fun startCountDown() {
        // Disposing any running ticker first means repeated calls never leave two intervals
        // updating the text.
        stopCountDown()
        // The zero initial delay makes the first tick fire immediately, then one follows every
        // second.
        disposableOfLiveCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                val now = Date().time / 1000
                // Once the current time reaches startTime, the ticker disposes itself before
                // calling the listener, so the listener fires once per startCountDown call.
                if (startTime <= now) {
                    stopCountDown()
                    countdownOverListener?.invoke()
                } else {
                    updateTime(this.startTime - now)
                }
            }
    }

    fun stopCountDown() {
        LPRxUtils.dispose(disposableOfLiveCountDown)
    }
}
