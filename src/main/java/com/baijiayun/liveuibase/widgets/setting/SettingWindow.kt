package com.baijiayun.liveuibase.widgets.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.baijiayun.liveuibase.widgets.setting.Navigation2OtherFragmentListener
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseComplexWindow
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingBeautyFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingMicFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingNavigationFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingPPTFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingRoomControlFragment

class SettingWindow(context: Context, fragmentManager: FragmentManager) : BaseComplexWindow(context, fragmentManager),
    Navigation2OtherFragmentListener {
    private lateinit var clipboardManager: ClipboardManager

    private lateinit var settingCameraFragment: SettingCameraFragment
    private lateinit var settingMicFragment: SettingMicFragment
    private lateinit var settingPPTFragment: SettingPPTFragment
    private lateinit var settingRoomControlFragment: SettingRoomControlFragment
    private lateinit var settingBeautyFragment: SettingBeautyFragment
    private lateinit var settingOtherFragment: SettingOtherFragment
    private lateinit var settingNavigationFragment: SettingNavigationFragment

    private val roomId: String
        get() {
            return mRouterViewModel.liveRoom.roomInfo.roomId.toString()
        }

    override fun getDefaultWindowTitle(): String {
        return getString(R.string.bjy_base_setting_title)
    }

    override fun initView() {
        //初始化fragment
        initFragment()

        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        showNavigationFragment()

        val roomIdTextView = `$`.id(R.id.bjy_base_setting_room_id_textview).view() as TextView
        roomIdTextView.text = context.resources.getString(R.string.bjy_base_setting_class_id, roomId)
        `$`.id(R.id.bjy_base_setting_copy_room_id).clicked {
            val clipData = ClipData.newPlainText("roomId", roomIdTextView.text.toString())
            clipboardManager.setPrimaryClip(clipData)
            showToastMessage(context.resources.getString(R.string.bjy_base_setting_copy_class_id))
        }
    }

    private fun initFragment() {
        settingNavigationFragment = SettingNavigationFragment(this)
        settingNavigationFragment.setRouterViewModel(mRouterViewModel)

        settingCameraFragment = SettingCameraFragment()
        settingCameraFragment.setRouterViewModel(mRouterViewModel)

        settingMicFragment = SettingMicFragment()
        settingMicFragment.setRouterViewModel(mRouterViewModel)

        settingRoomControlFragment = SettingRoomControlFragment()
        settingRoomControlFragment.setRouterViewModel(mRouterViewModel)

        settingPPTFragment = SettingPPTFragment()
        settingPPTFragment.setRouterViewModel(mRouterViewModel)

        settingBeautyFragment = SettingBeautyFragment()
        settingBeautyFragment.setRouterViewModel(mRouterViewModel)

        settingOtherFragment = SettingOtherFragment()
        settingOtherFragment.setRouterViewModel(mRouterViewModel)
    }

    override fun onCreateContainerView(context: Context?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.uibase_setting_fragment, complexContainer)
        if (isLiveEE) {
            rootView.background = ThemeDataUtil.getBiggerHalfCornerWindowBg(context)
        }
        allowTouch = false
    }

    override fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        val fragmentTransaction = mFragmentManager.beginTransaction()
        fragmentTransaction.remove(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun isShowBackBtn(): Boolean {
        return false
    }

    override fun setBackListener() {
        `$`.id(R.id.iv_complex_window_back).clicked {
            toNavigation()
        }
    }

    private var lastFragment: Fragment? = null

    override fun setExitListener() {
        `$`.id(R.id.iv_complex_window_exit).clicked {
            routerListener.onDismissSetting()
        }
    }

    private fun showNavigationFragment() {
        val fragmentTransaction = mFragmentManager.beginTransaction()
        if (isLiveEE || isPortrait) {
            // 如果当前是 ee，或者竖屏模式，那么切换 fragment 的时候，替换整个容器
            fragmentTransaction.replace(R.id.fl_setting_container, settingNavigationFragment).commit()
        } else {
            // 如果当前是 he 的横屏模式，那么切换 fragment 的时候，替换左侧的容器
            fragmentTransaction.replace(R.id.fl_navigation_container, settingNavigationFragment).commit()
        }
    }

    private fun showContainer(fragment: Fragment, resId: Int) {
        if (isLiveEE) {
            `$`.id(R.id.bjy_base_setting_type_container).visibility(View.GONE)
        }
        `$`.id(R.id.bjy_base_setting_container).visibility(View.VISIBLE)
        showFragment(fragment)
        setBackBtnVisibility(View.VISIBLE)
        setTitle(resId)
        lastFragment = fragment
    }

    override fun isShowRefreshBtn(): Boolean {
        return false
    }

    override fun showFragment(fragment: Fragment?) {
        val fragmentTransaction = mFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_setting_container, fragment!!).commit()
    }

    override fun toCamera() {
        showContainer(settingCameraFragment, R.string.bjy_base_setting_type_camera)
    }

    override fun toCoursewareRelated() {
        showContainer(settingPPTFragment, R.string.bjy_base_setting_type_courseware_related)
    }

    override fun toMic() {
        showContainer(settingMicFragment, R.string.bjy_base_setting_type_mic)
    }

    override fun toNavigation() {
        if (isLiveEE || isPortrait) {
            // ee 或竖屏模式回到一级 tab 界面
            showNavigationFragment()
        }
        setBackBtnVisibility(View.GONE)
        setTitle(R.string.bjy_base_setting_title)
        removeFragment(lastFragment)
    }

    override fun toOther() {
        showContainer(settingOtherFragment, R.string.bjy_base_setting_type_other)
    }

    override fun toRoomBeauty() {
        showContainer(settingBeautyFragment, R.string.bjy_base_setting_type_room_beauty)
    }

    override fun toRoomControl() {
        showContainer(settingRoomControlFragment, R.string.bjy_base_setting_type_room_control)
    }

    fun setMusicModeChangeListener(musicModeChangeListener: SettingOtherFragment.MusicModeChangeListener) {
        settingOtherFragment.setMusicModeChangeListener(musicModeChangeListener)
    }

}
