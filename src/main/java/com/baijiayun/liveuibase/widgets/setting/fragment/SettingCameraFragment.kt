package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

/** Camera panel: turns the camera on or off and switches between the front and back camera. */
class SettingCameraFragment : BaseSettingFragment() {
    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_camera

    override fun init(savedInstanceState: Bundle?) {
        val recorder = routerViewModel.liveRoom.recorder
        `$`.id(R.id.bjy_base_setting_camera_open_switch).check(recorder.isVideoAttached)
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).check(!recorder.isFrontCamera).enable(recorder.isVideoAttached)
        `$`.id(R.id.bjy_base_setting_camera_open_switch).setOnCheckedChangeListener { _, position ->
            if (position == 0) recorder.attachVideo() else recorder.detachVideo()
            `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(recorder.isVideoAttached)
        }
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).setOnCheckedChangeListener { _, _ ->
            recorder.switchCamera()
        }
    }

    override fun dispose() {}
}
