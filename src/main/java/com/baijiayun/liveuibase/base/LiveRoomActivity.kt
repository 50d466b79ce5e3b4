package com.baijiayun.liveuibase.base

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnPhoneRollCallListener
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.livecore.models.launch.LPEnterRoomNative
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RollCallBridge
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * A live room screen: enters the room given by the intent's join code ("code") and user name
 * ("name"), shares it through the RouterViewModel with its fragments and windows, and leaves it
 * when finished. The subclass lays out the room and gives its containers.
 */
abstract class LiveRoomActivity : LiveRoomBaseActivity(), RouterListener, AsCameraListener {
    val routerViewModel: RouterViewModel by lazy { ViewModelProvider(this).get(RouterViewModel::class.java) }
    /** The layer the toolbox windows (and the responder button) are shown in. */
    open val toolboxLayer: ViewGroup? = null
    var responderRobButton: View? = null
    var lotteryAnimFragment: LotteryAnimFragment? = null
    var screenShareHelper: ScreenShareHelper? = null
    private var reconnect = false
    private var rollCallDialog: AlertDialog? = null
    private var lotteries: Disposable? = null
    private var marquee: Job? = null

    /** The kind of room this screen shows. */
    protected abstract val roomType: LPConstants.LPRoomType

    /** The container the lottery animation and result are shown in. */
    protected abstract val lotteryContainerId: Int

    /** The container the error screen is shown in. */
    protected abstract val errorContainerId: Int

    /** Enters the room; call from onCreate before the room's parts are made. */
    protected fun enterRoom() {
        routerViewModel.liveRoom = LiveSDK.enterRoom(this, intent.getStringExtra("code"), intent.getStringExtra("name"), roomType)
        routerViewModel.isClassStarted.value = routerViewModel.liveRoom.isClassStarted
        screenShareHelper = ScreenShareHelper(this, ScreenShareStateListener(routerViewModel, this))
        routerViewModel.actionNavigateToMain.observe(this) { NavigateToMainExitCallback(this).exit() }
        liveRoom.launchError?.let { showError(it) }
        liveRoom.toolBoxVM.addOnPhoneRollCallListener(RollCallBridge(routerViewModel))
        routerViewModel.showRollCall.observe(this) { showRollCall(it.first, it.second) }
        routerViewModel.dismissRollCall.observe(this) { rollCallDialog?.dismiss() }
        lotteries = liveRoom.toolBoxVM.observableOfLottery.subscribe { showLottery(it) }
        routerViewModel.actionDismissLottery.observe(this) { removeFragment(supportFragmentManager.findFragmentById(lotteryContainerId)) }
        liveRoom.horseLamp?.let {
            marquee = CoroutineScope(ContextCompat.getMainExecutor(this).asCoroutineDispatcher()).launch { showMarqueeRollAfterDelay(true to it) }
        }
    }

    /** The room can't be entered: the error screen, whose buttons leave. */
    private fun showError(message: String) {
        ViewModelProvider(this, BaseViewModelFactory { ErrorFragmentModelProvider() }).get(ErrorFragmentModel::class.java).init("", message, true)
        supportFragmentManager.beginTransaction().add(errorContainerId, ErrorPadFragmentProvider().apply { setCheckUnique(true) }).commitAllowingStateLoss()
    }

    /** The teacher calls the roll: the student answers within the time. */
    private fun showRollCall(time: Int, rollCall: OnPhoneRollCallListener.RollCall) {
        rollCallDialog = AlertDialog.Builder(this).setMessage(getString(R.string.base_live_roll_call_tip, time)).setCancelable(false)
            .setPositiveButton(R.string.base_live_roll_call_answer) { _, _ -> rollCall.call() }.show()
    }

    override fun getLiveRoom(): LiveRoom = routerViewModel.liveRoom

    override fun onDismissRollCall(dismiss: Boolean) {
        routerViewModel.dismissRollCall.value = dismiss
    }

    /** Leaves the room and closes the screen. */
    fun accessFinish() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            screenShareHelper?.takeIf { it.isSharing }?.stopScreenCapture()
        }
        liveRoom.quitRoom()
        lotteries?.dispose()
        marquee?.cancel()
        rollCallDialog?.dismiss()
    }

    /** A lottery was drawn: the egg animation plays, then the result is shown. */
    fun showLottery(model: LPLotteryResultModel) {
        lotteryAnimFragment = LotteryAnimFragment().apply { setAnimListener(LotteryAnimDismissListener(this@LiveRoomActivity, model)) }
        supportFragmentManager.beginTransaction().add(lotteryContainerId, lotteryAnimFragment!!).commitAllowingStateLoss()
    }

    fun showLotteryInfo(model: LPLotteryResultModel) {
        val fragment = LotteryFragment()
        fragment.setResultModel(model)
        supportFragmentManager.beginTransaction().add(lotteryContainerId, fragment).commitAllowingStateLoss()
    }

    fun removeFragment(fragment: Fragment?) {
        fragment ?: return
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /** Rolls the marquee text once across the top of the screen. */
    fun showMarqueeRoll(horseLamp: LPEnterRoomNative.LPHorseLamp) {
        val root = findViewById<ViewGroup>(android.R.id.content)
        val textView = TextView(this).apply { text = horseLamp.value }
        root.addView(textView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        ObjectAnimator.ofFloat(textView, "translationX", root.width.toFloat(), -root.width.toFloat()).apply {
            duration = horseLamp.interval * 1000L
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    root.removeView(textView)
                }
            })
        }.start()
    }

    override fun reEnterRoom(checkUnique: Boolean, reconnect: Boolean) {
        this.reconnect = reconnect
        intent.putExtra("reconnect", reconnect)
        recreate()
    }

    override fun isReconnect(): Boolean = intent.getBooleanExtra("reconnect", reconnect)
}
