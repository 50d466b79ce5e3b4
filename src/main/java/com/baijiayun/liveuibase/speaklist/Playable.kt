package com.baijiayun.liveuibase.speaklist

import com.baijiayun.livecore.models.imodels.IUserModel

/** The kind of a speaker list item. */
enum class SpeakItemType { Presenter, Record, Video, Placeholder }

/** A speaker item that plays a user's audio/video stream. */
interface Playable : Switchable {
    val itemType: SpeakItemType
    val user: IUserModel
    val identity: String
    val isStreaming: Boolean
    val isVideoStreaming: Boolean
    val isAudioStreaming: Boolean
    fun hasVideo(): Boolean
    fun hasAudio(): Boolean
    fun refreshPlayable()
    fun refreshPlayable(videoEnable: Boolean, audioEnable: Boolean)
    fun stopStreaming()
    fun notifyAwardChange(goldCount: Int)
}
