/*
 * Forwards roll-call events into the router's LiveData: a call posts its time together with its
 * callback, and a timeout posts false to dismissRollCall.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.listener.OnPhoneRollCallListener

class RollCallBridge internal constructor(private val router: RouterViewModel) : OnPhoneRollCallListener {

    override fun onRollCall(
        time: Int,
        rollCallListener: OnPhoneRollCallListener.RollCall
    ) {
        router.showRollCall.value = time to rollCallListener
    }

    override fun onRollCallTimeOut() {
        router.dismissRollCall.value = false
    }

}
