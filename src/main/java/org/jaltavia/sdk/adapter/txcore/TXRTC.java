package org.jaltavia.sdk.adapter.txcore;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.BRTCInternalParams;

/**
 * Base of the adapter for the Tencent TRTC engine (BRTCFactory.Engine.TRTC). Only its device and
 * beauty managers are reached (by BRTCDeviceManagerImpl and BRTCBeautyManagerImpl); no implementation
 * is part of this build, so BRTCFactory creates only the BRTC (Vloud) engine.
 */
public abstract class TXRTC extends ABRTC {
    protected TXRTC(BRTCInternalParams params, String name) {
        super(params, name);
    }

    public abstract TXDeviceManager getDeviceManager();

    public abstract TXBeautyManager getBeautyManager();
}
