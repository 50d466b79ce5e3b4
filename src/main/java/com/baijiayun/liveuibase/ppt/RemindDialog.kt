package com.baijiayun.liveuibase.ppt

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil

class RemindDialog(private val remindClickListener: RemindClickListener? = null) : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_ppt_clear_all_dialog
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        if (remindClickListener == null) {
            dismissAllowingStateLoss()
            return
        }
        hideBackground()
        (`$`.id(R.id.dialog_confirm_tv).view() as TextView).apply {
            background = ThemeDataUtil.getDrawableProductButtonBg(requireContext())
            setOnClickListener {
                remindClickListener.eraseAll()
                dismissAllowingStateLoss()
            }
        }
        (`$`.id(R.id.dialog_not_remind_cb).view() as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            remindClickListener.check(isChecked)
        }
        `$`.id(R.id.dialog_not_remind_tv).clicked {
            val isChecked = (`$`.id(R.id.dialog_not_remind_cb).view() as CheckBox).isChecked
            (`$`.id(R.id.dialog_not_remind_cb).view() as CheckBox).isChecked = !isChecked
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams?) {
        super.setWindowParams(windowParams)
        windowParams?.also {
            it.width = DisplayUtils.dip2px(
                    requireContext(),
                    if(DisplayUtils.isPortrait(requireContext())) 280f else 420f)
            it.height = DisplayUtils.dip2px(
                requireContext(),200f
            )
            it.gravity = Gravity.CENTER
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface RemindClickListener{
        fun check(isChecked:Boolean)
        fun eraseAll()
    }
}
