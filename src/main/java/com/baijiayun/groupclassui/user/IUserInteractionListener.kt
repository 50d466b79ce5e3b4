package com.baijiayun.groupclassui.user

/** Told by the user presenters when the room's users, speakers and hands-up change. */
interface IUserInteractionListener {
    fun notifyUserDataChange()

    fun notifyActiveUserDataChange()

    fun notifyCurrentSeatFull()

    fun notifyOnlineUserDataSetChange()

    fun notifyOnlineUserCountChange()

    fun notifyHandsUpUserDataSetChange()

    fun notifySpeakApplyResult()

    fun showBlockedUserFreeAllUI()

    fun notifyForbidStatus()

    fun notifyForbidHandUp(isForbid: Boolean)

    fun notifyStudyRoomSwitch()
}
