package org.jaltavia.sdk.adapter;

import android.content.Context;

import org.jaltavia.sdk.BRTCDef;

/**
 * Everything an engine adapter needs: the app's room parameters plus the engine settings. BRTC
 * fills it from {@link BRTCDef.BRTCParams}; the user's signature is the room token.
 */
public class BRTCInternalParams extends BRTCDef.BRTCParams {
    public Context context;
    public String token;
    /** The engine's first argument to VloudClient.create: where it asks for its proxy (media server) list. */
    public String proxyInfoReqUri;
    /** JSON given to the proxies of JoinConfig. */
    public String services;
    /** JSON of engine settings (see VloudRTC.setExtraParameters). */
    public String extraParams;
    /** Statistics interval in seconds. */
    public int reportInterval = 2;
    /** true: remote streams are subscribed as soon as they are published. */
    public boolean autoRecvMode = true;
    public boolean audioPurview = true;
    public boolean videoPurview = true;
    public int videoLoss;
    public int audioLoss;
    public int downVideoLoss;
    public int downAudioLoss;
    public int videoFrameRate = 15;
    public int videoInterval;
    public int audioInterval;
    public int retryInterval;
    public int retryTimes;
    public long timestampDiff;
    public boolean isSpeedConnect;
    public boolean enableLogReport = true;
    public float audioRedundancy;

    public BRTCInternalParams(Context context) {
        this.context = context;
    }

    public BRTCInternalParams(Context context, BRTCDef.BRTCParams params) {
        super(params.appId, params.roomId, params.userId, params.sig, params.role);
        this.context = context;
        this.token = params.sig;
    }
}
