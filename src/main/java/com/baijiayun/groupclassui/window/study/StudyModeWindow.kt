/*
 * Builds a popup menu of study-room modes in this order: a Tutor row and a Discuss row, each only
 * when the room's study view model enables that mode, and always a SelfStudy row. Each row is
 * inflated by addViews from a shared layout and followed by a 1dp divider. The row matching the
 * mode that is current at construction is highlighted with theme colours. Tapping a row reports
 * the new mode to itemClickListener only when it differs from the current one, then dismisses the
 * popup. The finished column goes to the base popup through createView, and show always places it
 * with direction 1.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.InteractiveUtils
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

/**
 * Which rows exist and which one is highlighted are read from router.liveRoom.studyRoomVM once, in
 * init, so they stay fixed for this instance; clicks re-read the mode when the tap happens.
 */
class StudyModeWindow(context: Context, val router: IRouter) : BaseAutoArrangePopupWindow(context) {

    interface OnItemClickListener {
        fun onItemClick(studyRoomMode: LPConstants.StudyRoomMode)
    }

    /**
     * Assigned by the caller after construction; while it is null, taps still dismiss the popup
     * but the chosen mode is reported nowhere.
     */
    var itemClickListener: OnItemClickListener? = null

    init {

        val rootView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        directionMode = 1
        // The background is the brand container colour from the theme, with the common radius and
        // a light stroke of width 1; the same radius dimension is then passed in float form to
        // InteractiveUtils.setRoundCorner.
        rootView.background = DrawableBuilder().cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10)).strokeWidth(1)
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color)).build()
        InteractiveUtils.setRoundCorner(rootView, context.resources.getDimension(R.dimen.bjy_base_common_bg_radius))
        if (router.liveRoom.studyRoomVM.enableTutorMode()) {
            addViews(rootView, context.getString(R.string.bjysc_study_room_mode_tutor), R.drawable.bjysc_ic_mode_tutor, true).apply {
                setOnClickListener {
                    // Compared at tap time, so choosing the mode that is already active only
                    // closes the popup and never calls the listener.
                    if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.Tutor) {
                        itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Tutor)
                    }
                    dismiss()
                }
            }.also { view ->
                if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Tutor) {
                    // imageTintList on a view needs API 21, so older devices keep the default icon
                    // and text colours and get only the background highlight below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val tintColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                        view.findViewById<AppCompatImageView>(R.id.ivMode).apply {
                            imageTintList = ColorStateList.valueOf(tintColor)
                        }
                        view.findViewById<TextView>(R.id.tvMode).apply {
                            setTextColor(tintColor)
                        }
                    }
                    // Applied on every API level, so the current row is still marked where tinting
                    // is skipped.
                    view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                }
            }
        }

        // Same pattern as the Tutor row: added only if the mode is enabled, and highlighted only
        // if it is the current mode.
        if (router.liveRoom.studyRoomVM.enableDiscussMode()) {
            addViews(rootView, context.getString(R.string.bjysc_study_room_mode_discuss), R.drawable.bjysc_ic_mode_discuss, true).apply {

                setOnClickListener {
                    if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.Discuss) {
                        itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Discuss)
                    }
                    dismiss()
                }
            }.also { view ->
                if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Discuss) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val tintColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                        view.findViewById<AppCompatImageView>(R.id.ivMode).apply {
                            imageTintList = ColorStateList.valueOf(tintColor)
                        }
                        view.findViewById<TextView>(R.id.tvMode).apply {
                            setTextColor(tintColor)
                        }
                    }
                    view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                }
            }
        }
        // SelfStudy has no enable check, so the menu always holds at least this row.
        addViews(rootView, context.getString(R.string.bjysc_study_room_mode_study), R.drawable.bjysc_ic_mode_study, true).apply {
            setOnClickListener {
                if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.SelfStudy) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.SelfStudy)
                }
                dismiss()
            }
        }.also { view ->
            if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.SelfStudy) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val tintColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                    view.findViewById<AppCompatImageView>(R.id.ivMode).apply {
                        imageTintList = ColorStateList.valueOf(tintColor)
                    }
                    view.findViewById<TextView>(R.id.tvMode).apply {
                        setTextColor(tintColor)
                    }
                }
                view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            }
        }
        // Runs last so the base class receives the column with every row and divider already
        // attached.
        createView(rootView, false)
    }

    /**
     * Inflates one mode row with the given icon and label and appends it to root. When isAddDiv is
     * true, it also appends a full-width TextView 1dp tall, coloured as a divider. It returns the
     * row rather than the divider, so callers attach the click listener and highlight to it.
     */
    private fun addViews(root: LinearLayout, text: String, @DrawableRes resId: Int, isAddDiv: Boolean): View {
        val view = View.inflate(context, R.layout.bjysc_window_study_mode, null).apply {
            findViewById<AppCompatImageView>(R.id.ivMode).setImageResource(resId)
            findViewById<TextView>(R.id.tvMode).setText(text)
        }
        root.addView(view)
        if (isAddDiv) {
            val textView = TextView(context)
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
            root.addView(textView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 1f)))
        }
        return view
    }

    /**
     * Ignores any direction a caller might want and always uses direction 1, the same value set as
     * directionMode in init.
     */
    override fun show(anchor: View?) {
        super.showWithViewOfDirection(anchor, 1)
    }

    /**
     * Nothing to fill here; every row is built in init.
     */
    override fun initViewDataHashMap() {

    }
}
