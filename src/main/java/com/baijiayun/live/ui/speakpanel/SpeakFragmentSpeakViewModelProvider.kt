/*
 * Builds a SpeakViewModel from the fragment's routerViewModel, which must already be set when the
 * factory invokes this.
 */
package com.baijiayun.live.ui.speakpanel

import com.baijiayun.liveuibase.viewmodel.SpeakViewModel

internal class SpeakFragmentSpeakViewModelProvider(
        private val fragment: SpeakFragment
) : () -> SpeakViewModel {
    override fun invoke(): SpeakViewModel = SpeakViewModel(fragment.routerViewModel)
}
