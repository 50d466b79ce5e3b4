// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a PPT page-change-end event.
package com.baijiayun.livecore.models.animppt;

public class LPAnimPPTPageChangeEndModel {
    public String docId;
    public int page;
    public int step;
}
