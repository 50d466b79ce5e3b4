package com.baijiayun.liveuibase.speaklist

/** Keeps the order of the speaker list: each speaker's id at its place, in the order they came. */
class ItemPositionHelper {
    private val ids = ArrayList<String>()

    /** Adds the speaker at the end, unless present; the speaker's place. */
    fun add(id: String): Int {
        if (!ids.contains(id)) ids.add(id)
        return ids.indexOf(id)
    }

    /** Removes the speaker; the place it had, or -1. */
    fun remove(id: String): Int {
        val index = ids.indexOf(id)
        if (index >= 0) ids.removeAt(index)
        return index
    }

    fun contains(id: String): Boolean = ids.contains(id)
}
