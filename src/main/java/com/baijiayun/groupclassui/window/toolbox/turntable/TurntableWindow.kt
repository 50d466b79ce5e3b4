/*
 * Hosts a themed turntable inside a window. onCreateView inflates the layout, keeps the turntable
 * and close views, colors them from theme attributes, and links the close view to the callback
 * stored by setCloseListener. The other methods act on those kept views through null-safe calls,
 * so they do nothing until onCreateView has run. studentTurn spins to a given result, teacherTurn
 * draws one from 1 to 6 and spins to it, and onDestroy releases the turntable.
 */
package com.baijiayun.groupclassui.window.toolbox.turntable

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.TurntableView

class TurntableWindow(context: Context) : BaseWindow(context) {

    private var turntable: TurntableView? = null
    private var closeBtn: LinearLayout? = null

    override fun onCreateView(context: Context?): View {
        return View.inflate(context, R.layout.bjy_group_layout_turntable_window, null).apply {
            turntable = findViewById(R.id.bjy_group_turntable_view)
            closeBtn = findViewById(R.id.bjy_group_turntable_close)
            turntable?.apply {
                setBackgroundColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)
                )
                // Sectors and the center bottom use the same bottom-menu text color at 20% alpha.
                setSectorColor(ThemeDataUtil.getColorFromThemeConfigByAttrIdWithAlpha(context, R.attr.base_theme_bottom_menu_text_color, 0.2f))
                setCenterBottomColor(ThemeDataUtil.getColorFromThemeConfigByAttrIdWithAlpha(context, R.attr.base_theme_bottom_menu_text_color, 0.2f))
            }
            closeBtn?.apply {
                // The close button gets an oval background with the window color, a size of 40 by
                // 40 and a stroke of width 1.
                background = DrawableBuilder().shape(GradientDrawable.OVAL)
                        .solidColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)
                        )
                        .size(40, 40)
                        .strokeWidth(1)
                        .strokeColor(ContextCompat.getColor(context!!, R.color.base_main_color_layer_10))
                        .build()
            }
            // The lambda reads onClose only at click time, so setCloseListener may be called
            // before or after the view exists. While onClose is null, a click does nothing.
            closeBtn?.setOnClickListener { onClose?.invoke() }
            allowTouch = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        turntable?.release()
    }
    private var onClose:(()->Unit)? = null
    /**
     * Only the turntable's clickability changes here, not the window's.
     */
    fun setClickable(isClickable: Boolean) {
        turntable?.isClickable = isClickable
    }
    fun setCloseEnable(isEnable:Boolean){
        closeBtn?.visibility = if (isEnable) View.VISIBLE else View.GONE
    }

    fun setCloseListener(close:()->Unit){
        onClose = close
    }

    fun setOnClickListener(listener: View.OnClickListener){
        turntable?.setOnClickListener(listener)
    }

    fun studentTurn(select: String) {
        // A request that comes in during a spin is dropped, so the current spin is never
        // restarted.
        if (turntable?.isTurning() == true) return
        turntable?.startTurn(select, 5)
    }

    fun teacherTurn():Int{
        // toInt gives 0 to 99, and % 6 maps that to 0 to 5. For example, 0.47 gives 47, then 5,
        // and the method returns 6.
        val select = (Math.random() * 100).toInt() % 6
        // During a spin, the drawn number is still returned but no new spin starts.
        if (turntable?.isTurning() == true) return select+1
        turntable?.startTurn((select + 1).toString(), 5)
        return select + 1
    }
}
