/*
 * Supplies a new ItemPositionHelper on each call; SpeakFragment calls it for every view it builds.
 */
package com.baijiayun.live.ui.speakpanel

import com.baijiayun.liveuibase.speaklist.ItemPositionHelper

internal object SpeakFragmentPositionHelperProvider : () -> ItemPositionHelper {
    override fun invoke(): ItemPositionHelper {
        return ItemPositionHelper()
    }
}
