package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingPPTFragment : BaseSettingFragment() {
    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_ppt
    }

    override fun init(savedInstanceState: Bundle?) {
        initPPTContainer()
    }

    private var mRemarksEnable = false
    private var subscriptionOfChangePPT: Disposable? = null
    private fun initPPTContainer() {
        `$`.clearRefCache()
        if (isClassStart) {
            setRemarkSettingEnable(true)
            setPPTShowWayEnable(true)
            setPPTViewTypeEnable(true)
            setChangePPTEnable(true)
        }
        if (routerViewModel.liveRoom.isBroadcasting || !isClassStart) {
            setRemarkSettingEnable(false)
            setPPTShowWayEnable(false)
            setPPTViewTypeEnable(false)
            setChangePPTEnable(false)
        }
        if (!isTeacherOrAssistant) {
            hidePPTMenu()
        }
        if (!isTeacherOrAssistant || templateType == LPConstants.TemplateType.VIDEO) {
            hidePPTChangeMenu()
        }
        val pptView = routerViewModel.pptViewData.value
        if (pptView != null) {
            if (pptView.isHavePPT) {
                if (pptView.didRoomContainsAnimPPT()) {
                    if (pptView.didRoomContainsH5PPT()) {
                        setAnimPPTChecked(true)
                        setPPTViewTypeEnable(false)
                    } else {
                        setAnimPPTChecked(pptView.isAnimPPTEnable)
                    }
                } else {
                    setAnimPPTChecked(false)
                    setPPTViewTypeEnable(false)
                }
            } else {
                setAnimPPTChecked(false)
                setPPTViewTypeEnable(false)
            }
            mRemarksEnable = pptView.isRemarksEnable
            `$`.id(R.id.bjy_base_setting_ppt_remark_switch).check(mRemarksEnable)
            `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).check(pptView.pptShowWay == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN)
        }
        setPPTPreviewEnable(!studentSwitchPPTState)
        if (partnerConfig.PPTAnimationDisable == 1) {
            `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).check(false)
            setPPTViewTypeEnable(false)
        }
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).setOnCheckedChangeListener { buttonView: CompoundButton?, checkedState: Int ->
            setRemarksEnable(!mRemarksEnable)
            mRemarksEnable = !mRemarksEnable
            `$`.id(R.id.bjy_base_setting_ppt_remark_switch).check(mRemarksEnable)
        }
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).setOnCheckedChangeListener { buttonView: CompoundButton?, checkedState: Int ->
            if (checkClickable(getString(R.string.bjy_base_frequent_error_switch_ppt))) {
                if (checkedState == 0) {
                    val currentPPTView = routerViewModel.pptViewData.value
                    if (!(currentPPTView != null && currentPPTView.setAnimPPTEnable(true))) {
                        showSwitchPPTFail()
                    }
                } else {
                    val currentPPTView = routerViewModel.pptViewData.value
                    if (!(currentPPTView != null && currentPPTView.setAnimPPTEnable(false))) {
                        showSwitchPPTFail()
                    }
                }
            }
        }
        `$`.id(R.id.bjy_base_setting_student_preview_switch).setOnCheckedChangeListener { buttonView: CompoundButton?, checkedState: Int -> switchChangePPTEnable(checkedState) }
        `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).setOnCheckedChangeListener { buttonView: CompoundButton?, checkedState: Int ->
            val currentPPTView = routerViewModel.pptViewData.value
            currentPPTView?.setPPTShowWay(if (checkedState == 0) LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN else LPConstants.LPPPTShowWay.SHOW_COVERED)
        }
        subscriptionOfChangePPT = routerViewModel.liveRoom.observableOfForbidStudentSwitchPPT
                .observeOn(AndroidSchedulers.mainThread()).subscribe { enable: Boolean -> setPPTPreviewEnable(!enable) }
    }

    private fun hidePPTMenu() {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_remark_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).visibility(View.GONE)
    }

    private fun hidePPTChangeMenu() {
        `$`.id(R.id.bjy_base_setting_student_preview_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_student_preview_switch).visibility(View.GONE)
    }

    fun setChangePPTEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_student_preview_switch).enable(isEnable)
    }

    private fun setAnimPPTChecked(isAnim: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).check(isAnim)
    }

    private fun setPPTPreviewEnable(studentSwitchPPTState: Boolean) {
        `$`.id(R.id.bjy_base_setting_student_preview_switch).check(studentSwitchPPTState)
    }

    private fun setRemarkSettingEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).enable(isEnable)
    }

    private fun setPPTViewTypeEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).enable(isEnable)
    }

    private fun setPPTShowWayEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).enable(isEnable)
    }

    private fun showSwitchPPTFail() {
        showToastMessage(getString(R.string.bjy_base_ppt_from_teacher_tip))
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfChangePPT)
    }
}
