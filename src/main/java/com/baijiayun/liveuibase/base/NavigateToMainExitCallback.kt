/*
 * Finishes the activity through accessFinish whether the user exits or cancels the room-exit
 * prompt.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.listeners.LPRoomListener

class NavigateToMainExitCallback(private val activity: LiveRoomActivity) : LPRoomListener.LPRoomExitCallback {
    override fun cancel() {
        activity.accessFinish()
    }

    override fun exit() {
        activity.accessFinish()
    }
}
