/*
 * Shows a centred confirmation dialog with a main message, a checkbox line and negative and
 * positive buttons. Callers set the public fields before the view is created. onViewCreated then
 * copies any non-empty text, non-zero colour or non-null drawable onto the layout views and
 * otherwise keeps the layout's own values. Either button calls its listener first and then
 * dismisses the dialog, and the positive listener also receives the checkbox state. onStart gives
 * the window a themed, rounded and stroked background, and setWindowParams fixes its size and
 * optional dim.
 */
package com.baijiayun.groupclassui.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.StateTextView

class NoteDialog : BaseDialogFragment() {
    var mainText: String = ""
    var assistantText: String = ""
    var negativeText: String = ""
    var positiveText: String = ""

    /**
     * A value of 0 means keep the layout's colour, and the other three colour fields follow the
     * same rule.
     */
    @ColorInt
    var negativeTextColor: Int = 0

    @ColorInt
    var positiveTextColor: Int = 0

    @ColorInt
    var mainTextColor: Int = 0

    @ColorInt
    var assistantTextColor: Int = 0
    /**
     * A null drawable leaves the layout's background in place.
     */
    var positiveBackgroundDrawable: Drawable? = null
    var negativeBackgroundDrawable: Drawable? = null

    var onNegativeClickListener: OnClickListener? = null
    var onPositiveClickListener: OnClickListener? = null
    var hideCheckBox: Boolean = false
    var hideNegativeButton: Boolean = false
    var hideAssistantText: Boolean = false
    /**
     * A value of 0f keeps the default dim, and any other value overrides it in setWindowParams.
     */
    var dimAmount = 0f

    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_note
    }

    override fun initView(view: View?) {
    }

    override fun onStart() {
        super.onStart()
        // Taps outside the window do not close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        // The background is rebuilt on every onStart, so it always reflects the current theme
        // colour and dimensions.
        val drawable =
            DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context!!, 1f))
                .strokeColor(ContextCompat.getColor(context!!, R.color.bjysc_bg_stroke_10))
                .build()
        dialog?.window?.setBackgroundDrawable(drawable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener runs before dismissal, so it still sees the dialog and its views.
        view.findViewById<StateTextView>(R.id.tvNegative).setOnClickListener {
            onNegativeClickListener?.onClick(this)
            dismissAllowingStateLoss()
        }
        view.findViewById<StateTextView>(R.id.tvPositive).setOnClickListener {
            // The checkbox state is read at click time and passed as the second argument, while
            // the negative listener always gets the default null.
            onPositiveClickListener?.onClick(
                this,
                view.findViewById<CheckBox>(R.id.checkbox).isChecked
            )
            dismissAllowingStateLoss()
        }
        if (!TextUtils.isEmpty(negativeText)) {
            view.findViewById<StateTextView>(R.id.tvNegative).text = negativeText
        }

        if (!TextUtils.isEmpty(positiveText)) {
            view.findViewById<StateTextView>(R.id.tvPositive).text = positiveText
        }
        if (negativeTextColor != 0) {
            view.findViewById<StateTextView>(R.id.tvNegative).setTextColor(negativeTextColor)
        }
        if (positiveTextColor != 0) {
            view.findViewById<StateTextView>(R.id.tvPositive).setTextColor(positiveTextColor)
        }
        // Removing the button drawable hides only the tick box, so the checkbox text stays visible
        // and its current checked state still reaches the positive listener.
        hideCheckBox.let {
            if (it) {
                view.findViewById<CheckBox>(R.id.checkbox).buttonDrawable = null
            }
        }

        // The assistant text lives on the checkbox itself, so hiding it removes the whole checkbox
        // row.
        hideAssistantText.let {
            if (it) {
                view.findViewById<CheckBox>(R.id.checkbox).visibility = View.GONE
            }
        }

        hideNegativeButton.let {
            if (it) {
                view.findViewById<StateTextView>(R.id.tvNegative).visibility = View.GONE
            }
        }

        if (!TextUtils.isEmpty(mainText)) {
            view.findViewById<TextView>(R.id.tvMainText).text = mainText
        }

        if (!TextUtils.isEmpty(assistantText)) {
            view.findViewById<CheckBox>(R.id.checkbox).text = assistantText
        }

        if (mainTextColor != 0) {
            view.findViewById<TextView>(R.id.tvMainText).setTextColor(mainTextColor)
        }

        if (assistantTextColor != 0) {
            view.findViewById<CheckBox>(R.id.checkbox).setTextColor(assistantTextColor)
        }

        positiveBackgroundDrawable?.let {
            view.findViewById<StateTextView>(R.id.tvPositive).background = it
        }

        negativeBackgroundDrawable?.let {
            view.findViewById<StateTextView>(R.id.tvNegative).background = it
        }
    }

    /**
     * Stores the positive button label. An empty string is still stored, but it leaves the shown
     * label unchanged.
     */
    fun setText(text: String) {
        positiveText = text
        // Before the view exists, the stored text is applied in onViewCreated
        if (!TextUtils.isEmpty(text)) {
            view?.findViewById<StateTextView>(R.id.tvPositive)?.text = text
        }
    }

    interface OnClickListener {
        /**
         * The second argument is null for the negative button and carries the checkbox state for
         * the positive one.
         */
        fun onClick(dialog: NoteDialog, checked: Boolean? = null)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The size comes from fixed dimensions rather than from the content, so long text has to
        // fit within the layout.
        windowParams.width =
            context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width)
        windowParams.height =
            context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height)
        windowParams.gravity = Gravity.CENTER
        // Only a non-zero dimAmount replaces the value that super.setWindowParams left.
        if (dimAmount != 0f) {
            windowParams.dimAmount = dimAmount
        }
    }
}
