/*
 * Makes a ConstraintLayout draggable by the finger while keeping it inside a bounding area. The
 * bounds start as the display size, minus the status bar in portrait, and are recomputed on
 * configuration change. When the styled attribute is set, they are replaced by the parent's
 * measured size at each touch-down. All handling happens in onInterceptTouchEvent: down records
 * the start point, move shifts and clamps the frame and copies it into the margins, and up reports
 * whether a drag took place, with hasMove, lastX and lastY carrying state between events.
 */
package com.baijiayun.liveuibase.widgets.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.liveuibase.R
import kotlin.math.abs
import kotlin.math.max

class DragConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Raw screen point the last relayout was measured from; it is only updated after an actual
     * relayout, so small moves add up until they pass the threshold.
     */
    private var lastX: Int = 0
    private var lastY: Int = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    //getStatusBarHeight
    private var statusBarHeight: Int = 0
    private var dx: Int = 0
    private var dy: Int = 0
    private var hasMove = false
    /**
     * Pixels the pending move must exceed on either axis before the first relayout of a gesture.
     */
    private val threshold = 50
    private var useParentContainer = false

    init {
        attrs?.also {
            val typeArray =
                context.obtainStyledAttributes(attrs, R.styleable.BJYDragLayout)
            useParentContainer =
                typeArray.getBoolean(R.styleable.BJYDragLayout_BJYUserParentContainer, false)
            typeArray.recycle()
        }
        initScreenParam(context)
    }

    /**
     * Example: current left 100 and proposed left 130 differ by 30, which is not above 50, so no
     * layout happens; once the finger is 60 pixels away it returns true, and from then on hasMove
     * keeps every later move active.
     */
    private fun checkNeedLayout(originLeft: Int, newLeft: Int, originTop: Int, newTop: Int): Boolean {
        return max(abs(originLeft - newLeft), abs(originTop - newTop)) > threshold || hasMove
    }

    private fun initScreenParam(context: Context) {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        // Looks up the platform status bar height; if the resource is not found the height stays 0
        // and nothing is subtracted.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resId)
        }
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight -= statusBarHeight
        }
    }

    /**
     * The display size changes with rotation, so the bounds are recomputed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initScreenParam(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            //拖拽事件一旦有了事件传递，就不再下发
            MotionEvent.ACTION_UP -> {
                // After a drag the up event is intercepted, so children get a cancel instead of
                // finishing a click.
                return hasMove
            }

            MotionEvent.ACTION_DOWN -> {
                hasMove = false
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()

                // The parent's measured size replaces the screen bounds, which matches the view's
                // left and top being relative to its parent.
                if (useParentContainer) {
                    if (parent != null && parent is ViewGroup) {
                        val parentView = parent as ViewGroup
                        screenWidth = parentView.measuredWidth
                        screenHeight = parentView.measuredHeight
                    }
                }


            }

            MotionEvent.ACTION_MOVE -> {
                dx = event.rawX.toInt() - lastX
                dy = event.rawY.toInt() - lastY

                // Shifts the current frame by the finger delta, then clamps each edge while
                // keeping width and height; e.g. width 200, bounds 1080 and proposed left 950 give
                // right 1150, which is clamped to right 1080 and left 880.
                var left = left + dx
                var top = top + dy
                var right = right + dx
                var bottom = bottom + dy
                if (left < 0) {
                    left = 0
                    right = left + width
                }

                if (right > screenWidth) {
                    right = screenWidth
                    left = right - width
                }

                if (top < 0) {
                    top = 0
                    bottom = top + height
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight
                    top = bottom - height
                }

                if (checkNeedLayout(this.left, left, this.top, top)) {
                    layout(left, top, right, bottom)
                    //更新相对于父布局的margin
                    if (layoutParams is MarginLayoutParams) {
                        val marginLayoutParams = layoutParams as MarginLayoutParams
                        marginLayoutParams.leftMargin = left
                        marginLayoutParams.topMargin = top
                        marginLayoutParams.rightMargin = screenWidth - right
                        marginLayoutParams.bottomMargin = screenHeight - bottom
                    }

                    // Restarts the delta from the current finger point, so the next move is
                    // relative to this layout.
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()

                    hasMove = true
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }


}
