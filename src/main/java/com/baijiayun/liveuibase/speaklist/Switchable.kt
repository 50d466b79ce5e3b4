package com.baijiayun.liveuibase.speaklist

import android.view.View

/** What sits on the room screen and can be switched between the main screen, the speaker list, max screen and full screen. */
enum class SwitchableType { SpeakItem, PPT, MainItem }

enum class SwitchableStatus { None, MainVideo, SpeakList, MaxScreen }

interface Switchable {
    val view: View?
    val switchableType: SwitchableType
    fun getPositionInParent(): Int
    fun getSwitchableStatus(): SwitchableStatus
    fun setSwitchableStatus(status: SwitchableStatus)
    fun isInFullScreen(): Boolean
    fun isPlaceholderItem(): Boolean
    fun replaceVideoSync(opponent: Switchable)
    fun supportSwitchFull(): Boolean
    fun supportSwitchPPT(): Boolean
    fun switchPPTVideoSync()
    fun switchPPTVideoWithoutSync(syncStatus: Boolean)
    fun switchToFullScreen(toFull: Boolean)
    fun switchToMainScreen()
    fun switchToMaxScreen()
    fun switchToSpeakList()
    fun syncPPTExtCamera(opposite: Switchable)
}
