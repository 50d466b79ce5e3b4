/*
 * A no-argument factory producing a new RouterViewModel instance each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import kotlin.jvm.functions.Function0

internal object OnCreateRouterViewModelProvider: Function0<RouterViewModel> {
    override fun invoke(): RouterViewModel {
        return RouterViewModel()
    }
}
