package com.baijiayun.liveuibase.widgets.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.QueryPlus
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One panel of the settings window: the subclass gives its layout and sets it up in init through
 * the view query `$`; the panel reads and changes the room through the router's live room.
 */
abstract class BaseSettingFragment : Fragment() {
    protected lateinit var `$`: QueryPlus
    protected lateinit var routerViewModel: RouterViewModel
    private var disposableOfTimer: Disposable? = null
    private val clickableWithKey: MutableMap<String, AtomicBoolean> = ConcurrentHashMap()

    @JvmName("assignRouterViewModel")
    fun setRouterViewModel(routerViewModel: RouterViewModel) {
        this.routerViewModel = routerViewModel
    }

    abstract fun getLayoutId(): Int

    open fun init(savedInstanceState: Bundle?) {}

    abstract fun dispose()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        `$` = QueryPlus.with(view)
        init(savedInstanceState)
    }

    override fun onDestroyView() {
        dispose()
        RxUtils.dispose(disposableOfTimer)
        super.onDestroyView()
    }

    private val liveRoom: LiveRoom get() = routerViewModel.liveRoom
    protected val partnerConfig: LiveRoom.PartnerConfig get() = liveRoom.partnerConfig
    protected val isTeacherOrAssistant: Boolean get() = liveRoom.isTeacherOrAssistant
    protected val roomType: LPConstants.LPRoomType get() = liveRoom.roomInfo.roomType
    protected val isClassStart: Boolean get() = liveRoom.isClassStarted
    protected val isGroup: Boolean get() = liveRoom.currentUser.group != 0
    protected val isPortrait: Boolean get() = DisplayUtils.isPortrait(requireContext())
    protected val templateType: LPConstants.TemplateType get() = liveRoom.templateType
    protected val webrtcType: Int get() = liveRoom.roomInfo.webRTCType
    protected val isUseWebRTC: Boolean get() = webrtcType != 0
    protected val forbidRaiseHandStatus: Boolean get() = liveRoom.forbidRaiseHandStatus
    protected val forbidAllAudioStatus: Boolean get() = liveRoom.forbidAllAudioStatus
    protected val studentSwitchPPTState: Boolean get() = !liveRoom.forbidStudentSwitchPPTStatus
    protected val horizontalMirrorModeSet: Set<String> get() = liveRoom.speakQueueVM.horizontalMirrorModeSet
    protected val verticalMirrorModeSet: Set<String> get() = liveRoom.speakQueueVM.verticalMirrorModeSet
    protected val tcpCdnTag: List<String> get() = liveRoom.tcpCdnTags
    protected val cDNCount: Int get() = tcpCdnTag.size
    protected val isMusicModeOn: Boolean get() = liveRoom.recorder.isMusicModeOn

    protected fun getForbidStatus(type: LPConstants.LPForbidChatType): Boolean = liveRoom.chatVM.getForbidStatus(type)

    protected fun switchForbidRaiseHand() {
        liveRoom.requestForbidRaiseHand(!forbidRaiseHandStatus)
    }

    /** Forbids or allows all chat; false (with a toast) when the user may not. */
    protected fun switchForbidStatus(): Boolean {
        if (!isTeacherOrAssistant) {
            showToastMessage(getString(R.string.bjy_base_room_forbid_and_kick_permission_forbid))
            return false
        }
        liveRoom.chatVM.requestForbidAllChat(!getForbidStatus(LPConstants.LPForbidChatType.TYPE_ALL))
        return true
    }

    protected fun switchForbidAllAudio(forbid: Boolean) {
        liveRoom.requestForbidAllAudio(forbid)
    }

    protected fun switchAllHorizonMirrorMode(open: Boolean) {
        sendMirrorModeToAll(if (open) 1 else 0, if (verticalMirrorModeSet.isEmpty()) 0 else 1)
    }

    protected fun switchAllVerticalMirrorMode(open: Boolean) {
        sendMirrorModeToAll(if (horizontalMirrorModeSet.isEmpty()) 0 else 1, if (open) 1 else 0)
    }

    private fun sendMirrorModeToAll(horizon: Int, vertical: Int) {
        val model = LPMirrorModeModel()
        model.isToAll = true
        model.horizonMirrorMode = horizon
        model.verticalMirrorMode = vertical
        liveRoom.speakQueueVM.sendMirrorMode(model)
    }

    protected fun switchChangePPTEnable(checkedState: Int) {
        liveRoom.requestForbidStudentSwitchPPT(checkedState != 0)
    }

    protected fun setRemarksEnable(enable: Boolean) {
        routerViewModel.pptViewData.value?.setRemarksEnable(enable)
    }

    protected fun enableMusicMode(): Boolean = partnerConfig.enableMusicMode

    protected fun changeMusicMode(on: Boolean) {
        liveRoom.recorder.changeMusicMode(on)
    }

    protected fun isVideoAttached(): Boolean = liveRoom.recorder.isVideoAttached
    protected fun enableBeauty(): Boolean = liveRoom.recorder.beautyLevel > 0 || liveRoom.recorder.whitenessLevel > 0
    protected fun getBeautyLevel(): Float = liveRoom.recorder.beautyLevel
    protected fun getWhitenessLevel(): Float = liveRoom.recorder.whitenessLevel
    protected fun setBeautyLevel(level: Float) {
        liveRoom.recorder.beautyLevel = level
    }
    protected fun setWhitenessLevel(level: Float) {
        liveRoom.recorder.whitenessLevel = level
    }

    /** The room's writing-board wrapper shows the Bluetooth device list. */
    protected fun showBleDialog() {
        routerViewModel.actionShowBleDialog.value = Unit
    }

    protected fun showSwitchLinkTypeError() {
        showToastMessage(getString(R.string.bjy_base_switch_link_type_error))
    }

    protected fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // 同一个key在2秒内只允许点击一次，否则提示key对应的文案
    protected fun checkClickable(key: String): Boolean {
        val clickable = clickableWithKey.getOrPut(key) { AtomicBoolean(true) }
        if (clickable.get()) {
            clickable.set(false)
            disposableOfTimer = Observable.timer(2, TimeUnit.SECONDS).subscribe {
                clickable.set(true)
            }
            return true
        }
        showToastMessage(key)
        return false
    }
}
