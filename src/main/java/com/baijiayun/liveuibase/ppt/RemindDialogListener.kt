/*
 * Passes the remind dialog's checkbox state to the fragment's isNotRemind flag, and its confirm
 * action to pptView.eraseAllShapes.
 */
package com.baijiayun.liveuibase.ppt

class RemindDialogListener(private val fragment:BasePPTFragment):RemindDialog.RemindClickListener{
    override fun check(isChecked: Boolean) {
        fragment.isNotRemind = isChecked
    }

    override fun eraseAll() {
        fragment.pptView.eraseAllShapes()
    }
}
