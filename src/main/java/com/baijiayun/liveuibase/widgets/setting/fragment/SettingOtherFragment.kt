package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton


import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingOtherFragment : BaseSettingFragment() {
    interface MusicModeChangeListener {
        fun onMusicModeChange(isOpen: Boolean)
    }

    private var musicModeChangeListener: MusicModeChangeListener? = null
    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_other
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        initOtherContainer()
    }

    private fun getRecentBleDevices(): List<LPBleDevice> {
        return routerViewModel.liveRoom.zxybvm.recentBleDevices
    }

    private fun getConnectedDevice(): LPBleDevice? {
        return routerViewModel.liveRoom.zxybvm.connectedDevice
    }

    private fun initOtherContainer() {
        `$`.clearRefCache()
        if (partnerConfig.liveEnableUseHandWritingBoard && !routerViewModel.isLiveEE) {
            setWritingBoardVisible(View.VISIBLE)
            val recentBleDevices = getRecentBleDevices()
            if (recentBleDevices.isNotEmpty()) {
                `$`.id(R.id.bjy_base_setting_connected_device_tv).text(recentBleDevices[0].name)
                if (getConnectedDevice() == null) {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv).textColor(R.color.base_live_bluetooth_gray)
                    `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
                    `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.VISIBLE)
                }
            } else {
                `$`.id(R.id.bjy_base_setting_connected_device_tv).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE)
            }
            `$`.id(R.id.bjy_base_setting_connect_tv).view().isSelected = true
            `$`.id(R.id.bjy_base_setting_connect_tv).enable(true)
            `$`.id(R.id.bjy_base_setting_connect_tv).clicked { v: View? ->
                showBleDialog()
            }
        } else {
            setWritingBoardVisible(View.GONE)
        }
        if (enableMusicMode()) {
            setMusicModeVisible(View.VISIBLE)
            `$`.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(View.GONE)
            `$`.id(R.id.bjy_base_setting_music_mode_switch).check(isMusicModeOn)
            `$`.id(R.id.bjy_base_setting_music_mode_switch).setOnCheckedChangeListener { button, b ->
                if (checkClickable(requireContext().getString(R.string.bjy_base_frequent_music_mode))) {
                    changeMusicMode(!isMusicModeOn)
                    if (musicModeChangeListener != null) {
                        musicModeChangeListener!!.onMusicModeChange(isMusicModeOn)
                    }
                }
                // The switch always reflects the actual music mode, even if the change was rejected
                `$`.id(R.id.bjy_base_setting_music_mode_switch).check(isMusicModeOn)
            }
        } else {
            setMusicModeVisible(View.GONE)
        }
        setKcpDebugVisible(View.GONE)
    }

    fun setMusicModeChangeListener(musicModeChangeListener: MusicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener
    }

    private fun setWritingBoardVisible(curVisible: Int) {
        `$`.id(R.id.bjy_base_setting_connected_device_tv).visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_bluetooth_text).visibility(if (isPortrait) View.GONE else curVisible)
        `$`.id(R.id.bjy_base_setting_connect_tv).visibility(if (isPortrait) View.GONE else curVisible)
    }

    private fun setMusicModeVisible(curVisible: Int) {
        `$`.id(R.id.bjy_base_setting_music_mode_text).visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_music_mode_switch).visibility(curVisible)
    }

    private fun setKcpDebugVisible(curVisible: Int) {
        `$`.id(R.id.bjy_base_setting_kcp_debug_text).visibility(curVisible)
        `$`.id(R.id.bjy_base_setting_kcp_debug_switch).visibility(curVisible)
        if (curVisible == View.VISIBLE) {
            `$`.id(R.id.bjy_base_setting_kcp_debug_switch).check(BJNetworkClientType.KCP == routerViewModel.liveRoom.roomServerConnectType)
            `$`.id(R.id.bjy_base_setting_kcp_debug_switch).enable(BJNetworkClientType.KCP == routerViewModel.liveRoom.roomServerConnectType)
            // KCP can only be turned off here: switch back to WebSocket and lock the switch
            `$`.id(R.id.bjy_base_setting_kcp_debug_switch).setOnCheckedChangeListener { buttonView: CompoundButton?, checkedState: Int ->
                routerViewModel.liveRoom.switchToWS()
                if (`$` != null) {
                    `$`.id(R.id.bjy_base_setting_kcp_debug_switch).check(false)
                    `$`.id(R.id.bjy_base_setting_kcp_debug_switch).enable(false)
                }
            }
        }
    }

    override fun dispose() {}
}
