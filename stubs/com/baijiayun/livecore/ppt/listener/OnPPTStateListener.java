// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): PPT operation results.
package com.baijiayun.livecore.ppt.listener;

public interface OnPPTStateListener {
    void onError(int code, String errorMessage);
    void onSuccess(int code, String successMessage);
}
