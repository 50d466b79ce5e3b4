/*
 * Text tool popup that pushes the chosen color and text size into RouterViewModel's
 * drawColorChange and drawTextSizeChange values for other parts of the UI.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawTextSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData

class DrawWordPopupWindow(context: Context, private val routerViewModel: RouterViewModel): BaseDrawTextSettingWindow(context) {
    init {
        if (DisplayUtils.isPad(context)){
            setDirectionMode(1)
        }
    }

    /**
     * A null colorSelectData is stored as is, without filtering.
     */
    override fun onChangeColor(colorSelectData: ColorSelectData?) {
        routerViewModel.drawColorChange.value = colorSelectData
    }

    override fun onChangeTextSize(textSize: Int) {
        routerViewModel.drawTextSizeChange.value = textSize
    }
}
