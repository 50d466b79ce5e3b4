/*
 * Graph-drawing menu popup that writes each shape, color and width selection straight into the
 * shared RouterViewModel's drawGraphChange, drawColorChange and drawWidthChange values, so other
 * parts of the UI observing them pick up the change. initDefaultDrawable only records the model it
 * is given.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

class DrawGraphPopupWindow(context: Context,private val routerViewModel: RouterViewModel): BaseGraphMenuWindow(context) {

    private var defaultDrawable:OnShapeChangeModel? = null

    init {
        // The field initializer above has just run, so defaultDrawable is null here and
        // drawGraphChange starts out as null.
        onChangeShape(defaultDrawable)
        // Pads get direction mode 1; other devices keep the base window's default.
        if(DisplayUtils.isPad(context)){
            setDirectionMode(1)
        }
    }

    override fun initDefaultDrawable(initShapeModel: OnShapeChangeModel?) {
        defaultDrawable = initShapeModel
    }

    override fun onChangeColor(colorSelectData: ColorSelectData?) {
        routerViewModel.drawColorChange.value = colorSelectData
    }

    override fun onChangeShape(onShapeChangeModel: OnShapeChangeModel?) {
        routerViewModel.drawGraphChange.value = onShapeChangeModel
    }

    override fun onChangeWidth(widthSelectData: WidthSelectData) {
        routerViewModel.drawWidthChange.value = widthSelectData
    }

}
