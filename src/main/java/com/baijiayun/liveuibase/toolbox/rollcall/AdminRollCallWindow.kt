package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.dp
import com.baijiayun.liveuibase.utils.rollCallStatus
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.common.StateTextView

class AdminRollCallWindow(
        context: Context,
) : BaseWindow(context) {

    private var checkedIndex = 0
    private var selectResultIndex = 0
    private var lpRoomRollCallResultModel: LPRoomRollCallResultModel? = null
    var duration = 0

    private val checkedTextColor: Int by lazy(AdminRollCallWindowCheckedTextColorProvider(context))
    private val unCheckedTextColor: Int by lazy(AdminRollCallWindowUnCheckedTextColorProvider(context))

    private val checkedDrawable: Drawable by lazy(AdminRollCallWindowCheckedDrawableProvider(context))
    private val unCheckedDrawable: Drawable by lazy(AdminRollCallWindowUnCheckedDrawableProvider(context))
    private val unSelectDrawable: Drawable by lazy(AdminRollCallWindowUnSelectDrawableProvider(context))
    private val selectDrawable: Drawable by lazy(AdminRollCallWindowSelectDrawableProvider(context))

    private val emptyView: ConstraintLayout by lazy(AdminRollCallWindowEmptyViewProvider(context, this))

    private val container by lazy { view!!.findViewById<LinearLayout>(R.id.ll_user_container) }

    override fun onCreateView(context: Context?): View {
        setNeedShowShadow(true)
        return View.inflate(context, R.layout.uibase_dialog_roll_call_admin, null).also {
            allowTouch = true
            if (DisplayUtils.isPortrait(context)) {
                it.setBackground(
                    DrawableBuilder()
                        .rectangle()
                        .solidColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                context,
                                R.attr.base_theme_window_bg_color
                            )
                        )
                        .cornerRadii(
                            12f.dp.toInt(),
                            12f.dp.toInt(),
                            0, 0
                        )
                        .build()
                )
            }else{
                it.setBackground(
                    DrawableBuilder().rectangle()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(this.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .build()
                )
            }

        }
    }

    fun init() {
        (`$`.id(R.id.iv_close).view() as AppCompatImageView).setOnClickListener {
            routerListener?.onDismissRollCall(true)
        }
        showRollCallState(rollCallStatus, duration)
    }

    override fun onDestroy() {
        super.onDestroy()
        routerListener?.onDismissRollCall(true)
    }

    fun setRouterListener(routerListener: RouterListener) {
        this.routerListener = routerListener
    }

    fun setRollCallCountDown(duration: Int, isRollCallStatusGoing: Boolean = true) {
        if(isRollCallStatusGoing) {
            val spannable = SpannableString(getString(R.string.base_live_roll_call_count_down_result, duration))
            val len = if(duration >= 10) 2 else 1
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(container.context, R.color.base_warning_color)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view?.findViewById<TextView>(R.id.tv_countdown_tip)?.setText(spannable)
        }else {
            if (duration == 0) {
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.isEnabled = true
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.text = getString(R.string.base_live_roll_call_again)
            } else {
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.isEnabled = false
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.text = getString(R.string.base_live_roll_call_again_count_down, duration)
            }
        }
    }

    fun setRollCallResultModel(rollCallResultModel: LPRoomRollCallResultModel?) {
        this.lpRoomRollCallResultModel = rollCallResultModel
    }

    fun showRollCallState(status: RollCallStatus?, duration: Int = 0) {
        container.removeAllViews()
        when (status) {
            RollCallStatus.Start, RollCallStatus.None -> {
                View.inflate(container.context, R.layout.uibase_layout_roll_call_start, null).also { startView ->
                    container.addView(startView)
                    setDefaultStyle(startView)
                    startView.findViewById<TextView>(R.id.tv_10s).setOnClickListener { clickRollCallTime(startView, 0) }
                    startView.findViewById<TextView>(R.id.tv_20s).setOnClickListener { clickRollCallTime(startView, 1) }
                    startView.findViewById<TextView>(R.id.tv_30s).setOnClickListener { clickRollCallTime(startView, 2) }
                    startView.findViewById<TextView>(R.id.tv_60s).setOnClickListener { clickRollCallTime(startView, 3) }
                    startView.findViewById<StateTextView>(R.id.tv_confirm).setOnClickListener {
                        routerListener?.liveRoom?.toolBoxVM?.startRollCall(getRollCallTime())
                    }
                }
            }
            RollCallStatus.Going -> {
                View.inflate(container.context, R.layout.uibase_layout_roll_call_going, null).also { goingView ->
                    container.addView(goingView)
                    val spannable = SpannableString(getString(R.string.base_live_roll_call_count_down_result, duration))
                    val len = if(duration >= 10) 2 else 1
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(container.context, R.color.base_warning_color)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    goingView.findViewById<TextView>(R.id.tv_countdown_tip).setText(spannable)
                }
            }
            RollCallStatus.CoolDown, RollCallStatus.End -> {
                if (lpRoomRollCallResultModel == null) return
                selectResultIndex = 0
                View.inflate(container.context, R.layout.uibase_layout_roll_call_result, null).also { endView ->
                    val ackNum = lpRoomRollCallResultModel?.ackList?.size ?: 0
                    val nackNum = lpRoomRollCallResultModel?.nackList?.size ?: 0
                    endView.findViewById<TextView>(R.id.tv_roll_call_ack_count).text = getString(R.string.base_live_roll_call_result_answer_count, ackNum)
                    endView.findViewById<TextView>(R.id.tv_roll_call_nack_count).text = getString(R.string.base_live_roll_call_result_not_answer_count, nackNum)
                    endView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = selectDrawable
                    endView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = unSelectDrawable
                    endView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(checkedTextColor)
                    endView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(unCheckedTextColor)
                    var nAckUserView: ViewGroup? = null
                    var ackUserView: ViewGroup? = null
                    var emptyView: ViewGroup? = null
                    if (status == RollCallStatus.CoolDown && duration != 0) {
                        endView.findViewById<StateTextView>(R.id.tv_roll_call).text = getString(R.string.base_live_roll_call_again_count_down, duration)
                        endView.findViewById<StateTextView>(R.id.tv_roll_call).isEnabled = false
                    } else {
                        endView.findViewById<StateTextView>(R.id.tv_roll_call).text = getString(R.string.base_live_roll_call_again)
                        endView.findViewById<StateTextView>(R.id.tv_roll_call).isEnabled = true
                    }
                    endView.findViewById<StateTextView>(R.id.tv_roll_call).setOnClickListener {
                        rollCallStatus = RollCallStatus.Start
                        showRollCallState(RollCallStatus.Start)
                    }
                    endView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setOnClickListener { selectNackResult(endView,nAckUserView,ackUserView,emptyView) }
                    endView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setOnClickListener {
                        if (selectResultIndex == 1) {
                            return@setOnClickListener
                        }
                        selectResultIndex = 1
                        endView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = selectDrawable
                        endView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = unSelectDrawable
                        endView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(unCheckedTextColor)
                        endView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(checkedTextColor)
                        if(ackUserView == null) {
                            nAckUserView?.visibility = View.GONE
                            ackUserView?.visibility = View.GONE
                            emptyView?.visibility = View.VISIBLE
                        }else {
                            nAckUserView?.visibility = View.GONE
                            ackUserView?.visibility = View.VISIBLE
                            emptyView?.visibility = View.GONE
                        }
                    }
                    if(nackNum != 0 || ackNum != 0) {
                        var emptyListHeight: Int = 0
                        if(DisplayUtils.isPortrait(context)) {
                            emptyListHeight = DisplayUtils.dip2px(context,300f)
                        }else{
                            emptyListHeight = if(DisplayUtils.isPad(container.context)) {
                                (450 * DisplayUtils.getScreenHeightPixels(container.context) / 768.0).toInt()
                            }else {
                                DisplayUtils.getScreenHeightPixels(container.context) - DisplayUtils.dip2px(container.context, 100F)
                            }
                        }
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, emptyListHeight)
                        container.addView(
                            endView,
                            layoutParams
                        )
                        endView.post {
                            if(context == null) return@post
                            emptyView = addEmptyList(endView.findViewById<LinearLayout>(R.id.ll_user_container))
                            //先显示未应答的列表
                            if (nAckUserView != null) {
                                nAckUserView?.visibility = View.VISIBLE
                                ackUserView?.visibility = View.GONE
                                emptyView?.visibility = View.GONE
                            } else {
                                ackUserView?.visibility = View.GONE
                                nAckUserView?.visibility = View.GONE
                                emptyView?.visibility = View.VISIBLE
                            }
                        }
                        nAckUserView = addUserList(lpRoomRollCallResultModel!!.nackList)
                        if (nAckUserView != null) {
                            endView.findViewById<LinearLayout>(R.id.ll_user_container)
                                .addView(nAckUserView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                        ackUserView = addUserList(lpRoomRollCallResultModel!!.ackList)
                        if (ackUserView != null) {
                            endView.findViewById<LinearLayout>(R.id.ll_user_container)
                                .addView(ackUserView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                    }else {
                        container.addView(endView)
                        endView.post {
                            if(context == null) return@post
                            emptyView = addEmptyList(endView.findViewById<LinearLayout>(R.id.ll_user_container))
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun addUserList(userList: List<LPRoomRollCallResultModel.User>): ViewGroup? {
        if (userList.isNullOrEmpty()) {
            return null
        }
        return LinearLayout(context!!).also {
            it.orientation = LinearLayout.VERTICAL
            for (user in userList) {
                TextView(it.context).also { textView ->
                    textView.text = user.name
                    textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(it.context, R.attr.base_theme_window_main_text_color))
                    textView.gravity = Gravity.CENTER
                    val padding = DisplayUtils.dip2px(it.context, 4f)
                    textView.setPadding(0, padding, 0, padding)
                    it.addView(textView, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
        }
    }

    private fun addEmptyList(parent: ViewGroup): ViewGroup {
        val parentHeight = if(DisplayUtils.isPortrait(context)) {
            if ((parent.parent as ViewGroup).measuredHeight < 120f.dp.toInt()) 120f.dp.toInt() else (parent.parent as ViewGroup).measuredHeight
        }else{
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, parentHeight)
        layoutParams.gravity = Gravity.CENTER
        removeViewFromParent(emptyView)
        parent.addView(emptyView, layoutParams)
        return emptyView
    }

    private fun removeViewFromParent(view: View) {
        val parent = view.parent ?: return
        (parent as ViewGroup).removeView(view)
    }

    private fun setDefaultStyle(v: View) {
        switchCheckedRollCallTime(0, v, false)
        switchCheckedRollCallTime(1, v, false)
        switchCheckedRollCallTime(2, v, false)
        switchCheckedRollCallTime(3, v, false)
        switchCheckedRollCallTime(checkedIndex, v)
    }

    private fun clickRollCallTime(v: View, index: Int) {
        if (checkedIndex == index) {
            return
        }
        switchCheckedRollCallTime(checkedIndex, v, false)
        switchCheckedRollCallTime(index, v)
    }

    private fun getRollCallTime(): Int {
        return when (checkedIndex) {
            1 -> 20
            2 -> 30
            3 -> 60
            else -> 10
        }
    }

    private fun switchCheckedRollCallTime(index: Int, v: View, checked: Boolean = true) {
        val selectedColor = if (checked) checkedTextColor else unCheckedTextColor
        val bg = if (checked) checkedDrawable else unCheckedDrawable
        when (index) {
            0 -> {
                v.findViewById<TextView>(R.id.tv_10s).setTextColor(selectedColor)
                v.findViewById<TextView>(R.id.tv_10s).background = bg
            }
            1 -> {
                v.findViewById<TextView>(R.id.tv_20s).setTextColor(selectedColor)
                v.findViewById<TextView>(R.id.tv_20s).background = bg
            }
            2 -> {
                v.findViewById<TextView>(R.id.tv_30s).setTextColor(selectedColor)
                v.findViewById<TextView>(R.id.tv_30s).background = bg
            }
            3 -> {
                v.findViewById<TextView>(R.id.tv_60s).setTextColor(selectedColor)
                v.findViewById<TextView>(R.id.tv_60s).background = bg
            }
        }
        if (checked) {
            checkedIndex = index
            v.findViewById<TextView>(R.id.tv_roll_call_time).text =
                getString(R.string.base_live_roll_call_count_down_setting, getRollCallTime())
       }
    }

    private fun selectNackResult(
        v: View,
        nAckUserView: ViewGroup?,
        ackUserView: ViewGroup?,
        emptyView: ViewGroup?
    ) {
        if(selectResultIndex == 0) {
            return
        }
        selectResultIndex = 0
        v.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = selectDrawable
        v.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = unSelectDrawable
        v.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(checkedTextColor)
        v.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(unCheckedTextColor)
        if(nAckUserView != null) {
            nAckUserView?.visibility = View.VISIBLE
            ackUserView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
        }else{
            ackUserView?.visibility = View.GONE
            nAckUserView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }
}
