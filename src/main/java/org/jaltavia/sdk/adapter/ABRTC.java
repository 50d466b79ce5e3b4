/*
 * Construction copies the request URI and statistics interval out of the params, initialises Utils
 * with the application context and starts a named worker thread, so a subclass can post to handler
 * as soon as its own constructor body runs. The permission and receive-mode queries read the
 * params live instead of copying them. After destroy() the worker handler is gone, while
 * mainHandler and the params remain. Most abstract methods are reached from BRTC, which calls them
 * only after checking that an adapter exists.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.utils.Utils;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendAudioConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;

/**
 * Base of the engine adapters that BRTC drives (VloudRTC for the BRTC engine). It owns the
 * adapter's worker thread ({@link #handler}) and the main-thread handler, and keeps the settings
 * taken from the {@link BRTCInternalParams} it is created with. Stream types are passed as
 * {@link BRTCDef.BRTCVideoStreamType} ordinals.
 */
public abstract class ABRTC {
    /**
     * The application context when there is one, else the context given in the params; Utils.init
     * receives this value.
     */
    protected final Context context;
    /**
     * Kept whole so the permission and receive-mode queries below see the current fields of the
     * params object.
     */
    protected final BRTCInternalParams params;
    /**
     * Started in the constructor and set to null by destroy(), which makes a second destroy() do
     * nothing.
     */
    protected HandlerThread handlerThread;
    /**
     * Runs on the worker thread's looper and is null after destroy(), so code that posts to it
     * must run before that or check for null.
     */
    protected Handler handler;
    /**
     * Bound to the main looper and left alone by destroy(), so main-thread posts still run after
     * the worker stops.
     */
    protected Handler mainHandler;
    protected String localUserId = "";
    protected String localStreamId = "";
    /**
     * Copied once at construction, as is reportInterval, so later changes to those params fields
     * are not seen here.
     */
    protected final String proxyInfoReqUri;
    /** Statistics interval, seconds. */
    protected final int reportInterval;

    /**
     * params.context must not be null. The thread is started before getLooper(), which waits until
     * the thread's looper is ready, so handler is usable when the constructor returns.
     */
    protected ABRTC(BRTCInternalParams params, String name) {
        this.params = params;
        this.context = params.context.getApplicationContext() != null ? params.context.getApplicationContext() : params.context;
        this.proxyInfoReqUri = params.proxyInfoReqUri;
        this.reportInterval = params.reportInterval;
        Utils.init(context);
        handlerThread = new HandlerThread(name);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Whether remote streams are subscribed as soon as they are published. */
    protected boolean isAutoRecvMode() {
        return params.autoRecvMode;
    }

    /** Whether this user may send audio. */
    protected boolean hasAudioPurview() {
        return params.audioPurview;
    }

    /** Whether this user may send video. */
    protected boolean hasVideoPurview() {
        return params.videoPurview;
    }

    /** The JSON custom info sent with the join request. */
    protected String getJoinCustomConfig(String comments) {
        // A null appId or comments becomes an empty string, so both keys are always present: a
        // null appId with comments "hi" gives {"appId":"","comments":"hi"}. A JSONException is
        // only printed, and whatever was built so far is returned.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("appId", params.appId == null ? "" : params.appId);
            json.put("comments", comments == null ? "" : comments);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Stops the worker thread. */
    public void destroy() {
        // quitSafely lets messages already due on the worker finish and drops delayed ones; BRTC
        // calls this from destroySharedInstance and then discards the adapter.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        handler = null;
    }

    public abstract void addLocalPreview(BRTCVideoView view);

    public abstract void addRemoteView(String uid, int streamType, BRTCVideoView view);

    public abstract void enableAudioVolumeEvaluation(int intervalMs);

    public abstract int enableEncSmallVideoStream(boolean enable, BRTCSendVideoConfig config);

    public abstract boolean enableTorch(boolean enabled);

    public abstract int getAudioCaptureVolume();

    public abstract int getAudioPlayoutVolume();

    public abstract boolean isCameraTorchSupported();

    public abstract boolean isCameraZoomSupported();

    /**
     * BRTC passes the BRTCInternalParams built for that enterRoom, which can differ from the
     * params this adapter was created with when the adapter is reused.
     */
    public abstract void joinRoom(BRTCDef.BRTCParams params);

    public abstract void leaveRoom();

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteAllRemoteVideoStreams(boolean mute);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteLocalVideo(boolean mute);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    public abstract void muteRemoteVideoStream(String userId, boolean mute);

    /**
     * The three-argument form takes a stream type ordinal; BRTC.muteRemoteVideoStream calls the
     * two-argument form.
     */
    public abstract void muteRemoteVideoStream(String userId, int streamType, boolean mute);

    public abstract void pauseScreenCapture();

    public abstract void removeLocalPreview(BRTCVideoView view);

    public abstract void removeRemoteView(String uid, int streamType, BRTCVideoView view);

    public abstract void renewToken(String token);

    public abstract void resumeScreenCapture();

    public abstract boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered);

    public abstract boolean sendSEIMsg(byte[] data, int repeatCount);

    public abstract void setAudioCaptureVolume(int volume);

    public abstract void setAudioEncoderConfiguration(BRTCSendAudioConfig config);

    public abstract void setAudioPlayoutVolume(int volume);

    public abstract void setAudioRoute(BRTCDef.BRTCAudioRoute route);

    /**
     * Called by BRTC.callExperimentalAPI when an adapter exists; JSON set earlier arrives instead
     * in params.extraParams at creation.
     */
    public abstract void setExtraParameters(String paramsJson);

    public abstract void setGSensorMode(BRTCDef.BRTCGSensorMode mode);

    /**
     * BRTC calls this right after creating the adapter when a listener was stored, and again on
     * each setListener, which may pass null.
     */
    public abstract void setListener(BRTCListener listener);

    public abstract void setLocalRenderMode(BRTCDef.BRTCVideoFillMode fillMode);

    public abstract int setLocalVideoProcessListener(int pixelFormat, int bufferFormat, BRTCListener.BRTCVideoFrameListener callback);

    /**
     * BRTC passes HORIZONTAL only for BRTCVideoMirrorTypeEnable and NONE otherwise.
     */
    public abstract void setLocalViewMirror(InternalConstant.BRTC_VIDEO_MIRROR_MODE mirrorModeType);

    /**
     * A BRTCVideoRotation ordinal from 0 to 3; setRemoteViewRotation takes the same.
     */
    public abstract void setLocalViewRotation(int rotationType);

    public abstract void setLogLevel(BRTCDef.BRTCLogLevel level);

    public abstract void setLogPath(String logPath);

    public abstract void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam config);

    public abstract void setRemoteAudioVolume(String userId, int volume);

    public abstract void setRemoteRenderMode(String userId, BRTCDef.BRTCVideoFillMode fillMode);

    /**
     * BRTC returns this result unchanged and answers -1 itself when no adapter exists.
     */
    public abstract int setRemoteVideoStreamType(String userId, int streamType);

    public abstract void setRemoteViewMirror(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCVideoMirrorType mirrorType);

    public abstract void setRemoteViewRotation(String userId, int rotationType);

    public abstract void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type);

    public abstract void setVideoEncoderMirror(boolean mirror);

    /**
     * config is null when BRTC.setVideoEncoderParam received null; enableEncSmallVideoStream and
     * startScreenCapture can pass null the same way.
     */
    public abstract void setVideoEncoderParam(BRTCSendVideoConfig config);

    public abstract void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation);

    public abstract void setVideoMuteImage(Bitmap image, int fps);

    public abstract void setWatermark(Bitmap watermark, int streamType, float x, float y, float width);

    public abstract void setZoom(int distance);

    public abstract void snapShotVideo(String userId, BRTCListener.BRTCSnapShotListener callback);

    public abstract void startLocalAudio(BRTCDef.BRTCAudioQuality quality);

    public abstract void startLocalPreview(boolean isFrontCamera, BRTCVideoView view);

    public abstract void startRemoteView(String userId, int streamType, BRTCVideoView view);

    /**
     * The screenShareConfig that BRTC passes is never null, though its floating view can be.
     */
    public abstract void startScreenCapture(BRTCSendVideoConfig config, BRTCScreenShareConfig screenShareConfig);

    public abstract void stopLocalAudio();

    public abstract void stopLocalPreview();

    public abstract void stopRemoteView(String userId, int streamType);

    public abstract void stopScreenCapture();

    public abstract void switchCamera();

    public abstract void switchRole(BRTCDef.BRTCRoleType role);

    /**
     * Receives a stream type ordinal, like startRemoteView, from BRTC.updateRemoteView.
     */
    public abstract void updateRemoteView(String uid, int streamType, BRTCVideoView view);
}
