/*
 * Suspends for the marquee's displayRollDuration in seconds, converted to milliseconds (5 gives
 * 5000), then shows the marquee roll.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.models.launch.LPEnterRoomNative
import kotlinx.coroutines.delay

suspend fun LiveRoomActivity.showMarqueeRollAfterDelay(marqueeData: Pair<Boolean, LPEnterRoomNative.LPHorseLamp>) {
    delay(marqueeData.second.displayRollDuration * 1000L)
    showMarqueeRoll(marqueeData.second)
}
