/*
 * Small helpers: measure a view's wrap-content size, format seconds as hh:mm:ss, and choose a live
 * room's video aspect ratio from its small-course resolution height.
 */
package com.baijiayun.groupclassui.util

import android.view.View

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom

/**
 * The very large AT_MOST bound lets the view take its natural size, which is read back as width
 * and height.
 */
fun atMostViewSize(view: View): IntArray {
    view.measure(
        View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST)
    )
    return intArrayOf(view.measuredWidth, view.measuredHeight)
}

/**
 * Hours do not wrap at 24: 90061 seconds gives "25:01:01".
 */
fun convertTime(seconds: Long): String {
    val hh = String.format("%02d", seconds / 3600)
    val mm = String.format("%02d", seconds / 60 % 60)
    val ss = String.format("%02d", seconds % 60)
    return "$hh:$mm:$ss"
}

/**
 * 普通比例返回 4：3（0.75），否则返回 16：9（9/16）
 */
fun getRatio(liveRoom: LiveRoom?): Float {
    return if (isNormalRatio(liveRoom)) {
        0.75F
    } else {
        9.0F / 16
    }
}

/**
 * 分辨率高度低于 720 时为 4：3 普通比例，否则为 16：9 高清视频
 */
fun isNormalRatio(liveRoom: LiveRoom?): Boolean {
    //默认是普通比例
    if (liveRoom == null) {
        return true
    }
    // A missing resolution falls back to the _720 type's height.
    val resolutionHeight = LPConstants.LPResolutionType._720.resolutionHeight
    return (liveRoom.partnerConfig.smallCourseResolution?.height
        ?: resolutionHeight) < 720
}
