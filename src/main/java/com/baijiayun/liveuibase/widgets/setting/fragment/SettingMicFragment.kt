package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

/** Microphone panel: turns the microphone on or off. */
class SettingMicFragment : BaseSettingFragment() {
    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_mic

    override fun init(savedInstanceState: Bundle?) {
        val recorder = routerViewModel.liveRoom.recorder
        `$`.id(R.id.bjy_base_setting_mic_open_switch).check(recorder.isAudioAttached)
        `$`.id(R.id.bjy_base_setting_mic_open_switch).setOnCheckedChangeListener { _, position ->
            if (position == 0) recorder.attachAudio() else recorder.detachAudio()
        }
    }

    override fun dispose() {}
}
