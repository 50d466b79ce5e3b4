/*
 * Each invoke returns a separate, newly constructed RouterViewModel, acting as a no-argument
 * factory.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import kotlin.jvm.functions.Function0

internal object ShowClassSwitchRouterViewModelProvider: Function0<RouterViewModel> {
    override fun invoke(): RouterViewModel {
        return RouterViewModel()
    }
}
