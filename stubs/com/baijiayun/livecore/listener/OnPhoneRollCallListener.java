// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the student side of a roll call.
package com.baijiayun.livecore.listener;

public interface OnPhoneRollCallListener {
    void onRollCall(int time, RollCall rollCall);
    void onRollCallTimeOut();

    interface RollCall {
        void call();
    }
}
