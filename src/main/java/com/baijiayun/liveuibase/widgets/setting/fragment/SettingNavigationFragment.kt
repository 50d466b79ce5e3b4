package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.baijiayun.liveuibase.widgets.setting.Navigation2OtherFragmentListener
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingNavigationFragment(private val navigation2OtherFragmentListener: Navigation2OtherFragmentListener) : BaseSettingFragment() {
    private var lastSelectedView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_navigation
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        `$`.id(R.id.bjy_base_setting_type_camera).clicked { v: View ->
            navigation2OtherFragmentListener.toCamera()
            changeSelectStatusWhenLand(v as TextView)
        }
        `$`.id(R.id.bjy_base_setting_type_mic).clicked { v: View ->
            navigation2OtherFragmentListener.toMic()
            changeSelectStatusWhenLand(v as TextView)
        }
        `$`.id(R.id.bjy_base_setting_type_room_control).clicked { v: View ->
            navigation2OtherFragmentListener.toRoomControl()
            changeSelectStatusWhenLand(v as TextView)
        }
        `$`.id(R.id.bjy_base_setting_type_ppt).clicked { v: View ->
            navigation2OtherFragmentListener.toCoursewareRelated()
            changeSelectStatusWhenLand(v as TextView)
        }
        `$`.id(R.id.bjy_base_setting_type_beauty).clicked { v: View ->
            navigation2OtherFragmentListener.toRoomBeauty()
            changeSelectStatusWhenLand(v as TextView)
        }
        `$`.id(R.id.bjy_base_setting_type_other).clicked { v: View ->
            navigation2OtherFragmentListener.toOther()
            changeSelectStatusWhenLand(v as TextView)
        }
        updateBeautyVisible()
        if (!routerViewModel.liveRoom.partnerConfig.liveEnableUseHandWritingBoard && !enableMusicMode()) {
            `$`.id(R.id.bjy_base_setting_type_other).visibility(View.GONE)
        }
        val roomInfo = routerViewModel.liveRoom.roomInfo
        if (roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
            `$`.id(R.id.bjy_base_setting_type_mic).visibility(View.GONE)
            if (!routerViewModel.liveRoom.isTeacherOrAssistant && !routerViewModel.liveRoom.partnerConfig.enableHideOtherStudentVideo) {
                `$`.id(R.id.bjy_base_setting_type_room_control).visibility(View.GONE)
            }
        }
        // In landscape the camera page is shown first and its entry is highlighted
        if (!isPortrait) {
            navigation2OtherFragmentListener.toCamera()
            changeSelectStatusWhenLand(`$`.id(R.id.bjy_base_setting_type_camera).view() as TextView)
        }
    }

    override fun dispose() {}

    private fun changeSelectStatusWhenLand(v: TextView) {
        if (!isPortrait) {
            if (lastSelectedView != null && lastSelectedView != v) {
                lastSelectedView!!.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
                lastSelectedView!!.isSelected = false
            }
            v.setTextColor(Color.WHITE)
            v.isSelected = true
            lastSelectedView = v
        }
    }

    private fun updateBeautyVisible() {
        if (webrtcType >= 3) {
            `$`.id(R.id.bjy_base_setting_type_beauty).visible()
        } else {
            `$`.id(R.id.bjy_base_setting_type_beauty).gone()
        }
    }
}
