package com.baijiayun.liveuibase.ppt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.base.BasePadFragment

/**
 * The room's courseware: holds the PPT view, shares it with the room through the router, and
 * clears the drawing (asking first, unless the user chose not to be reminded).
 */
open class BasePPTFragment : BasePadFragment() {
    lateinit var pptView: PPTView
    var isNotRemind = false

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getRouterViewModel()
        pptView = PPTView(requireContext())
        pptView.setPPTStatusListener(PPTViewStatusListener(pptView))
        pptView.setOnPPTStateListener(PPTStateListener(pptView, this))
        routerViewModel.pptViewData.value = pptView
        return FrameLayout(requireContext()).apply { addView(pptView) }
    }

    fun eraseAllShapes() {
        if (isNotRemind) {
            pptView.eraseAllShapes()
        } else {
            RemindDialog(RemindDialogListener(this)).show(childFragmentManager, "RemindDialog")
        }
    }

    fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
