/*
 * A dialog fragment that lists count CDN lines as radio buttons, checks the one at index, and
 * reports the chosen zero-based position through itemClickListener. count and index are read only
 * once, in onViewCreated, so they must be set before the view is created. Choosing a line reports
 * it and closes the dialog, while the close icon closes it without reporting anything. After
 * layout, the scroll area's height is fitted to the rows and capped at 220dp.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

import kotlin.math.min

class CDNSwitchDialog : BaseDialogFragment() {
    var itemClickListener: ItemClickListener? = null
    /**
     * The zero-based position checked when the dialog opens; a value outside 0 until count leaves
     * nothing checked.
     */
    var index = 0
    /**
     * The number of options to build; with 0, no buttons are added and the scroll height is left
     * unchanged.
     */
    var count:Int = 0

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_cdn_switch_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_view)
        for (i in 0 until count) {
            val faceIndex = i + 1
            val radioButton = View.inflate(context, R.layout.bjy_item_radio_button, null) as RadioButton
            // Labels are 1-based; the first entry is marked primary and every other entry
            // secondary.
            radioButton.text =
                getString(R.string.bjy_live_cdn, faceIndex, getString(if (i == 0) R.string.bjy_live_cdn_primary else R.string.bjy_live_cdn_secondary))
            radioButton.id = View.generateViewId()
            // The zero-based position is kept in the tag, because the listener reads the tag
            // rather than the generated view id.
            radioButton.tag = i
            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = DisplayUtils.dip2px(view.context, 6F)
            layoutParams.bottomMargin = DisplayUtils.dip2px(view.context, 6F)
            layoutParams.marginStart = DisplayUtils.dip2px(view.context, 16F)
            layoutParams.marginEnd = DisplayUtils.dip2px(view.context, 16F)
            radioGroup.addView(radioButton, layoutParams)
            // This check happens before the change listener is attached below, so the preselection
            // neither reports a choice nor dismisses the dialog.
            if (index == i) {
                radioButton.isChecked = true
            }
        }
        // Any new selection closes the dialog, even when no listener is set.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (itemClickListener != null) {
                // The tag set while building the buttons turns the checked view id back into the
                // option position.
                val tag = group.findViewById<RadioButton>(checkedId).tag
                if (tag is Int) {
                    itemClickListener!!.onClick(tag)
                }
            }
            dismissAllowingStateLoss()
        }
        // Posted so the code runs after layout, when the first row's measuredHeight is known.
        radioGroup.post {
            val childCount = radioGroup.childCount
            if (childCount > 0) {
                // Row height plus 12dp covers the 6dp top and bottom margins set on each button.
                val height = radioGroup.getChildAt(0).measuredHeight + DisplayUtils.dip2px(view.context, 12f)
                val layoutParams = (scrollView.layoutParams as ConstraintLayout.LayoutParams)
                // For example, 52px rows times 5 gives 260px, which stays if 220dp is 440px on the
                // device; past the cap, the list scrolls.
                layoutParams.height = min(height * childCount, DisplayUtils.dip2px(view.context, 220f))
                scrollView.layoutParams = layoutParams
            }
        }

    }

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        dialog?.apply {
            // The dialog can be closed only by the close icon or by picking an option.
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.apply {
            // 设置弹窗圆角背景
            this.setBackgroundDrawable(DrawableBuilder().rectangle().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this@CDNSwitchDialog.context, R.attr.base_theme_window_bg_color))
                .cornerRadius(this@CDNSwitchDialog.context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)).build())
        }
    }

    override fun hasWindowAnim(): Boolean {
        return false
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The width is fixed at 240dp and the height follows the content.
        windowParams.width = DisplayUtils.dip2px(context!!, 240f)
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ItemClickListener {
        fun onClick(index: Int)
    }
}
