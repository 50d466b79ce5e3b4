/*
 * Adds the responder button to the toolbox layer at a random position within the bounds.
 */
package com.baijiayun.liveuibase.base

import android.widget.FrameLayout
import java.util.Random

class ResponderButtonPositionRunnable(
        private val layoutParams: FrameLayout.LayoutParams,
        private val leftBound: Int,
        private val random: Random,
        private val topBound: Int,
        private val activity: LiveRoomActivity
) : Runnable {
    override fun run() {
        // nextInt needs a positive bound, so a zero or negative bound pins the margin to 0; a
        // bound of 300 gives 0 to 299.
        layoutParams.leftMargin = if (leftBound > 0) random.nextInt(leftBound) else 0
        layoutParams.topMargin = if (topBound > 0) random.nextInt(topBound) else 0

        activity.toolboxLayer?.addView(activity.responderRobButton, layoutParams)
    }

}
