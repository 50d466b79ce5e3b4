/*
 * Acts as a switchable main-area item that holds no media. It inflates the video item layout as an
 * empty container and reports itself as a placeholder with an empty identity, a blank user and no
 * audio, video or stream, and its playback and award hooks do nothing. Its one real behaviour is
 * the options dialog, which can offer entering or leaving full screen and, unless
 * routerListener.isLiveEE is true, a maximize entry. That entry goes through switchPPTVideoSync,
 * which either asks a teacher or assistant whether to apply the switch to the whole room or
 * switches locally through the base class. onRemove closes whichever of the two dialogs is still
 * on screen.
 */
package com.baijiayun.liveuibase.speaklist

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

open class PlaceholderItem(rootView: ViewGroup, routerViewModel: RouterViewModel) : BaseSwitchItem(routerViewModel), Playable {
    override fun isPlaceholderItem(): Boolean = true
    override fun enableClearScreen(): Boolean = true
    /**
     * The cast requires rootView to sit inside an Activity; otherwise the first access, which
     * happens in init, throws ClassCastException.
     */
    val context by lazy { rootView.context as Activity }
    val liveRoom by lazy { routerViewModel.liveRoom }
    override val switchableType: SwitchableType
        get() = SwitchableType.MainItem
    var container: ViewGroup
    override val view: ViewGroup
        get() = container
    private var optionsDialog: Dialog? = null
    private var switchDialog: Dialog? = null
    init {
        // The container is inflated with attachToRoot false, so whoever shows this item must add
        // view to a parent itself.
        container = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_item_video, rootView, false) as ViewGroup
        registerClickEvent(container)
        status = SwitchableStatus.MainVideo
    }
    override val itemType: SpeakItemType
        get() = SpeakItemType.Presenter
    override val user: LPUserModel
        get() = LPUserModel()

    override fun showOptionDialog() {
        val options: MutableList<String> = mutableListOf()
        if (supportSwitchFull()) {
            if (isInFullScreen()) {
                options.add(getString(R.string.live_full_screen_exit))
            } else {
                // switchableType is fixed to MainItem here, so this check only matters for a
                // subclass that overrides it.
                if (switchableType != SwitchableType.SpeakItem) {
                    options.add(getString(R.string.live_full_screen))
                }
            }
        }
        if (!routerListener.isLiveEE && !isInFullScreen() && canSwitchPPTAndMainVideo()) {
            options.add(getString(R.string.live_max_screen))
        }
        // When the activity is finishing or no option applies, no dialog is shown and
        // optionsDialog keeps its previous value.
        if (!context.isFinishing && options.isNotEmpty())
            optionsDialog = ThemeMaterialDialogBuilder(context)
                    .items(options)
                    .itemsCallback { dialog, view, which, text ->
                        if (context.isFinishing || context.isDestroyed) return@itemsCallback
                        // The choice is found by comparing the clicked label with the resource
                        // strings, so these three strings must stay distinct.
                        when {
                            getString(R.string.live_max_screen) == text.toString() -> switchPPTVideoSync()
                            getString(R.string.live_full_screen) == text.toString() -> switchToFullScreen(true)
                            getString(R.string.live_full_screen_exit) == text.toString() -> switchToFullScreen(false)
                        }
                        dialog.dismiss()
                    }
                    .show()

    }

    override fun switchPPTVideoSync() {
        // Teachers and assistants may push the switch to everyone once class has started
        if (liveRoom.isSyncPPTVideo && (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant) && liveRoom.isClassStarted) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }
    private fun getString(@StringRes resId: Int) = context.getString(resId)

    private fun showSwitchDialog() {
        // For a host that is not a LiveRoomBaseActivity, this returns without showing a dialog and
        // without switching.
        val context = context as? LiveRoomBaseActivity ?: return
        if (context.isFinishing || context.isDestroyed) return
        switchDialog = ThemeMaterialDialogBuilder(context)
                .title(getString(R.string.live_exit_hint_title))
                .content(getString(R.string.live_pad_sync_video_ppt))
                .positiveText(R.string.live_pad_switch_sync)
                .negativeText(R.string.live_pad_switch_local)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                .onPositive { _, _ -> switch2MaxScreenSync() }
                .onNegative { _, _ -> switch2MaxScreenLocal() }
                .show()

    }

    private fun switch2MaxScreenLocal() {
        // This calls the base implementation directly, because the override above would route back
        // into the sync dialog.
        super.switchPPTVideoSync()
    }
    private fun switch2MaxScreenSync() {
        // This sends the room-wide switch request first and then applies the same switch on this
        // device.
        liveRoom.requestPPTVideoSwitch(true)
        switch2MaxScreenLocal()
    }

    override fun refreshPlayable() {
    }

    override fun refreshPlayable(videoEnable: Boolean, audioEnable: Boolean) {
    }

    override val identity: String
        get() = ""
    override val isStreaming: Boolean
        get() = false
    override val isVideoStreaming: Boolean
        get() = false
    override val isAudioStreaming: Boolean
        get() = false
    override fun hasVideo(): Boolean = false
    override fun hasAudio(): Boolean = false

    override fun stopStreaming() {
    }

    fun onRemove() {
        if (optionsDialog?.isShowing == true) {
            optionsDialog?.dismiss()
        }
        if (switchDialog?.isShowing == true) {
            switchDialog?.dismiss()
        }
    }

    override fun notifyAwardChange(goldCount: Int) {
    }

}
