/*
 * Supplies a new OnlineUserViewModel on every invoke, built from the live room held by the
 * fragment's routerViewModel.
 */
package com.baijiayun.liveuibase.panel

import com.baijiayun.liveuibase.user.OnlineUserViewModel

class OnlineUserViewModelProvider(private val fragment: InteractiveFragment):()-> OnlineUserViewModel {

    override fun invoke(): OnlineUserViewModel {
        return OnlineUserViewModel(fragment.routerViewModel.liveRoom)
    }
}
