/*
 * Narrows IUserInteractionListener so that implementers must supply only the online-list and
 * presenter change callbacks. Every other callback gets an empty default body here and is ignored
 * unless it is overridden.
 */
package com.baijiayun.groupclassui.dialog

import com.baijiayun.groupclassui.user.IUserInteractionListener

interface FullAndReplaceListener : IUserInteractionListener {
    /**
     * 通知 在线列表数据发生改变
     */
    override fun notifyUserDataChange()

    /**
     * 通知 主讲信息发生改变
     */
    override fun notifyActiveUserDataChange()

    /**
     * 通知 已有人上台
     */
    override fun notifyCurrentSeatFull() {}

    /**
     * These empty defaults drop the event silently, so override only the ones the dialog must
     * react to.
     */
    override fun notifyOnlineUserDataSetChange() {}

    override fun notifyOnlineUserCountChange() {}

    override fun notifyHandsUpUserDataSetChange() {}

    /**
     * 申请上台回调
     */
    override fun notifySpeakApplyResult() {}

    override fun showBlockedUserFreeAllUI() {}

    override fun notifyForbidStatus() {}

    override fun notifyForbidHandUp(isForbid: Boolean) {}

    override fun notifyStudyRoomSwitch() {}
}
