/*
 * Adapts the ABRTC calling API onto a VloudClient room client and VloudStream media streams. Most
 * public calls post their work to `handler` (the SDK's handler thread), while view setup is first
 * posted to `mainHandler` and then chained onto `handler`. Remote users sit in `remoteUsers`,
 * keyed by user id, with a camera ("big") entry and an optional screen-share ("sub") entry each.
 * The local side is one BRTCVloudStream whose inner VloudStream is created lazily by
 * prepareLocalStream and torn down by releaseLocalStream; mute, encoder, screen-share and
 * room-error changes rebuild and republish it. `clientObserver` handles room events and
 * `streamObserver` handles per-stream events, and both feed the app's BRTCListener through
 * getEventHandler; statistics collect under `statisticsLock` and timerStatistics flushes them
 * every 2 s. Instances come only from createVloudRTC, and local preview, mute and publish need
 * joinRoom to have created `localVloudStream` first.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import static com.baijiayun.Logging.Severity.LS_ERROR;
import static com.baijiayun.Logging.Severity.LS_INFO;
import static com.baijiayun.Logging.Severity.LS_VERBOSE;
import static com.baijiayun.Logging.Severity.LS_WARNING;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.baijiayun.HardwareVideoEncoderFactory;
import com.baijiayun.Loggable;
import com.baijiayun.Logging;
import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.Size;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoFrame;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BRTCInternalParams;
import org.jaltavia.sdk.adapter.InternalConstant;
import org.jaltavia.sdk.adapter.MainThreadProxyEventHandler;
import org.jaltavia.sdk.adapter.utils.Utils;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendAudioConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.model.output.BRTCStream;
import org.jaltavia.sdk.utils.AudioModeManger;
import org.jaltavia.sdk.utils.LogConverter;
import org.jaltavia.sdk.utils.TransErrorCode;
import org.jaltavia.sdk.utils.VideoFrameConverter;
import org.jaltavia.webrtc.sdk.VloudBeautyManager;
import org.jaltavia.webrtc.sdk.VloudClient;
import org.jaltavia.webrtc.sdk.VloudClientImp;
import org.jaltavia.webrtc.sdk.VloudClientObserver;
import org.jaltavia.webrtc.sdk.VloudDevice;
import org.jaltavia.webrtc.sdk.VloudMusicObserver;
import org.jaltavia.webrtc.sdk.VloudMusicParam;
import org.jaltavia.webrtc.sdk.VloudStream;
import org.jaltavia.webrtc.sdk.VloudStreamImp;
import org.jaltavia.webrtc.sdk.VloudStreamObserver;
import org.jaltavia.webrtc.sdk.VloudUser;
import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.stats.VloudStatsReport;
import org.jaltavia.webrtc.sdk.util.CpuUtil;
import org.jaltavia.webrtc.sdk.video.IVideoFrameListener;
import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class VloudRTC extends ABRTC {

    private static final String TAG = "BRTC-Impl";

    /**
     * Tag under which initNativeLogSink re-emits native engine log lines, prefixed with the thread
     * and the native tag.
     */
    private static final String NATIVE_TAG = "BRTC-native";

    private static final String NATIVE_TAG_STATS_REPORT = "BRTC-stats";

    /**
     * Log tag for `clientObserver` room callbacks.
     */
    private static final String CLIENT_OBSERVER_TAG = "BRTC-ClientObserver";

    /**
     * Log tag for `streamObserver` per-stream callbacks and for avTrackChanged.
     */
    private static final String STREAM_OBSERVER_TAG = "BRTC-StreamObserver";

    /**
     * Tag for Logging.report lines about user actions such as mute, volume, route and view
     * start/stop.
     */
    private static final String LOG_REPORT_TAG = "VloudRTC";

    /**
     * Tag used by initAudioEventSink for audio record/track lifecycle and error reports.
     */
    private static final String LOG_REPORT_AUDIO_EVENT_TAG = "AudioEvent";

    /**
     * Floor, in ms, for enableAudioVolumeEvaluation, and the period passed to startGetAudioLevel
     * for the local stream and for each published remote camera stream.
     */
    private static final int AUDIO_LEVEL_INTERVAL_MS = 100;

    /**
     * Guards compound work on `remoteUsers` and the wrappers inside it. The map is concurrent, but
     * get-then-put sequences such as onParticipantJoin and iterate-then-clear in leaveRoom need
     * one lock across several calls.
     */
    private final Object streamMapLock = new Object();

    /**
     * Guards `statistics`, which calculateStatistics fills from stream report callbacks and
     * timerStatistics drains on the handler thread.
     */
    private final Object statisticsLock = new Object();

    /**
     * Remote user id to its stream wrapper. Emptied by joinRoom, leaveRoom and destroy, filled by
     * onParticipantJoin and onStreamPublished, and trimmed by onParticipantLeft and
     * onStreamUnpublished.
     */
    private Map<String, BRTCVloudStreamWrapper> remoteUsers = new ConcurrentHashMap<>();

    /**
     * Wall-clock time of the last onUserVoiceVolume dispatch; onStreamAudioReport compares it with
     * `audioVolumeIntervalMs` to throttle.
     */
    private long reportVolumeTs = 0;

    /**
     * Null until setListener runs; getEventHandler falls back to a NullBRTCListener, so events
     * raised before then go nowhere.
     */
    private MainThreadProxyEventHandler eventHandler;

    /**
     * App comment text from the "brtc.app.config" section; joinRoom folds it into
     * JoinConfig.customInfo, and setExtraParameters also pushes it to a live client.
     */
    private String comments;

    /**
     * App hook for local frame processing, set by setLocalVideoProcessListener and called from
     * `videoFrameListener` on each captured frame.
     */
    private BRTCListener.BRTCVideoFrameListener brtcVideoFrameListener;

    /**
     * Created in init; enabled by startLocalPreview and disabled by stopLocalPreviewInternal and
     * startScreenCapture.
     */
    private DisplayOrientationDetector mOrientationEventListener;

    /**
     * Created once in init and reused across joins; leaveRoom leaves the room but keeps this
     * client.
     */
    private VloudClient client;

    /**
     * JoinConfig built by the latest joinRoom.
     */
    private JoinConfig config;

    private AudioModeManger audioModeManger;

    /**
     * Local user's stream holder. joinRoom creates it; leaveRoom and OnRoomError null it;
     * processRoomError rebuilds it. Its inner VloudStream has a separate life, created by
     * prepareLocalStream and cleared by releaseLocalStream, so most callers check both levels.
     */
    private BRTCVloudStream localVloudStream;

    /**
     * Camera encoder settings. prepareLocalStream overwrites its resolution in place with the
     * closest size the camera supports, so later reads see the adjusted size.
     */
    private BRTCSendVideoConfig videoConfig = new BRTCSendVideoConfig();

    /**
     * Second, smaller video layer; null means a single layer. It is only read when the next local
     * stream is created.
     */
    private BRTCSendVideoConfig smallVideoConfig;

    /**
     * Encoder settings used instead of `videoConfig` while screen capture is enabled.
     */
    private BRTCSendVideoConfig screenConfig = new BRTCSendVideoConfig();

    /**
     * Audio processing and codec settings. setExtraParameters patches fields of it,
     * setAudioEncoderConfiguration replaces it, and prepareLocalStream turns NS and the high-pass
     * filter off for music quality.
     */
    private BRTCSendAudioConfig audioConfig = new BRTCSendAudioConfig();

    /**
     * Encoder mirror mode, re-applied every time muteLocalBRTCStreamAV publishes a new local
     * stream.
     */
    private VloudStream.EncMirrorMode mEncVideoMirrormode = VloudStream.EncMirrorMode.NO_MIRROR;

    /**
     * Codec forced onto the local (and small) config each time prepareLocalStream builds a stream,
     * overriding the codec set in those configs; "codec_name" selects it.
     */
    private BRTCSendVideoConfig.VideoCodec chooseCodec = BRTCSendVideoConfig.VideoCodec.H264;

    /**
     * Set true as soon as joinRoom hands the request to the client, not when onRoomJoined arrives,
     * and false in leaveRoom. Stream callbacks that update state or raise events return early
     * while it is false.
     */
    private boolean inRoom = false;

    /**
     * While true, muteRemoteVideoStreamByType forces mute=true, so one user's video can't be
     * unmuted until muteAllRemoteVideoStreams(false).
     */
    private boolean isVideoAllMute = false;

    /**
     * While true, muteRemoteAudio forces mute=true, so one user's audio can't be unmuted until
     * muteAllRemoteAudio(false).
     */
    private boolean isAudioAllMute = false;

    /**
     * Set by enableAudioVolumeEvaluation; onStreamAudioReport ignores reports while it is false,
     * and destroy clears it.
     */
    private boolean enableAudioVolume = false;

    /**
     * Minimum gap between volume dispatches, never below AUDIO_LEVEL_INTERVAL_MS once evaluation
     * has been enabled.
     */
    private int audioVolumeIntervalMs;

    /**
     * Audience role blocks local unmute in muteLocalAudio and muteLocalVideo and makes
     * muteLocalBRTCStreamAV unpublish without releasing.
     */
    private BRTCDef.BRTCRoleType roleType = BRTCDef.BRTCRoleType.BRTCRoleAnchor;

    /**
     * Stored by setNetworkQosParam; createConfig maps Clear to MAINTAIN_RESOLUTION and every other
     * value to MAINTAIN_FRAMERATE.
     */
    private BRTCDef.BRTCVideoQosPreference brtcVideoQosPreference = BRTCDef.BRTCVideoQosPreference.BRTCVideoQosPreferenceSmooth;

    /**
     * Stored by startLocalAudio and passed to startLocalAudio on each new local stream; Music
     * quality also disables NS and the high-pass filter.
     */
    private BRTCDef.BRTCAudioQuality audioQuality = BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault;

    /**
     * Last manual encoder rotation; prepareLocalStream re-applies it to each newly created stream.
     */
    private BRTCDef.BRTCVideoRotation mVideoEncoderRotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;

    /**
     * When not DISABLE, orientation changes drive encoder rotation through setOrientation, and
     * setVideoEncoderRotation is ignored.
     */
    private BRTCDef.BRTCGSensorMode mGsensorMode = BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE;

    private CameraCaptureWrapper cameraCaptureWrapper;

    private BRTCScreenCapture screenCapture;

    /**
     * Last speaker/earpiece choice from setAudioRoute; it also picks which volume
     * getAudioPlayoutVolume reads.
     */
    private boolean isSpeakerOn;

    /**
     * Capturer returned by screenCapture.initProjection; prepareLocalStream uses it as the video
     * source while screen capture is enabled.
     */
    private ScreenCapturerAndroid screenCapturerAndroid;

    /**
     * Scheduled time of the next statistics tick; 0 means the schedule has not started. It
     * advances by exactly STATISTICS_DELAY per tick so that ticks don't drift.
     */
    private long statisticsProcessTimestamp = 0l;

    /**
     * One shared Runnable instance so handler.removeCallbacks can cancel a pending tick before
     * another is posted.
     */
    private final Runnable statisticsProcess = () -> timerStatistics();

    private static final int STATISTICS_DELAY = 2000;

    /**
     * Handler on `mScreenSetupThread`; screenCapture posts start, projection and stop messages to
     * it.
     */
    private Handler mScreenSetupHandler;

    private HandlerThread mScreenSetupThread;

    /**
     * Set by OnRoomError so the next onRoomJoined restores the local stream through
     * processRoomError instead of reporting onEnterRoom.
     */
    private boolean isRoomErroring;

    /**
     * Tracks whether a logo is on the current local stream, so a null watermark only calls
     * removeLogo when one was added.
     */
    private boolean isSetWatermarked;

    /**
     * Local render canvases saved by OnRoomError for processRoomError to hand to the rebuilt local
     * stream.
     */
    private List<BRTCVideoView> oldCanvasList;

    /**
     * Local BRTCStream (mute and living flags) saved by OnRoomError; processRoomError gives up if
     * it is null.
     */
    private BRTCStream oldBRTCStream;

    /**
     * Debug flag from "brtc.global.config" that setupCanvas passes to both the adapter view and
     * each new canvas.
     */
    private boolean enableVideoColored;

    /**
     * Read only by initNativeLogSink during init. The constructor parses extra params before init,
     * so the value present at construction decides whether the native sink is installed.
     */
    private boolean enableNativeLog;

    /**
     * When true, the native sink drops verbose stats-upload lines before any other filtering.
     */
    private boolean printStatsReport;

    /**
     * Minimum native severity forwarded by the log sink, compared with
     * LogConverter.compareLogLevel.
     */
    private BRTCDef.BRTCLogLevel nativeLogLevel = BRTCDef.BRTCLogLevel.BRTCLogLevelInfo;

    /**
     * Mute image remembered by setVideoMuteImage so that each rebuilt local stream gets the same
     * image.
     */
    private Bitmap mVideoBitmap;

    /**
     * Frame rate for the mute image; 5 until setVideoMuteImage stores another value.
     */
    private int mVideoBitmapFps = 5;

    /**
     * Private; use createVloudRTC, which also runs init.
     */
    private VloudRTC(BRTCInternalParams params) {
        super(params, "BBRTC");
        // Runs before init(), so native log settings, field trials and built-in audio flags are in
        // place before init installs the log sink and calls VloudClient.initGlobals. Settings that
        // touch `localVloudStream`, such as "local_mirror", have no effect here because it is
        // still null.
        setExtraParameters(params.extraParams);
    }

    /**
     * Builds the instance and runs init, which creates the client, the camera wrapper, the screen
     * capturer and the app background listener.
     */
    public static VloudRTC createVloudRTC(BRTCInternalParams params) {

        VloudRTC impl = new VloudRTC(params);
        impl.init();

        return impl;
    }

    /**
     * Posted to the main thread because setupCanvas creates a view-backed canvas. It does nothing
     * before joinRoom has created `localVloudStream`, and returns silently for views that aren't
     * BRTCAdaptCanvas.
     */
    @Override
    public void addLocalPreview(BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        if (mainHandler == null) {
            return;
        }

        mainHandler.post(
                () -> {
                    if (localVloudStream != null) {
                        // Replaces the canvas inside the adapter view with a new one before it is
                        // registered, so the count logged below includes this fresh canvas.
                        setupCanvas(view, "local_" + localVloudStream.getUserId());

                        int canvasCount =
                                localVloudStream.addRenderCanvas(((BRTCAdaptCanvas) view).getCanvas());

                        LogUtil.i(
                                TAG, "After adding local preview canvas, current canvas count: " + canvasCount);
                    }
                });
    }

    /**
     * Adds another render target to an existing remote stream entry without subscribing;
     * startRemoteView does the subscribing. Because getStreamInfoByStreamType maps every type
     * except Sub to the big entry, a Small request also lands on the big entry.
     */
    @Override
    public void addRemoteView(String uid, int streamType, BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        if (mainHandler == null) {
            return;
        }

        mainHandler.post(
                () -> {
                    BRTCVloudStream vloudStream =
                            getStreamInfoByStreamType(uid, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                    if (vloudStream != null) {
                        setupCanvas(view, uid);
                        vloudStream.addRenderCanvas(((BRTCAdaptCanvas) view).getCanvas());
                    } else {
                        LogUtil.w(
                                TAG,
                                "Not found BRTCVloudStream for the user ("
                                        + uid
                                        + ", "
                                        + streamType
                                        + "), cannot add new BRTCAdpatCanvas");
                    }
                });
    }

    /**
     * Teardown runs as a task on the handler thread, after any work already queued there. The
     * pending statistics tick is removed at once on the calling thread. destroy neither leaves the
     * room nor releases the local stream; call leaveRoom first.
     */
    @Override
    public void destroy() {
        LogUtil.i(TAG, "VloudRTC destroy");

        if (handlerThread != null && handler != null) {
            handler.post(
                    () -> {
                        enableAudioVolume = false;

                        if (cameraCaptureWrapper != null) {
                            cameraCaptureWrapper.dispose();
                            cameraCaptureWrapper = null;
                        }

                        // Only drops the wrappers' stream entries; unlike leaveRoom it doesn't
                        // unsubscribe them first.
                        clearRemoteUserMap();

                        // Unregisters the background/foreground listener that init registered
                        // under the same class key.
                        Utils.getActivityLifecycle().removeOnAppStatusChangedListener(VloudRTC.class);
                        VloudClient.uninitGlobals();
                    });

            handler.removeCallbacks(statisticsProcess);
        }

        // Stops the screen setup looper; messages still queued to `mScreenSetupHandler` after this
        // are not processed.
        if (mScreenSetupThread != null) {
            mScreenSetupThread.quit();
        }

        // The base-class teardown is only invoked on JELLY_BEAN_MR2 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            super.destroy();
        }
    }

    /**
     * A value of 0 or less disables reporting. Positive values below 100 are raised to 100: 50
     * gives 100 and 300 stays 300. The fields are set on the caller's thread and read from stream
     * callbacks.
     */
    @Override
    public void enableAudioVolumeEvaluation(int intervalMs) {
        enableAudioVolume = intervalMs > 0;
        audioVolumeIntervalMs = Math.max(AUDIO_LEVEL_INTERVAL_MS, intervalMs);
    }

    /**
     * Returns 0 without a camera wrapper; otherwise the wrapper's own result.
     */
    public int enableCameraAutoFocus(boolean enabled) {
        if (cameraCaptureWrapper == null) {
            return 0;
        }

        return cameraCaptureWrapper.enableCameraAutoFocus(enabled);
    }

    /**
     * Accepts the small layer only if it is strictly smaller than `videoConfig` in both width and
     * height. With a 1280x720 main layer, 320x180 is stored and returns 0, while 640x720 returns
     * -1 because the heights are equal. The setting is only read when the next local stream is
     * created, and -1 also comes back when `handler` is null, even for disable.
     */
    @Override
    public int enableEncSmallVideoStream(boolean enable, BRTCSendVideoConfig config) {
        LogUtil.i(TAG, "enableEncSmallVideoStream, enable:" + enable + ", config:" + config);

        if (handler == null) {
            return -1;
        }

        if (enable) {
            if (videoConfig.resolution.width > config.resolution.width
                    && videoConfig.resolution.height > config.resolution.height) {
                smallVideoConfig = config;
                return 0;
            } else {
                return -1;
            }
        } else {
            smallVideoConfig = null;
            return 0;
        }
    }

    /**
     * False when there is no camera wrapper; otherwise whatever the wrapper reports.
     */
    @Override
    public boolean enableTorch(boolean enabled) {
        boolean ret = false;
        if (cameraCaptureWrapper != null) {
            ret = cameraCaptureWrapper.enableTorch(enabled);
        }

        return ret;
    }

    /**
     * Forwards to the client; does nothing before init has created it.
     */
    public void enableVoiceEarMonitor(boolean enabled) {
        if (client != null) {
            client.EnableVoiceEarMonitor(enabled);
        }
    }

    /**
     * Reads the record volume of the current inner local stream; 0 before joinRoom or before
     * prepareLocalStream has created the stream.
     */
    @Override
    public int getAudioCaptureVolume() {
        if (localVloudStream == null) {
            return 0;
        }

        VloudStream stream = localVloudStream.getVloudStream();
        if (stream != null) {
            return stream.getRecordVolume();
        }

        return 0;
    }

    /**
     * The volume read depends on the current route, so switching setAudioRoute can change this
     * result without any volume change.
     */
    @Override
    public int getAudioPlayoutVolume() {
        return audioModeManger.getSpeakerVolume(isSpeakerOn);
    }

    /**
     * 0 without a camera wrapper.
     */
    public float getCameraZoomMaxRatio() {
        if (cameraCaptureWrapper == null) {
            return 0;
        }

        return cameraCaptureWrapper.getCameraZoomMaxRatio();
    }

    /**
     * Playback position of music track `id`, or 0 when there is no client.
     */
    public long getMusicCurrentPosInMS(int id) {
        long ret = 0;
        if (client != null) {
            ret = client.GetMusicCurrentPosInMS(id);
        }

        return ret;
    }

    /**
     * Duration of the file at `path`, or 0 when there is no client.
     */
    public long getMusicDurationInMS(String path) {
        long ret = 0;
        if (client != null) {
            ret = client.GetMusicDurationInMS(path);
        }

        return ret;
    }

    /**
     * Static engine accessor; it doesn't depend on this instance's state.
     */
    public VloudBeautyManager getVloudBeautyManager() {
        return VloudClient.getVloudBeautyManager();
    }

    /**
     * False without a camera wrapper.
     */
    public boolean isCameraAutoFocusEnable() {
        if (cameraCaptureWrapper == null) {
            return false;
        }

        return cameraCaptureWrapper.isCameraAutoFocusEnable();
    }

    /**
     * False without a camera wrapper.
     */
    @Override
    public boolean isCameraTorchSupported() {
        boolean ret = false;
        if (cameraCaptureWrapper != null) {
            ret = cameraCaptureWrapper.isCameraTorchSupported();
        }

        return ret;
    }

    /**
     * False without a camera wrapper.
     */
    @Override
    public boolean isCameraZoomSupported() {
        if (cameraCaptureWrapper == null) {
            return false;
        }

        return cameraCaptureWrapper.isCameraZoomSupported();
    }

    /**
     * Treats a missing camera wrapper as front-facing, so switchCamera(true) then returns 0
     * without switching.
     */
    public boolean isFrontCamera() {
        CameraCaptureWrapper.CameraFacing facing =
                cameraCaptureWrapper == null
                        ? CameraCaptureWrapper.CameraFacing.FRONT
                        : cameraCaptureWrapper.getCameraFacing();
        return facing == CameraCaptureWrapper.CameraFacing.FRONT;
    }

    /**
     * `params` must be a BRTCInternalParams, because the cast happens inside the posted task on
     * the handler thread. A null userId reports -3319 and a null token reports -2001; both are
     * checked only after the remote map has been cleared, and roomId is not checked.
     */
    @Override
    public void joinRoom(BRTCDef.BRTCParams params) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCInternalParams internalParams = (BRTCInternalParams) params;
                    localUserId = internalParams.userId;
                    roleType = params.role;

                    // Clears the remote map before validating, so even a rejected join drops the
                    // previous remote stream entries.
                    clearRemoteUserMap();

                    if (internalParams.userId == null) {
                        reportError(-3319);
                        return;
                    } else if (internalParams.token == null) {
                        reportError(-2001);
                        return;
                    }

                    // A fresh JoinConfig each join, copied field by field from the internal params
                    // plus fixed platform and version strings.
                    config = new JoinConfig();
                    config.roomId = internalParams.roomId;
                    config.userId = internalParams.userId;
                    config.platform = "Android";
                    config.version = "1.3.20";
                    // Uses the comments stored from "brtc.app.config" when this join runs.
                    config.customInfo = getJoinCustomConfig(comments);
                    config.videoLoss = internalParams.videoLoss;
                    config.audioLoss = internalParams.audioLoss;
                    config.downVideoLoss = internalParams.downVideoLoss;
                    config.downAudioLoss = internalParams.downAudioLoss;
                    config.videoFrameRate = internalParams.videoFrameRate;
                    config.videoInterval = internalParams.videoInterval;
                    config.audioInterval = internalParams.audioInterval;
                    config.retryInterval = internalParams.retryInterval;
                    config.retryTimes = internalParams.retryTimes;
                    config.proxiesInfo = internalParams.services;
                    config.timestampDiff = internalParams.timestampDiff;
                    config.isSpeedConnect = internalParams.isSpeedConnect;
                    config.enableLogReport = internalParams.enableLogReport;
                    // 0 keeps the Opus redundancy that init set (10.0f); any other value replaces
                    // it process-wide.
                    if (internalParams.audioRedundancy != 0.0f) {
                        VloudClient.setOpusEncodeRedundancy(internalParams.audioRedundancy);
                    }
                    client.joinRoom(config, internalParams.token);
                    // Marks the room active immediately, before the server confirms through
                    // onRoomJoined, so stream callbacks start being processed from here.
                    inRoom = true;
                    // New holder with no inner VloudStream; prepareLocalStream later creates the
                    // stream and assigns a new random stream id.
                    localVloudStream = new BRTCVloudStream(localUserId, localStreamId);
                    // Starts the 2-second statistics loop; timerStatistics removes any pending
                    // tick first, so joining twice still leaves one chain.
                    timerStatistics();
                });
    }

    /**
     * Public leave always uses the QUIT reason; eviction goes through the private overload with
     * KICK_OUT.
     */
    @Override
    public void leaveRoom() {
        leaveRoom(BRTCDef.BRTC_USER_LEAVE_REASON.QUIT);
    }

    /**
     * The flag is stored before the loop, so later per-user muteRemoteAudio calls are overridden
     * while it is set. Every stream of every user, big and sub, is updated, and an unmute also
     * subscribes streams not yet subscribed.
     */
    @Override
    public void muteAllRemoteAudio(boolean mute) {
        LogUtil.i(TAG, "muteAllRemoteAudio: " + mute);

        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    isAudioAllMute = mute;

                    for (Map.Entry<String, BRTCVloudStreamWrapper> entry : remoteUsers.entrySet()) {
                        BRTCVloudStreamWrapper streamWrapper = entry.getValue();
                        if (streamWrapper != null) {
                            for (BRTCVloudStream vloudStream : streamWrapper.getAllStreams()) {
                                muteRemoteAudioStreamInternal(vloudStream, mute);
                            }
                        }
                    }
                });
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        LogUtil.i(TAG, "muteAllRemoteVideoStreams: " + mute);

        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    isVideoAllMute = mute;

                    for (Map.Entry<String, BRTCVloudStreamWrapper> entry : remoteUsers.entrySet()) {
                        BRTCVloudStreamWrapper streamWrapper = entry.getValue();
                        if (streamWrapper != null) {
                            for (BRTCVloudStream vloudStream : streamWrapper.getAllStreams()) {
                                muteRemoteVideoStreamInternal(vloudStream, mute);
                            }
                        }
                    }
                });
    }

    /**
     * An audience member's unmute is dropped before anything is posted, while mute is always
     * accepted. Without audio permission an unmute reports -1317. muteLocalBRTCStreamAV runs
     * before enableAudio because a living-state change there can create, publish or release the
     * inner stream.
     */
    @Override
    public void muteLocalAudio(boolean mute) {
        LogUtil.i(TAG, "muteLocalAudio:" + mute);
        Logging.report(LS_INFO, LOG_REPORT_TAG, "mute local audio: " + mute);

        if (handler == null) {
            return;
        }

        if ((roleType == BRTCDef.BRTCRoleType.BRTCRoleAudience) && !mute) {
            return;
        }

        handler.post(
                () -> {
                    // Permission is checked on the handler thread, just before the stream is
                    // touched.
                    if (!mute && !hasAudioPurview()) {
                        reportError(-1317);
                        return;
                    }

                    if (localVloudStream == null) {
                        return;
                    }

                    // Updates the mute and living flags first; that call may rebuild or release
                    // the inner stream that is read next.
                    BRTCStream stream = localVloudStream.getBRTCStream();
                    muteLocalBRTCStreamAV(stream, true, mute);
                    VloudStream vloudStream = localVloudStream.getVloudStream();
                    if (vloudStream != null) {
                        try {
                            // Toggles the audio of whatever inner stream remains; when the stream
                            // was just released this branch is skipped and the flag alone applies
                            // at the next publish.
                            vloudStream.enableAudio(mute ? false : true);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.i(TAG, "muteLocalAudio VloudStream is null! wait publish change audio.");
                    }
                });
    }

    /**
     * Same flow as muteLocalAudio, but a missing video permission reports -1314, and a null
     * BRTCStream stops the task.
     */
    @Override
    public void muteLocalVideo(boolean mute) {
        Logging.report(LS_INFO, LOG_REPORT_TAG, "mute local video: " + mute);

        if (handler == null) {
            return;
        }

        if ((roleType == BRTCDef.BRTCRoleType.BRTCRoleAudience) && !mute) {
            return;
        }

        handler.post(
                () -> {
                    if (!mute && !hasVideoPurview()) {
                        reportError(-1314);
                        return;
                    }

                    if (localVloudStream == null) {
                        return;
                    }

                    BRTCStream stream = localVloudStream.getBRTCStream();
                    if (stream == null) {
                        return;
                    }

                    muteLocalBRTCStreamAV(stream, false, mute);
                    VloudStream vloudStream = localVloudStream.getVloudStream();
                    if (vloudStream != null) {
                        try {
                            vloudStream.enableVideo(!mute);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the big (camera) entry is affected, because audio is handled on that entry. While
     * `isAudioAllMute` is set, the call always mutes.
     */
    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        LogUtil.i(
                TAG, "muteRemoteAudio: uid:" + userId + ", mute:" + mute + ", isAudioAllMute:" + isAudioAllMute);
        Logging.report(
                LS_INFO,
                LOG_REPORT_TAG,
                "mute remote audio(" + userId + "): " + mute + ", " + isAudioAllMute);

        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (streamInfo == null) {
                        LogUtil.w(TAG, "Not found this stream(uid:" + userId + "), cannot mute");
                        return;
                    }

                    // isAudioAllMute wins over the caller's value, so an unmute is turned into a
                    // mute while all audio is muted.
                    muteRemoteAudioStreamInternal(streamInfo, isAudioAllMute ? true : mute);
                });
    }

    /**
     * Shorthand for the big (camera) stream type.
     */
    @Override
    public void muteRemoteVideoStream(String userId, boolean mute) {
        muteRemoteVideoStreamByType(
                BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig.ordinal(), userId, mute);
    }

    /**
     * `streamType` is the ordinal of BRTCVideoStreamType and goes through fromInt in
     * muteRemoteVideoStreamByType.
     */
    @Override
    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
        muteRemoteVideoStreamByType(streamType, userId, mute);
    }

    /**
     * Pauses music track `id`; does nothing without a client.
     */
    public void pausePlayMusic(int id) {
        if (client != null) {
            client.PausePlayMusic(id);
        }
    }

    /**
     * Only acts while a share is running; the listener is told synchronously on the calling
     * thread.
     */
    @Override
    public void pauseScreenCapture() {
        if (screenCapture != null && screenCapture.getEnable()) {
            screenCapture.pause();
            getEventHandler().onScreenCapturePaused();
        }
    }

    /**
     * Runs on the caller's thread, unlike addLocalPreview, which posts to the main thread. The
     * returned count is only logged.
     */
    @Override
    public void removeLocalPreview(BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        if (localVloudStream != null) {
            LogUtil.i(TAG, "Remove local preview canvas (" + view + ")");
            int canvasCount =
                    localVloudStream.removeRenderCanvas(((BRTCAdaptCanvas) view).getCanvas());

            LogUtil.i(TAG, "After removing local preview canvas, current canvas count: " + canvasCount);
        }
    }

    /**
     * Runs on the caller's thread; a Small type resolves to the big entry, as in every lookup.
     */
    @Override
    public void removeRemoteView(String uid, int streamType, BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        BRTCVloudStream streamInfo =
                getStreamInfoByStreamType(uid, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
        if (streamInfo != null) {
            int canvasCount =
                    streamInfo.removeRenderCanvas(((BRTCAdaptCanvas) view).getCanvas());
            LogUtil.i(
                    TAG, "After removing remote canvas for user(" + uid + "), current canvas count : " + canvasCount);
        } else {
            LogUtil.w(
                    TAG,
                    "Not found BRTCVloudStream for the user ("
                            + uid
                            + ", "
                            + streamType
                            + "), cannot remove BRTCAdpatCanvas");
        }
    }

    /**
     * Hands the new token to the client for the current session; nothing is stored on this side.
     */
    @Override
    public void renewToken(@NonNull String token) {
        client.refreshToken(token);
    }

    /**
     * Resumes music track `id`; does nothing without a client.
     */
    public void resumePlayMusic(int id) {
        if (client != null) {
            client.ResumePlayMusic(id);
        }
    }

    /**
     * Counterpart of pauseScreenCapture; it resumes and then notifies the listener on the calling
     * thread.
     */
    @Override
    public void resumeScreenCapture() {
        if (screenCapture.getEnable() && screenCapture != null) {
            screenCapture.resume();
            getEventHandler().onScreenCaptureResumed();
        }
    }

    /**
     * Seeks music track `id` to `pts` milliseconds; does nothing without a client.
     */
    public void seekMusicToPosInMS(int id, int pts) {
        if (client != null) {
            client.SeekMusicToPosInMS(id, pts);
        }
    }

    /**
     * Turns the payload into a String with the platform default charset and sends it with `cmdID`
     * and no target user. It reports true whatever the send does.
     */
    @Override
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        client.sendMessage(cmdID, null, new String(data));
        return true;
    }

    /**
     * False when there is no local holder or no inner stream yet; otherwise the stream's own
     * result.
     */
    @Override
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        boolean ret = false;

        if (localVloudStream != null) {
            VloudStream vloudStream = localVloudStream.getVloudStream();
            if (vloudStream != null) {
                ret = vloudStream.sendSEIMsg(data, repeatCount);
            }
        }

        return ret;
    }

    /**
     * Sets every music track's volume; does nothing without a client.
     */
    public void setAllMusicVolume(int volumePercentage) {
        if (client != null) {
            client.SetAllMusicVolume(volumePercentage);
        }
    }

    /**
     * Applies only to the current inner local stream and does nothing before one exists.
     */
    @Override
    public void setAudioCaptureVolume(int volume) {
        if (localVloudStream == null) {
            return;
        }

        VloudStream vloudStream = localVloudStream.getVloudStream();
        if (vloudStream != null) {
            Logging.report(LS_INFO, LOG_REPORT_TAG, "Set audio capture volume: " + volume);
            vloudStream.setRecordVolume(volume);
        }
    }

    /**
     * Replaces the whole audio config object on the handler thread, so earlier field changes from
     * setExtraParameters are discarded. The new settings are read only when prepareLocalStream
     * next builds a stream.
     */
    @Override
    public void setAudioEncoderConfiguration(BRTCSendAudioConfig config) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    audioConfig = config;
                    if (audioConfig != null) {
                        LogUtil.i(TAG, "Set audio encoder config: " + audioConfig.toString());
                    }
                });
    }

    /**
     * Forwards straight to the audio manager; nothing is cached here.
     */
    @Override
    public void setAudioPlayoutVolume(int volume) {
        Logging.report(LS_INFO, LOG_REPORT_TAG, "Set audio playout volume: " + volume);
        audioModeManger.setSpeakerVolume(volume);
    }

    /**
     * Routes other than speakerphone and earpiece leave `isSpeakerOn` unchanged, but the current
     * value is still pushed to the audio manager.
     */
    @Override
    public void setAudioRoute(BRTCDef.BRTCAudioRoute route) {
        Logging.report(LS_INFO, LOG_REPORT_TAG, "setAudioRoute: " + route.name());

        switch (route) {
            case BRTCAudioModeSpeakerphone:
                isSpeakerOn = true;
                break;

            case BRTCAudioModeEarpiece:
                isSpeakerOn = false;
                break;
        }

        audioModeManger.setSpeakerPhoneOn(isSpeakerOn);
    }

    /**
     * Expects a JSON object whose top-level keys name sections (compared case-insensitively) and
     * whose values are objects, e.g. {"brtc.audio.config":{"aec":false}}. Any JSONException, such
     * as a section that isn't an object or an entry missing a required field, stops the remaining
     * keys, but settings applied before it stay applied.
     */
    @Override
    public void setExtraParameters(String paramsJson) {
        if (paramsJson == null || paramsJson.isEmpty()) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(paramsJson);

            Iterator iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONObject innerJsonObj = jsonObj.getJSONObject(key);

                LogUtil.i(TAG, "extParams, (" + key + ")=(" + innerJsonObj.toString() + ")");

                // Flags without the "builtIn" prefix patch `audioConfig` for the next stream,
                // while the builtIn* flags go straight to process-wide VloudClient settings.
                if (key.compareToIgnoreCase("brtc.audio.config") == 0) {
                    if (audioConfig == null) {
                        audioConfig = new BRTCSendAudioConfig();
                    }

                    if (innerJsonObj.has("aec")) {
                        audioConfig.enableAec = innerJsonObj.getBoolean("aec");
                    }

                    if (innerJsonObj.has("ns")) {
                        audioConfig.enableNs = innerJsonObj.getBoolean("ns");
                    }

                    if (innerJsonObj.has("agc")) {
                        audioConfig.enableAgc = innerJsonObj.getBoolean("agc");
                    }

                    if (innerJsonObj.has("highpass_filter")) {
                        audioConfig.enableHighpassFilter = innerJsonObj.getBoolean("highpass_filter");
                    }

                    if (innerJsonObj.has("daaec")) {
                        audioConfig.enableDaAec = innerJsonObj.getBoolean("daaec");
                    }

                    if (innerJsonObj.has("builtInaec")) {
                        VloudClient.setAcousticEchoCanceler(innerJsonObj.getBoolean("builtInaec"));
                    }

                    if (innerJsonObj.has("builtInns")) {
                        VloudClient.setNoiseSuppressor(innerJsonObj.getBoolean("builtInns"));
                    }

                    if (innerJsonObj.has("builtInagc")) {
                        VloudClient.setAutomaticGainControl(innerJsonObj.getBoolean("builtInagc"));
                    }

                    if (innerJsonObj.has("aec_dump_enable")) {
                        audioConfig.enableAecDumpFile = innerJsonObj.getBoolean("aec_dump_enable");
                    }

                    // Matches Build.MANUFACTURER + Build.MODEL joined with no separator; a device
                    // with manufacturer "Acme" and model "X1" matches "AcmeX1". A hit forces the
                    // built-in echo canceller on and, since it runs after "builtInaec", overrides
                    // that key.
                    if (innerJsonObj.has("android_builtinaec_whitelist")) {
                        JSONArray whitelist = innerJsonObj.getJSONArray("android_builtinaec_whitelist");
                        if (whitelist instanceof JSONArray) {
                            for (int i = 0; i < whitelist.length(); i++) {
                                String deviceName = whitelist.getString(i);
                                if (deviceName != null && deviceName.equals(Build.MANUFACTURER + Build.MODEL)) {
                                    VloudClient.setAcousticEchoCanceler(true);
                                    break;
                                }
                            }
                        }
                    }

                    // A device match here turns delay-agnostic AEC off even if "daaec" turned it
                    // on above, because this entry is processed later.
                    if (innerJsonObj.has("android_daaec_blacklist")) {
                        JSONArray whitelist = innerJsonObj.getJSONArray("android_daaec_blacklist");
                        if (whitelist instanceof JSONArray) {
                            for (int i = 0; i < whitelist.length(); i++) {
                                String deviceName = whitelist.getString(i);
                                if (deviceName != null && deviceName.equals(Build.MANUFACTURER + Build.MODEL)) {
                                    audioConfig.enableDaAec = false;
                                    break;
                                }
                            }
                        }
                    }

                    // Unlike the two lists above, this one is matched against Build.MODEL alone.
                    if (innerJsonObj.has("android_audio_source_whitelist")) {
                        JSONArray whitelist = innerJsonObj.getJSONArray("android_audio_source_whitelist");
                        if (whitelist instanceof JSONArray) {
                            for (int i = 0; i < whitelist.length(); i++) {
                                String deviceName = whitelist.getString(i);
                                if (deviceName != null && deviceName.equals(Build.MODEL)) {
                                    VloudClient.setToggleAudioSource(true);
                                    break;
                                }
                            }
                        }
                    }

                    // Logged after every audio section, whether or not any key in it matched.
                    LogUtil.i(TAG, "Set extra audio params, current config: " + audioConfig.toString());
                }

                if (key.compareToIgnoreCase("brtc.video.params") == 0) {
                    // Clamps the index into the mirror enum range before indexing values(), so -1
                    // becomes NONE and 99 becomes HORIZONTAL_VERTICAL. setLocalViewMirror does
                    // nothing without a local holder, which is the case during construction.
                    if (innerJsonObj.has("local_mirror")) {
                        int mirrorModeIndex = innerJsonObj.getInt("local_mirror");
                        int checkedIndex =
                                Math.min(
                                        Math.max(
                                                mirrorModeIndex, InternalConstant.BRTC_VIDEO_MIRROR_MODE.NONE.ordinal()),
                                        InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL_VERTICAL.ordinal());
                        setLocalViewMirror(InternalConstant.BRTC_VIDEO_MIRROR_MODE.values()[checkedIndex]);
                    }

                    // Values 0 to 3 select a mode and any other value leaves the previous mode in
                    // place. The mode is stored for later publishes and applied to the current
                    // stream if one exists.
                    if (innerJsonObj.has("enc_mirror")) {
                        int mirrorModeIndex = innerJsonObj.getInt("enc_mirror");
                        switch (mirrorModeIndex) {
                            case 0:
                                mEncVideoMirrormode = VloudStream.EncMirrorMode.NO_MIRROR;
                                break;

                            case 1:
                                mEncVideoMirrormode = VloudStream.EncMirrorMode.HORIZON_MIRROR;
                                break;

                            case 2:
                                mEncVideoMirrormode = VloudStream.EncMirrorMode.VERTICAL_MIRROR;
                                break;

                            case 3:
                                mEncVideoMirrormode = VloudStream.EncMirrorMode.HORIZON_VERTICAL_MIRROR;
                                break;
                        }

                        if (localVloudStream != null) {
                            VloudStream vloudStream = localVloudStream.getVloudStream();
                            if (vloudStream != null) {
                                vloudStream.setVideoEncoderMirror(mEncVideoMirrormode);
                            }
                        }
                    }

                    // 0 selects H264 and 1 selects VP8; any other value keeps the current choice.
                    // The change applies at the next prepareLocalStream.
                    if (innerJsonObj.has("codec_name")) {
                        int codecIndex = innerJsonObj.getInt("codec_name");
                        if (codecIndex == 0) {
                            chooseCodec = BRTCSendVideoConfig.VideoCodec.H264;
                        } else if (codecIndex == 1) {
                            chooseCodec = BRTCSendVideoConfig.VideoCodec.VP8;
                        }
                    }

                    // Adds each listed device name to the process-wide H264 hardware exception
                    // list, skipping names already present.
                    if (innerJsonObj.has("android_hardware_encode_blacklist")) {
                        JSONArray blacklist = innerJsonObj.getJSONArray("android_hardware_encode_blacklist");
                        if (blacklist != null) {
                            for (int i = 0; i < blacklist.length(); i++) {
                                String deviceName = blacklist.getString(i);
                                if (!HardwareVideoEncoderFactory.H264_HW_EXCEPTION_MODELS.contains(deviceName)) {
                                    HardwareVideoEncoderFactory.H264_HW_EXCEPTION_MODELS.add(deviceName);
                                }
                            }
                        }
                    }
                }

                // Each trial string is the key immediately followed by its value with nothing in
                // between, so the separators must be part of the strings themselves: key "A/" with
                // value "B/" adds "A/B/".
                if (key.compareToIgnoreCase("brtc.field.trials") == 0) {
                    Iterator configIterator = innerJsonObj.keys();
                    while (configIterator.hasNext()) {
                        String trialsKey = (String) configIterator.next();
                        if (innerJsonObj.has(trialsKey)) {
                            String trialsValue = innerJsonObj.getString(trialsKey);
                            LogUtil.i(TAG, "Add field trial: " + trialsKey + ", value:" + trialsValue);
                            VloudClient.addFieldTrails(trialsKey + trialsValue);
                        }
                    }
                }

                // Native log settings only matter when set before init, since initNativeLogSink
                // reads `enableNativeLog` once. The level is read on every log line, so a later
                // "level" change still applies once the sink is installed.
                if (key.compareToIgnoreCase("brtc.global.config") == 0) {
                    if (innerJsonObj.has("native_log")) {
                        JSONObject logObj = innerJsonObj.getJSONObject("native_log");
                        if (logObj != null) {
                            Iterator logIterator = logObj.keys();
                            while (logIterator.hasNext()) {
                                String logKey = (String) logIterator.next();

                                if (logKey.compareToIgnoreCase("enable") == 0) {
                                    enableNativeLog = logObj.getBoolean(logKey);
                                } else if (logKey.compareToIgnoreCase("level") == 0) {
                                    nativeLogLevel = LogConverter.convertIntToBRTCLogLevel(logObj.getInt(logKey));
                                }
                            }
                        }
                    }

                    // Each array entry must carry both "Codec" and "MaxCount"; a missing field
                    // throws and stops the rest of the parsing.
                    if (innerJsonObj.has("hw_dec_limit")) {
                        JSONArray hwDecLimitInfo = innerJsonObj.getJSONArray("hw_dec_limit");
                        if (hwDecLimitInfo instanceof JSONArray) {
                            for (int i = 0; i < hwDecLimitInfo.length(); i++) {
                                JSONObject decoderInfo = hwDecLimitInfo.getJSONObject(i);
                                if (decoderInfo != null) {
                                    String codecName = decoderInfo.getString("Codec");
                                    int maxCount = decoderInfo.getInt("MaxCount");

                                    LogUtil.i(TAG, "Set video hardware decoder max instance count: " + codecName + "," + maxCount);
                                    VloudClient.addVideoDecoderLimitInfo(codecName, maxCount);
                                }
                            }
                        }
                    }

                    // Only canvases created by later setupCanvas calls pick up this value.
                    if (innerJsonObj.has("debug_view_back_color")) {
                        enableVideoColored = innerJsonObj.getBoolean("debug_view_back_color");
                    }
                }

                // Stored for the next joinRoom and, when the client already exists, pushed to it
                // at once.
                if (key.compareToIgnoreCase("brtc.app.config") == 0) {
                    if (innerJsonObj.has("comments")) {
                        comments = innerJsonObj.getString("comments");
                        if (client != null) {
                            client.setComments(comments);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 without a camera wrapper; otherwise the wrapper's result for the focus point.
     */
    public int setFocusPosition(int x, int y) {
        if (cameraCaptureWrapper == null) {
            return 0;
        }

        return cameraCaptureWrapper.setFocusPosition(x, y);
    }

    /**
     * Refused while screen sharing, because encoder rotation then must not follow the device
     * orientation.
     */
    @Override
    public void setGSensorMode(BRTCDef.BRTCGSensorMode mode) {
        if (screenCapture.getEnable()) {
            LogUtil.w(TAG, "setGSensorMode : curr is screen");
            return;
        }

        mGsensorMode = mode;
    }

    /**
     * Wraps the listener together with `mainHandler` for app callbacks; screen capture gets the
     * same wrapper so its events take the same route.
     */
    @Override
    public void setListener(BRTCListener listener) {
        eventHandler = new MainThreadProxyEventHandler(mainHandler, listener);

        if (screenCapture != null) {
            screenCapture.setEventHandler(eventHandler);
        }
    }

    /**
     * Applied on the handler thread to the local holder, if there is one.
     */
    @Override
    public void setLocalRenderMode(BRTCDef.BRTCVideoFillMode fillMode) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    if (localVloudStream != null) {
                        localVloudStream.setRenderMode(fillMode);
                    }
                });
    }

    /**
     * Setting null removes the hook and returns -1; any non-null callback returns 0. The hook is
     * read per frame, so it can change while capture runs.
     */
    @Override
    public int setLocalVideoProcessListener(
            int pixelFormat, int bufferFormat, BRTCListener.BRTCVideoFrameListener callback) {
        brtcVideoFrameListener = callback;
        return callback != null ? 0 : -1;
    }

    /**
     * Does nothing before joinRoom; the false flag is passed through to the holder's
     * setMirrorMode.
     */
    @Override
    public void setLocalViewMirror(InternalConstant.BRTC_VIDEO_MIRROR_MODE mirrorModeType) {
        if (localVloudStream != null) {
            localVloudStream.setMirrorMode(mirrorModeType, false);
        }
    }

    /**
     * Applied on the handler thread to the local holder, if there is one.
     */
    @Override
    public void setLocalViewRotation(int rotationType) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    if (localVloudStream != null) {
                        localVloudStream.setRenderRotation(rotationType);
                    }
                });
    }

    /**
     * Sets the Java-side LogUtil level; native lines are filtered separately by `nativeLogLevel`.
     */
    @Override
    public void setLogLevel(BRTCDef.BRTCLogLevel level) {
        LogUtil.setLevel(LogConverter.convertToLogUtilLogLevel(level));
    }

    @Override
    public void setLogPath(String logPath) {
        LogUtil.setLogDirPath(logPath);
    }

    /**
     * Binds an observer to music track `id`; does nothing without a client.
     */
    public void setMusicObserver(int id, VloudMusicObserver observer) {
        if (client != null) {
            client.SetMusicObserver(id, observer);
        }
    }

    public void setMusicPitch(int id, float pitch) {
        if (client != null) {
            client.SetMusicPitch(id, pitch);
        }
    }

    public void setMusicPlayoutVolume(int id, int volumePercentage) {
        if (client != null) {
            client.SetMusicPlayoutVolume(id, volumePercentage);
        }
    }

    public void setMusicPublishVolume(int id, int volumePercentage) {
        if (client != null) {
            client.SetMusicPublishVolume(id, volumePercentage);
        }
    }

    public void setMusicSpeedRate(int id, float speedRate) {
        if (client != null) {
            client.SetMusicSpeedRate(id, speedRate);
        }
    }

    /**
     * Stored only; createConfig reads it when the next local stream is built.
     */
    @Override
    public void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam config) {
        brtcVideoQosPreference = config.preference;
    }

    /**
     * Applies to the big (camera) entry's inner stream only; does nothing if the user or its
     * stream is unknown.
     */
    @Override
    public void setRemoteAudioVolume(String userId, int volume) {
        LogUtil.i(TAG, "setRemoteAudioVolume: uid:" + userId + ", volume:" + volume);

        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (streamInfo == null) {
                        return;
                    }

                    VloudStream vloudStream = streamInfo.getVloudStream();
                    if (vloudStream == null) {
                        return;
                    }

                    vloudStream.setVolume(volume);
                });
    }

    /**
     * Render mode for the user's big entry only.
     */
    @Override
    public void setRemoteRenderMode(String userId, BRTCDef.BRTCVideoFillMode fillMode) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (streamInfo == null) {
                        return;
                    }

                    streamInfo.setRenderMode(fillMode);
                });
    }

    /**
     * Returns 0 as soon as the task is posted, before it is known whether the user or a
     * multi-layer stream exists; those misses are only logged by switchStreamIndex.
     */
    @Override
    public int setRemoteVideoStreamType(String userId, int streamType) {
        if (handler == null) {
            return -1;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                    switchStreamIndex(streamInfo, streamType);
                });
        return 0;
    }

    /**
     * Runs on the caller's thread. Enable maps to a horizontal mirror and any other value to NONE.
     */
    @Override
    public void setRemoteViewMirror(
            String userId,
            BRTCDef.BRTCVideoStreamType streamType,
            BRTCDef.BRTCVideoMirrorType mirrorType) {
        BRTCVloudStream vloudStream = getStreamInfoByStreamType(userId, streamType);
        if (vloudStream != null) {
            InternalConstant.BRTC_VIDEO_MIRROR_MODE mode = InternalConstant.BRTC_VIDEO_MIRROR_MODE.NONE;
            if (mirrorType == BRTCDef.BRTCVideoMirrorType.BRTCVideoMirrorTypeEnable) {
                mode = InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL;
            }

            vloudStream.setMirrorMode(mode, false);
        }
    }

    /**
     * Applies to the big (camera) entry only.
     */
    @Override
    public void setRemoteViewRotation(String userId, int rotationType) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (streamInfo == null) {
                        return;
                    }

                    streamInfo.setRenderRotation(rotationType);
                });
    }

    /**
     * Auto and VOIP both map to client value 2 and Media maps to 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type) {
        Logging.report(LS_INFO, LOG_REPORT_TAG, "setSystemVolumeType: " + type);

        switch (type) {
            case BRTCSystemVolumeTypeAuto:
            case BRTCSystemVolumeTypeVOIP:
                client.setSystemVolumeType(2);
                break;

            case BRTCSystemVolumeTypeMedia:
                client.setSystemVolumeType(1);
                break;
        }
    }

    /**
     * The mode is remembered only if an inner stream exists; before that nothing is stored and the
     * next publish re-applies the previous `mEncVideoMirrormode`.
     */
    @Override
    public void setVideoEncoderMirror(boolean mirror) {
        if (localVloudStream != null) {
            VloudStream stream = localVloudStream.getVloudStream();
            if (stream != null) {
                VloudStream.EncMirrorMode mode = VloudStream.EncMirrorMode.NO_MIRROR;
                if (mirror) {
                    mode = VloudStream.EncMirrorMode.HORIZON_MIRROR;
                }

                stream.setVideoEncoderMirror(mode);
                mEncVideoMirrormode = mode;
            }
        }
    }

    /**
     * Skipped when the same object is passed again, even if its fields changed, because the
     * comparison is by reference. With a live inner stream the stream is released and a new one is
     * created and published with a new stream id; otherwise the config waits for the next
     * prepareLocalStream.
     */
    @Override
    public void setVideoEncoderParam(BRTCSendVideoConfig config) {
        if (handler == null || videoConfig == config) {
            return;
        }

        LogUtil.i(TAG, "setVideoEncoderParam: " + config.toString());
        handler.post(
                () -> {
                    videoConfig = config;

                    if (localVloudStream != null && localVloudStream.getVloudStream() != null) {
                        releaseLocalStream(true);
                        if (prepareLocalStream()) {
                            client.addStream(localVloudStream.getVloudStream());
                            localVloudStream.getVloudStream().publish();
                        } else {
                            LogUtil.e(TAG, "Failed to create local video stream");
                        }
                    }
                });
    }

    /**
     * Ignored while the G-sensor mode is active, since orientation then drives rotation. The value
     * is stored even without a stream, and prepareLocalStream re-applies it; values not handled
     * below map to 0.
     */
    @Override
    public void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation) {
        if (mGsensorMode != BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE) {
            return;
        }

        mVideoEncoderRotation = rotation;
        if (localVloudStream != null) {
            VloudStream stream = localVloudStream.getVloudStream();
            if (stream != null) {
                VloudStream.EncRotationMode mode = VloudStream.EncRotationMode.KVIDEOROTATION_0;
                if (rotation == BRTCDef.BRTCVideoRotation.BRTCVideoRotation_90) {
                    mode = VloudStream.EncRotationMode.KVIDEOROTATION_90;
                } else if (rotation == BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180) {
                    mode = VloudStream.EncRotationMode.KVIDEOROTATION_180;
                } else if (rotation == BRTCDef.BRTCVideoRotation.BRTCVideoRotation_270) {
                    mode = VloudStream.EncRotationMode.KVIDEOROTATION_270;
                }

                stream.setVideoEncoderRotation(mode);
            }
        }
    }

    /**
     * Applied and remembered only when an inner stream exists; before that the call is dropped,
     * not stored.
     */
    @Override
    public void setVideoMuteImage(Bitmap image, int fps) {
        if (localVloudStream != null) {
            VloudStream stream = localVloudStream.getVloudStream();
            if (stream != null) {
                stream.setVideoMuteImage(image, fps);

                mVideoBitmap = image;
                mVideoBitmapFps = fps;
            }
        }
    }

    /**
     * Sets ear-monitor volume; does nothing without a client.
     */
    public void setVoiceEarMonitorVolume(int volume) {
        if (client != null) {
            client.SetVoiceEarMonitorVolume(volume);
        }
    }

    /**
     * A null bitmap removes the logo only if one was set. A non-null bitmap is halved and turned
     * 90°, and x/y (fractions) are swapped to match. At 1280x720 with x=0.1, y=0.1 and a 200x100
     * source (50x100 after turning), logoX = 1280*0.9-50 = 1102 and logoY = 72.
     */
    @Override
    public void setWatermark(Bitmap watermark, int streamType, float x, float y, float width) {
        LogUtil.i(
                TAG,
                "setWatermark: streamType: "
                        + streamType
                        + ", x: "
                        + x
                        + ", y: "
                        + y
                        + ", width: "
                        + width);
        if (localVloudStream == null) {
            return;
        }

        VloudStream stream = localVloudStream.getVloudStream();
        if (stream != null) {
            if (watermark == null) {
                if (!isSetWatermarked) {
                    return;
                }

                stream.removeLogo(stream.getUserId());
                isSetWatermarked = false;
            } else {
                watermark = rotateBitmap(watermark);
                int logoX = (int) (videoConfig.resolution.width * (1 - y) - watermark.getWidth());
                int logoY = (int) (videoConfig.resolution.height * x);
                stream.addImageLogo(stream.getUserId(), watermark, logoX, logoY, 1.0);
                isSetWatermarked = true;
            }
        }
    }

    /**
     * Does nothing without a camera wrapper.
     */
    @Override
    public void setZoom(int distance) {
        if (cameraCaptureWrapper != null) {
            cameraCaptureWrapper.setZoom(distance);
        }
    }

    /**
     * The local user's snapshot comes from the local inner stream; any other id uses the big
     * entry, read under the map lock. The callback receives the same userId it was asked for, and
     * when no stream is found only an error is logged.
     */
    @Override
    public void snapShotVideo(String userId, BRTCListener.BRTCSnapShotListener callback) {
        VloudStream stream = null;

        if (userId.equals(localUserId) && localVloudStream != null) {
            stream = localVloudStream.getVloudStream();
        } else {
            synchronized (streamMapLock) {
                BRTCVloudStreamWrapper streamWrapper = remoteUsers.get(userId);
                if (streamWrapper != null) {
                    BRTCVloudStream vloudStream =
                            streamWrapper.getStreamByType(BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (vloudStream != null) {
                        stream = vloudStream.getVloudStream();
                    }
                }
            }
        }

        if (stream != null) {
            stream.takeSnapshot(bitmap -> callback.onSnapShotVideo(userId, bitmap));
        } else {
            LogUtil.e(TAG, "Not found this user: " + userId + ", cannot make a snapshot");
        }
    }

    /**
     * Only records the quality; it takes effect when prepareLocalStream next creates a stream.
     */
    @Override
    public void startLocalAudio(BRTCDef.BRTCAudioQuality quality) {
        LogUtil.i(TAG, "startLocalAudio with quality :" + quality);
        audioQuality = quality;
    }

    /**
     * Requires joinRoom first and refuses a view already in the local canvas list. Canvas setup
     * runs on the main thread, then stream creation, camera facing, preview and rendering run on
     * the handler thread. The first decoded frame raises onFirstVideoFrame once for this canvas.
     */
    @Override
    public void startLocalPreview(boolean isFrontCamera, BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        if (localVloudStream == null) {
            LogUtil.w(TAG, "Start local video preview need to join room first");
            return;
        }

        if (localVloudStream.findCanvas(view) != null) {
            LogUtil.w(TAG, "Already set preview video view(" + view + ")");
            return;
        }

        // Orientation tracking starts before the posts, while still on the caller's thread.
        mOrientationEventListener.enable();

        if (mainHandler == null) {
            return;
        }

        mainHandler.post(
                () -> {
                    setupCanvas(view, "local_" + localVloudStream.getUserId());

                    if (handler == null) {
                        return;
                    }

                    handler.post(
                            () -> {
                                if (!prepareLocalStream()) {
                                    LogUtil.e(TAG, "Failed to create local stream, cannot start preview");
                                    return;
                                }

                                CameraCaptureWrapper.CameraFacing cameraFacing;
                                if (isFrontCamera) {
                                    cameraFacing = CameraCaptureWrapper.CameraFacing.FRONT;
                                } else {
                                    cameraFacing = CameraCaptureWrapper.CameraFacing.BACK;
                                }

                                // Switches only when the wrapper exists and faces the other way;
                                // the switch itself completes asynchronously through
                                // onCameraSwitchDone.
                                if (cameraCaptureWrapper != null
                                        && cameraFacing != cameraCaptureWrapper.getCameraFacing()) {
                                    cameraCaptureWrapper.setCameraFacing(cameraFacing);
                                    cameraCaptureWrapper.switchCamera();
                                }

                                try {
                                    // Starts local preview on the stream that prepareLocalStream
                                    // has just ensured exists.
                                    localVloudStream.getVloudStream().preview();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }

                                BRTCAdaptCanvas canvas = (BRTCAdaptCanvas) view;
                                localVloudStream.renderCanvas(
                                        canvas.getCanvas(),
                                        new FirstRenderListener(
                                                (width, height, view1) ->
                                                        getEventHandler()
                                                                .onFirstVideoFrame(
                                                                        localUserId,
                                                                        localVloudStream.getStreamType().ordinal(),
                                                                        width,
                                                                        height),
                                                canvas));
                            });
                });
    }

    /**
     * Returns true even when there is no client and nothing was started.
     */
    public boolean startPlayMusic(VloudMusicParam param) {
        if (client != null) {
            client.StartPlayMusic(param);
        }

        return true;
    }

    /**
     * Sets up the canvas on the main thread, then resolves the stream and may subscribe on the
     * handler thread. Screen-share streams are always subscribed here; camera streams are
     * subscribed only in manual receive mode, and only when the user hasn't muted both audio and
     * video.
     */
    @Override
    public void startRemoteView(String userId, int streamType, BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        if (mainHandler == null) {
            return;
        }

        mainHandler.post(
                () -> {
                    setupCanvas(view, userId);

                    if (handler == null) {
                        return;
                    }

                    handler.post(
                            () -> {
                                final BRTCVloudStream vloudStream =
                                        getStreamInfoByStreamType(
                                                userId, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                                if (vloudStream == null) {
                                    LogUtil.e(
                                            TAG,
                                            "Cannot start remote video view (uid: "
                                                    + userId
                                                    + ", type: "
                                                    + streamType
                                                    + " since stream info not found");
                                    return;
                                }

                                boolean isScreenShareStream =
                                        (streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub.ordinal());
                                // True only outside auto-receive mode, for a camera stream that
                                // isn't fully muted. For example, in manual mode with only audio
                                // muted it subscribes; with both muted it only renders.
                                boolean manualSubAudioStream =
                                        !(isAutoRecvMode()
                                                || isScreenShareStream
                                                || (vloudStream.isMutedAudio() && vloudStream.isMutedVideo()));
                                LogUtil.i(
                                        TAG,
                                        "startRemoteView, uid:"
                                                + userId
                                                + ", type:"
                                                + streamType
                                                + ", manual_sub:"
                                                + manualSubAudioStream);
                                if (isScreenShareStream || manualSubAudioStream) {
                                    LogUtil.i(TAG, "Subscibe screen share stream for user " + userId);
                                    subscribe(vloudStream);
                                }

                                Logging.report(
                                        LS_INFO,
                                        LOG_REPORT_TAG,
                                        "startRemoteView, " + userId + ", " + vloudStream.getStreamId());

                                BRTCAdaptCanvas canvas = (BRTCAdaptCanvas) view;
                                vloudStream.renderCanvas(
                                        canvas.getCanvas(),
                                        new FirstRenderListener(
                                                (width, height, view1) ->
                                                        getEventHandler().onFirstVideoFrame(userId, streamType, width, height),
                                                canvas));
                            });
                });
    }

    /**
     * `screenShareConfig` must be non-null because its floatingView is read. Orientation tracking
     * stops, and a non-null `config` replaces `screenConfig`. Only OS_VERSION_UNSUPPORT maps to
     * error -1309; the local stream is rebuilt later, when screenCapture posts its projection
     * message.
     */
    @Override
    public void startScreenCapture(BRTCSendVideoConfig config, BRTCScreenShareConfig screenShareConfig) {
        if (screenCapture == null) {
            return;
        }

        mOrientationEventListener.disable();

        if (null != config) {
            screenConfig = config;
        }

        if (null != screenShareConfig.floatingView) {
            screenCapture.showFloatingWindow(screenShareConfig.floatingView);
        }

        BRTCScreenCapture.SCREEN_SHARE_ERROR_CODE code = screenCapture.start();
        if (BRTCScreenCapture.SCREEN_SHARE_ERROR_CODE.NO_ERROR != code) {
            if (code == BRTCScreenCapture.SCREEN_SHARE_ERROR_CODE.OS_VERSION_UNSUPPORT) {
                reportError(-1309);
            }
        }
    }

    /**
     * Only logs; local audio follows the mute state, not this call.
     */
    @Override
    public void stopLocalAudio() {
        LogUtil.i(TAG, "stopLocalAudio");
    }

    /**
     * Hops through the main thread and then the handler thread so it runs after any
     * startLocalPreview tasks already queued on both. Each missing handler falls back to a direct
     * call.
     */
    @Override
    public void stopLocalPreview() {
        if (mainHandler == null) {
            stopLocalPreviewInternal();
        } else {
            mainHandler.post(
                    () -> {
                        if (handler == null) {
                            stopLocalPreviewInternal();
                        } else {
                            handler.post(this::stopLocalPreviewInternal);
                        }
                    });
        }
    }

    /**
     * Stops music track `id`; does nothing without a client.
     */
    public void stopPlayMusic(int id) {
        if (client != null) {
            client.StopPlayMusic(id);
        }
    }

    /**
     * Canvases are always cleared. In manual receive mode, a stream whose audio is muted is also
     * unsubscribed and flagged as manually unsubscribed, which suppresses its availability events
     * in avTrackChanged.
     */
    @Override
    public void stopRemoteView(String userId, int streamType) {
        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                    if (streamInfo != null) {
                        LogUtil.i(
                                TAG,
                                "stopRemoteView, uid:"
                                        + userId
                                        + ", type:"
                                        + streamType
                                        + ", auto_recv_mode:"
                                        + isAutoRecvMode());

                        Logging.report(
                                LS_INFO,
                                LOG_REPORT_TAG,
                                "stopRemoteView, " + userId + ", " + streamInfo.getStreamId());

                        if ((!isAutoRecvMode()) && streamInfo.isMutedAudio()) {
                            LogUtil.i(TAG, "Manual receive mode, unsubscribe this stream");
                            streamInfo.setIsManualUnSubStream(true);
                            unsubscribe(streamInfo);
                        }

                        streamInfo.clearAllCanvas();
                    }
                });
    }

    /**
     * Hides the floating window before stopping; the stream rebuild back to the camera is driven
     * through `mScreenSetupHandler` messages.
     */
    @Override
    public void stopScreenCapture() {
        if (screenCapture != null) {
            screenCapture.hideFloatingWindow();
            screenCapture.stop();
        }
    }

    /**
     * Toggles facing through the wrapper; does nothing without one.
     */
    @Override
    public void switchCamera() {
        if (cameraCaptureWrapper != null) {
            cameraCaptureWrapper.switchCamera();
        }
    }

    /**
     * Returns 0 when already on the requested side, else 1 once the toggle is requested. The
     * switch completes asynchronously.
     */
    public int switchCamera(boolean frontCamera) {
        if (isFrontCamera() == frontCamera) {
            LogUtil.w(TAG, "Want to switch camera facing but current facing is already is it");
            return 0;
        }

        switchCamera();
        return 1;
    }

    /**
     * Switching to audience mutes both local tracks, but switching back to anchor doesn't unmute
     * them. The listener gets code 0 and an empty message, directly on eventHandler rather than
     * through getEventHandler.
     */
    @Override
    public void switchRole(BRTCDef.BRTCRoleType role) {
        if (role == roleType) {
            return;
        }

        LogUtil.i(TAG, "switchRole: " + role);

        roleType = role;
        if (role == BRTCDef.BRTCRoleType.BRTCRoleAudience) {
            muteLocalAudio(true);
            muteLocalVideo(true);
        }

        if (eventHandler != null) {
            eventHandler.onSwitchRole(0, "");
        }
    }

    /**
     * Drops every old canvas on the main thread, then switches the layer on the handler thread and
     * renders into the new canvas. A first-frame event follows for that canvas.
     */
    @Override
    public void updateRemoteView(String uid, int streamType, BRTCVideoView view) {
        if (!checkVideoViewType(view)) {
            return;
        }

        if (mainHandler == null) {
            return;
        }

        mainHandler.post(
                () -> {
                    final BRTCVloudStream vloudStream =
                            getStreamInfoByStreamType(uid, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                    if (vloudStream == null) {
                        return;
                    }

                    // Clear all the old render canvas and add the new one
                    vloudStream.clearAllCanvas();
                    setupCanvas(view, uid);

                    if (handler == null) {
                        return;
                    }

                    handler.post(
                            () -> {
                                switchStreamIndex(vloudStream, streamType);

                                // Prepare the new canvas info and render remote buffer to it.
                                BRTCAdaptCanvas canvas = (BRTCAdaptCanvas) view;
                                vloudStream.renderCanvas(
                                        canvas.getCanvas(),
                                        new FirstRenderListener(
                                                (width, height, view1) ->
                                                        getEventHandler()
                                                                .onFirstVideoFrame(
                                                                        uid, vloudStream.getStreamType().ordinal(), width, height),
                                                canvas));
                            });
                });
    }

    /**
     * Called from `streamObserver` when a track appears or disappears. It re-applies the user's
     * stored mute to the stream and, for remote streams not manually unsubscribed, reports
     * availability. Local streams resolve to `localVloudStream`; remote ones resolve to the sub or
     * big entry according to the screen-share flag.
     */
    private void avTrackChanged(VloudStream srcStream, MEDIATRACK_EVENT_TYPE avEvent) {
        String userId = srcStream.getUserId();
        if (!inRoom || userId.isEmpty()) {
            return;
        }

        boolean isLocalStream = userId.equals(localUserId);
        boolean isScreenShare = srcStream.isScreenShare();
        VloudStreamConfig streamConfig = srcStream.getConfig();
        BRTCVloudStream vloudStream = null;
        if (isLocalStream) {
            vloudStream = localVloudStream;
        } else {
            vloudStream =
                    getStreamInfoByStreamType(
                            userId,
                            isScreenShare
                                    ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub
                                    : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
        }

        if (vloudStream == null) {
            LogUtil.w(
                    STREAM_OBSERVER_TAG,
                    "Try to process ("
                            + srcStream.getStreamId()
                            + ") video/audio track changed but stream object is null");
            return;
        }

        // Read before any change, so the stored mute preference is what gets re-applied to a newly
        // arrived track.
        boolean mutedVideo = vloudStream.isMutedVideo();
        boolean mutedAudio = vloudStream.isMutedAudio();

        if ((avEvent == MEDIATRACK_EVENT_TYPE.VIDEO_TRACK_ADDED)
                || (avEvent == MEDIATRACK_EVENT_TYPE.VIDEO_TRACK_REMOVED)) {
            boolean hasVideo = avEvent == MEDIATRACK_EVENT_TYPE.VIDEO_TRACK_ADDED;
            vloudStream.setHasVideo(hasVideo);
            LogUtil.i(
                    STREAM_OBSERVER_TAG,
                    (isLocalStream ? "local" : (userId + ", " + srcStream.getStreamId()))
                            + " video track changed to "
                            + (hasVideo ? "added" : "removed")
                            + ", mute:"
                            + mutedVideo
                            + ", enabled:"
                            + streamConfig.getVideoEnable());
            // Remote streams in auto-receive mode toggle only the track; local streams and manual
            // mode toggle the whole video send or receive.
            if (!isLocalStream && isAutoRecvMode()) {
                srcStream.enableVideoTrack(!mutedVideo);
            } else {
                srcStream.enableVideo(!mutedVideo);
            }

            if (!isLocalStream && !vloudStream.isManualUnSubStream()) {
                // A track that exists but is disabled in the stream config is reported as
                // unavailable.
                boolean available = hasVideo && streamConfig.getVideoEnable();
                if (isScreenShare) {
                    getEventHandler().onUserSubStreamAvailable(srcStream.getUserId(), available);
                } else {
                    getEventHandler().onUserVideoAvailable(srcStream.getUserId(), available);
                }
            }
        }

        if ((avEvent == MEDIATRACK_EVENT_TYPE.AUDIO_TRACK_ADDED)
                || (avEvent == MEDIATRACK_EVENT_TYPE.AUDIO_TRACK_REMOVED)) {
            boolean hasAudio = avEvent == MEDIATRACK_EVENT_TYPE.AUDIO_TRACK_ADDED;
            vloudStream.setHasAudio(hasAudio);
            LogUtil.i(
                    STREAM_OBSERVER_TAG,
                    (isLocalStream ? "local" : (userId + ", " + srcStream.getStreamId()))
                            + " audio track changed to "
                            + (hasAudio ? "added" : "removed")
                            + ", mute:"
                            + mutedAudio
                            + ", enabled:"
                            + streamConfig.getAudioEnable());
            // Same split as for video: remote in auto-receive toggles the track, otherwise the
            // whole audio.
            if (!isLocalStream && isAutoRecvMode()) {
                srcStream.enableAudioTrack(!mutedAudio);
            } else {
                srcStream.enableAudio(!mutedAudio);
            }

            if (!isLocalStream && !vloudStream.isManualUnSubStream()) {
                boolean available = hasAudio && streamConfig.getAudioEnable();
                getEventHandler().onUserAudioAvailable(srcStream.getUserId(), available);
            }
        }
    }

    /**
     * Turns one stream report into a local or remote statistics entry. The per-entry arrays grow
     * until timerStatistics drains them, while totals such as sendBytes and loss are overwritten
     * by each report, so the last stream reported wins. Remote lookup always uses the big entry.
     */
    private void calculateStatistics(VloudStream stream, VloudStatsReport vldReportStats) {
        if (stream == null || vldReportStats == null) {
            return;
        }

        final String streamUid = stream.getUserId();
        if (streamUid == null || streamUid.isEmpty()) {
            return;
        }

        final BRTCVloudStream vloudStream =
                stream.isLocal()
                        ? localVloudStream
                        : getStreamInfoByStreamType(
                        streamUid, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
        if (vloudStream == null) {
            return;
        }

        if (stream.isLocal()) {
            BRTCStatistics.BRTCLocalStatistics localStatistics = new BRTCStatistics.BRTCLocalStatistics();
            // Bitrate is reported as 0 while that medium is disabled on the stream, even if the
            // report carries traffic.
            localStatistics.audioBitrate = stream.isAudioEnable() ? (int) vldReportStats.bitrate.audioUpload : 0;
            localStatistics.videoBitrate = stream.isVideoEnable() ? (int) vldReportStats.bitrate.videoUpload : 0;
            // A constant 48000 is reported, not read from the report.
            localStatistics.audioSampleRate = 48000;
            localStatistics.frameRate = vldReportStats.framerate;
            localStatistics.height = vldReportStats.resolution.height;
            localStatistics.width = vldReportStats.resolution.width;
            localStatistics.streamType = vloudStream.getStreamType().getValue();

            synchronized (statisticsLock) {
                statistics.sendBytes =
                        vldReportStats.statsStatistics.getAudioBytesSent()
                                + vldReportStats.statsStatistics.getVideoBytesSent();
                if (vldReportStats.transport_new != null) {
                    // Uses only the first transport's RTT when transport data is present;
                    // otherwise the previous value stays.
                    statistics.rtt = (int) vldReportStats.transport_new[0].rtt;
                }
                // Audio and video upload loss are added: 2 and 3 give 5.
                statistics.upLoss =
                        (int) (vldReportStats.packetLoss.audioUpload + vldReportStats.packetLoss.videoUpload);
                statistics.localArray.add(localStatistics);
            }

            // Checked on every local report, so a display rotation change without a new sensor
            // bucket still updates encoder rotation.
            if (mOrientationEventListener != null && !screenCapture.getEnable()) {
                mOrientationEventListener.checkOrientation();
            }
        } else {
            BRTCStatistics.BRTCRemoteStatistics remoteStatistics = new BRTCStatistics.BRTCRemoteStatistics();
            remoteStatistics.userId = streamUid;
            remoteStatistics.finalLoss = (int) vldReportStats.packetLoss.total;
            remoteStatistics.audioBitrate = (int) vldReportStats.bitrate.audioDownload;
            remoteStatistics.videoBitrate = (int) vldReportStats.bitrate.videoDownload;
            remoteStatistics.audioSampleRate = 48000;
            remoteStatistics.frameRate = vldReportStats.framerate;
            remoteStatistics.height = vldReportStats.resolution.height;
            remoteStatistics.width = vldReportStats.resolution.width;
            // Jitter buffer delay comes from the audio stream only.
            remoteStatistics.jitterBufferDelay =
                    (int) vldReportStats.statsStatistics.getAudioJitterBufferMs();
            remoteStatistics.streamType = vloudStream.getStreamType().getValue();

            synchronized (statisticsLock) {
                statistics.receiveBytes =
                        vldReportStats.statsStatistics.getAudioBytesReceived()
                                + vldReportStats.statsStatistics.getVideoBytesReceived();
                statistics.downLoss =
                        (int)
                                (vldReportStats.packetLoss.audioDownload + vldReportStats.packetLoss.videoDownload);
                statistics.remoteArray.add(remoteStatistics);
            }
        }
    }

    /**
     * Maps the orientation bucket and the auto-rotate setting to an encoder rotation. Bucket 1
     * always gives 0. Bucket 0 gives 90 and bucket 2 gives 270 only with auto-rotate off. Bucket 3
     * depends on camera facing and display rotation, and ORIENTATION_UNKNOWN falls through to 0.
     */
    private void checkEncRotation(int currentOrientation) {
        if (localVloudStream == null || localVloudStream.getVloudStream() == null) {
            return;
        }

        boolean autoRotate = Utils.isAutoRotateOn(context);
        int rotation = 0;
        // currentOrientation is the bucket computed by DisplayOrientationDetector
        switch (currentOrientation) {
            case 0:
                if (!autoRotate) {
                    rotation = 90;
                }
                break;

            case 2:
                if (!autoRotate) {
                    rotation = 270;
                }
                break;

            // With auto-rotate on, any non-zero display rotation gives 90 for the front camera and
            // 270 for the back, and display rotation 0 gives the reverse. With auto-rotate off,
            // display 90 gives 90 (front) or 270 (back), and anything else gives 180.
            case 3:
                if (autoRotate) {
                    if (isFrontCamera()) {
                        rotation = getDisplayRotation() > 0 ? 90 : 270;
                    } else {
                        rotation = getDisplayRotation() > 0 ? 270 : 90;
                    }
                } else {
                    if (getDisplayRotation() == 90) {
                        rotation = isFrontCamera() ? 90 : 270;
                    } else {
                        rotation = 180;
                    }
                }
                break;
        }

        VloudStream.EncRotationMode modeType = VloudStream.EncRotationMode.KVIDEOROTATION_0;
        // Any value other than 0, 90, 180 or 270 keeps KVIDEOROTATION_0.
        switch (rotation) {
            case 0:
                modeType = VloudStream.EncRotationMode.KVIDEOROTATION_0;
                break;

            case 90:
                modeType = VloudStream.EncRotationMode.KVIDEOROTATION_90;
                break;

            case 180:
                modeType = VloudStream.EncRotationMode.KVIDEOROTATION_180;
                break;

            case 270:
                modeType = VloudStream.EncRotationMode.KVIDEOROTATION_270;
                break;
        }

        VloudStream vloudStream = localVloudStream.getVloudStream();
        if (vloudStream != null) {
            vloudStream.setVideoEncoderRotation(modeType);
        }
    }

    /**
     * Every view-taking method casts to BRTCAdaptCanvas after this check, so other view types are
     * logged and ignored.
     */
    private boolean checkVideoViewType(BRTCVideoView view) {
        if (!(view instanceof BRTCAdaptCanvas)) {
            LogUtil.e(TAG, "Wrong video view type, use BRTCAdaptCanvas");
            return false;
        }

        return true;
    }

    /**
     * Removes every wrapper's entries and then the map under one lock; unlike leaveRoom it doesn't
     * unsubscribe.
     */
    private void clearRemoteUserMap() {
        synchronized (streamMapLock) {
            for (Map.Entry<String, BRTCVloudStreamWrapper> entry : remoteUsers.entrySet()) {
                BRTCVloudStreamWrapper streamWrapper = entry.getValue();
                if (streamWrapper != null) {
                    streamWrapper.removeAll();
                }
            }

            remoteUsers.clear();
        }
    }

    /**
     * Builds the native stream config. The has-audio and has-video flags come from permissions,
     * while the enable flags come from the mute state. Missing audio or video configs fall back to
     * defaults: audio processing on, except the AEC dump, Opus at 32, and H264 640x360 at 400 and
     * 15 fps. A small layer, when present, is added after the main layer.
     */
    private VloudStreamConfig createConfig(
            String streamId,
            BRTCSendAudioConfig audioConfig,
            BRTCSendVideoConfig videoConfig,
            BRTCSendVideoConfig smallVideoConfig,
            boolean withAudio,
            boolean withVideo) {
        final VloudStreamConfig.Builder builder = VloudStreamConfig.Builder.create();
        builder.setStreamId(streamId);
        builder.setHasAudio(hasAudioPurview());
        builder.setHasVideo(hasVideoPurview());
        builder.setAudioEnable(withAudio);
        builder.setVideoEnable(withVideo);
        // Only the Clear preference keeps resolution; Smooth and anything else keep frame rate.
        builder.setVloudDegradationPreference(
                brtcVideoQosPreference == BRTCDef.BRTCVideoQosPreference.BRTCVideoQosPreferenceClear
                        ? VloudStreamConfig.VloudDegradationPreference.MAINTAIN_RESOLUTION
                        : VloudStreamConfig.VloudDegradationPreference.MAINTAIN_FRAMERATE);

        Map<String, Boolean> config = new HashMap<>();
        config.put("highpass_filter", audioConfig == null ? true : audioConfig.enableHighpassFilter);
        config.put("noise_suppression", audioConfig == null ? true : audioConfig.enableNs);
        config.put("echo_cancellation", audioConfig == null ? true : audioConfig.enableAec);
        config.put("auto_gain_control", audioConfig == null ? true : audioConfig.enableAgc);
        config.put("delay_agnostic_aec", audioConfig == null ? true : audioConfig.enableDaAec);
        config.put("aec_dump_file_enable", audioConfig == null ? false : audioConfig.enableAecDumpFile);
        builder.setAudioProcessConfig(config);

        // Audio NACK and audio processing are switched on for every local stream, whatever the
        // config says.
        builder.setAudioNack(true).setAudioProcessing(true);
        if (audioConfig == null) {
            builder.setAudioCodec(BRTCSendAudioConfig.AudioCodec.OPUS.name()).setAudioBandWidth(32);
        } else {
            builder.setAudioBandWidth(audioConfig.bitrate).setAudioCodec(audioConfig.codec.name());
        }

        if (videoConfig == null) {
            builder
                    .setVideoCodec(BRTCSendVideoConfig.VideoCodec.H264.name())
                    .setFps(BRTCSendVideoConfig.FRAME_RATE.FRAME_RATE_FPS_15.getValue())
                    .addVideoInfo(640, 360, 400);
        } else {
            builder.addVideoInfo(
                    videoConfig.resolution.width, videoConfig.resolution.height, videoConfig.bitrate);
            builder.setVideoCodec(videoConfig.codec.name()).setFps(videoConfig.frameRate);
        }

        // The small layer is added with its own size and bitrate but no codec or fps;
        // prepareLocalStream has already copied the main codec onto it.
        if (smallVideoConfig != null) {
            builder.addVideoInfo(
                    smallVideoConfig.resolution.width,
                    smallVideoConfig.resolution.height,
                    smallVideoConfig.bitrate);
        }

        return builder.getConfig();
    }

    /**
     * Converts the Surface rotation constant to degrees; any unrecognised value gives 0.
     */
    private int getDisplayRotation() {
        int rotationType = Utils.getDisplayRotation(context);
        int rotation = 0;
        switch (rotationType) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;

            case Surface.ROTATION_90:
                rotation = 90;
                break;

            case Surface.ROTATION_180:
                rotation = 180;
                break;

            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        return rotation;
    }

    /**
     * A new NullBRTCListener each call when no listener is set, so callers never need a null check
     * and early events are dropped.
     */
    private BRTCListener getEventHandler() {
        return eventHandler == null ? new NullBRTCListener() : eventHandler;
    }

    /**
     * Only Sub maps to the screen-share entry; Big and Small both map to the big entry, since a
     * Small view is the same stream on another layer. Returns null for users not in the map.
     */
    private BRTCVloudStream getStreamInfoByStreamType(
            String userId, BRTCDef.BRTCVideoStreamType streamType) {
        synchronized (streamMapLock) {
            BRTCVloudStreamWrapper streamWrapper = remoteUsers.get(userId);
            if (streamWrapper != null) {
                final int streamTypeInt =
                        (streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub) ? 1 : 0;
                return streamWrapper.getStreamByType(
                        (streamTypeInt == 0)
                                ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig
                                : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub);
            }
        }

        return null;
    }

    /**
     * Order matters. Field trials, Opus redundancy, the video adapter and the log and audio sinks
     * are set up before VloudClient.initGlobals, and the client is created only after it. The
     * statistics interval is `reportInterval` seconds converted to ms.
     */
    private void init() {
        mOrientationEventListener = new DisplayOrientationDetector(context, this);

        cameraCaptureWrapper = new CameraCaptureWrapper(context);
        cameraCaptureWrapper.setCameraDeviceListener(cameraDeviceEventListener);

        // Process-wide trial strings defined at the bottom of the class; extra-params trials were
        // already added in the constructor.
        VloudClient.addFieldTrails(TRIAL_CONFIG_VIDEO_FLEXFEC);
        VloudClient.addFieldTrails(TRIAL_CONFIG_VIDEO_FLEXFEC_ADVERTISED);
        VloudClient.addFieldTrails(TRIAL_CONFIG_SEND_NACKDELAY);
        VloudClient.setOpusEncodeRedundancy(10.0f);
        VloudClient.setVideoAdapter(VloudClient.VideoLowQualityType.BALANCED);

        initNativeLogSink();
        initAudioEventSink();
        VloudClient.initGlobals(context);

        client = VloudClient.create(proxyInfoReqUri, clientObserver);
        client.AddDevice(new VloudDevice(context));

        // Stream statistics callback interval, in milliseconds.
        client.statisticsStatus(true, reportInterval * 1000, 1);

        audioModeManger = new AudioModeManger(context);

        // Clears anything left over, as joinRoom does later.
        remoteUsers.clear();

        initScreenCapturer();

        // Registered under VloudRTC.class, the same key destroy uses to unregister it; app
        // background state is passed straight to the client.
        Utils.getActivityLifecycle()
                .addOnAppStatusChangedListener(
                        VloudRTC.class,
                        new Utils.OnAppStatusChangedListener() {
                            @Override
                            public void onBackground() {
                                client.appToggleBackground(true);
                            }

                            @Override
                            public void onForeground() {
                                client.appToggleBackground(false);
                            }
                        });
    }

    /**
     * Turns the audio device module's record and track callbacks into Logging.report lines. A
     * microphone conflict is also raised to the app as error -1319.
     */
    private void initAudioEventSink() {
        VloudClient.setRecordErrorCallback(
                new JavaAudioDeviceModule.AudioRecordErrorCallback() {
                    @Override
                    public void onWebRtcAudioRecordError(String error) {
                        Logging.report(LS_ERROR, LOG_REPORT_AUDIO_EVENT_TAG, "AudioRecord error: " + error);
                    }

                    @Override
                    public void onWebRtcAudioRecordInitError(String error) {
                        Logging.report(LS_ERROR, LOG_REPORT_AUDIO_EVENT_TAG, "AudioRecord init error: " + error);
                    }

                    @Override
                    public void onWebRtcAudioRecordStartError(
                            JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String error) {
                        Logging.report(
                                LS_ERROR,
                                LOG_REPORT_AUDIO_EVENT_TAG,
                                "AudioRecord start error: " + errorCode + ", " + error);
                    }
                });

        VloudClient.setTrackErrorCallback(
                new JavaAudioDeviceModule.AudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackInitError(String error) {
                        Logging.report(
                                LS_ERROR, LOG_REPORT_AUDIO_EVENT_TAG, "AudioTrack init error: " + error);
                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(
                            JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String error) {
                        Logging.report(
                                LS_ERROR,
                                LOG_REPORT_AUDIO_EVENT_TAG,
                                "AudioTrack start error: " + errorCode + ", " + error);
                    }

                    @Override
                    public void onWebRtcAudioTrackError(String error) {
                        Logging.report(LS_ERROR, LOG_REPORT_AUDIO_EVENT_TAG, "AudioTrack error: " + error);
                    }

                    // Left empty so normal playout running doesn't add a report per start.
                    @Override
                    public void onWebRtcAudioTrackRun() {
                    }
                });

        VloudClient.setRecordStateCallback(
                new JavaAudioDeviceModule.AudioRecordStateCallback() {
                    @Override
                    public void onWebRtcAudioRecordMicConflict() {
                        Logging.report(LS_WARNING, LOG_REPORT_AUDIO_EVENT_TAG, "AudioRecord: Microphone conflict");
                        reportError(-1319, "Microphone conflict when init AudioRecord");
                    }

                    @Override
                    public void onWebRtcAudioRecordStart() {
                        Logging.report(LS_INFO, LOG_REPORT_AUDIO_EVENT_TAG, "AudioRecord start");
                    }

                    @Override
                    public void onWebRtcAudioRecordStop() {
                        Logging.report(LS_INFO, LOG_REPORT_AUDIO_EVENT_TAG, "AudioRecord stop");
                    }
                });

        VloudClient.setTrackStateCallback(
                new JavaAudioDeviceModule.AudioTrackStateCallback() {
                    @Override
                    public void onWebRtcAudioTrackStart() {
                        Logging.report(LS_INFO, LOG_REPORT_AUDIO_EVENT_TAG, "AudioTrack start");
                    }

                    @Override
                    public void onWebRtcAudioTrackStop() {
                        Logging.report(LS_INFO, LOG_REPORT_AUDIO_EVENT_TAG, "AudioTrack stop");
                    }
                });
    }

    /**
     * Installed only if `enableNativeLog` was set before init. Each native line passes three
     * filters before it is forwarded: stats-upload lines when `printStatsReport` is set, severity
     * against `nativeLogLevel`, and a tag-prefix blacklist. Surviving lines get the thread name
     * and id prepended.
     */
    private void initNativeLogSink() {
        if (!enableNativeLog) {
            return;
        }

        VloudClient.setLoggable(
                new Loggable() {
                    private String parserThreadId() {
                        Thread thread = Thread.currentThread();
                        return "[" + thread.getName() + ":" + thread.getId() + "]";
                    }

                    // Runs on whatever thread the native side logs from, so each line gets that
                    // thread's name and id.
                    @Override
                    public void onLogMessage(String msg, Logging.Severity sev, String tag) {
                        // Format the sdk statistics log.
                        if (printStatsReport
                                && (sev == LS_VERBOSE)
                                && tag.startsWith("vld_client")
                                && msg.contains("UploadReportStats")) {
                            String logMsg = "[" + tag + "]" + msg;
                            return;
                        }

                        if (!LogConverter.compareLogLevel(nativeLogLevel, sev)) {
                            return;
                        }

                        // Prefix match, so "channel" also filters any longer tag that starts with
                        // it.
                        for (String removalTag : nativeTagBlacklist) {
                            if (tag.startsWith(removalTag)) {
                                return;
                            }
                        }

                        String msgWithTag = parserThreadId() + "[" + tag + "]" + msg;
                        switch (sev) {
                            case LS_VERBOSE:
                                LogUtil.v(NATIVE_TAG, msgWithTag);
                                break;

                            case LS_INFO:
                                LogUtil.i(NATIVE_TAG, msgWithTag);
                                break;

                            case LS_WARNING:
                                LogUtil.w(NATIVE_TAG, msgWithTag);
                                break;

                            case LS_ERROR:
                                LogUtil.e(NATIVE_TAG, msgWithTag);
                                break;
                        }
                    }
                },
                LS_VERBOSE);
    }

    /**
     * Creates the screen capture helper once, plus a dedicated looper thread (priority 5) for its
     * messages. MSG_SCREEN_START runs the setup. MSG_SCREEN_INIT_PROJECTION and MSG_SCREEN_STOP
     * rebuild and republish the local stream with the projection capturer or, once capture is off,
     * the camera.
     */
    private void initScreenCapturer() {
        if (screenCapture == null) {
            screenCapture = new BRTCScreenCapture(context);

            mScreenSetupThread = new HandlerThread("screen_setup_thread", 5);
            mScreenSetupThread.start();
            mScreenSetupHandler =
                    new Handler(mScreenSetupThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case BRTCScreenCapture.MSG_SCREEN_START:
                                    screenCapture.doScreenSetup();
                                    break;

                                case BRTCScreenCapture.MSG_SCREEN_INIT_PROJECTION:
                                case BRTCScreenCapture.MSG_SCREEN_STOP:
                                    // Without a live inner stream there is nothing to swap, so the
                                    // message is ignored; prepareLocalStream later picks the
                                    // source from the current capture flag.
                                    if (localVloudStream == null || localVloudStream.getVloudStream() == null) {
                                        return;
                                    }
                                    if (screenCapture.getEnable()) {
                                        // arg1, arg2 and the Intent in `obj` are passed through
                                        // unchanged to initProjection.
                                        screenCapturerAndroid =
                                                screenCapture.initProjection(msg.arg1, msg.arg2, ((Intent) msg.obj));
                                    } else {
                                        screenCapturerAndroid = null;
                                    }

                                    LogUtil.d(TAG, "isScreen: " + screenCapture.getEnable());
                                    // Releases with unpublish and creates a new stream;
                                    // prepareLocalStream chooses between the projection capturer
                                    // and the camera from the enable flag.
                                    releaseLocalStream(true);
                                    if (prepareLocalStream()) {
                                        client.addStream(localVloudStream.getVloudStream());
                                        localVloudStream.getVloudStream().publish();
                                    } else {
                                        LogUtil.e(TAG, "Failed to create local video stream");
                                    }
                            }
                        }
                    };
        }

        screenCapture.setHandler(mScreenSetupHandler);
    }

    /**
     * `reason` is only logged; the app's exit event comes later from the client's onLeaveRoom.
     * Every remote stream is unsubscribed and dropped, the local stream is released and
     * unpublished, and the holder is discarded before the client leaves.
     */
    private void leaveRoom(BRTCDef.BRTC_USER_LEAVE_REASON reason) {
        LogUtil.i(TAG, "leaveRoom, reason:" + reason);
        Logging.report(LS_INFO, LOG_REPORT_TAG, "leave room: " + reason);

        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    synchronized (streamMapLock) {
                        for (Map.Entry<String, BRTCVloudStreamWrapper> entry : remoteUsers.entrySet()) {
                            BRTCVloudStreamWrapper streamWrapper = entry.getValue();
                            if (streamWrapper != null) {
                                for (BRTCVloudStream vloudStream : streamWrapper.getAllStreams()) {
                                    if (vloudStream != null) {
                                        unsubscribe(vloudStream);
                                    }
                                }

                                streamWrapper.removeAll();
                            }
                        }

                        remoteUsers.clear();
                    }

                    if (localVloudStream != null) {
                        localVloudStream.clearAllCanvas();
                        releaseLocalStream(true);
                        localVloudStream = null;
                    }

                    // Cleared before client.leaveRoom, so stream callbacks that arrive during the
                    // leave are ignored.
                    inRoom = false;
                    client.leaveRoom();
                    LogUtil.i(TAG, "Native leave room finished");
                });
    }

    /**
     * Updates one mute flag and derives "living" as "not both muted". Only a change in living
     * state touches the network. Going live creates (if needed), adds, enables and publishes the
     * stream. Going dark unpublishes but keeps the stream for audience, and releases it fully for
     * anchors. Example: audio unmuted and video muted is living, and muting audio too makes it
     * dark and unpublishes.
     */
    private void muteLocalBRTCStreamAV(BRTCStream stream, boolean isAudio, boolean mute) {
        if (isAudio) {
            stream.setMuteAudio(mute);
        } else {
            stream.setMuteVideo(mute);
        }

        boolean beforeStreamLiving = stream.isLiving();
        boolean afterStreamLiving = true;
        if (stream.isMuteAudio() && stream.isMuteVideo()) {
            afterStreamLiving = false;
        }

        stream.setLiving(afterStreamLiving);
        LogUtil.i(
                TAG,
                "muteLocalBRTCStreamAV, set "
                        + (isAudio ? "audio" : "video")
                        + " mute state to "
                        + mute
                        + ", living(before:"
                        + beforeStreamLiving
                        + ", after:"
                        + stream.isLiving()
                        + ")");

        if (beforeStreamLiving != stream.isLiving()) {
            LogUtil.i(TAG, "Local stream living state change from " + beforeStreamLiving + " to " + stream.isLiving());
            try {
                if (localVloudStream == null) {
                    Log.e(TAG, "Failed to set local stream mute state because base stream object is null.");
                    return;
                }

                // Makes sure an inner stream exists, creating one if needed, before either branch
                // reads it.
                prepareLocalStream();

                VloudStream vloudStream = localVloudStream.getVloudStream();
                if (vloudStream == null) {
                    Log.e(TAG, "Failed to set local stream mute state because base vloud stream object is null.");
                    return;
                }

                if (beforeStreamLiving) {
                    LogUtil.i(TAG, "Unpublish stream");
                    vloudStream.stopReportStatus();
                    vloudStream.stopGetAudioLevel();
                    if (roleType == BRTCDef.BRTCRoleType.BRTCRoleAudience) {
                        if (localVloudStream == null || localVloudStream.getVloudStream() == null) {
                            Log.e(TAG, "Failed to release local stream because base stream object is null.");
                            return;
                        }

                        // Audience keeps the created stream and only unpublishes, passing false.
                        localVloudStream.getVloudStream().unPublish(false);
                    } else {
                        releaseLocalStream(true);
                    }
                } else {
                    LogUtil.i(TAG, "Publish stream");
                    // Tracks are enabled from the mute flags before publish, so a half-muted
                    // stream goes out with the right track off; the mirror mode and status
                    // reporting follow.
                    client.addStream(vloudStream);
                    vloudStream.enableAudioTrack(!stream.isMuteAudio());
                    vloudStream.enableVideoTrack(!stream.isMuteVideo());
                    vloudStream.publish();
                    vloudStream.setVideoEncoderMirror(mEncVideoMirrormode);
                    vloudStream.startReportStatus();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The mute flag is stored even when no inner stream exists, so avTrackChanged can apply it
     * when tracks arrive. Auto-receive mode toggles only the track, manual mode the whole audio.
     * An unmute subscribes a stream that hasn't been subscribed yet.
     */
    private void muteRemoteAudioStreamInternal(BRTCVloudStream streamInfo, boolean mute) {
        if (streamInfo == null) {
            LogUtil.w(TAG, "Try to mute remote stream audio but stream object is null");
            return;
        }

        streamInfo.setMutedAudio(mute);

        VloudStream vloudStream = streamInfo.getVloudStream();
        if (vloudStream != null) {
            try {
                LogUtil.i(TAG, vloudStream.getUserId() + " enableAudio:" + !mute);
                if (isAutoRecvMode()) {
                    vloudStream.enableAudioTrack(mute ? false : true);
                } else {
                    vloudStream.enableAudio(mute ? false : true);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // `isSendSubscribe` is set by subscribe and by a Connecting state, and cleared on Closed,
        // so this doesn't subscribe twice.
        if (!mute && !streamInfo.isSendSubscribe()) {
            LogUtil.i(TAG, "Subscribe stream(" + streamInfo.getStreamId() + ") because unmute audio");
            subscribe(streamInfo);
        }
    }

    /**
     * Resolves the entry from the stream-type ordinal, with Small landing on the big entry. While
     * `isVideoAllMute` is set, the call always mutes.
     */
    private void muteRemoteVideoStreamByType(int streamType, String userId, boolean mute) {
        LogUtil.i(
                TAG, "muteRemoteVideoStreamByType(" + streamType + "), uid:" + userId + ", mute:" + mute);

        if (handler == null) {
            return;
        }

        handler.post(
                () -> {
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(userId, BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                    if (streamInfo == null) {
                        LogUtil.w(TAG, "Not found stream info by id(" + userId + "), cannot set video mute state");
                        return;
                    }

                    muteRemoteVideoStreamInternal(streamInfo, isVideoAllMute ? true : mute);
                });
    }

    /**
     * Video counterpart of muteRemoteAudioStreamInternal with the same rules: flag first, track or
     * whole-video toggle by receive mode, subscribe on unmute.
     */
    private void muteRemoteVideoStreamInternal(BRTCVloudStream streamInfo, boolean mute) {
        if (streamInfo == null) {
            LogUtil.w(TAG, "Try to mute remote stream audio but stream object is null");
            return;
        }

        Logging.report(
                LS_INFO,
                LOG_REPORT_TAG,
                "mute remote video("
                        + streamInfo.getUserId()
                        + ", "
                        + streamInfo.getStreamId()
                        + "): "
                        + mute
                        + ", "
                        + isVideoAllMute);

        streamInfo.setMutedVideo(mute);

        VloudStream vloudStream = streamInfo.getVloudStream();
        if (vloudStream != null) {
            try {
                if (isAutoRecvMode()) {
                    vloudStream.enableVideoTrack(mute ? false : true);
                } else {
                    vloudStream.enableVideo(mute ? false : true);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (!mute && !streamInfo.isSendSubscribe()) {
            LogUtil.i(TAG, "Subscribe stream(" + streamInfo.getStreamId() + ") since unmute video");
            subscribe(streamInfo);
        }
    }

    /**
     * Returns true at once when the holder already has a stream, so calling it repeatedly is
     * harmless. Otherwise it builds a new stream with a fresh random id. Camera permission is
     * required even for screen sharing (-1314). The source is the projection capturer while screen
     * capture is enabled, otherwise the camera.
     */
    private boolean prepareLocalStream() {
        if (localVloudStream == null) {
            Log.e(TAG, "Failed to create local stream because base stream object is null.");
            return false;
        } else if (localVloudStream.getVloudStream() != null) {
            return true;
        }

        if (!CameraCaptureWrapper.hasCameraPermission(context)) {
            reportError(-1314);
            return false;
        }

        VideoCapturer videoCapture = null;
        if (screenCapture.getEnable()) {
            videoCapture = screenCapturerAndroid;
        } else {
            videoCapture = cameraCaptureWrapper.getCameraCapture();
        }
        if (videoCapture == null) {
            LogUtil.e(TAG, "Failed to create local stream because video capture is null.");
            return false;
        }

        BRTCSendVideoConfig localConfig = null;
        if (screenCapture.getEnable()) {
            localConfig = screenConfig;
            localStreamId = UUID.randomUUID().toString();
        } else {
            // Snaps `videoConfig` to a size the camera supports before the config is built; this
            // in-place change also affects later enableEncSmallVideoStream checks.
            updateClosestSupportedCameraCaptureResolution();
            localConfig = videoConfig;
            localStreamId = UUID.randomUUID().toString();
        }
        LogUtil.i(TAG, "Create local stream with stream id " + localStreamId);

        localConfig.codec = chooseCodec;
        if (smallVideoConfig != null) {
            smallVideoConfig.codec = localConfig.codec;
        }

        // Without a BRTCStream the defaults are audio off and video on; otherwise the current mute
        // flags decide.
        boolean sendAudio = false;
        boolean sendVideo = true;
        BRTCStream stream = localVloudStream.getBRTCStream();
        if (stream != null) {
            sendVideo = !stream.isMuteVideo();
            sendAudio = !stream.isMuteAudio();
        }

        // Music quality permanently flips these fields on the shared `audioConfig`, so they stay
        // off for later streams even after the quality changes.
        if (audioQuality == BRTCDef.BRTCAudioQuality.BRTCAudioQualityMusic) {
            audioConfig.enableNs = false;
            audioConfig.enableHighpassFilter = false;
        }
        VloudStreamConfig streamConfig =
                createConfig(
                        localStreamId, audioConfig, localConfig, smallVideoConfig, sendAudio, sendVideo);
        VloudStream vloudStream = VloudStream.create(streamConfig);
        vloudStream.registerObserver(streamObserver);

        // The orientation mode's ordinal is passed as the capturer's orientation argument.
        vloudStream.setVideoCapture(videoCapture, localConfig.orientationMode.ordinal());
        vloudStream.setLocalVideoFrameListener(videoFrameListener);
        vloudStream.setVideoMuteImage(mVideoBitmap, mVideoBitmapFps);

        vloudStream.startLocalAudio(audioQuality.getValue());
        // Attached before setVideoEncoderRotation because that method reaches the stream through
        // `localVloudStream`.
        localVloudStream.setVloudStream(vloudStream);

        setVideoEncoderRotation(mVideoEncoderRotation);
        // Local audio level polling starts with every new stream; unpublishing stops it.
        vloudStream.startGetAudioLevel(AUDIO_LEVEL_INTERVAL_MS);

        if (localVloudStream.getVloudStream() != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns true for the two audio-dump keys even when nothing is forwarded; they are forwarded
     * only while the local stream has audio enabled.
     */
    private boolean processDebugParams(String key) {
        boolean ret = false;

        if (key.equalsIgnoreCase("startDumpLocalAudioData")
                || key.equalsIgnoreCase("stopDumpLocalAudioData")) {
            if (localVloudStream != null) {
                VloudStream vloudStream = localVloudStream.getVloudStream();
                if (vloudStream != null && vloudStream.isAudioEnable()) {
                    VloudClient.prcessDebugFunction(key);
                }
            }

            ret = true;
        }

        return ret;
    }

    /**
     * `unpublish` is false only on the room-error path, where the connection is already failing.
     * The stream is released before it is removed from the client. If release throws, the inner
     * reference stays set, but true is still returned.
     */
    private boolean releaseLocalStream(boolean unpublish) {
        LogUtil.i(TAG, "Release local stream, unpublish(" + unpublish + ")");

        if (localVloudStream == null || localVloudStream.getVloudStream() == null) {
            Log.e(TAG, "Failed to release local stream because base stream object is null.");
            return false;
        }

        VloudStream vloudStream = localVloudStream.getVloudStream();
        if (unpublish) {
            vloudStream.unPublish();
        }

        try {
            vloudStream.release();

            if (client != null) {
                client.removeStream(vloudStream);
            }

            localVloudStream.setVloudStream(null);
            LogUtil.i(TAG, "Local stream release finished");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Reports with an empty message and no extra info.
     */
    private void reportError(int code) {
        reportError(code, "");
    }

    private void reportError(int code, String errorMsg) {
        getEventHandler().onError(code, errorMsg, null);
    }

    /**
     * Returns a new bitmap at half size turned 90°, so width and height swap: 200x100 becomes
     * 50x100. setWatermark relies on this swap in its position maths.
     */
    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
        matrix.postRotate(90); /*翻转90度*/
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Called by DisplayOrientationDetector; only acts while the G-sensor mode is enabled.
     */
    private void setOrientation(int orientation) {
        if (mGsensorMode != BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE) {
            checkEncRotation(orientation);
        }
    }

    /**
     * Creates a new BRTCVloudCanvas on each call, tagged "local_<uid>" or the remote uid, and
     * installs it in the adapter view in place of any previous canvas. It always returns true.
     */
    private boolean setupCanvas(BRTCVideoView view, String streamId) {
        LogUtil.i(TAG, "Setup a new BRTCVloudCanvas for [" + streamId + "] (" + view + ")");

        BRTCAdaptCanvas adaptCanvas = (BRTCAdaptCanvas) view;
        adaptCanvas.setEnableVideoColored(enableVideoColored);

        BRTCVloudCanvas canvas = new BRTCVloudCanvas(adaptCanvas.getContext(), streamId);
        canvas.setEnableVideoColored(enableVideoColored);
        canvas.setViewContainer(adaptCanvas.getView());
        adaptCanvas.setCanvas(canvas);
        return true;
    }

    /**
     * Stops preview and the camera and clears local canvases; the inner stream and any publishing
     * are left as they are. With no local holder it returns inside the try before touching
     * canvases or the camera.
     */
    private void stopLocalPreviewInternal() {
        mOrientationEventListener.disable();

        try {
            if (localVloudStream == null) {
                return;
            }

            VloudStream vloudStream = localVloudStream.getVloudStream();
            if (vloudStream != null) {
                vloudStream.unPreview();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        localVloudStream.clearAllCanvas();

        if (cameraCaptureWrapper != null) {
            cameraCaptureWrapper.stopCapture();
        }
    }

    /**
     * Picks the layer before subscribing: Small subscribes to the SUB layer and everything else to
     * BIG. The subscribe flags are set before the call so connection callbacks that fire during it
     * see them, and the observer is registered so reports and track events arrive.
     */
    private void subscribe(BRTCVloudStream stream) {
        VloudStream vloudStream = stream.getVloudStream();
        if (vloudStream != null) {
            if (vloudStream.getConfig() != null) {
                VloudStreamConfig.VideoStreamType type;
                if (stream.getStreamType() == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSmall) {
                    type = VloudStreamConfig.VideoStreamType.SUB;
                } else {
                    type = VloudStreamConfig.VideoStreamType.BIG;
                }

                vloudStream.getConfig().setVideoStreamType(type);
            }

            try {
                LogUtil.i(TAG, "subscribe " + vloudStream.getUserId() + ", " + vloudStream.getStreamId());
                stream.setSendSubscribe(true);
                stream.setIsManualUnSubStream(false);
                vloudStream.registerObserver(streamObserver);
                vloudStream.subscribe();
                vloudStream.startReportStatus();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the stream carries more than one layer. The requested type is recorded on the
     * holder first; then Small toggles to index 0 and any other type to index 1.
     */
    private void switchStreamIndex(BRTCVloudStream stream, int streamType) {
        if (stream == null) {
            LogUtil.w(TAG, "Not found BRTCVloudStream by type(" + streamType + ")");
            return;
        }

        VloudStream vloudStream = stream.getVloudStream();
        if (vloudStream == null) {
            LogUtil.w(TAG, "Not found VloudStream by type(" + streamType + ")");
            return;
        }

        try {
            int streamCount = vloudStream.getConfig().getVideoStreamCount();
            if (streamCount > 1) {
                stream.setStreamType(BRTCDef.BRTCVideoStreamType.fromInt(streamType));
                int streamIndex =
                        streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSmall.ordinal() ? 0 : 1;
                LogUtil.i(TAG, "Switch stream index to " + streamIndex);
                vloudStream.toggleVideoStream(streamIndex);
            } else {
                LogUtil.w(TAG, "Want to switch stream index but it only has one");
            }
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "Failed to switch stream index for stream id: " + vloudStream.getStreamId());
            e.printStackTrace();
        }
    }

    /**
     * Snapshots and empties the accumulated statistics under the lock, posts the copy to the main
     * thread, and schedules the next tick on a fixed grid. Starting at t=10000 the next target is
     * 12000; a tick running late at 12300 waits 1700 for 14000. A tick more than 2 s late gets
     * delay 0, so following ticks run back-to-back until the schedule is met again.
     */
    private void timerStatistics() {
        // Removing first keeps a single tick chain when joinRoom calls this while a tick is
        // already pending.
        handler.removeCallbacks(statisticsProcess);

        BRTCStatistics statisticsCopy = new BRTCStatistics();
        synchronized (statisticsLock) {
            // CPU usage is sampled at flush time rather than taken from stream reports.
            statisticsCopy.appCpu = CpuUtil.getAppCpuUsage();
            statisticsCopy.rtt = statistics.rtt; // RTT
            statisticsCopy.upLoss = statistics.upLoss;
            statisticsCopy.downLoss = statistics.downLoss;
            statisticsCopy.sendBytes = statistics.sendBytes;
            statisticsCopy.receiveBytes = statistics.receiveBytes;

            statisticsCopy.localArray.addAll(statistics.localArray);
            statisticsCopy.remoteArray.addAll(statistics.remoteArray);

            // Arrays are cleared after copying so each flush carries only entries since the last
            // one; the totals are kept.
            statistics.remoteArray.clear();
            statistics.localArray.clear();
        }

        if (mainHandler != null) {
            mainHandler.post(() -> getEventHandler().onStatistics(statisticsCopy));
        }

        if (handler != null) {
            if (statisticsProcessTimestamp == 0l) {
                statisticsProcessTimestamp = System.currentTimeMillis();
            }

            final long delay = statisticsProcessTimestamp + STATISTICS_DELAY - System.currentTimeMillis();
            handler.postDelayed(statisticsProcess, delay > 0l ? delay : 0l);
            statisticsProcessTimestamp += STATISTICS_DELAY;
        }
    }

    /**
     * Stops reporting and level polling before unsubscribing. `isSendSubscribe` isn't reset here;
     * the Closed connection state clears it.
     */
    private void unsubscribe(BRTCVloudStream stream) {
        VloudStream vloudStream = stream.getVloudStream();
        if (vloudStream != null) {
            LogUtil.i(TAG, "unsubscribe " + vloudStream.getUserId() + ", " + vloudStream.getStreamId());
            vloudStream.stopReportStatus();
            vloudStream.stopGetAudioLevel();
            vloudStream.unSubscribe();
        }
    }

    /**
     * Overwrites `videoConfig`'s resolution in place with the camera's closest supported size; if
     * the camera's closest size to a 1280x700 request is 1280x720, the config now says 1280x720.
     */
    private void updateClosestSupportedCameraCaptureResolution() {
        if (cameraCaptureWrapper == null
                || videoConfig == null
                || videoConfig.resolution == null) {
            return;
        }

        Size size =
                cameraCaptureWrapper.getClosestSizeByResolution(
                        videoConfig.resolution.width, videoConfig.resolution.height);
        LogUtil.i(
                TAG,
                "Update closest camera capture resolution, request("
                        + videoConfig.resolution.width
                        + "x"
                        + videoConfig.resolution.height
                        + "), closest("
                        + size.width
                        + "x"
                        + size.height
                        + ")");
        videoConfig.resolution.width = size.width;
        videoConfig.resolution.height = size.height;
    }

    /**
     * Video sink that reports the size of only the first frame it receives and ignores the rest.
     * The logged visible rect helps tell whether the view was on screen when the first frame
     * arrived.
     */
    private static class FirstRenderListener implements VideoSink {

        private final BRTCAdaptCanvas canvas;

        /**
         * Receives the rotated frame size, so a 640x480 frame turned 90° reports 480x640.
         */
        private RenderCallback callback;

        /**
         * Becomes true after the first frame and stays true, so the callback fires once per sink.
         */
        private boolean isCalled;

        FirstRenderListener(RenderCallback callback, BRTCAdaptCanvas canvas) {
            this.callback = callback;
            this.canvas = canvas;
            isCalled = false;
        }

        @Override
        public void onFrame(VideoFrame videoFrame) {
            if (!isCalled) {
                if (canvas != null) {
                    BRTCVloudCanvas innerCanvas = (BRTCVloudCanvas) canvas.getCanvas();
                    Rect localVisibleRect = new Rect();
                    innerCanvas.getView().getLocalVisibleRect(localVisibleRect);
                    LogUtil.i(
                            TAG,
                            innerCanvas.getAttachedName()
                                    + " first frame decoded, view local visible rect: "
                                    + localVisibleRect);
                }

                callback.onFrameSize(videoFrame.getRotatedWidth(), videoFrame.getRotatedHeight(), canvas);
            }

            isCalled = true;
        }

        /**
         * Reports itself as not a preview sink, for local and remote canvases alike.
         */
        @Override
        public boolean isPreview() {
            return false;
        }
    }

    /**
     * Receives the first frame's rotated size and the canvas it was drawn into.
     */
    private interface RenderCallback {
        void onFrameSize(int width, int height, BRTCAdaptCanvas view);
    }

    /**
     * Turns sensor angles into four buckets and tells VloudRTC when the bucket or the display
     * rotation changes. The back-reference is weak, so the detector doesn't keep the RTC object
     * alive.
     */
    private static class DisplayOrientationDetector extends OrientationEventListener {

        private WeakReference<VloudRTC> mVloudRTC;

        /**
         * Starts at ORIENTATION_UNKNOWN until the first sensor reading; checkEncRotation treats
         * that value as rotation 0.
         */
        public int mCurOrientation = ORIENTATION_UNKNOWN;

        /**
         * Display rotation in degrees at the last bucket change, compared by checkOrientation.
         */
        private int mCurrentDisplayRotation = 0;

        DisplayOrientationDetector(Context context, VloudRTC vloudRTC) {
            super(context);
            mVloudRTC = new WeakReference<>(vloudRTC);
        }

        /**
         * Called on each local stats report; re-applies the current bucket when only the display
         * rotation changed, which sensor callbacks alone wouldn't catch.
         */
        public void checkOrientation() {
            VloudRTC vloudRTC = mVloudRTC.get();
            if (vloudRTC != null) {
                int curDisplayRotation = vloudRTC.getDisplayRotation();
                if (mCurrentDisplayRotation != curDisplayRotation) {
                    mCurrentDisplayRotation = curDisplayRotation;
                    vloudRTC.setOrientation(mCurOrientation);
                }
            }
        }

        /**
         * Bucket boundaries are inclusive upper bounds: 30 and 350 map to 1, 100 to 2, 200 to 3
         * and 300 to 0. Only a bucket change calls back, and it also records the display rotation
         * at that moment.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            int curOrientation;
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }

            // Map the sensor angle to one of four orientation buckets used by checkEncRotation
            if (orientation <= 45) {
                curOrientation = 1;
            } else if (orientation <= 135) {
                curOrientation = 2;
            } else if (orientation <= 225) {
                curOrientation = 3;
            } else if (orientation <= 315) {
                curOrientation = 0;
            } else {
                curOrientation = 1;
            }

            if (mCurOrientation != curOrientation) {
                mCurOrientation = curOrientation;
                VloudRTC vloudRTC = mVloudRTC.get();
                if (vloudRTC != null) {
                    mCurrentDisplayRotation = vloudRTC.getDisplayRotation();
                    vloudRTC.setOrientation(mCurOrientation);
                }
            }
        }
    }

    /**
     * Which change avTrackChanged handles; added and removed share one path for each medium.
     */
    private enum MEDIATRACK_EVENT_TYPE {
        VIDEO_TRACK_ADDED,
        VIDEO_TRACK_REMOVED,
        AUDIO_TRACK_ADDED,
        AUDIO_TRACK_REMOVED,
    }

    /**
     * Bridges the engine's local capture pipeline to the app's frame hook: GL context
     * create/destroy on capturer start/stop, and per-frame processing. Without a hook, or when
     * conversion or cloning fails, the original frame passes through unchanged.
     */
    private final IVideoFrameListener videoFrameListener = new IVideoFrameListener() {
        @Override
        public void onCapturerStarted(boolean mirror) {
            if (brtcVideoFrameListener != null) {
                brtcVideoFrameListener.onGLContextCreated();
            }
        }

        @Override
        public void onCapturerStopped() {
            if (brtcVideoFrameListener != null) {
                brtcVideoFrameListener.onGLContextDestroy();
            }
        }

        @Override
        public VideoFrame onProcessVideoFrame(VideoFrame videoFrame) {
            if (brtcVideoFrameListener != null) {
                BRTCVideoFrame inFrame = VideoFrameConverter.convertToBRTCVideoFrame(videoFrame);
                if (inFrame == null) {
                    return videoFrame;
                }

                BRTCVideoFrame outFrame = null;
                VideoFrame processedFrame = null;
                try {
                    // The app writes into a clone, so the input frame stays intact if it leaves
                    // the output unchanged.
                    outFrame = (BRTCVideoFrame) inFrame.clone();
                    brtcVideoFrameListener.onProcessVideoFrame(inFrame, outFrame);

                    // If the output frame reuses the input texture, set its texture type to 1
                    if (inFrame.texture.textureId == outFrame.texture.textureId) {
                        outFrame.texture.textureType = 1;
                    }

                    processedFrame = VideoFrameConverter.convertBRTCToVideoFrame(outFrame);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                if (processedFrame != null) {
                    videoFrame = processedFrame;
                }
            }

            return videoFrame;
        }
    };

    /**
     * Per-stream engine callbacks for local and remote streams; most return early while not in the
     * room and route results to the listener through getEventHandler.
     */
    private final VloudStreamObserver streamObserver =
            new VloudStreamObserver() {
                @Override
                public void onAudioTrackAdded(VloudStream vloudStream) {
                    avTrackChanged(vloudStream, MEDIATRACK_EVENT_TYPE.AUDIO_TRACK_ADDED);
                }

                @Override
                public void onAudioTrackRemoved(VloudStream vloudStream) {
                    avTrackChanged(vloudStream, MEDIATRACK_EVENT_TYPE.AUDIO_TRACK_REMOVED);
                }

                // Logs the current playout volume with the first audio frame, then notifies the
                // app with the stream's user id.
                @Override
                public void onFirstAudioFrame(VloudStream vloudStream, long wallClockMs) {
                    LogUtil.i(
                            STREAM_OBSERVER_TAG,
                            "onFirstAudioFrame("
                                    + vloudStream.getStreamId()
                                    + ", "
                                    + wallClockMs
                                    + "), current playout volume: "
                                    + getAudioPlayoutVolume());
                    Logging.report(
                            LS_INFO,
                            LOG_REPORT_TAG,
                            vloudStream.getStreamId() + " first audio frame, current playout vol:" + getAudioPlayoutVolume());
                    BRTCListener handler = getEventHandler();
                    handler.onFirstAudioFrame(vloudStream.getUserId());
                }

                @Override
                public void onFirstVideoFrame(
                        VloudStream vloudStream, long wallClockMs, int width, int height) {
                    String msg = "onFirstVideoFrame(" + width + "x" + height + ")";
                }

                // Reads the record volume through `localVloudStream`, so it assumes a local inner
                // stream exists when the first frame is sent.
                @Override
                public void onSendFirstLocalAudioFrame() {
                    LogUtil.i(
                            STREAM_OBSERVER_TAG,
                            "onSendFirstLocalAudioFrame, current capture volume: "
                                    + localVloudStream.getVloudStream().getRecordVolume());
                    Logging.report(
                            LS_INFO,
                            LOG_REPORT_TAG,
                            " first local audio frame sent, current capture vol:"
                                    + localVloudStream.getVloudStream().getRecordVolume());
                    getEventHandler().onSendFirstLocalAudioFrame();
                }

                // Always reports the BIG layer ordinal, whatever layers the stream has.
                @Override
                public void onSendFirstLocalVideoFrame() {
                    LogUtil.i(STREAM_OBSERVER_TAG, "onSendFirstLocalVideoFrame");
                    getEventHandler().onSendFirstLocalVideoFrame(VloudStreamConfig.VideoStreamType.BIG.ordinal());
                }

                // Stores every stream's level as a rounded 0-100 value (0.456 gives 46), but only
                // local reports trigger a dispatch, throttled by `audioVolumeIntervalMs`. Each
                // dispatch lists every stored user, and the total is the loudest value among them:
                // levels 46 and 12 give 46.
                @Override
                public void onStreamAudioReport(VloudStream vloudStream, VloudStatsReport vldReportStats) {
                    if (!inRoom || !enableAudioVolume) {
                        return;
                    }

                    uidToVolumeState.put(
                            vloudStream.getUserId(), (int) (vldReportStats.audioLevel * 100 + 0.5));

                    if (!vloudStream.isLocal()) {
                        return;
                    }

                    long currentTs = System.currentTimeMillis();
                    if (currentTs - reportVolumeTs < audioVolumeIntervalMs) {
                        return;
                    }

                    reportVolumeTs = currentTs;
                    int totalVolume = 0;
                    ArrayList<BRTCDef.BRTCVolumeInfo> volumeInfoList = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : uidToVolumeState.entrySet()) {
                        if (totalVolume < entry.getValue()) {
                            totalVolume = entry.getValue();
                        }

                        BRTCDef.BRTCVolumeInfo volumeInfo = new BRTCDef.BRTCVolumeInfo(entry.getKey() + "", entry.getValue());
                        volumeInfoList.add(volumeInfo);
                    }

                    getEventHandler().onUserVoiceVolume(volumeInfoList, totalVolume);
                }

                // Ignored for the local user. Remote audio and video availability are forwarded as
                // received, with video going to the sub-stream event for screen shares.
                @Override
                public void onStreamAVStateChange(
                        VloudStream vloudStream, boolean hasAudio, boolean hasVideo) {
                    String uid = vloudStream.getUserId();
                    if (!inRoom || uid.isEmpty()) {
                        return;
                    }

                    LogUtil.i(
                            STREAM_OBSERVER_TAG,
                            vloudStream.getUserId()
                                    + " streamUpdate. a:"
                                    + vloudStream.hasAudio()
                                    + ", "
                                    + hasAudio
                                    + "; v:"
                                    + vloudStream.hasVideo()
                                    + ", "
                                    + hasVideo);

                    if (uid.equals(localUserId)) {
                        return;
                    }

                    boolean isScreenShare = vloudStream.isScreenShare();
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(
                                    uid,
                                    isScreenShare
                                            ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub
                                            : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    // The lookup only checks that the stream is known; events are not sent for
                    // unknown streams.
                    if (streamInfo == null) {
                        LogUtil.w(TAG, "Receive stream av state change but not found its info");
                        return;
                    }

                    BRTCListener eventHandler = getEventHandler();
                    eventHandler.onUserAudioAvailable(vloudStream.getUserId(), hasAudio);
                    if (vloudStream.isScreenShare()) {
                        eventHandler.onUserSubStreamAvailable(vloudStream.getUserId(), hasVideo);
                    } else {
                        eventHandler.onUserVideoAvailable(vloudStream.getUserId(), hasVideo);
                    }
                }

                // Maps the engine's connection state to BRTCStreamState, with unknown values
                // staying Inited. Connecting marks the stream subscribed and Closed clears that
                // mark, so a later unmute resubscribes. The app event is sent even when no entry
                // is found, including for local streams.
                @Override
                public void onStreamConnectionChange(
                        VloudStream vloudStream, VloudStreamImp.ConnectionState connectionState) {
                    if (!inRoom) {
                        return;
                    } else if (vloudStream.getUserId() == null) {
                        return;
                    }

                    BRTCDef.BRTCStreamState brtcConnectionState = BRTCDef.BRTCStreamState.Inited;
                    switch (connectionState) {
                        case CONNECTING:
                            brtcConnectionState = BRTCDef.BRTCStreamState.Connecting;
                            break;

                        case FAILED:
                            brtcConnectionState = BRTCDef.BRTCStreamState.Failed;
                            break;

                        case DISCONNECTED:
                            brtcConnectionState = BRTCDef.BRTCStreamState.Disconnected;
                            break;

                        case CONNECTED:
                            brtcConnectionState = BRTCDef.BRTCStreamState.Connected;
                            break;

                        case CLOSED:
                            brtcConnectionState = BRTCDef.BRTCStreamState.Closed;
                            break;

                        default:
                            break;
                    }

                    LogUtil.i(
                            STREAM_OBSERVER_TAG,
                            vloudStream.getUserId()
                                    + ", "
                                    + vloudStream.getStreamId()
                                    + " connection state changed to: "
                                    + connectionState);

                    String userId = vloudStream.getUserId();
                    BRTCVloudStream streamInfo =
                            getStreamInfoByStreamType(
                                    userId,
                                    vloudStream.isScreenShare()
                                            ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub
                                            : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (streamInfo != null) {
                        streamInfo.setStreamState(brtcConnectionState);

                        if (brtcConnectionState == BRTCDef.BRTCStreamState.Connecting) {
                            streamInfo.setSendSubscribe(true);
                        } else if (brtcConnectionState == BRTCDef.BRTCStreamState.Closed) {
                            streamInfo.setSendSubscribe(false);
                        }
                    }

                    getEventHandler().onStreamConnectionChange(userId, brtcConnectionState);
                }

                @Override
                public void onStreamFailed(VloudStream vloudStream, int code, String msg) {
                    LogUtil.e(
                            STREAM_OBSERVER_TAG,
                            "!!!!! " + vloudStream.getUserId() + " failed, code: " + code + ", message: " + msg);
                }

                // Stats are only gathered while in the room; calculateStatistics decides between
                // local and remote.
                @Override
                public void onStreamReport(VloudStream vloudStream, VloudStatsReport vldReportStats) {
                    if (!inRoom) {
                        return;
                    }

                    calculateStatistics(vloudStream, vldReportStats);
                }

                @Override
                public void onStreamStateChange(
                        VloudStream vloudStream, VloudStreamImp.StreamState streamState) {
                    LogUtil.i(STREAM_OBSERVER_TAG, "(" + vloudStream.getUserId() + ") stream state changed to: " + streamState);
                }

                // SEI payload is forwarded unchanged with the sender's user id.
                @Override
                public void onRecvSEIMsg(VloudStream vloudStream, byte[] msg) {
                    BRTCListener handler = getEventHandler();
                    handler.onRecvSEIMsg(vloudStream.getUserId(), msg);
                }

                @Override
                public void onVideoTrackAdded(VloudStream vloudStream) {
                    avTrackChanged(vloudStream, MEDIATRACK_EVENT_TYPE.VIDEO_TRACK_ADDED);
                }

                @Override
                public void onVideoTrackRemoved(VloudStream vloudStream) {
                    avTrackChanged(vloudStream, MEDIATRACK_EVENT_TYPE.VIDEO_TRACK_REMOVED);
                }
            };

    /**
     * Room-level engine callbacks: connection and reconnection, participants, published streams,
     * messages and errors. Remote participant and stream bookkeeping in `remoteUsers` happens
     * here.
     */
    private final VloudClientObserver clientObserver =
            new VloudClientObserver() {
                @Override
                public void onConnect() {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "Connected");
                }

                @Override
                public void onClientStateChanged(int state, String msg) {
                    LogUtil.d(CLIENT_OBSERVER_TAG, "onClientStateChanged: code-" + state + ", msg-" + msg);
                }

                // A rejoin is reported to the app as an exit with reason REJOIN.
                @Override
                public void onUserRejoined(String roomID, VloudClientImp.UserRejoinedInfo userRejoined) {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "onUserRejoined, info: " + userRejoined);
                    getEventHandler().onExitRoom(BRTCDef.BRTC_USER_LEAVE_REASON.REJOIN.ordinal());
                }

                // Only eviction of the local user leads to a leave, with reason KICK_OUT; empty
                // ids and other users are ignored.
                @Override
                public void onEvicted(String roomId, VloudUser vloudUser) {
                    if (vloudUser.getUserId().equals("")) {
                        return;
                    }

                    LogUtil.i(CLIENT_OBSERVER_TAG, "onEvicted, " + vloudUser.getUserId());
                    if (localUserId.equals(vloudUser.getUserId())) {
                        leaveRoom(BRTCDef.BRTC_USER_LEAVE_REASON.KICK_OUT);
                    }
                }

                // The engine failure code is translated before it reaches the app; onConnectFailed
                // passes its code through unchanged.
                @Override
                public void onFailed(int code, String msg, int seqNum, String cameraId) {
                    LogUtil.e(
                            CLIENT_OBSERVER_TAG,
                            "onFailed(): code:" + code + ", msg: " + msg + ", methodId: " + seqNum + ", streamId: " + cameraId);
                    reportError(
                            TransErrorCode.TranErrorCodeFromFailedCode(code), msg);
                }

                @Override
                public void onConnectFailed(int code, String msg) {
                    LogUtil.e(CLIENT_OBSERVER_TAG, "Connect failed, code:" + code + ", msg=" + msg);
                    reportError(code, msg);
                }

                @Override
                public void onConnectLost() {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "onConnectLost");
                    getEventHandler().onConnectionLost();
                }

                @Override
                public void onDisConnect() {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "Disconnect");
                }

                // The app's exit event for a normal leave comes from here, not from leaveRoom.
                @Override
                public void onLeaveRoom(String p) {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "Receive native leave room notification");
                    getEventHandler().onExitRoom(BRTCDef.BRTC_USER_LEAVE_REASON.QUIT.ordinal());
                }

                // Saves the local mute state and canvases, releases the inner stream without
                // unpublishing, and drops the holder. The flag set here makes the next
                // onRoomJoined call processRoomError to rebuild everything. Without a local holder
                // only the error is reported.
                @Override
                public void OnRoomError(String msg) {
                    LogUtil.e(CLIENT_OBSERVER_TAG, "Room error msg: " + msg);
                    reportError(-3302, msg);

                    if (localVloudStream != null) {
                        oldBRTCStream = localVloudStream.getBRTCStream();
                        oldCanvasList = new ArrayList<>(localVloudStream.getCanvasList());

                        releaseLocalStream(false);

                        localVloudStream = null;
                        isRoomErroring = true;
                    }
                }

                // The text is turned back into bytes with the platform default charset before it
                // goes to the app.
                @Override
                public void onMessage(String roomId, VloudClientImp.MessageInfo message) {
                    String userId = message.userId;
                    String msg = message.msg;
                    int seq = message.seq;
                    int cmdId = message.cmdid;

                    BRTCListener handler = getEventHandler();
                    handler.onRecvCustomCmdMsg(userId, cmdId, seq, msg.getBytes());

                    LogUtil.i(
                            CLIENT_OBSERVER_TAG,
                            "Room(id:" + roomId + ") onMessage. cmdId: " + cmdId + ", msg: " + message.msg + ", seq: " + message.seq);
                }

                // Creates the user's wrapper if absent and adds a big entry whose stream id is the
                // user id; onStreamPublished later puts the real id on the BRTCStream. It also
                // runs for each user in onUserList, so a user may arrive here more than once.
                @Override
                public void onParticipantJoin(String roomId, VloudUser vloudUser) {
                    String userId = vloudUser.getUserId();
                    if (userId.isEmpty()) {
                        return;
                    }

                    LogUtil.i(CLIENT_OBSERVER_TAG, "onParticipantJoin: " + vloudUser);
                    synchronized (streamMapLock) {
                        BRTCVloudStreamWrapper streamWrapper = remoteUsers.get(userId);
                        if (streamWrapper == null) {
                            streamWrapper = new BRTCVloudStreamWrapper(userId);
                            remoteUsers.put(userId, streamWrapper);
                        }

                        int streamCount =
                                streamWrapper.addStream(
                                        userId, userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);

                        LogUtil.i(
                                CLIENT_OBSERVER_TAG,
                                "Current participant count: "
                                        + remoteUsers.size()
                                        + ", current participant stream count: "
                                        + streamCount);
                    }

                    BRTCListener listener = getEventHandler();
                    listener.onRemoteUserEnterRoom(userId);
                }

                // Drops every entry of the user and their stored volume level under the map lock,
                // then tells the app with reason 0.
                @Override
                public void onParticipantLeft(String roomId, VloudUser vloudUser) {
                    String userId = vloudUser.getUserId();
                    if (userId.isEmpty()) {
                        return;
                    }

                    LogUtil.i(CLIENT_OBSERVER_TAG, "onParticipantLeft, " + vloudUser.getUserId());

                    synchronized (streamMapLock) {
                        BRTCVloudStreamWrapper streamWrapper = remoteUsers.get(userId);
                        if (streamWrapper != null) {
                            streamWrapper.removeAll();
                        }

                        remoteUsers.remove(userId);

                        LogUtil.i(
                                CLIENT_OBSERVER_TAG,
                                "(" + vloudUser.getUserId() + ") leave room, current participant count : " + remoteUsers.size());

                        uidToVolumeState.remove(userId);
                    }

                    getEventHandler().onRemoteUserLeaveRoom(vloudUser.getUserId(), 0);
                }

                @Override
                public void onReConnect() {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "Reconnect finish");
                    getEventHandler().onConnectionRecovery();
                }

                // Reconnection giving up is reported as error -3309.
                @Override
                public void onReConnectFailed() {
                    LogUtil.e(CLIENT_OBSERVER_TAG, "Reconnect failed");
                    reportError(-3309);
                }

                // After a room error the rejoin is silent apart from rebuilding the local stream;
                // otherwise the app gets onEnterRoom(0).
                @Override
                public void onRoomJoined(String roomId, VloudRoomInfo roomInfo) {
                    if (isRoomErroring) {
                        processRoomError();
                    } else {
                        getEventHandler().onEnterRoom(0);
                        LogUtil.i(CLIENT_OBSERVER_TAG, "onRoomJoined: " + roomInfo.toString());
                    }
                }

                @Override
                public void onRoomSynced(String roomId, VloudRoomInfo roomInfo) {
                    LogUtil.i(
                            CLIENT_OBSERVER_TAG, "Room(id:" + roomId + ") sync done. " + roomInfo.toString());
                }

                @Override
                public void onTryToReConnect() {
                    LogUtil.i(CLIENT_OBSERVER_TAG, "onTryToReConnect");
                    getEventHandler().onTryToReconnect();
                }

                // Attaches a published remote stream to its entry, creating a sub entry for screen
                // shares on demand. A screen share only announces availability; startRemoteView
                // subscribes it later. A camera stream starts level polling, then either
                // subscribes in auto-receive mode or just announces availability in manual mode.
                @Override
                public void onStreamPublished(VloudStream vloudStream) {
                    String uid = vloudStream.getUserId();
                    String streamId = vloudStream.getStreamId();
                    if (uid.isEmpty()) {
                        return;
                    }

                    LogUtil.i(
                            CLIENT_OBSERVER_TAG,
                            "onStreamPublished, uid:"
                                    + uid
                                    + ", stream_id:"
                                    + streamId
                                    + ", hasVideo:"
                                    + vloudStream.hasVideo()
                                    + ", hasAudio:"
                                    + vloudStream.hasAudio()
                                    + ", videoEnable:"
                                    + vloudStream.isVideoEnable()
                                    + ", audioEnable:"
                                    + vloudStream.isAudioEnable());

                    BRTCDef.BRTCVideoStreamType streamType =
                            vloudStream.isScreenShare()
                                    ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub
                                    : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig;

                    // 获取流信息
                    BRTCVloudStream innerVloudStream =
                            getStreamInfoByStreamType(uid, streamType);
                    // The wrapper is read outside the map lock here; users who haven't joined
                    // through onParticipantJoin are ignored.
                    if (innerVloudStream == null) {
                        BRTCVloudStreamWrapper streamWrapper = remoteUsers.get(uid);
                        if (streamWrapper == null) {
                            LogUtil.w(
                                    CLIENT_OBSERVER_TAG, "Receive stream published but not found the user(" + uid + ")");
                            return;
                        }

                        int streamCount = streamWrapper.addStream(uid, streamId, streamType);
                        LogUtil.i(CLIENT_OBSERVER_TAG, "[" + uid + "] stream count: " + streamCount);

                        innerVloudStream = streamWrapper.getStreamByType(streamType);
                        if (innerVloudStream == null) {
                            LogUtil.e(
                                    CLIENT_OBSERVER_TAG, "Failed to get BRTCVloudStream for user (" + uid + ")");
                            return;
                        }
                    }

                    // Registers the default observer before this class's own observer.
                    vloudStream.registerDefaultObserver();

                    vloudStream.registerObserver(streamObserver);
                    innerVloudStream.setVloudStream(vloudStream);
                    innerVloudStream.getBRTCStream().setStreamId(streamId);

                    if (vloudStream.isScreenShare()) {
                        final boolean videoEnable = vloudStream.getConfig().getVideoEnable();
                        getEventHandler().onUserSubStreamAvailable(uid, videoEnable);
                    } else {
                        vloudStream.startGetAudioLevel(AUDIO_LEVEL_INTERVAL_MS);

                        if (isAutoRecvMode()) {
                            LogUtil.i(TAG, "Auto receive mode, subscribe the stream " + streamId);
                            subscribe(innerVloudStream);
                        } else {
                            if (vloudStream.hasVideo() && vloudStream.isVideoEnable()) {
                                getEventHandler().onUserVideoAvailable(uid, true);
                            }

                            if (vloudStream.hasAudio() && vloudStream.isAudioEnable()) {
                                getEventHandler().onUserAudioAvailable(uid, true);
                            }
                        }
                    }
                }

                // Removes the entry from the user's wrapper. For camera streams it also detaches
                // the inner stream, while screen shares raise a sub-stream-unavailable event.
                @Override
                public void onStreamUnpublished(VloudStream vloudStream) {
                    String uid = vloudStream.getUserId();
                    if (uid.isEmpty()) {
                        return;
                    }

                    LogUtil.i(CLIENT_OBSERVER_TAG, "onStreamUnpublished, " + uid);

                    boolean isScreenShare = vloudStream.isScreenShare();

                    /**
                     * 寻找这个流
                     */
                    BRTCVloudStream innerVloudStream =
                            getStreamInfoByStreamType(
                                    uid,
                                    isScreenShare
                                            ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub
                                            : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
                    if (innerVloudStream == null) {
                        LogUtil.w(
                                CLIENT_OBSERVER_TAG,
                                "Receive stream unpublished message but not found stream object for user: " + uid);
                        return;
                    }

                    BRTCVloudStreamWrapper streamWrapper = remoteUsers.get(uid);
                    if (streamWrapper != null) {
                        int count = streamWrapper.removeStream(innerVloudStream);
                        LogUtil.i(
                                CLIENT_OBSERVER_TAG, "After stream unpublished, current streams count for user " + uid + " is: " + count);
                    }

                    if (isScreenShare) {
                        getEventHandler().onUserSubStreamAvailable(uid, false);
                    } else {
                        innerVloudStream.setVloudStream(null);
                    }
                }

                // Feeds each listed user and their streams through the same join and publish
                // handlers as live events, then fetches the next page. Pages are zero-based and
                // `total` is treated as the page count: with total 3, pages 1 and 2 are requested,
                // then it stops.
                @Override
                public void onUserList(String roomId, VloudClientImp.UsersPageInfo usersPageInfo) {
                    /**
                     * 收到用户列表数据
                     */
                    LogUtil.i(TAG, "onUserList, users count:" + usersPageInfo.users.length);
                    for (VloudUser vloudUser : usersPageInfo.users) {
                        onParticipantJoin(roomId, vloudUser);

                        VloudStream[] streams = vloudUser.getStreams();
                        if (streams != null) {
                            for (VloudStream stream : streams) {
                                onStreamPublished(stream);
                            }
                        }
                    }

                    if (usersPageInfo.total > usersPageInfo.index + 1) {
                        client.getUserList(usersPageInfo.pageSize, usersPageInfo.index + 1);
                    }
                }

                // Rebuilds the local holder with the saved canvases. If the stream was live, the
                // saved mute flags are re-applied through muteLocalVideo and muteLocalAudio, which
                // queue on the handler thread. Preview is posted via the main thread and then the
                // handler thread, so it is queued behind those mute tasks.
                private void processRoomError() {
                    if (oldBRTCStream == null) {
                        LogUtil.e(TAG, "Old local stream is null, cannot process room error");
                        return;
                    }

                    localVloudStream = new BRTCVloudStream(localUserId, localStreamId);

                    if (oldCanvasList != null) {
                        localVloudStream.setCanvasList(oldCanvasList);
                    }

                    if (oldBRTCStream.isLiving()) {
                        muteLocalVideo(oldBRTCStream.isMuteVideo());
                        muteLocalAudio(oldBRTCStream.isMuteAudio());

                        if (mainHandler == null) {
                            return;
                        }

                        mainHandler.post(
                                () -> {
                                    if (handler == null) {
                                        return;
                                    }

                                    handler.post(
                                            () -> {
                                                try {
                                                    localVloudStream.getVloudStream().preview();
                                                } catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                });
                    }

                    isRoomErroring = false;
                }
            };

    /**
     * Maps camera device events to app errors: disconnect -1325, error -1301, freeze -1324 and
     * switch failure -1316. A finished switch re-applies the local mirror mode with its second
     * flag set to true.
     */
    private final CameraCaptureWrapper.CameraDeviceEventListener cameraDeviceEventListener = new CameraCaptureWrapper.CameraDeviceEventListener() {
        @Override
        public void onCameraClosed() {
            LogUtil.w(TAG, "Camera closed");
        }

        @Override
        public void onCameraDisconnected() {
            LogUtil.w(TAG, "Camera disconnected");
            reportError(-1325);
        }

        @Override
        public void onCameraError(String msg) {
            LogUtil.e(TAG, "Camera error: " + msg);
            reportError(-1301, msg);
        }

        @Override
        public void onCameraFreezed(String msg) {
            LogUtil.w(TAG, "Camera frozen:" + msg);
            getEventHandler().onError(-1324, msg, null);
        }

        @Override
        public void onCameraSwitchDone(boolean frontFacing) {
            if (localVloudStream != null) {
                localVloudStream.setMirrorMode(localVloudStream.getMirrorMode(), true);
            }
        }

        @Override
        public void onCameraSwitchError(String msg) {
            LogUtil.e(TAG, "Camera switch error: " + msg);
            reportError(-1316, msg);
        }
    };

    /**
     * Last known level per user, 0 to 100. Concurrent because stream report callbacks write it
     * while a volume dispatch iterates over it; a user's entry is removed when they leave.
     */
    private ConcurrentHashMap<String, Integer> uidToVolumeState = new ConcurrentHashMap<>();

    /**
     * Running totals and per-stream entries written by calculateStatistics and drained by
     * timerStatistics, always under `statisticsLock`.
     */
    private BRTCStatistics statistics = new BRTCStatistics();

    /**
     * Native log tags dropped by prefix before forwarding.
     */
    private final String[] nativeTagBlacklist = {
            "turn_port",
            "p2p_transport",
            "dtls_srtp_transport",
            "channel",
            "basic_port_allocator",
            "acm_receiver",
            "remote_ntp_time_estimator",
            "audio_device_buffer",
            "video_render_frames",
            "render_delay_buffer"
    };

    /**
     * Field trial strings added process-wide in init, before VloudClient.initGlobals.
     */
    private static final String TRIAL_CONFIG_SEND_NACKDELAY = "WebRTC-SendNackDelayMs/10/";

    private static final String TRIAL_CONFIG_VIDEO_FLEXFEC_ADVERTISED =
            "WebRTC-FlexFEC-03-Advertised/Enabled/";

    private static final String TRIAL_CONFIG_VIDEO_FLEXFEC = "WebRTC-FlexFEC-03/Enabled/";
}
