package org.jaltavia.sdk.factory;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.BRTCInternalParams;
import org.jaltavia.sdk.adapter.vloudcore.VloudRTC;

/** Creates the engine adapter BRTC runs on. */
public class BRTCFactory {
    public enum Engine { BRTC, TRTC }

    /** Only the BRTC (Vloud) engine is part of this build; TRTC is refused. */
    public static ABRTC create(Engine engine, BRTCInternalParams params) {
        if (engine == Engine.BRTC) {
            return VloudRTC.createVloudRTC(params);
        }
        throw new IllegalArgumentException("RTC engine " + engine + " is not available");
    }
}
