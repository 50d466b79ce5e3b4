package com.baijiayun.blive.bean

/**
 * A mixed stream the room server announces (streamAdded/streamUpdate/streamRemoved, startMixTranscode):
 * its task id, the stream names, the play addresses per resolution, the player timeout (s), and
 * the resolution index chosen for playing.
 */
data class MixSteamAddressBean(
    val taskId: String,
    val streamList: List<String>? = null,
    val streamResolutionList: List<StreamResolution>? = null,
    val timeout: Int = 1
) {
    var index: Int = 0
}
