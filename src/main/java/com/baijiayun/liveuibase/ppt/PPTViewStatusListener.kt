/*
 * Grants page-turn permission to the given pptView once it reports being attached; H5 page count
 * changes and page change callbacks are ignored.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel
import com.baijiayun.livecore.ppt.PPTView

class PPTViewStatusListener(private val pptView: PPTView) :PPTView.PPTStatusListener{
    override fun onH5PageCountChange(docId: String?, page: Int) {
    }

    override fun onPPTViewAttached() {
        pptView.setPPTTurnPagesAuth(true)
    }

    override fun onPageChange(pageChangeEndModel: LPAnimPPTPageChangeEndModel?, remarkInfo: String?) {
    }
}
