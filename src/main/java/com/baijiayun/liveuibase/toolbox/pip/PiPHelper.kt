/*
 * Shows a live video view in a draggable floating window while the room is in the background, and
 * puts the view back into its original layout on return. The host calls onPause to enter the small
 * window, either with a view or without one to use a new full-fill LPVideoView. It checks the
 * overlay permission and, if needed, asks for it through a dialog and the system settings screen.
 * min detaches the view and stores its parent, index and layout params as view tags, and max reads
 * them back to reinsert it. routerViewModel.isInPiP guards both moves and gates the auto-hide
 * timer, and onDestroy dismisses the window and dialog and stops the timer.
 */
package com.baijiayun.liveuibase.toolbox.pip

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPipBinding
import com.baijiayun.liveuibase.utils.BaseUIUtils
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.dp
import com.baijiayun.liveuibase.utils.getScreenHeight
import com.baijiayun.liveuibase.utils.getScreenWidth
import com.baijiayun.liveuibase.utils.removeViewFromParent
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.FloatingView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

@SuppressLint("ClickableViewAccessibility")
class PiPHelper(private val activity: AppCompatActivity, private val routerViewModel: RouterViewModel) {

    companion object {
        const val TAG = "PiPHelper"
        /**
         * Request code for the overlay settings screen; onActivityResult reacts only to this
         * value.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
        /**
         * Seconds without a touch before the close and back buttons are hidden, compared with the
         * count in noTouchTime.
         */
        const val AUTO_HIDE_TIME = 6L
    }

    private val am by lazy { activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    private var binding: BjyBaseLayoutPipBinding
    private var floatingView: FloatingView

    private var videoView: View? = null

    private var isDialogShowing = false
    /**
     * Seconds since the last touch; it grows only while isInPiP is true, and any touch resets it
     * to 0.
     */
    private var noTouchTime = 0
    private var dialog: AlertDialog? = null
    private var disposeOfAutoHide: Disposable? = null

    private var isClearScreen = false

    /**
     * The window, bindings, button handlers and timer are set up once here, so one helper serves
     * every entry and exit during the activity's life.
     */
    init {
        val contentView = View.inflate(activity, R.layout.bjy_base_layout_pip, null)
        floatingView = FloatingView(activity, contentView)
        floatingView.setBackground(
            DrawableBuilder()
                .solidColor(ContextCompat.getColor(activity, R.color.base_half_black))
                .cornerRadius(DisplayUtils.dip2px(activity, 10f)).build()
        )
        BaseUIUtils.setRoundCorner(floatingView, 10f.dp)
        binding = BjyBaseLayoutPipBinding.bind(contentView)

        // 关闭音视频
        binding.closeIv.setOnClickListener {
            // When background audio is off, closing also closes playback of the "-1" stream; when
            // it is on, playback keeps running and only the window goes away.
            if (!LiveSDK.isAudioBackOpen) {
                routerViewModel.liveRoom.player.playAVClose("-1")
            }
            onResume()
        }

        // 返回直播间
        binding.backIv.setOnClickListener {
            // Brings the activity's task forward together with home, then also moves the matching
            // app task to front before onResume restores the view.
            am.moveTaskToFront(
                activity.taskId,
                ActivityManager.MOVE_TASK_WITH_HOME
            )
            for (appTask in am.appTasks) {
                if (appTask.taskInfo.id == activity.taskId) {
                    appTask?.moveToFront()
                    break
                }
            }

            onResume()
        }

        // 小窗口显示时每秒计数，用户长时间未触碰则清屏
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
            .filter { routerViewModel.isInPiP }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Example: after 6 ticks in the small window with no touch, noTouchTime is 6 and
                // meets AUTO_HIDE_TIME, so the buttons are hidden; isClearScreen stops repeated
                // hides until a touch.
                noTouchTime += 1
                if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME) {
                    clearScreen(true)
                }
            }

        // 父容器监听，触碰时候重置时间 取消清屏
        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            // Returning false leaves the touch unconsumed, so the floating window still gets it
            // for its own handling.
            false
        }
    }

    // 清屏/取消清屏
    private fun clearScreen(clear: Boolean) {
        isClearScreen = clear
        val visibility = if (clear) View.GONE else View.VISIBLE
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
    }

    private fun createDefaultView(): View {
        return LPVideoView(activity).apply {
            setAspectRatio(LPConstants.LPAspectRatio.Fill)
            BaseUIUtils.setRoundCorner(this, 10f.dp)
        }
    }

    /**
     * Leaves the small window. It does nothing unless isInPiP is set and a view exists; otherwise
     * it clears the flag first, detaches the view and reinserts it using the tags stored by min.
     */
    private fun max(view: View?) {
        if (!routerViewModel.isInPiP || view == null) {
            return
        }
        routerViewModel.isInPiP = false

        // 处理容器，加回原父容器
        removeViewFromParent(view)
        val index = view.getTag(R.id.pip_index_of_parent)
        val parent = view.getTag(R.id.pip_parent)
        val params = view.getTag(R.id.pip_child_params)
        // If any tag is missing or has an unexpected type, the view stays detached.
        if (parent is ViewGroup && parent != null && index is Int && params is ViewGroup.LayoutParams) {
            parent.addView(view, index, params)
        }
    }

    /**
     * Returns early when already in the small window or when there is no view, so a second call
     * cannot move the view twice.
     */
    private fun min(view: View?) {
        if (routerViewModel.isInPiP || view == null) {
            return
        }
        routerViewModel.isInPiP = true

        // 处理容器，从原父容器移除
        val parent = if (view.parent is View) {
            view.parent as ViewGroup
        } else {
            null
        }
        if (parent != null) {
            val index = parent.indexOfChild(view)
            // Tags are stored only when the view is really a child of its parent, so max can
            // restore it at the same index with the same layout params.
            if (index != -1) {
                // 保存父容器和索引位置，用于加回来
                view.setTag(R.id.pip_index_of_parent, index)
                view.setTag(R.id.pip_parent, parent)
                view.setTag(R.id.pip_child_params, view.layoutParams)
                parent.removeView(view)
            }
        }
        // Emptying the container first leaves it holding only the current view, sized to fill the
        // window.
        binding.videoContainer.removeAllViews()
        binding.videoContainer.addView(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Only an LPVideoView, such as the one from createDefaultView, gets the "-1" stream
        // restarted into it; other views are moved as they are.
        if (videoView is LPVideoView) {
            routerViewModel.liveRoom.player.playAVClose("-1")
            routerViewModel.liveRoom.player.playVideo(
                "-1",
                videoView as LPVideoView
            )
        }
        showFloatingView()
    }

    // 初始化并显示dialog
    private fun openOverlayDialog() {
        // The dialog is built once and reused; isDialogShowing blocks a second show until the
        // dismiss listener clears it.
        if (isDialogShowing) {
            return
        }
        if (dialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.bjy_base_floating_window_tip))
            // 稍后开启
            builder.setNegativeButton(activity.getString(R.string.bjy_base_open_later)) { dialog, _ ->
                dialog.dismiss()
            }
            // 立即开启
            builder.setPositiveButton(activity.getString(R.string.bjy_base_open_now)) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !Settings.canDrawOverlays(activity)
                ) {
                    // Permission is checked again on click; if it was granted in the meantime,
                    // nothing is launched.
                    val openIntent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                    // The result comes back through the activity, which must pass it to
                    // onActivityResult.
                    activity.startActivityForResult(openIntent, OVERLAY_PERMISSION_REQ_CODE)
                }
            }

            builder.setOnDismissListener {
                isDialogShowing = false
            }
            dialog = builder.create()
        }
        isDialogShowing = true
        dialog?.show()
    }

    /**
     * 6.0以上未授予悬浮窗权限时弹窗申请，否则以小窗口方式播放视频
     */
    private fun requestDrawOverLays() {
        // Below API 23 there is no overlay permission check, so the window is shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !Settings.canDrawOverlays(activity)
        ) {
            openOverlayDialog()
        } else {
            min(videoView)
        }
    }

    private fun showFloatingView() {
        if (!floatingView.isShown) {
            val contentWidth = 224f.dp.toInt()
            val contentHeight = 126f.dp.toInt()
            val screenWidth = getScreenWidth(activity)
            val screenHeight = getScreenHeight(activity)
            val minScreenSize = Math.min(screenWidth, screenHeight)

            // The window is 224f.dp by 126f.dp and starts at Y 0. Taking the start X from the
            // shorter screen side minus 204f.dp gives the same X in portrait and landscape.
            val defaultStartX = minScreenSize - 204f.dp.toInt()
            val defaultStartY = 0

            floatingView.show(contentWidth, contentHeight, defaultStartX, defaultStartY)
        }
    }

    /**
     * This only reports a denial with a toast; a granted permission does not enter the small
     * window here, so a later onPause does that.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(activity)
            ) { // SDK在23以上，检查Settings.canDrawOverlays()权限
                Toast.makeText(
                    activity,
                    activity.getString(R.string.bjy_base_floating_window_permission_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun onDestroy() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        // Disposing stops the per-second timer, which otherwise keeps ticking for the helper's
        // whole life.
        disposeOfAutoHide?.dispose()
    }

    /**
     * 进入小窗
     */
    fun onPause(view: View) {
        // Each call replaces the stored view, so onResume restores the view from the latest call.
        videoView = view
        requestDrawOverLays()
    }

    /**
     * 从小窗返回
     */
    fun onResume() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        max(videoView)
    }

    /**
     * 进入小窗
     */
    fun onPause() {
        // A default view is created only when no view has been stored yet, so later calls reuse
        // the same one.
        if (videoView == null) {
            videoView = createDefaultView()
        }
        requestDrawOverLays()
    }
}
