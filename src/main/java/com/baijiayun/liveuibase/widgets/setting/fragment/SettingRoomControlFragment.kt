package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

//房间管理
class SettingRoomControlFragment : BaseSettingFragment() {
    private var subscriptionOfForbidAllChat: Disposable? = null
    private var subscriptionOfForbidRaiseHand: Disposable? = null
    private var subscriptionOfDownLinkType: Disposable? = null
    private var subscriptionOfUpLinkType: Disposable? = null
    private var subscriptionOfForbidAllAudio: Disposable? = null
    private var disposableOfMirrorModeSwitch: Disposable? = null
    private val downLinkType: LPConstants.LPLinkType
        get() = routerViewModel.liveRoom.player.linkType

    private val upLinkType: LPConstants.LPLinkType
        get() = routerViewModel.liveRoom.recorder.linkType

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_room_control
    }

    /*
     * 隐藏镜像菜单
     * */
    private fun hideMirrorMenu() {
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE)
    }

    private fun hideRoomControlMenu() {
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_all_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE)
    }

    /**
     * 初始化管理容器
     */
    private fun initRoomControlContainer() {
        `$`.clearRefCache()
        if (isTeacherOrAssistant && roomType != LPConstants.LPRoomType.Multi) {
            if (roomType == LPConstants.LPRoomType.SmallGroup || roomType == LPConstants.LPRoomType.NewSmallGroup ||
                roomType == LPConstants.LPRoomType.DoubleTeachers) {
                //分组类房间显示全员静音，隐藏禁止举手
                `$`.id(R.id.bjy_base_setting_forbid_all_audio_text).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
                //新分组讨论不显示画中画
                if (roomType == LPConstants.LPRoomType.NewSmallGroup) {
                    `$`.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.GONE)
                    `$`.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.VISIBLE)
                    `$`.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.VISIBLE)
                }
            } else if (roomType == LPConstants.LPRoomType.Single || roomType == LPConstants.LPRoomType.OneOnOne) {
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
            }
        }
        if (!isClassStart) {
            setForbidAllAudioEnable(false)
            setForbiddenEnable(false)
            setForbidRaiseHandEnable(false)
            setUpLinkEnable(false)
            setDownLinkEnable(false)
        } else {
            setForbidAllAudioEnable(true)
            setForbiddenEnable(true)
            setForbidRaiseHandEnable(true)
            setUpLinkEnable(true)
            setDownLinkEnable(true)
        }
        if (webrtcType == 0 || !routerViewModel.liveRoom.partnerConfig.enableSwitchMirrorMode) {
            hideMirrorMenu()
        }
        if (!isTeacherOrAssistant) {
            hideRoomControlMenu()
        }
        if (isUseWebRTC) {
            showUpLinkType(true)
            showDownLinkType(true)
            setUpLinkEnable(false)
            setDownLinkEnable(false)
        } else {
            showUpLinkType(upLinkType == LPConstants.LPLinkType.TCP)
            showDownLinkType(downLinkType == LPConstants.LPLinkType.TCP)
        }

        showForbidRaiseHand(forbidRaiseHandStatus)
        showForbidAllAudio(forbidAllAudioStatus)
        showForbidden(getForbidStatus(LPConstants.LPForbidChatType.TYPE_GROUP))
        val horizontalSet = horizontalMirrorModeSet
        val verticalSet = verticalMirrorModeSet
        onMirrorModeChange(null, horizontalSet, verticalSet)
        showForbidAllAudio(forbidAllAudioStatus)



        if (isGroup) {
            setForbiddenEnable(!getForbidStatus(LPConstants.LPForbidChatType.TYPE_ALL))
        }
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).setOnCheckedChangeListener { _, _ ->
            switchForbidRaiseHand()
        }
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).setOnCheckedChangeListener { _, _ ->
            if (!switchForbidStatus()) {
                showForbidden(false)
            }
        }
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).setOnCheckedChangeListener { _, i ->
            switchForbidAllAudio(i == 0)
        }
        `$`.id(R.id.bjy_base_setting_auto_pip_switch).apply {
            (view() as SettingSwitch).setCheckedPosition(if (mmkv.decodeBool("pip", true)) 0 else 1)
        }.setOnCheckedChangeListener { _, i ->
            mmkv.encode("pip", i == 0)
        }

        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked {
            switchAllHorizonMirrorMode(true)
        }
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked {
            switchAllHorizonMirrorMode(false)
        }
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked {
            switchAllVerticalMirrorMode(true)
        }
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked {
            switchAllVerticalMirrorMode(false)
        }

        `$`.id(R.id.bjy_base_setting_upload_load_switch).setOnCheckedChangeListener { _, i ->
            if (i == 0) {
                if (checkClickable(getString(R.string.bjy_base_frequent_error_line))) {
                    if (cDNCount > 1) {
                        val cdnTag: MutableList<String> = ArrayList()
                        for (index in 1..cDNCount) {
                            cdnTag.add("线路$index")
                        }
                        context?.apply {
                            ThemeMaterialDialogBuilder(requireContext()).items(cdnTag)
                                .itemsCallback { dialog, itemView, position, text -> //设置上行线路
                                    setUpCDNLink(position)
                                    dialog.dismiss()
                                }.show()
                        }
                    } else {
                        if (cDNCount == 1) {
                            setUpCDNLink(0)
                        } else {
                            setUpLinkTCP()
                        }
                    }
                }
            } else {
                if (checkClickable(getString(R.string.bjy_base_frequent_error_line))) {
                    setUpLinkUDP()
                }
            }
        }
        `$`.id(R.id.bjy_base_setting_download_load_switch).setOnCheckedChangeListener { _, i ->
            if (i == 0) {
                if (checkClickable(getString(R.string.bjy_base_frequent_error_line))) {
                    if (cDNCount > 1) {
                        val cdnTag: MutableList<String> = ArrayList()
                        for (index in 0..cDNCount) {
                            if (index == 0) {
                                cdnTag.add("自动")
                            } else {
                                cdnTag.add("线路$index")
                            }
                        }
                        context?.apply {
                            ThemeMaterialDialogBuilder(requireContext()).items(cdnTag)
                                .itemsCallback { dialog, itemView, position, text -> //从1 开始自动为-1
                                    setDownCDNLink(position - 1)
                                    dialog.dismiss()
                                }.show()
                        }

                    } else {
                        if (cDNCount == 1) {
                            setDownCDNLink(0)
                        } else {
                            setDownLinkTCP()
                        }
                    }
                }
            } else {
                if (checkClickable(getString(R.string.bjy_base_frequent_error_line))) {
                    setDownLinkUDP()
                }
            }
        }

        subscriptionOfForbidAllChat = routerViewModel.liveRoom.chatVM.observableOfForbidAllChatStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.type == LPConstants.LPForbidChatType.TYPE_ALL &&
                    routerViewModel.liveRoom.currentUser.group != 0) {
                    setForbiddenEnable(!result.isForbid)
                }
                showForbidden(result.isForbid)
            }

        subscriptionOfForbidRaiseHand = routerViewModel.liveRoom.observableOfForbidRaiseHand
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> showForbidRaiseHand(result) }

        subscriptionOfForbidAllAudio = routerViewModel.liveRoom.observableOfForbidAllAudioStatus
            .subscribe { isForbid -> //如果是老师和助教，则显示UI，否则
                // 如果是被指定要求禁音，则自己下麦
                if (routerViewModel.liveRoom.isTeacherOrAssistant) {
                    showForbidAllAudio(isForbid)
                } else {
                    if (isForbid && routerViewModel.liveRoom.recorder.isAudioAttached) {
                        routerViewModel.liveRoom.recorder.detachAudio()
                    }
                }
            }

        subscriptionOfDownLinkType = routerViewModel.liveRoom.player.observableOfLinkType
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { type -> showDownLinkType(type == LPConstants.LPLinkType.TCP) }

        subscriptionOfUpLinkType = routerViewModel.liveRoom.recorder.observableOfLinkType
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { type -> showUpLinkType(type == LPConstants.LPLinkType.TCP) }
        disposableOfMirrorModeSwitch = routerViewModel.liveRoom.speakQueueVM.observableOfMirrorMode
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mirrorModeModel ->
                val horizontalSet = routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet
                val verticalSet = routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet
                onMirrorModeChange(mirrorModeModel, horizontalSet, verticalSet)
            }


    }

    private var lastMirrorModeModel: LPMirrorModeModel = LPMirrorModeModel()
    private fun onMirrorModeChange(
        mirrorModeModel: LPMirrorModeModel?,
        horizontalSet: Set<String>,
        verticalSet: Set<String>,
    ) {
        if (mirrorModeModel != null && mirrorModeModel.isToAll) { // 全体
            if (mirrorModeModel.horizonMirrorMode == 1) {   // 开
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(false).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(true).setSelected(false)
            } else {
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(false).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true).setSelected(false)
            }

            if (mirrorModeModel.verticalMirrorMode == 1) {   //开
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(false).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(true).setSelected(false)
            } else {
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(false).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true).setSelected(false)
            }
        } else {
           // 部分
            if (mirrorModeModel == null) {   // 初始化进入
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true).setSelected(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true).setSelected(false)
            } else {
                if (mirrorModeModel.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                    `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                }
                if (mirrorModeModel.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                    `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                }
            }

            `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(!horizontalSet.isEmpty())
            `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(!verticalSet.isEmpty())

        }

        if (mirrorModeModel != null) {
            lastMirrorModeModel = mirrorModeModel
        }

    }


    //设置CDN线路
    private fun setDownCDNLink(position: Int) {
        var cdnTag = ""
        if (position in tcpCdnTag.indices) {
            cdnTag = tcpCdnTag[position]
        }
        //TCP线路
        if (routerViewModel.liveRoom.player.setLinkTypeTcpWithCdn(cdnTag)) {
            showDownLinkType(true)
        } else {
            showSwitchLinkTypeError()
        }
    }

    private fun setDownLinkEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_download_load_switch).enable(isEnable)
    }

    private fun setDownLinkTCP() {
        if (routerViewModel.liveRoom.player.setLinkType(LPConstants.LPLinkType.TCP)) {
            showDownLinkType(true)
        } else {
            showSwitchLinkTypeError()
        }
    }

    private fun setDownLinkUDP() {
        if (routerViewModel.liveRoom.player.setLinkType(LPConstants.LPLinkType.UDP)) {
            showDownLinkType(false)
        } else {
            showSwitchLinkTypeError()
        }
    }

    private fun setForbidAllAudioEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).enable(isEnable)
    }

    private fun setForbidRaiseHandEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).enable(isEnable)
    }

    private fun setForbiddenEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).enable(isEnable)
    }

    //设置CDN线路
    private fun setUpCDNLink(position: Int) {
        val cdnTag = tcpCdnTag[position]
        if (routerViewModel.liveRoom.recorder.setTcpWithCdn(cdnTag)) {
            showUpLinkType(true)
        } else {
            showSwitchLinkTypeError()
        }
    }

    private fun setUpLinkEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_upload_load_switch).enable(isEnable)
    }

    private fun setUpLinkTCP() {
        //TCP线路
        if (routerViewModel.liveRoom.recorder.setLinkType(LPConstants.LPLinkType.TCP)) {
            showUpLinkType(true)
        } else {
            showSwitchLinkTypeError()
        }
    }

    private fun setUpLinkUDP() {
        if (routerViewModel.liveRoom.recorder.setLinkType(LPConstants.LPLinkType.UDP)) {
            showUpLinkType(false)
        } else {
            showSwitchLinkTypeError()
        }
    }

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    private fun showDownLinkType(isTCP: Boolean) {
        `$`.id(R.id.bjy_base_setting_download_load_switch).check(isTCP)
    }

    private fun showForbidAllAudio(forbidAllAudioStatus: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).check(forbidAllAudioStatus)
    }

    private fun showForbidRaiseHand(forbidRaiseHandStatus: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).check(forbidRaiseHandStatus)
    }

    private fun showForbidden(isForbid: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).check(isForbid)
    }

    private fun showUpLinkType(isTCP: Boolean) {
        `$`.id(R.id.bjy_base_setting_upload_load_switch).check(isTCP)
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfForbidAllChat)
        RxUtils.dispose(subscriptionOfForbidRaiseHand)
        RxUtils.dispose(subscriptionOfUpLinkType)
        RxUtils.dispose(subscriptionOfDownLinkType)
        RxUtils.dispose(subscriptionOfForbidAllAudio)
        RxUtils.dispose(disposableOfMirrorModeSwitch)
    }

    override fun init(savedInstanceState: Bundle?) {
        initRoomControlContainer()
    }
}
