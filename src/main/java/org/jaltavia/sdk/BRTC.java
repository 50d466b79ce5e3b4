/*
 * Holds one process-wide BRTC object whose state outside the adapter is the two manager objects,
 * the stored listener, the stored experimental JSON and the console switch. Besides the two static
 * methods, enterRoom, setListener, setLogListener, setConsoleEnabled, callExperimentalAPI and the
 * manager getters, each public method checks the adapter for null and forwards one or a few calls.
 * Without an adapter, void calls are dropped, int calls answer 0 (the volume getters) or -1, and
 * the two senders answer false. The adapter lives until destroySharedInstance, not until exitRoom,
 * so leaving and re-entering a room reuses it.
 */
package org.jaltavia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.baijiayun.utils.LogUtil;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.BRTCInternalParams;
import org.jaltavia.sdk.adapter.InternalConstant;
import org.jaltavia.sdk.factory.BRTCFactory;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;

/**
 * The RTC room API (one shared instance). It runs on an engine adapter ({@link ABRTC}) that is
 * created when the first room is entered, and turns the public calls into the adapter's calls:
 * stream types become their ordinals, encoder parameters become a {@link BRTCSendVideoConfig}, and
 * the user's signature is the room token. Calls that need the engine do nothing before it exists;
 * the listener and extra parameters set earlier are handed to it when it is created.
 */
public class BRTC {
    private static final String TAG = "BRTC";
    /**
     * Created by the first sharedInstance call and cleared by destroySharedInstance; both are
     * synchronized on the class, so two threads cannot create two instances.
     */
    private static BRTC instance;

    /**
     * The application context when the passed one has one, so a passed Activity is not held for
     * the life of the singleton; every BRTCInternalParams built in enterRoom gets this context.
     */
    private final Context context;
    /**
     * Both managers exist from construction and are given the adapter only when engine(...)
     * creates it.
     */
    private final BRTCDeviceManagerImpl deviceManager = new BRTCDeviceManagerImpl();
    private final BRTCBeautyManagerImpl beautyManager = new BRTCBeautyManagerImpl();
    /**
     * Null until the first enterRoom and again after destroySharedInstance; every null check in
     * the public methods reads this field.
     */
    private ABRTC engine;
    /**
     * Kept so an adapter created after setListener still receives it.
     */
    private BRTCListener listener;
    private BRTCLogListener logListener;
    /**
     * The last JSON given to callExperimentalAPI; it is copied only into the params of the call
     * that creates the adapter.
     */
    private String extraParams;

    private BRTC(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later calls return the existing object and ignore
     * their argument, even if it is a different context.
     */
    public static synchronized BRTC sharedInstance(Context context) {
        if (instance == null) {
            instance = new BRTC(context);
        }
        return instance;
    }

    /**
     * Destroys the adapter before dropping the instance. The next sharedInstance then builds a new
     * object with new managers and no listener or extra JSON, so an app must set those again.
     */
    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            if (instance.engine != null) {
                instance.engine.destroy();
                instance.engine = null;
            }
            instance = null;
        }
    }

    /**
     * Creates the adapter at most once: extraParams is copied into params first so the factory
     * sees it, then both managers and the stored listener are attached. When an adapter already
     * exists, params is left unchanged and the existing adapter is returned.
     */
    private ABRTC engine(BRTCInternalParams params) {
        if (engine == null) {
            params.extraParams = extraParams;
            engine = BRTCFactory.create(BRTCFactory.Engine.BRTC, params);
            deviceManager.setBRTCAdapter(engine);
            beautyManager.setBRTCAdapter(engine);
            if (listener != null) {
                engine.setListener(listener);
            }
        }
        return engine;
    }

    /**
     * Maps the public encoder settings onto the adapter's config, and null gives null. With the
     * BRTCVideoEncParam defaults, the result has a 640x360 resolution, frameRate 15 and bitrate
     * 400, copied unchanged.
     */
    private static BRTCSendVideoConfig toSendVideoConfig(BRTCDef.BRTCVideoEncParam param) {
        if (param == null) {
            return null;
        }
        BRTCSendVideoConfig config = new BRTCSendVideoConfig();
        config.resolution = new BRTCSendVideoConfig.Resolution(param.videoWidth, param.videoHeight);
        config.frameRate = param.videoFps;
        config.bitrate = param.videoBitrate;
        return config;
    }

    /**
     * Stored before forwarding so the value survives until an adapter exists; a null argument is
     * stored and, with an adapter, forwarded as null.
     */
    public void setListener(BRTCListener listener) {
        this.listener = listener;
        if (engine != null) {
            engine.setListener(listener);
        }
    }

    /** Enters the room; the result comes in BRTCListener.onEnterRoom (or onError). */
    public void enterRoom(BRTCDef.BRTCParams params) {
        // The same object goes to engine(...) for a possible creation and to joinRoom, whose
        // BRTCDef.BRTCParams parameter it fits as a subtype.
        BRTCInternalParams internalParams = new BRTCInternalParams(context, params);
        engine(internalParams).joinRoom(internalParams);
    }

    /**
     * Leaves the room but keeps the adapter, so the next enterRoom reuses it and the managers stay
     * attached.
     */
    public void exitRoom() {
        if (engine != null) {
            engine.leaveRoom();
        }
    }

    public void switchRole(BRTCDef.BRTCRoleType role) {
        if (engine != null) {
            engine.switchRole(role);
        }
    }

    public void startLocalPreview(boolean frontCamera, BRTCVideoView view) {
        if (engine != null) {
            engine.startLocalPreview(frontCamera, view);
        }
    }

    public void stopLocalPreview() {
        if (engine != null) {
            engine.stopLocalPreview();
        }
    }

    /** Starts sending local audio at the given quality. */
    public void startLocalAudio(BRTCDef.BRTCAudioQuality quality) {
        if (engine != null) {
            // Unmuting after the start clears a mute left by an earlier muteLocalAudio(true) or
            // stopLocalAudio, so with an adapter, starting leaves local audio unmuted.
            engine.startLocalAudio(quality);
            engine.muteLocalAudio(false);
        }
    }

    public void stopLocalAudio() {
        if (engine != null) {
            // Muted first, then stopped: the reverse of the order in startLocalAudio.
            engine.muteLocalAudio(true);
            engine.stopLocalAudio();
        }
    }

    /**
     * Stream types reach the adapter as ordinals: Big 0, Small 1, Sub 2. updateRemoteView,
     * stopRemoteView and setRemoteVideoStreamType use the same mapping.
     */
    public void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView view) {
        if (engine != null) {
            engine.startRemoteView(userId, streamType.ordinal(), view);
        }
    }

    public void updateRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView view) {
        if (engine != null) {
            engine.updateRemoteView(userId, streamType.ordinal(), view);
        }
    }

    public void stopRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType) {
        if (engine != null) {
            engine.stopRemoteView(userId, streamType.ordinal());
        }
    }

    public void muteLocalAudio(boolean mute) {
        if (engine != null) {
            engine.muteLocalAudio(mute);
        }
    }

    public void muteLocalVideo(boolean mute) {
        if (engine != null) {
            engine.muteLocalVideo(mute);
        }
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (engine != null) {
            engine.muteRemoteAudio(userId, mute);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        if (engine != null) {
            engine.muteAllRemoteAudio(mute);
        }
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        if (engine != null) {
            engine.muteRemoteVideoStream(userId, mute);
        }
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        if (engine != null) {
            engine.muteAllRemoteVideoStreams(mute);
        }
    }

    public void setRemoteAudioVolume(String userId, int volume) {
        if (engine != null) {
            engine.setRemoteAudioVolume(userId, volume);
        }
    }

    public void setAudioCaptureVolume(int volume) {
        if (engine != null) {
            engine.setAudioCaptureVolume(volume);
        }
    }

    /**
     * Returns 0 without an adapter, which a caller cannot tell apart from a real volume of 0;
     * getAudioPlayoutVolume behaves the same.
     */
    public int getAudioCaptureVolume() {
        return engine == null ? 0 : engine.getAudioCaptureVolume();
    }

    public void setAudioPlayoutVolume(int volume) {
        if (engine != null) {
            engine.setAudioPlayoutVolume(volume);
        }
    }

    public int getAudioPlayoutVolume() {
        return engine == null ? 0 : engine.getAudioPlayoutVolume();
    }

    /** route: a {@link BRTCDef.BRTCAudioRoute} ordinal (0 speakerphone, 1 earpiece). */
    public void setAudioRoute(int route) {
        if (engine != null) {
            // values() is indexed directly, so a route outside 0-1 throws
            // ArrayIndexOutOfBoundsException; without an adapter the value is never checked.
            engine.setAudioRoute(BRTCDef.BRTCAudioRoute.values()[route]);
        }
    }

    public void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type) {
        if (engine != null) {
            engine.setSystemVolumeType(type);
        }
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        if (engine != null) {
            engine.enableAudioVolumeEvaluation(intervalMs);
        }
    }

    public int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallVideoEncParam) {
        // Returns -1 without an adapter; a null param becomes a null config through
        // toSendVideoConfig.
        return engine == null ? -1 : engine.enableEncSmallVideoStream(enable, toSendVideoConfig(smallVideoEncParam));
    }

    public int setRemoteVideoStreamType(String userId, BRTCDef.BRTCVideoStreamType streamType) {
        return engine == null ? -1 : engine.setRemoteVideoStreamType(userId, streamType.ordinal());
    }

    public void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param) {
        if (engine != null) {
            engine.setVideoEncoderParam(toSendVideoConfig(param));
        }
    }

    public void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam param) {
        if (engine != null) {
            engine.setNetworkQosParam(param);
        }
    }

    public void setLocalRenderParams(BRTCDef.BRTCRenderParams params) {
        if (engine != null) {
            // The three render settings go through separate adapter calls, so params must not be
            // null once an adapter exists.
            engine.setLocalRenderMode(params.fillMode);
            engine.setLocalViewRotation(params.rotation.ordinal());
            // Only BRTCVideoMirrorTypeEnable mirrors the local view, and Auto and Disable both map
            // to NONE. The remote variant below passes the mirror type on unchanged, together with
            // the stream type.
            engine.setLocalViewMirror(params.mirrorType == BRTCDef.BRTCVideoMirrorType.BRTCVideoMirrorTypeEnable
                    ? InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL : InternalConstant.BRTC_VIDEO_MIRROR_MODE.NONE);
        }
    }

    public void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params) {
        if (engine != null) {
            engine.setRemoteRenderMode(userId, params.fillMode);
            // Rotation is passed as its ordinal, so BRTCVideoRotation_270 becomes 3; the local
            // version does the same.
            engine.setRemoteViewRotation(userId, params.rotation.ordinal());
            engine.setRemoteViewMirror(userId, streamType, params.mirrorType);
        }
    }

    public void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation) {
        if (engine != null) {
            engine.setVideoEncoderRotation(rotation);
        }
    }

    public void setVideoEncoderMirror(boolean mirror) {
        if (engine != null) {
            engine.setVideoEncoderMirror(mirror);
        }
    }

    public void setGSensorMode(BRTCDef.BRTCGSensorMode mode) {
        if (engine != null) {
            engine.setGSensorMode(mode);
        }
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        if (engine != null) {
            engine.setWatermark(image, streamType, x, y, width);
        }
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        if (engine != null) {
            engine.setVideoMuteImage(image, fps);
        }
    }

    public void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCListener.BRTCSnapShotListener listener) {
        if (engine != null) {
            engine.snapShotVideo(userId, listener);
        }
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener) {
        return engine == null ? -1 : engine.setLocalVideoProcessListener(pixelFormat, bufferType, listener);
    }

    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        // Returns false without an adapter, before the data is looked at; sendSEIMsg follows the
        // same rule.
        return engine != null && engine.sendCustomCmdMsg(cmdID, data, reliable, ordered);
    }

    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        return engine != null && engine.sendSEIMsg(data, repeatCount);
    }

    public void startScreenCapture(BRTCDef.BRTCVideoEncParam encParams, BRTCDef.BRTCScreenShareParams shareParams) {
        if (engine != null) {
            // A null shareParams still yields a BRTCScreenShareConfig, holding a null floating
            // view; a null encParams gives a null video config.
            engine.startScreenCapture(toSendVideoConfig(encParams),
                    new BRTCScreenShareConfig(shareParams == null ? null : shareParams.floatingView));
        }
    }

    public void stopScreenCapture() {
        if (engine != null) {
            engine.stopScreenCapture();
        }
    }

    public void pauseScreenCapture() {
        if (engine != null) {
            engine.pauseScreenCapture();
        }
    }

    public void resumeScreenCapture() {
        if (engine != null) {
            engine.resumeScreenCapture();
        }
    }

    /**
     * Unlike the listener and the experimental JSON, the level is not stored, so a call before the
     * first enterRoom has no effect; setLogDirPath behaves the same.
     */
    public void setLogLevel(BRTCDef.BRTCLogLevel level) {
        if (engine != null) {
            engine.setLogLevel(level);
        }
    }

    public void setLogDirPath(String path) {
        if (engine != null) {
            engine.setLogPath(path);
        }
    }

    /** Kept for the app; no log line is passed to it yet (the engine's log goes to LogUtil). */
    public void setLogListener(BRTCLogListener listener) {
        this.logListener = listener;
    }

    /** false silences the SDK's console (logcat) output. */
    public void setConsoleEnabled(boolean enabled) {
        // Log.ASSERT + 1 is 8, above every android.util.Log priority, so no level passes, while
        // VERBOSE (2) lets every level through. This works with or without an adapter.
        LogUtil.setLevel(enabled ? Log.VERBOSE : Log.ASSERT + 1);
    }

    /** Engine settings as JSON (see the keys VloudRTC.setExtraParameters reads); kept for an engine created later. */
    public void callExperimentalAPI(String jsonStr) {
        // Each call replaces the stored string, so an adapter created later receives only the last
        // JSON.
        extraParams = jsonStr;
        if (engine != null) {
            engine.setExtraParameters(jsonStr);
        }
    }

    /**
     * Returns the same object before and after the adapter exists; it is attached to the adapter
     * only when engine(...) creates it.
     */
    public BRTCDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public BRTCBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
