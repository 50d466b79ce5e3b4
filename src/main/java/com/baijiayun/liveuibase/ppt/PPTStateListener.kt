/*
 * Handles PPT operation results: errors are shown to the user as a toast through the fragment, and
 * a success with code 1 turns pptView to a page.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.ppt.listener.OnPPTStateListener

class PPTStateListener(private val pptView: PPTView,private val fragment: BasePPTFragment):OnPPTStateListener {
    override fun onError(code: Int, errorMessage: String) {
        fragment.showToastMessage(errorMessage)
    }

    override fun onSuccess(code: Int, successMessage: String) {
        // code 1: the message carries the page index to switch to
        if (code == 1)
            // The document id "0" is passed as is, and Integer.valueOf throws
            // NumberFormatException if the message is not a plain integer.
            pptView.switchPPTPage("0", Integer.valueOf(successMessage))
    }
}
