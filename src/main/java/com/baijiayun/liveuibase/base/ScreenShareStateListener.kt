/*
 * Reacts to screen-share state changes and stop requests in the live room. On START it requests
 * the PPT/video switch with true, and on STOP or ERROR with false, in both cases only when the
 * current user is the presenter. On STOP or ERROR while the app is not in the foreground it also
 * posts to screenShareEndBackstage. onScreenShareStop asks the user to confirm before capture is
 * stopped.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

class ScreenShareStateListener(private val routerViewModel: RouterViewModel,
                               private val activity: LiveRoomActivity) : ScreenShareHelper.ScreenShareListener{
    override fun onScreenShareState(state: LPConstants.LPScreenShareState) {
        if (state == LPConstants.LPScreenShareState.START) {
            if (routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)) {
                routerViewModel.liveRoom.requestPPTVideoSwitch(true)
            }
        } else if (state == LPConstants.LPScreenShareState.STOP || state == LPConstants.LPScreenShareState.ERROR) {
            if (routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)) {
                routerViewModel.liveRoom.requestPPTVideoSwitch(false)
            }

            //应用处于后台时，通知屏幕共享已在后台结束
            if (!CommonUtils.isAppForeground(activity)) {
                activity.routerViewModel.screenShareEndBackstage.setValue(Unit)
            }
        }
    }

    override fun onScreenShareStop() {
        val dialog = ThemeMaterialDialogBuilder(activity)
                .title(R.string.bjy_base_screen_share_stop_title)
                .positiveText(R.string.base_confirm)
                .negativeText(R.string.base_cancel)
                .onPositive { dialog, _ ->
                    activity.screenShareHelper?.stopScreenCapture()
                    dialog.dismiss()
                }.onNegative { dialog, _ ->
                    dialog.dismiss()
                }.build()
        val window = dialog.window
        // A dim amount of 1.0 fully darkens the content behind the dialog while it is shown.
        window?.setDimAmount(1.0f)
        dialog.show()
    }

}
