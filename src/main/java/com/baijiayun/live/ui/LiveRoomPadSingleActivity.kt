/*
 * Builds the pad screen of the large-class room. onCreate inflates the binding, calls enterRoom
 * and fills the top menu from the live room's title. On a fresh start it also adds the courseware,
 * speaker and interaction fragments. The settings window is a view placed on the toolbox layer;
 * onDismissSetting removes it again.
 */
package com.baijiayun.live.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baijiayun.live.ui.databinding.ActivityLiveRoomPadSingleBinding
import com.baijiayun.live.ui.databinding.FragmentPadTopMenuBinding
import com.baijiayun.live.ui.speakpanel.SpeakFragment
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import com.baijiayun.liveuibase.widgets.setting.SettingWindow

/**
 * The large-class room on a pad (one screen): the top menu (title, settings, exit), the courseware,
 * the speakers row, the chat and user panel, and the toolbox layer the windows open on.
 */
class LiveRoomPadSingleActivity : LiveRoomActivity() {
    private lateinit var binding: ActivityLiveRoomPadSingleBinding
    private var settingWindow: SettingWindow? = null

    override val roomType = LPConstants.LPRoomType.Multi
    override val lotteryContainerId = R.id.activity_live_room_lottery_pad
    override val errorContainerId = R.id.activity_live_room_pad_room_error_container
    /**
     * Read through binding on every access, so it is usable only after onCreate has set the
     * lateinit binding.
     */
    override val toolboxLayer: ViewGroup get() = binding.activityLiveToolbox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveRoomPadSingleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enterRoom()

        val topMenu = FragmentPadTopMenuBinding.inflate(layoutInflater, binding.activityLiveRoomPadRoomTopContainer, true)
        topMenu.fragmentPadTopMenuTitle.text = liveRoom.roomInfo.title
        topMenu.fragmentPadTopMenuSetting.setOnClickListener { showSetting() }
        topMenu.fragmentPadTopMenuExit.setOnClickListener { accessFinish() }

        // On recreation the fragment manager restores these fragments itself, so they are added
        // only on a fresh start. commitNow adds them before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_live_room_pad_room_ppt_container, BasePPTFragment())
                .add(R.id.activity_live_room_pad_room_speaker_video_container, SpeakFragment())
                .add(R.id.activity_live_room_pad_room_interaction_container, InteractiveFragment())
                .commitNow()
        }
    }

    /** Opens the settings window on the toolbox layer. */
    fun showSetting() {
        // Only one settings window can be open at a time; a second tap while it is open does
        // nothing.
        if (settingWindow != null) return
        settingWindow = SettingWindow(this, supportFragmentManager).also {
            toolboxLayer.addView(it.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onDismissSetting() {
        settingWindow?.let { toolboxLayer.removeView(it.view) }
        // Cleared so that the next showSetting opens a new window.
        settingWindow = null
    }

    override fun dismissErrorDlg() {
        // Removes the fragment in the error container, if one is there.
        supportFragmentManager.findFragmentById(R.id.activity_live_room_pad_room_error_container)?.let { removeFragment(it) }
    }
}
