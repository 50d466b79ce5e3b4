/*
 * Stateless factory that returns a new default LPMotionEvent on every call.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livecore.models.LPMotionEvent

object MotionEventProvider : ()->LPMotionEvent {

    override fun invoke(): LPMotionEvent {
        return LPMotionEvent()
    }
}
