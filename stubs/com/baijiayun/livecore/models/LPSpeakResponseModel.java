// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the answer to a request to speak.
package com.baijiayun.livecore.models;

public class LPSpeakResponseModel {
    public boolean applyAgreed;
    public boolean isApplyAgreed() { return applyAgreed; }
}
