package com.baijiayun.blive.listener;

import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLiveDef;

import org.jaltavia.sdk.BRTCListener;

/** Events of a BLive room: the RTC room events of {@link BRTCListener} plus the live-room ones. */
public interface BLiveListener extends BRTCListener {
    /** The live room is entered: elapsed ms; or the (negative) error code when entering failed. */
    void onEnterBLiveRoom(long result);

    /** The live room is left; the reason is a {@link BLiveDef.BLiveExitReason} type. */
    void onExitBLiveRoom(int reason);

    void onSwitchRole(BLiveDef.BLiveRoleType roleType);

    void onMixStreamAdded(String mixStreamId, MixSteamAddressBean stream);

    void onMixStreamUpdate(String mixStreamId, MixSteamAddressBean stream);

    void onMixStreamRemoved(String mixStreamId);

    void onStartTranscode(String mixStreamId);

    void onStopTranscode(String mixStreamId);
}
