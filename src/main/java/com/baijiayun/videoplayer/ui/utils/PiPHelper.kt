/*
 * Moves a video view into a floating overlay window when the activity stops and puts it back when
 * the activity resumes. onStop stores the view and either asks for overlay permission or calls
 * min, which detaches the view and records its parent, index and layout params as view tags. It
 * then hosts the view in the floating window's container. onResume dismisses the window and calls
 * max, which reattaches the view from those tags. The floating controls drive the player directly,
 * and a one-second timer hides them after AUTO_HIDE_TIME seconds without a touch while isInPiP is
 * set. The owning activity must forward onStop, onResume, onActivityResult and onDestroy.
 */
package com.baijiayun.videoplayer.ui.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutPipBinding
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.videoplayer.ui.widget.FloatingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@SuppressLint("ClickableViewAccessibility")
class PiPHelper(private val activity: AppCompatActivity, private val player: IBJYVideoPlayer) {


    /**
     * Guards min and max so each runs only on a real transition between embedded and floating.
     */
    private var isInPiP = false
    private var videoView: View? = null

    private val am by lazy { activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    private var isDialogShowing = false
    private lateinit var floatingView: FloatingView
    private var dialog: AlertDialog? = null

    //记录没有触摸时间
    private var noTouchTime = 0

    //当6秒没有触摸时清屏
    private var isClearScreen = false

    private lateinit var binding: BjyPbLayoutPipBinding
    private var disposeOfAutoHide: Disposable? = null
    /**
     * Runs from the init block at the end of the class, after the earlier property initializers,
     * so disposeOfAutoHide's null initializer cannot overwrite the subscription made here.
     */
    @Suppress("InflateParams")
    private fun initFloatingView() {
        val root = View.inflate(activity, R.layout.bjy_pb_layout_pip, null)
        floatingView = FloatingView(activity, root)
        floatingView.background = DrawableBuilder()
            .solidColor(ContextCompat.getColor(activity, R.color.pb_half_black))
            .cornerRadius(Utils.dip2px(activity, 10f))
            .build()
        Utils.setRoundCorner(floatingView, Utils.dip2px(activity, 10f))
        binding = BjyPbLayoutPipBinding.bind(root)
        // Close pauses playback and then takes the same path as resuming: the window is dismissed
        // and the view restored.
        binding.closeIv.setOnClickListener {
            player.pause()
            onResume()
        }
        // Brings this activity's task back to the foreground, first through the task id and then
        // by matching it in the app task list, then restores the view.
        binding.backIv.setOnClickListener {
            am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            for (appTask in am.appTasks) {
                if (appTask.taskInfo.id == activity.taskId) {
                    appTask.moveToFront()
                    break
                }
            }
            onResume()
        }
        binding.playIv.setOnClickListener {
            // A selected play button means paused; isPlayingWhenPause records the choice so min
            // knows whether to resume playback next time.
            binding.playIv.isSelected = !binding.playIv.isSelected
            if (binding.playIv.isSelected) {
                player.pause()
                player.isPlayingWhenPause = false
            } else {
                player.play()
                player.isPlayingWhenPause = true
            }
        }
        binding.playerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
               // Only user drags seek; progress updates pushed from the time listener below arrive
               // with fromUser false, so they do not loop back into seek.
               if(fromUser) {
                   player.seek(progress)
               }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        player.addOnPlayingTimeChangeListener { currentTime, _ ->
            binding.playerSeekBar.progress = currentTime.toInt()
        }
        player.addOnPlayerStatusChangeListener { status ->
            if (status != PlayerStatus.STATE_STARTED) {
                binding.playIv.isSelected = true
            }
        }

        // Ticks on RxJava's default interval scheduler and is filtered to PiP mode, then observed
        // on the main thread because it touches views. Example: six ticks with no touch reach
        // AUTO_HIDE_TIME and hide the controls once, since isClearScreen blocks repeats.
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
            .filter{isInPiP}
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                noTouchTime += 1
                if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME) {
                    clearScreen(true)
                }
            }
        // Any touch shows the controls again and restarts the count. Returning false leaves the
        // event unconsumed, so the controls' own click handling still runs.
        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            false
        }

    }

    /**
     * Shows or hides all four controls together and records the state the timer checks.
     */
    private fun clearScreen(isClear : Boolean){
        isClearScreen = isClear
        if(isClear){
            binding.apply {
                playIv.visibility = View.GONE
                closeIv.visibility = View.GONE
                backIv.visibility = View.GONE
                playerSeekBar.visibility = View.GONE
            }
        }else{
            binding.apply {
                playIv.visibility = View.VISIBLE
                closeIv.visibility = View.VISIBLE
                backIv.visibility = View.VISIBLE
                playerSeekBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ignores a null view or repeated calls while already floating.
     */
    private fun min(view: View?) {
        if (isInPiP || view == null) {
            return
        }
        isInPiP = true
        if (player.isPlayingWhenPause) {
            player.play()
            binding.playIv.isSelected = false
        } else {
            binding.playIv.isSelected = true
        }
        // The seek bar uses the player's duration and position as its range and value, so it
        // matches the values passed to seek.
        binding.playerSeekBar.max = player.duration.toInt()
        binding.playerSeekBar.progress = player.currentPosition.toInt()
        // The original slot is recorded only when the view is really a child of its parent;
        // otherwise max finds no tags and leaves the view in place.
        val parent = view.parent as? ViewGroup
        parent?.apply {
            val index = indexOfChild(view)
            if (index != -1) {
                view.setTag(R.id.pip_index_of_parent, index)
                view.setTag(R.id.pip_parent, parent)
                view.setTag(R.id.pip_child_params, view.layoutParams)
                removeView(view)
            }
        }

        binding.videoContainer.removeAllViews()
        binding.videoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The video view's own on-screen components are hidden while it is in the small window.
        if (view is BJYVideoView) {
            view.setComponentVisibility(View.GONE)
        }
        showFloatingView()
    }


    /**
     * Reverses min: removes the view from the floating container and re-adds it at the recorded
     * index with the recorded params, but only if all three tags have the expected types.
     */
    private fun max(view: View?) {
        if (!isInPiP || view == null) {
            return
        }
        isInPiP = false
        removeViewFromParent(view)
        val indexOfParent = view.getTag(R.id.pip_index_of_parent)
        val parent = view.getTag(R.id.pip_parent)
        val layoutParams = view.getTag(R.id.pip_child_params)
        if (parent is ViewGroup && indexOfParent is Int && layoutParams is ViewGroup.LayoutParams) {
            parent.addView(view, indexOfParent, layoutParams)
        }
        if (view is BJYVideoView) {
            view.setComponentVisibility(View.VISIBLE)
        }
    }

    /**
     * Does nothing for a null view or one without a parent; the parent is cast to ViewGroup.
     */
    private fun removeViewFromParent(view: View?) {
        val parent = view?.parent ?: return
        (parent as ViewGroup).removeView(view)
    }

    /**
     * Overlay permission is only checked at runtime from API 23; below that, or when already
     * granted, the view goes straight to the floating window.
     */
    private fun requestDrawOverLays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            openOverlayDialog()
        } else {
            min(videoView)
        }
    }

    /**
     * Skips showing if the window is already visible. Sizes are 224 by 126 dp, with a third
     * argument of the shorter screen side minus 212 dp.
     */
    private fun showFloatingView() {
        if (!floatingView.isShown) {
            floatingView.show(
                Utils.dip2px(activity, 224f), Utils.dip2px(activity, 126f),
                Math.min(
                    Utils.getScreenWidth(activity),
                    Utils.getScreenHeight(activity)
                ) - Utils.dip2px(activity, 212f), 0
            )
        }
    }

    /**
     * 悬浮窗 dialog 检查
     */
    private fun openOverlayDialog() {
        // The dialog is built once and reused; the dismiss listener clears isDialogShowing, so
        // later calls can show it again.
        if (isDialogShowing) {
            return
        }
        if (dialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.bjy_player_floating_window_tip))
            builder.setNegativeButton(activity.getString(R.string.bjy_player_open_later)) { dialogInterface, which -> dialogInterface.dismiss() }
            // Opens the system overlay settings page for this package; the outcome comes back
            // through onActivityResult under OVERLAY_PERMISSION_REQ_CODE.
            builder.setPositiveButton(activity.getString(R.string.bjy_player_open_now)) { dialog, which ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(activity)) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.packageName)
                        )
                        activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                    }
                }
            }
            builder.setOnDismissListener { isDialogShowing = false }
            dialog = builder.create()
        }
        isDialogShowing = true
        dialog?.apply { show() }
    }

    /**
     * Handles only the overlay request: it closes the dialog and shows a toast if permission is
     * still missing. It does not enter the floating window itself.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            dialog?.dismiss()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(activity)) {
                    return
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.bjy_player_floating_window_permission_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Disposing the interval stops the hide timer's ticks after the helper is no longer used.
     */
    fun onDestroy() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        disposeOfAutoHide?.dispose()
    }

    fun onResume() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        max(videoView)
    }

    /**
     * Entry point when the activity stops: remembers which view to float, then asks for permission
     * or floats it.
     */
    fun onStop(view: View) {
        videoView = view
        requestDrawOverLays()
    }

    companion object {
        const val TAG = "PiPHelper"
        /**
         * Compared against the count of one-second ticks, so the controls hide after six seconds
         * without a touch.
         */
        const val AUTO_HIDE_TIME = 6L
        const val OVERLAY_PERMISSION_REQ_CODE = 0x42
    }

    init {
        initFloatingView()
    }
}
