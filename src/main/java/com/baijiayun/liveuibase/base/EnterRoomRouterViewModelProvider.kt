/*
 * A no-argument factory that builds a new RouterViewModel on every invoke.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import kotlin.jvm.functions.Function0

internal object EnterRoomRouterViewModelProvider: Function0<RouterViewModel> {
    override fun invoke(): RouterViewModel = RouterViewModel()
}
