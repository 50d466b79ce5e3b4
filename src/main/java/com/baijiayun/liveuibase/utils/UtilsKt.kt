/*
 * Holds stateless helpers for the live-room UI: view measuring and detaching, status bar styling,
 * network, Bluetooth and cutout checks, role-based permission checks on a LiveRoom, and number,
 * time and text formatting. Three top-level mutable values keep roll-call and responder state
 * shared process-wide, so any caller can read or replace them. The helpers share no other state
 * and can be called in any order. Most Context, Activity and LiveRoom parameters are nullable and
 * yield false or do nothing when null.
 */
package com.baijiayun.liveuibase.utils

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import java.util.regex.Pattern

/**
 * Shared roll-call state; any caller can replace it, and every reader sees the last value set.
 */
var rollCallStatus = RollCallStatus.None

/**
 * Shared responder records; the list is mutable, so callers can change it in place and others see
 * the change.
 */
var responderRecord: MutableList<ResponderRecordModel> = ArrayList()

var answerCustomerType: MutableList<String> = ArrayList()

private const val ASPECT_RATIO_16_9 = (16.0 / 9)


/**
 * @param view 要测量的 [View]
 * @return 计算出来的view的宽高
 */
fun atMostViewSize(view: View): IntArray {
    // A MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the largest
    // size that still fits; AT_MOST then lets the view take up to that bound.
    view.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    val measureWidth = view.measuredWidth
    val measureHeight = view.measuredHeight
    return intArrayOf(measureWidth, measureHeight)
}

fun unDisplayViewSize(view: View): IntArray {
    // UNSPECIFIED with size 0 lets the view report its wanted size with no bound, which works even
    // for views that are not yet laid out.
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val measureWidth = view.measuredWidth
    val measureHeight = view.measuredHeight
    return intArrayOf(measureWidth, measureHeight)
}

/**
 * 获取view的父控件
 */
fun getParentViewGroup(view: View?): ViewGroup? {
    var temp: ViewGroup? = null
    // Returns null both when there is no parent and when the parent is not a ViewGroup.
    if (view?.parent != null && view.parent is ViewGroup) {
        temp = view.parent as ViewGroup
    }
    return temp
}

/**
 * 获取暗色模式 [Configuration.UI_MODE_NIGHT_YES]
 * 利用二进制，先获取uiMode，再获取UI_MODE_NIGHT_MASK的二进制位
 * 假设 [Configuration.UI_MODE_NIGHT_NO] 为0001_0000
 * UI_MODE_NIGHT_MASK 为0011_0000
 * 正常模式0011_0000【 】 & 0001_0000 = 0001_0000(UI_MODE_NIGHT_NO)
 * 亮色模式0101_0000【1】 & 0011_0000 = 0001_0000(UI_MODE_NIGHT_NO)
 * 暗色模式0110_0000【2】 & 0011_0000 = 0010_0000(UI_MODE_NIGHT_YES)
 * 这样就读取了状态的位置信息
 */
fun isDarkMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES


fun isMobileData(context: Context?): Boolean {
    if (context == null) return false
    val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
        // From API 23, the active network's capabilities are checked; null capabilities, for
        // example with no active network, give false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectMgr.activeNetwork
            connectMgr.getNetworkCapabilities(network)?.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        } else {
            // Before API 23, the legacy NetworkInfo path needs a connected network whose type is
            // mobile.
            val networkInfo = connectMgr.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected)
                false else networkInfo.type == ConnectivityManager.TYPE_MOBILE
        }
}

/**
 * 设置状态栏文字颜色，dark 为 true 时使用深色文字
 */
fun setStatusBarTextColor(activity: Activity, dark: Boolean) {
    // Either branch replaces systemUiVisibility entirely, so any flags set earlier on the decor
    // view are dropped.
    activity.window.decorView.systemUiVisibility = if (dark) {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}


fun setStatusBarColor(activity: Activity?, colorId: Int) {
    activity?.let {
        // The status bar color only shows when translucency is cleared and the window draws system
        // bar backgrounds.
        it.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        it.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // colorId is a color resource id that is resolved through the activity's resources, unlike
        // setStatusBarWithTheme, which takes a ready color value.
        it.window.statusBarColor = it.resources.getColor(colorId)
    }
}

/**
 * 当页面使用 [View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN] 以及 [View.SYSTEM_UI_FLAG_LAYOUT_STABLE] 时要按照如下方法设置状态栏文字颜色
 * 设置状态栏时用1280;设置黑色文字时用9216
 */
fun setStatusBarWithTheme(activity: Activity?, attrColor: Int) {
    activity?.let {
        it.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        it.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        it.window.statusBarColor = attrColor
        val configuration = it.resources.configuration
        // In night mode the layout flags alone are set (1280 in the doc comment); otherwise the
        // light-status-bar flag asks for dark text on the light bar.
        if (isDarkMode(configuration)) it.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        else it.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    }
}


fun isMainVideoItem(switchable: Switchable?): Boolean {
    // A null switchable gives false, because a null type matches neither PPT nor MainItem.
    return switchable?.switchableType == SwitchableType.PPT || switchable?.switchableType == SwitchableType.MainItem
}

fun hasParentView(switchable: Switchable): Boolean {
    return switchable.view?.parent != null
}

fun removeSwitchableFromParent(switchable: Switchable) {
    // Returns quietly when there is no view or the view is already detached.
    val view = switchable.view ?: return
    val parent = view.parent ?: return
    (parent as ViewGroup).removeView(view)
}

// 当前用户是否可以上下课
fun enableStartClass(liveRoom: LiveRoom): Boolean {
    // Teachers can always start class. Assistants need the classStartEnd admin right (a null
    // adminAuth counts as denied), group 0, and a room that is neither mock nor push live. All
    // other roles get false.
    return if (liveRoom.currentUser.type === LPConstants.LPUserType.Teacher) {
        true
    } else if (liveRoom.currentUser.type === LPConstants.LPUserType.Assistant) {
        (liveRoom.adminAuth?.classStartEnd ?: false)
                && liveRoom.currentUser.group == 0
                && !liveRoom.roomInfo.isMockLive && !liveRoom.roomInfo.isPushLive
    } else {
        false
    }
}

fun isUserAdmin(user: IUserModel): Boolean {
    return user.type === LPConstants.LPUserType.Teacher || user.type === LPConstants.LPUserType.Assistant
}

fun enableRollCall(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) return false
    // In a group class with assistant roll call enabled, the group-level role check decides;
    // otherwise the room-wide teacher or assistant check applies.
    return if (liveRoom.isGroupClass && liveRoom.toolBoxVM.enableAssistantRollCall()) {
        liveRoom.isGroupTeacherOrAssistant
    } else {
        liveRoom.isTeacherOrAssistant
    }
}

fun isAdmin(liveRoom: LiveRoom): Boolean {
    return liveRoom.currentUser.type === LPConstants.LPUserType.Teacher || liveRoom.currentUser.type === LPConstants.LPUserType.Assistant
}

/**
 * Uses the system display metrics, not a Context's, so with a density of 2.0, 10f.dp gives 20f.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

// 截断保留两位小数
val Float.two: Float
    get() = (this * 100).toInt() / 100f

fun getScreenAspectRatio(context: Context): Double {
    // Width over height in the current orientation, so a portrait 1080x1920 screen gives about
    // 0.56 and counts as small.
    return (getScreenWidth(context) * 1.0) / getScreenHeight(context)
}

fun isAspectRatioLarge(context: Context): Boolean {
    return getScreenAspectRatio(context) > ASPECT_RATIO_16_9
}


fun isAspectRatioSmall(context: Context): Boolean {
    return getScreenAspectRatio(context) < ASPECT_RATIO_16_9
}

fun isAspectRatioNormal(context: Context): Boolean {
    // Exact double equality works here because 1920/1080 and 16/9 round to the same double, so a
    // 1920x1080 landscape screen counts as normal.
    return ASPECT_RATIO_16_9 == getScreenAspectRatio(context)
}

fun getScreenWidth(context: Context): Int {
    val resources = context.resources
    val dm = resources.displayMetrics
    return dm.widthPixels
}

fun getScreenHeight(context: Context): Int {
    val resources = context.resources
    val dm = resources.displayMetrics
    return dm.heightPixels
}

fun removeViewFromParent(view: View?) {
    view?.let {
        val parent = it.parent ?: return
        (parent as ViewGroup).removeView(view)
    }
}

/**
 * 设置数量，当数量超过1w后换成 xw
 */
fun convertLikeCount(likeCount: Int): String {
    var like = likeCount.toString()
    // The checks use strict greater-than from the largest range down. For example, 1234567890
    // gives "12亿", 123456789 gives "1.2亿", 12345678 gives "1.2kw", 1234567 gives "123w", 123456
    // gives "12.3w" and 12345 gives "1.23w". Exactly 10000 stays "10000".
    if (likeCount > 1000_0000_00) {
        like = "${likeCount / (100_0000_00)}亿"
    } else if (likeCount > 100_0000_00) {
        like = "${String.format("%.1f", likeCount * 1f / (100_0000_00))}亿"
    } else if (likeCount > 1000_0000) {
        like = "${String.format("%.1f", likeCount * 1f / (10_000_000))}kw"
    } else if (likeCount > 100_0000) {
        like = "${likeCount / (10_000)}w"
    } else if (likeCount > 10_0000) {
        like = "${String.format("%.1f", likeCount * 1f / (10_000))}w"
    } else if (likeCount > 1_0000) {
        like = "${String.format("%.2f", likeCount * 1f / (10_000))}w"
    }
    return like
}


fun isNetworkAvailable(context: Context?): Boolean {
    if (context == null) return false
    val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Only Wi-Fi, cellular and Ethernet transports count as available; a network with none of
        // them gives false.
        connectMgr.getNetworkCapabilities(connectMgr.activeNetwork)?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || it.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false
    } else {
        connectMgr.activeNetworkInfo?.isConnected ?: false
    }
}

fun isWifiConnected(context: Context?): Boolean {
    if (context == null) return false
    val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 the Wi-Fi transport flag decides; earlier versions need a connected network of
    // type WIFI.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        connectMgr.getNetworkCapabilities(connectMgr.activeNetwork)?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } ?: false
    } else {
        val info = connectMgr.activeNetworkInfo
        if (info == null || !info.isConnected) false else
            info.type == ConnectivityManager.TYPE_WIFI
    }
}


/**
 * 获取蓝牙是否开启
 */
fun isBluetoothEnable(context: Context): Boolean {
    // A device without Bluetooth returns a null adapter, which gives false.
    val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    return bluetoothAdapter?.isEnabled ?: false
}

fun hasDisplayCutout(window: Window): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // rootWindowInsets is null until the decor view is attached, which gives false. A cutout
        // counts only when it has bounding rects and a top safe inset, so a side-only cutout gives
        // false.
        window.decorView.rootWindowInsets?.displayCutout?.run {
            this.boundingRects.size > 0 && this.safeInsetTop > 0
        } ?: false
    } else {
        false
    }
}

fun Fragment.canShowDialog(): Boolean {
    // A fragment not attached to an activity, or one whose activity is finishing or destroyed,
    // cannot show a dialog.
    activity?.let {
        return !it.isFinishing && !it.isDestroyed
    }
    return false
}

/**
 * 是否只包含表情
 */
fun isOnlyEmojis(source: String): Boolean {
    // An empty string counts as only emojis, but a non-empty blank string such as " " does not,
    // because filterEmoji returns blank input unchanged.
    return filterEmoji(source, "").isNullOrEmpty()
}

/**
 * 将表情符号替换为 slipStr
 */
fun filterEmoji(source: String, slipStr: String?): String? {
    if (source.isBlank()) return source
    // slipStr must not be null because of the !!, and every match of the character class is
    // replaced by it.
    return "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]".toRegex()
            .replace(source, slipStr!!)
}

fun deleteLastChar(editText: EditText) {
    val start = editText.selectionStart
    // A selectionStart of 0 or -1 (no cursor) deletes nothing; otherwise the one char before the
    // cursor is removed.
    if (start <= 0) return
    editText.text.delete(start - 1, start)
}

// 是否显示积分tab
fun showBonusPointsTab(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) return false
    // 新小班课：自习室不显示积分tab
    if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
        // In a new small-group room, only the study-room flag decides; roles are not checked.
        return !liveRoom.studyRoomVM.isStudyRoom
    }

    // 分组课中老师和助教始终显示积分tab
    return (liveRoom.isGroupClass || liveRoom.isNewGroupClass)
            && (liveRoom.isTeacherOrAssistant || (!liveRoom.isGroupTeacherOrAssistant && liveRoom.isParentRoom && !liveRoom.onlineUserVM.enableMyGroupUsersPublish()))
}

fun isMobileNumber(mobiles: String?): Boolean {
    // matches() needs the whole string to be the prefix pattern followed by exactly eight digits.
    val m = Pattern.compile("^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$")
    return mobiles != null && m.matcher(mobiles).matches()

}



fun getFormatterTime(timeSeconds: Int): String{
    // Hours do not wrap, so 3725 gives "01:02:05" and 90000 gives "25:00:00".
    val hour = String.format("%02d",timeSeconds/ 3600)
    val minute = String.format("%02d",timeSeconds/ 60 % 60)
    val second = String.format("%02d",timeSeconds% 60)
    return "$hour:$minute:$second"
}
