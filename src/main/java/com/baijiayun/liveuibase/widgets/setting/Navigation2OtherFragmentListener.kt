package com.baijiayun.liveuibase.widgets.setting

/** The settings navigation list asks its window to show one panel. */
interface Navigation2OtherFragmentListener {
    fun toCamera()
    fun toMic()
    fun toRoomControl()
    fun toCoursewareRelated()
    fun toRoomBeauty()
    fun toOther()
    fun toNavigation()
}
