package com.baijiayun.liveuibase.toolbox.screenshare

import android.app.Activity
import android.content.Intent
import com.baijiayun.livecore.context.LPConstants

/**
 * Shares the screen: while sharing, the foreground service shows its notification; the listener
 * hears the state changes, and is asked to confirm before a share is stopped by the user.
 */
class ScreenShareHelper(private val activity: Activity, private val listener: ScreenShareListener) {
    interface ScreenShareListener {
        fun onScreenShareState(state: LPConstants.LPScreenShareState)
        fun onScreenShareStop()
    }

    var isSharing = false
        private set

    fun startScreenCapture() {
        activity.startService(Intent(activity, ScreenShareService::class.java))
        isSharing = true
        listener.onScreenShareState(LPConstants.LPScreenShareState.START)
    }

    /** The user asks to stop sharing: the listener confirms, then calls stopScreenCapture. */
    fun requestStopScreenCapture() {
        listener.onScreenShareStop()
    }

    fun stopScreenCapture() {
        activity.stopService(Intent(activity, ScreenShareService::class.java))
        isSharing = false
        listener.onScreenShareState(LPConstants.LPScreenShareState.STOP)
    }
}
