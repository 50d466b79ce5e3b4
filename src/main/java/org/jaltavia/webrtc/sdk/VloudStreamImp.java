/*
 * Java side of a media stream whose state lives in native code. Each instance holds a native
 * handle and forwards most calls to native methods, usually after checking that the handle is
 * nonzero. Local streams are built from a config and get a camera pipeline through
 * setVideoCapture, where a video source runs frames through a processor chain (GPU image step,
 * then logo step) before native code receives them. Preview, publish and the track toggles drive
 * the capturer and the native side together. Renderers and audio sinks are kept in identity maps
 * next to their native sink handles, so they can be removed one by one or all at once when native
 * code calls clearSink, and native code zeroes the handle through releaseNativeRef, after which
 * checked methods throw.
 */
package org.jaltavia.webrtc.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.baijiayun.CalledByNative;
import com.baijiayun.ContextUtils;
import com.baijiayun.EglRenderer;
import com.baijiayun.Logging;
import com.baijiayun.SurfaceTextureHelper;
import com.baijiayun.SurfaceViewRenderer;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.VideoSource;
import com.baijiayun.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.jaltavia.webrtc.sdk.audio.AudioSink;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.stats.VloudStatsReport;
import org.jaltavia.webrtc.sdk.util.FontUtils;
import org.jaltavia.webrtc.sdk.util.ImageUtils;
import org.jaltavia.webrtc.sdk.video.DefaultVideoProcessor;
import org.jaltavia.webrtc.sdk.video.GPUImageProcessor;
import org.jaltavia.webrtc.sdk.video.IVideoFrameListener;
import org.jaltavia.webrtc.sdk.video.VideoLogoProcessor;
import org.json.JSONArray;

public class VloudStreamImp extends VloudStream {
    private static final String TAG = "VloudStream";
    /**
     * Native stream handle; zero means the native stream is gone and checkVloudStreamExists will
     * throw.
     */
    private long nativeVloudStream;
    private String streamId;
    private boolean isLocal;
    /**
     * Extra key/value data read from native for streams wrapped by the native-called constructor;
     * the config constructor sets an empty map.
     */
    private Map<String, String> relationalMap;
    /**
     * Keyed by identity, so two sink objects that compare equal still get separate entries; each
     * value is the handle returned by nativeAddVideoSink and is what nativeRemoveVideoSink must be
     * given back.
     */
    private final IdentityHashMap<VideoSink, Long> videoSinks = new IdentityHashMap();
    /**
     * Value is the native audio sink handle for non-local streams, or 0L for local streams, whose
     * sinks live on the shared local audio pipe instead.
     */
    private final IdentityHashMap<AudioSink, Long> audioSinks = new IdentityHashMap();
    /**
     * Guard the two sink maps, which are changed both by app calls and by native callbacks such as
     * clearSink.
     */
    private final Object videoSinksLock = new Object();
    private final Object audioSinksLock = new Object();
    private DefaultVloudStreamObserver defaultObserver;
    /**
     * Set only by registerDefaultObserver; its nativeObservers array is handed back to native
     * through getNativeObserver.
     */
    private NativeObserverHold nativeObserverHold;
    private SurfaceTextureHelper surfaceTextureHelper = null;
    private VideoCapturer videoCapturer;
    private VideoSource source;
    /**
     * The GPU and logo processors are created in setVideoCapture and appended to
     * defaultVideoProcessor, which registerDefaultObserver creates; release stops and nulls all
     * three.
     */
    private GPUImageProcessor gpuImageProcessor;
    private VideoLogoProcessor videoLogoProcessor;
    private DefaultVideoProcessor defaultVideoProcessor;

    /**
     * Kept so that a listener set before setVideoCapture is still applied to the GPU processor
     * created there.
     */
    private IVideoFrameListener videoFrameListener;

    /**
     * Mute image and its frame rate, pushed to the source when video is disabled; the rate starts
     * at 5 and setVideoMuteImage keeps it within 5..10.
     */
    private Bitmap mVideoBitmap = null;
    private int mVideoBitmapFps = 5;
    /**
     * Built by the first takeSnapshot and left attached as a renderer until release removes it.
     */
    private VideoSink videoSinkForSnapshot;
    private VloudStreamSnapshotListener snapshotListener;
    /**
     * Set by takeSnapshot and cleared after the next frame is delivered, so each request reports a
     * single frame.
     */
    private boolean requestSnapshot;
    private int width = 0;
    private int height = 0;

    /**
     * Config constructor: native code creates the stream from the config, the stream id is read
     * back, the handle is passed to nativeCache and the default observer and processor chain are
     * registered. isLocal turns true only after those native calls.
     */
    VloudStreamImp(VloudStreamConfig config) {
        this.defaultObserver = new DefaultVloudStreamObserver();
        this.videoCapturer = null;
        this.isLocal = false;
        this.nativeVloudStream = nativeCreate(config);
        this.streamId = this.nativeGetStreamId();
        this.nativeCache(this.nativeVloudStream);
        this.registerDefaultObserver();
        this.isLocal = true;
        this.relationalMap = new HashMap<>();
        LogUtil.i(TAG, "VloudStreamImp ctor #1, " + streamId);
    }

    /**
     * Called from native code to wrap an existing stream handle; locality and the relational map
     * are read from native. It does not call registerDefaultObserver, so nativeObserverHold and
     * defaultVideoProcessor stay null for instances built this way.
     */
    @CalledByNative
    private VloudStreamImp(long nativeVloudStream, String streamId) {
        this.defaultObserver = new DefaultVloudStreamObserver();
        this.videoCapturer = null;
        this.isLocal = false;
        this.nativeVloudStream = nativeVloudStream;
        this.streamId = streamId;
        this.nativeCache(this.nativeVloudStream);
        this.isLocal = this.nativeIsLocal();
        this.relationalMap = this.nativeRelationalMap();
        LogUtil.i(TAG, "VloudStreamImp ctor #2, " + streamId + ", " + Long.toHexString(nativeVloudStream));
    }

    /**
     * Guard used by most public methods; the handle becomes zero only through releaseNativeRef.
     */
    private void checkVloudStreamExists() {
        if (this.nativeVloudStream == 0L) {
            throw new IllegalStateException("VloudStream has been close.");
        }
    }

    /**
     * Native callback that detaches everything. Each video sink's native handle is removed and
     * VloudViewRenderer sinks have their image cleared, then audio sinks are removed by the same
     * route addSink used: the local audio pipe or the native handle. Both maps end empty, so a
     * later removeRender or removeSink for those sinks finds no entry and makes no native call.
     */
    @CalledByNative
    private void clearSink() {
        LogUtil.d(TAG, "clearSink(): [] " + this + "  " + this.nativeVloudStream);
        synchronized (videoSinksLock) {
            Iterator<Map.Entry<VideoSink, Long>> entryIterator = videoSinks.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<VideoSink, Long> entry = entryIterator.next();
                if (null != entry) {
                    nativeRemoveVideoSink(entry.getValue());
                    if (entry.getKey() instanceof VloudViewRenderer) {
                        ((VloudViewRenderer) entry.getKey()).clearImage();
                    }
                }
            }
            // Cleared only after the loop, because removing entries from the map while its
            // iterator is walking it would make the iterator fail.
            videoSinks.clear();
        }
        synchronized (audioSinksLock) {
            if (isLocal()) {
                Iterator<AudioSink> iterator = this.audioSinks.keySet().iterator();
                while (iterator.hasNext()) {
                    AudioSink audioSink = iterator.next();
                    VloudSDKConfig.getLocalAudioPipe().removeSink(audioSink);
                }
            } else {
                Iterator<Long> iterator = audioSinks.values().iterator();
                while (iterator.hasNext()) {
                    Long next = iterator.next();
                    if (next != null) {
                        nativeRemoveAudioSink(next);
                    }
                }
            }
            audioSinks.clear();
        }
    }

    /**
     * Builds a JSON array string with one entry for each SurfaceViewRenderer sink that has a
     * render state; other sink types are skipped. The map is copied under the lock and walked
     * outside it, so renderer calls run without holding the lock. Resource names are split on "|",
     * so a renderer named "main|s1" reports ["main", "s1"]. Because the return sits in finally, an
     * exception is logged and whatever was gathered so far is returned, at worst "[]".
     */
    @CalledByNative
    private String getVideoEglRenderState() {
        JSONArray renderStates = new JSONArray();

        try {
            final IdentityHashMap<VideoSink, Long> videoSinkLongIdentityHashMap;
            synchronized (videoSinksLock) {
                videoSinkLongIdentityHashMap = new IdentityHashMap<>(videoSinks);
            }
            Iterator<VideoSink> iterator = videoSinkLongIdentityHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                VideoSink videoSink = iterator.next();
                if (videoSink instanceof SurfaceViewRenderer) {
                    SurfaceViewRenderer render = (SurfaceViewRenderer) videoSink;
                    EglRenderer.EglRenderState state = render.getRenderState();
                    if (state != null) {
                        state.setResourceNames(render.getResourceName().split("\\|"));
                        renderStates.put(state.toJson());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "getVideoEglRenderState Exception : " + e.toString());
        } finally {
            return renderStates.toString();
        }
    }

    /**
     * Called by native code when the native stream goes away; after this, checked methods throw,
     * while unchecked ones such as getStreamId keep working.
     */
    @CalledByNative
    private void releaseNativeRef() {
        this.nativeVloudStream = 0L;
    }

    @Override
    @CalledByNative
    long getNativeVloudStream() {
        return this.nativeVloudStream;
    }

    /**
     * Unchecked: the id is captured at construction, so it stays readable after release.
     */
    public String getStreamId() {
        return this.streamId;
    }

    public VloudStreamConfig getConfig() {
        this.checkVloudStreamExists();
        return this.nativeGetConfig();
    }

    /**
     * Non-local streams ignore the new config without error.
     */
    public void setConfig(VloudStreamConfig newConfig) {
        this.checkVloudStreamExists();
        if (!this.isLocal()) {
            return;
        }
        this.nativeSetConfig(newConfig);
    }

    /**
     * Returns the array from the holder created in registerDefaultObserver.
     */
    @CalledByNative
    Long[] getNativeObserver() {
        return this.nativeObserverHold.nativeObservers;
    }

    /**
     * Decided only by the stream id containing the substring "screen"; for example, "u1_screen"
     * gives true.
     */
    public boolean isScreenShare() {
        return streamId.contains("screen");
    }

    public boolean isLocal() {
        return this.isLocal;
    }

    public String getUserId() {
        this.checkVloudStreamExists();
        return this.nativeGetUserId();
    }

    public String getRoomId() {
        this.checkVloudStreamExists();
        return this.nativeGetRoomId();
    }

    /**
     * Returns the field itself, not a copy.
     */
    public Map<String, String> getRelationalMap() {
        return this.relationalMap;
    }

    public void enableAudio(boolean enable) {
        this.checkVloudStreamExists();
        this.nativeEnableAudio(enable);
    }

    public void enableAudioTrack(boolean enableTrack) {
        this.checkVloudStreamExists();
        this.nativeEnableAudioTrack(enableTrack);
    }

    public void replaceAudioTrack(boolean hasAudioTrack) {
        this.checkVloudStreamExists();
        this.nativeReplaceAudioTrack(hasAudioTrack);
    }

    /**
     * Builds a fresh native video source and re-initialises the existing capturer against it,
     * reusing the capture-thread helper, so setVideoCapture must have run first. The new source is
     * given to native before the track swap; with hasVideoTrack false the track is replaced with
     * handle 0.
     */
    public void replaceVideoTrack(boolean hasVideoTrack) {
        this.checkVloudStreamExists();
        long nativeSource = nativeCreateVideoSource(false);
        this.source = new VideoSource(nativeSource);
        this.videoCapturer.initialize(this.surfaceTextureHelper, ContextUtils.getApplicationContext(), this.source.getCapturerObserver());
        this.nativeSetVideoSource(nativeSource);
        this.nativeReplaceVideoTrack(hasVideoTrack ? nativeSource : 0L);
    }

    /**
     * If a mute image is set and a source exists, disabling only switches the source to sending
     * that image at mVideoBitmapFps and returns early: capture keeps running and the native track
     * is not disabled. Otherwise capture starts or stops together with the native track, and any
     * mute image on the source is cleared.
     */
    public void enableVideoTrack(boolean enableTrack) {
        this.checkVloudStreamExists();
        if (this.mVideoBitmap != null) {
            if (this.source != null && !enableTrack) {
                this.source.setVideoMuteImage(this.mVideoBitmap, this.mVideoBitmapFps);
                return;
            }
        }
        if (enableTrack) {
            this.preview();
        } else {
            this.unPreview();
        }
        this.nativeEnableVideoTrack(enableTrack);
        if (this.source != null) {
            this.source.setVideoMuteImage(null, this.mVideoBitmapFps);
        }
    }


    /**
     * Same mute-image shortcut as enableVideoTrack, but this method never starts or stops the
     * capturer; only the native video flag changes.
     */
    public void enableVideo(boolean enableVideo) {
        this.checkVloudStreamExists();

        if (this.mVideoBitmap != null) {
            if (this.source != null && !enableVideo) {
                this.source.setVideoMuteImage(this.mVideoBitmap, this.mVideoBitmapFps);
                return;
            }
        }
        this.nativeEnableVideo(enableVideo);
        if (this.source != null) {
            this.source.setVideoMuteImage(null, this.mVideoBitmapFps);
        }
    }

    public boolean hasAudio() {
        this.checkVloudStreamExists();
        return this.nativeHasAudio();
    }

    public boolean isAudioEnable() {
        this.checkVloudStreamExists();
        return this.nativeIsAudioEnable();
    }

    public boolean hasVideo() {
        this.checkVloudStreamExists();
        return this.nativeHasVideo();
    }

    public boolean isVideoEnable() {
        this.checkVloudStreamExists();
        return this.nativeIsVideoEnable();
    }

    /**
     * Throws if the stream is released or render is null. For a SurfaceViewRenderer, "|" plus the
     * stream id is appended to its resource name, so "main" becomes "main|s1"; removeRender strips
     * this suffix and getVideoEglRenderState splits on it. A render already in the map gets no
     * second native sink.
     */
    public void addRender(VideoSink render) {
        this.checkVloudStreamExists();
        LogUtil.d(TAG, "addRender for " + this.streamId + "  " + render + this.nativeVloudStream + "  " + this.videoSinks.size());
        if (render == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }

        if (render instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer surfaceVideoRender = (SurfaceViewRenderer) render;
            surfaceVideoRender.setResourceName(surfaceVideoRender.getResourceName() + "|" + this.streamId);
        }
        synchronized (videoSinksLock) {
            if (!videoSinks.containsKey(render)) {
                videoSinks.put(render, nativeAddVideoSink(render));
            }
        }
    }

    /**
     * Local sinks are attached to the process-wide local audio pipe and stored with 0L; other
     * sinks are attached natively and stored with their handle. A sink already present is ignored.
     */
    public void addSink(AudioSink sink) {
        this.checkVloudStreamExists();
        LogUtil.d(TAG, "addSink(): [sink] " + this + "  " + this.nativeVloudStream + "  " + this.audioSinks.size());
        if (sink == null) {
            throw new IllegalArgumentException("The AudioSink is not allowed to be null");
        }

        synchronized (audioSinksLock) {
            if (!audioSinks.containsKey(sink)) {
                if (isLocal()) {
                    VloudSDKConfig.getLocalAudioPipe().addSink(sink);
                    audioSinks.put(sink, 0L);
                } else {
                    audioSinks.put(sink, nativeAddAudioSink(sink));
                }
            }
        }
    }

    /**
     * The resource name is split on "|" plus the stream id and the pieces are joined back
     * together, so "main|s1|s2" becomes "main|s2" for stream s1. The map entry is removed under
     * the lock but the native removal happens outside it; a render that was never added, or was
     * already cleared, triggers no native call.
     */
    public void removeRender(VideoSink render) {
        this.checkVloudStreamExists();
        LogUtil.d(TAG, "removeRender for " + this.streamId + "  " + render + this.nativeVloudStream + "  " + this.videoSinks.size());
        if (render instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer surfaceVideoRender = (SurfaceViewRenderer) render;
            String name[] = surfaceVideoRender.getResourceName().split("\\|" + this.streamId);
            StringBuilder resourceName = new StringBuilder();
            for (int i = 0; i < name.length; i++) {
                resourceName.append(name[i]);
            }
            surfaceVideoRender.setResourceName(resourceName.toString());
        }
        Long videoPtr;
        synchronized (videoSinksLock) {
            videoPtr = videoSinks.remove(render);
        }
        if (videoPtr != null) {
            nativeRemoveVideoSink(videoPtr);
        }
    }

    /**
     * Whether the map held the sink decides if anything is detached: an unknown sink does nothing,
     * otherwise locality picks the local pipe or the native handle.
     */
    public void removeSink(AudioSink sink) {
        this.checkVloudStreamExists();
        LogUtil.d(TAG, "removeSink(): [sink] " + this + "  " + this.nativeVloudStream + "  " + this.audioSinks.size());
        Long audiPtr;
        synchronized (audioSinksLock) {
            audiPtr = audioSinks.remove(sink);
        }

        if (audiPtr != null) {
            if (isLocal()) {
                VloudSDKConfig.getLocalAudioPipe().removeSink(sink);
            } else {
                nativeRemoveAudioSink(audiPtr);
            }
        }
    }

    public void setRecordVolume(int volume) {
        this.checkVloudStreamExists();
        this.nativeSetRecordVolume(volume);
    }

    @Override
    public int getRecordVolume() {
        this.checkVloudStreamExists();
        return this.nativeGetRecordVolume();
    }

    /**
     * Takes the capture size from the last entry of the config's video infos, and getConfig throws
     * if the stream is released. The capturer is asked for fps plus 5 while the source adapts its
     * output to the configured fps, so a config of 15 captures at 20 and emits 15. With no video
     * infos nothing happens; with no capturer only the source output format is adapted.
     */
    public void preview() {
        VloudStreamConfig config = getConfig();
        if (!config.getVideoInfos().isEmpty()) {
            VloudStreamConfig.VideoInfo info = config.getVideoInfos().get(config.getVideoInfos().size() - 1);
            if (this.videoCapturer != null) {
                this.videoCapturer.startCapture(info.getWidth(), info.getHeight(), config.getFps() + 5);
                nativePreview();
            }
            if (this.source != null) {
                this.source.adaptOutputFormat(info.getWidth(), info.getHeight(), config.getFps());
            }
        }
    }

    /**
     * An interruption while stopping capture restores the thread's interrupt flag instead of
     * propagating, and nativeUnPreview is then skipped.
     */
    public void unPreview() {
        try {
            if (this.videoCapturer != null) {
                this.videoCapturer.stopCapture();
                nativeUnPreview();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * Publishing implies preview: the capturer is started first, then the native publish call is
     * made.
     */
    public void publish() {
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", "publish");
        this.checkVloudStreamExists();
        preview();
        this.nativePublish();
    }

    /**
     * Equivalent to unPublish(true), plus a log line.
     */
    public void unPublish() {
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", "unpublish");
        this.checkVloudStreamExists();
        unPreview();
        this.nativeUnPublish(true);
    }

    /**
     * Capture is stopped only when turnoffCamera is true; the flag is passed to native either way.
     */
    public void unPublish(boolean turnoffCamera) {
        this.checkVloudStreamExists();
        if (turnoffCamera) {
            unPreview();
        }
        this.nativeUnPublish(turnoffCamera);
    }

    public void subscribe() {
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", "subscribe " + streamId);
        this.checkVloudStreamExists();
        this.nativeSubscribe();
    }

    public void unSubscribe() {
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", "unsubscribe " + streamId);
        this.checkVloudStreamExists();
        this.nativeUnSubscribe();
    }

    public void requestKeyframe() {
        this.nativeRequestKeyframe();
    }

    public boolean sendSEIMsg(byte seiMsg[], int repeatCount) {
        this.checkVloudStreamExists();
        return nativeSendSEIMsg(seiMsg, repeatCount);
    }

    /**
     * Hands the default observer to native, which returns the holder later read by
     * getNativeObserver, and creates the empty processor chain that setVideoCapture fills; in this
     * class only the config constructor calls it.
     */
    public void registerDefaultObserver() {
        this.nativeObserverHold = this.nativeRegisterObserver(this.defaultObserver);
        this.defaultVideoProcessor = new DefaultVideoProcessor();
    }

    /**
     * Only sets the observer on the default wrapper that native code was registered with, so it
     * can be replaced or cleared by unregisterObserver without registering again.
     */
    public void registerObserver(VloudStreamObserver observer) {
        this.defaultObserver.setObserver(observer);
    }

    public void unregisterObserver() {
        this.defaultObserver.setObserver(null);
    }

    public void setVolume(double volume) {
        this.checkVloudStreamExists();
        this.nativeSetVolume(volume);
    }

    /**
     * mixOption defaults to 0.
     */
    public void startBridge(String bridgeUrl, int roleType) {
        this.startBridge(bridgeUrl, roleType, 0);
    }

    public void startBridge(String bridgeUrl, int roleType, int mixOption) {
        this.checkVloudStreamExists();
        this.nativeStartBridge(bridgeUrl, roleType, mixOption);
    }

    public void stopBridge() {
        this.checkVloudStreamExists();
        this.nativeStopBridge();
    }

    @Override
    public String getBridgeUrl() {
        this.checkVloudStreamExists();
        return this.nativeGetBridgeUrl();
    }

    public void toggleVideoStream(int streamType) {
        this.checkVloudStreamExists();
        this.nativeToggleVideoStream(streamType);
    }

    @Override
    public void startReportStatus() {
        this.checkVloudStreamExists();
        this.nativeStartGetStatus();
    }

    @Override
    public void stopReportStatus() {
        this.checkVloudStreamExists();
        this.nativeStopGetStatus();
    }

    @Override
    public void startGetAudioLevel(int interval) {
        this.checkVloudStreamExists();
        this.nativeStartGetAudioLevel(interval);
    }

    @Override
    public void stopGetAudioLevel() {
        this.checkVloudStreamExists();
        this.nativeStopGetAudioLevel();
    }

    @Override
    public void startLocalAudio(int viewId) {
        this.checkVloudStreamExists();
        this.nativeStartLocalAudio(viewId);
    }

    /**
     * May be called before or after setVideoCapture; the listener is applied now if the GPU
     * processor exists, otherwise when setVideoCapture creates it.
     */
    @Override
    public void setLocalVideoFrameListener(IVideoFrameListener listener) {
        this.videoFrameListener = listener;
        if (this.gpuImageProcessor != null) {
            gpuImageProcessor.setVideoFrameListener(this.videoFrameListener);
        }
    }

    /**
     * Maps the enum to native codes 90 to 1, 180 to 2 and 270 to 3; any other value, null
     * included, gives 0.
     */
    public void setVideoEncoderRotation(EncRotationMode mode) {
        this.checkVloudStreamExists();
        this.nativeSetVideoEncoderRotation(mode == EncRotationMode.KVIDEOROTATION_90 ? 1 : (mode == EncRotationMode.KVIDEOROTATION_180 ? 2 : (mode == EncRotationMode.KVIDEOROTATION_270 ? 3 : 0)));
    }

    /**
     * Horizontal maps to 1, vertical to 2, both to 3; any other value, null included, gives 0.
     */
    public void setVideoEncoderMirror(EncMirrorMode mode) {
        this.checkVloudStreamExists();
        this.nativeSetVideoEncoderMirror(mode == EncMirrorMode.HORIZON_MIRROR ? 1 : (mode == EncMirrorMode.VERTICAL_MIRROR ? 2 : (mode == EncMirrorMode.HORIZON_VERTICAL_MIRROR ? 3 : 0)));
    }

    /**
     * Only stores the image, which takes effect on the next enableVideo(false) or
     * enableVideoTrack(false); a null image turns that shortcut off. The rate is clamped: 2
     * becomes 5, 30 becomes 10, 7 stays 7.
     */
    public void setVideoMuteImage(Bitmap videoMuteImage, int videoMuteFrameRate) {
        if (videoMuteFrameRate < 5) {
            videoMuteFrameRate = 5;
        } else if (videoMuteFrameRate > 10) {
            videoMuteFrameRate = 10;
        }
        this.mVideoBitmapFps = videoMuteFrameRate;
        this.mVideoBitmap = videoMuteImage;
    }

    /**
     * The steps follow a fixed order. A native source is created and wrapped, a capture-thread
     * helper is made on the shared EGL context, and the source's processor is set to the default
     * chain. The GPU processor and then the logo processor are appended, so frames reach the GPU
     * step first. The capturer is initialised with the source's observer, and only then is the
     * source handed to native. It relies on registerDefaultObserver having created
     * defaultVideoProcessor, and each call builds a new source and helper.
     */
    public void setVideoCapture(VideoCapturer videoCapture, int orientationMode) {
        this.checkVloudStreamExists();
        this.videoCapturer = videoCapture;
        long nativeVideoSource = nativeCreateVideoSource(false);
        this.source = new VideoSource(nativeVideoSource);
        this.source.setOrientationMode(orientationMode);
        this.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", VloudClient.getRootEglBase().getEglBaseContext());
        this.source.setVideoProcessor(this.defaultVideoProcessor);
        this.videoLogoProcessor = new VideoLogoProcessor(nativeVideoSource);

        if (this.surfaceTextureHelper != null) {
            // The GPU processor and the beauty manager's I420 work both run on the capture
            // thread's handler.
            this.gpuImageProcessor = new GPUImageProcessor(this.surfaceTextureHelper.getHandler());
            VloudClient.getVloudBeautyManager().setI420Handler(this.surfaceTextureHelper.getHandler());
        }
        VloudClient.getVloudBeautyManager().addObserver(this.gpuImageProcessor);
        VloudClient.getVloudBeautyManager().setYuvConverter(this.gpuImageProcessor.getYuvConverter());
        if (videoFrameListener != null) {
            gpuImageProcessor.setVideoFrameListener(this.videoFrameListener);
        }
        this.defaultVideoProcessor.addProcessor(this.gpuImageProcessor);
        this.defaultVideoProcessor.addProcessor(this.videoLogoProcessor);
        videoCapture.initialize(this.surfaceTextureHelper, ContextUtils.getApplicationContext(), source.getCapturerObserver());
        nativeSetVideoSource(nativeVideoSource);
    }


    /**
     * Each call replaces the listener and sets the request flag again; the sink is built and added
     * as a renderer only on the first call, and later calls reuse it. The next frame is encoded to
     * JPEG at quality 100, decoded into a Bitmap and passed to the listener on the thread that
     * calls onFrame. Nothing is delivered until a frame arrives.
     */
    public void takeSnapshot(VloudStreamSnapshotListener listener) {
        snapshotListener = listener;
        requestSnapshot = true;
        if (videoSinkForSnapshot == null) {
            videoSinkForSnapshot = new VideoSink() {
                @Override
                public void onFrame(VideoFrame frame) {
                    // Read once, so the listener that is checked is also the one that is called,
                    // even if takeSnapshot swaps it mid-frame.
                    VloudStreamSnapshotListener currentListener = snapshotListener;
                    if (requestSnapshot && currentListener != null) {
                        byte[] frameData = ImageUtils.videoFrameToJpegByteArray(frame, 100);
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
                        currentListener.onResult(bitmap);
                        requestSnapshot = false;
                    }
                }

                @Override
                public boolean isPreview() {
                    return true;
                }
            };
            addRender(videoSinkForSnapshot);
        }
    }

    /**
     * Writes the bytes to the path, creating the file if it is missing and replacing any existing
     * content; failures are printed rather than thrown, and the stream is closed on every path.
     */
    void writeFile(byte[] bytes, String fileNamePath) {
        FileOutputStream fout = null;
        try {
            File f = new File(fileNamePath);
            if (!f.exists()) {
                if (!f.createNewFile()) {
                    LogUtil.e(TAG, "create file failed");
                }
            }
            fout = new FileOutputStream(f);
            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down in order: the logo and GPU processors stop, the GPU processor leaves the beauty
     * manager, and the chain is emptied. The snapshot sink is then detached while the handle is
     * still valid, since removeRender checks it, and finally capture stops and the capturer,
     * source and helper are disposed. The handle itself is not zeroed here; that happens through
     * releaseNativeRef. An interrupt while stopping capture restores the flag and throws, leaving
     * the later steps undone.
     */
    public void release() {
        this.checkVloudStreamExists();
        LogUtil.i(TAG, "Release VloudStream(" + streamId + ") start");
        if (this.videoLogoProcessor != null) {
            this.videoLogoProcessor.stop();
            this.videoLogoProcessor = null;
        }
        if (this.gpuImageProcessor != null) {
            this.gpuImageProcessor.stop();
            VloudClient.getVloudBeautyManager().removeObserver(this.gpuImageProcessor);
            this.gpuImageProcessor = null;
        }
        if (this.defaultVideoProcessor != null) {
            this.defaultVideoProcessor.clearProcessor();
            this.defaultVideoProcessor = null;
        }
        if (this.videoSinkForSnapshot != null) {
            removeRender(videoSinkForSnapshot);
            videoSinkForSnapshot = null;
        }
        if (this.videoCapturer != null) {
            try {
                this.videoCapturer.stopCapture();
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(exception);
            }
            this.videoCapturer.dispose();
            this.videoCapturer = null;
        }
        if (this.source != null) {
            this.source.dispose();
            this.source = null;
        }
        if (this.surfaceTextureHelper != null) {
            this.surfaceTextureHelper.dispose();
        }
        LogUtil.i(TAG, "Release VloudStream(" + streamId + ") end");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.d(TAG, "finalize(): [] " + this);
    }

    /**
     * Starts the logo processor if setVideoCapture created one, then resolves the font: a null or
     * empty path uses a default font file created on demand, and a path to a missing file throws
     * IOException before native code is called. Alpha in 0..1 is scaled by 255 and narrowed to a
     * byte: 0.5 gives 127, while 1.0 gives 255, which as a signed byte is -1 and keeps the 0xFF
     * bit pattern.
     */
    public void addTextLogo(@NonNull String name, String text, String fontPath,
                            int x, int y, int width, int height, double alpha) throws IOException {
        if (this.videoLogoProcessor != null) {
            this.videoLogoProcessor.start();
        }

        String validFontPath = fontPath;
        if (validFontPath == null || validFontPath.isEmpty()) {
            validFontPath = FontUtils.createDefaultFont(ContextUtils.getApplicationContext());
            if (validFontPath == null) {
                throw new IOException("can't create default font file.");
            }
        } else if (!new File(validFontPath).exists()) {
            throw new IOException("font file does not exist.");
        }

        nativeAddTextLogo(name, text, validFontPath, x, y, width, height, (byte) (alpha * 0xFF));
    }

    /**
     * Displays the image at its own pixel size.
     */
    @Override
    public void addImageLogo(@NonNull String name, @NonNull Bitmap bitmap, int x, int y, double alpha) {
        addImageLogo(name, bitmap, x, y, bitmap.getWidth(), bitmap.getHeight(), alpha);
    }

    /**
     * Copies the bitmap's raw pixels into a heap buffer sized by getByteCount, then passes both
     * the pixel size (the bitmap's width and height) and the requested display size. Alpha is
     * scaled to a byte as in addTextLogo.
     */
    @Override
    public void addImageLogo(@NonNull String name, @NonNull Bitmap bitmap,
                             int x, int y, int width, int height, double alpha) {
        if (this.videoLogoProcessor != null) {
            this.videoLogoProcessor.start();
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);

        nativeAddImageLogo(name, buffer.array(), x, y, bitmap.getWidth(), bitmap.getHeight(),
                width, height, (byte) (alpha * 0xFF));
    }

    /**
     * Removes the overlay with that name; unlike the add methods, it does not start the logo
     * processor.
     */
    @Override
    public void removeLogo(String name) {
        nativeRemoveLogo(name);
    }

    /**
     * Native bridge. nativeCreate returns the handle that the config constructor stores; instance
     * methods take no handle argument, and both constructors pass the handle to nativeCache.
     */
    private static native long nativeCreate(VloudStreamConfig config);

    private native void nativeCache(long nativeVloudStream);

    private native boolean nativeIsLocal();

    private native String nativeGetUserId();

    private native String nativeGetStreamId();

    private native String nativeGetRoomId();

    private native Map<String, String> nativeRelationalMap();

    private native void nativeEnableAudio(boolean enableAudio);

    private native void nativeReplaceAudioTrack(boolean hasAudioTrack);

    private native void nativeReplaceVideoTrack(long source);

    private native void nativeEnableAudioTrack(boolean enableAudioTrack);

    private native void nativeEnableVideo(boolean enableVideo);

    private native void nativeEnableVideoTrack(boolean enableVideoTrack);

    /**
     * Every call in this class passes false.
     */
    private static native long nativeCreateVideoSource(boolean isScreen);

    private native void nativeSetVideoSource(long nativeVideoSource);

    private native void nativeUnSetVideoCapture();

    private native boolean nativeHasAudio();

    private native boolean nativeHasVideo();

    private native boolean nativeIsAudioEnable();

    private native boolean nativeIsVideoEnable();

    /**
     * Returns the handle that must later go to nativeRemoveVideoSink; the audio pair below works
     * the same way.
     */
    private native long nativeAddVideoSink(VideoSink sink);

    private native void nativeRemoveVideoSink(long videoSink);

    private native long nativeAddAudioSink(AudioSink sink);

    private native void nativeRemoveAudioSink(long audioSink);

    private native void nativeSetRecordVolume(int volume);

    private native void nativePreview();

    private native void nativePublish();

    private native void nativeUnPreview();

    private native void nativeUnPublish(boolean turnoffCamera);

    private native void nativeSubscribe();

    private native void nativeUnSubscribe();

    private native NativeObserverHold nativeRegisterObserver(VloudStreamObserver observer);

    private native void nativeUnRegisterObserver();

    private native void nativeSetVolume(double volume);

    private native void nativeRelease();

    private native int nativeGetRecordVolume();

    private native void nativeRequestKeyframe();

    private native boolean nativeSendSEIMsg(byte seiMsg[], int repeatCount);

    private native VloudStreamConfig nativeGetConfig();

    private native void nativeSetConfig(VloudStreamConfig newConfig);

    private native void nativeStartBridge(String bridgeUrl, int roleType, int mixOption);

    private native void nativeStopBridge();

    private native void nativeStartGetStatus();

    private native void nativeStopGetStatus();

    private native void nativeStartGetAudioLevel(int interval);

    private native void nativeStopGetAudioLevel();

    private native void nativeStartLocalAudio(int viewId);

    private native String nativeGetBridgeUrl();

    private native void nativeToggleVideoStream(int streamType);

    private native void nativeSetVideoEncoderRotation(int rotation);

    private native void nativeSetVideoEncoderMirror(int mirror);

    private native void nativeAddTextLogo(String key, String text, String fontPath,
                                          int x, int y, int width, int height, byte alpha);

    private native void nativeAddImageLogo(String key, byte[] imgData, int x, int y,
                                           int dataWidth, int dataHeight, int width, int height, byte alpha);

    private native void nativeRemoveLogo(String key);

    /**
     * Callbacks invoked from native code through the CalledByNative binding, so their names and
     * parameter types must stay as they are for the native side to resolve them.
     */
    interface FirstFrameObserver {
        @CalledByNative("FirstFrameObserver")
        void onSendFirstLocalVideoFrame();

        @CalledByNative("FirstFrameObserver")
        void onSendFirstLocalAudioFrame();

        @CalledByNative("FirstFrameObserver")
        void onFirstVideoFrame(VloudStream stream, long firstFrameTime, int width, int height);

        @CalledByNative("FirstFrameObserver")
        void onFirstAudioFrame(VloudStream stream, long firstFrameTime);
    }

    interface VideoRenderObserver {
        @CalledByNative("VideoRenderObserver")
        void onVideoRendererAdded(VloudStream stream, VideoSink pVideoSink);
    }

    interface StreamAudioTrackObserver {
        @CalledByNative("StreamAudioTrackObserver")
        void onAudioTrackAdded(VloudStream stream);

        @CalledByNative("StreamAudioTrackObserver")
        void onAudioTrackRemoved(VloudStream stream);
    }

    interface StreamVideoTrackObserver {
        @CalledByNative("StreamVideoTrackObserver")
        void onVideoTrackAdded(VloudStream stream);

        @CalledByNative("StreamVideoTrackObserver")
        void onVideoTrackRemoved(VloudStream stream);
    }

    /**
     * Stream-level events from native: connection and stream state changes, audio/video
     * availability, bridge state, stats reports, failures with a code and message, received SEI
     * payloads and analyze events.
     */
    interface StreamInfoObserver {

        @CalledByNative("StreamInfoObserver")
        void onStreamConnectionChange(VloudStream stream, ConnectionState newConnectionState);

        @CalledByNative("StreamInfoObserver")
        void onStreamAVStateChange(VloudStream stream, boolean hasAudio, boolean hasVideo);

        @CalledByNative("StreamInfoObserver")
        void onStreamBridgeStateChange(VloudStream stream, boolean connected);

        @CalledByNative("StreamInfoObserver")
        void onStreamReport(VloudStream stream, VloudStatsReport statsReport);

        @CalledByNative("StreamInfoObserver")
        void onStreamAudioReport(VloudStream stream, VloudStatsReport statsReport);

        @CalledByNative("StreamInfoObserver")
        void onStreamFailed(VloudStream stream, int errCode, String errMsg);

        @CalledByNative("StreamInfoObserver")
        void onStreamStateChange(VloudStream stream, StreamState streamState);

        @CalledByNative("StreamInfoObserver")
        void onStartAnalyze(VloudStream stream, String channel);

        @CalledByNative("StreamInfoObserver")
        void onStopAnalyze(VloudStream stream, String channel);

        @CalledByNative("StreamInfoObserver")
        void onAnalyzeError(VloudStream stream, String errMsg);

        @CalledByNative("StreamInfoObserver")
        void onRecvSEIMsg(VloudStream stream, byte[] seiMsg);

        @CalledByNative("StreamInfoObserver")
        void onAnalyzeData(VloudStream stream, String volume);

    }

    /**
     * Constants are looked up by position, so native index 2 gives PUBLISH and 0 gives CLOSE.
     * Reordering or inserting constants changes what each native index means, and an index outside
     * 0..8 throws ArrayIndexOutOfBoundsException.
     */
    public enum StreamState {
        CLOSE,
        PREVIEW,
        PUBLISH,
        SUBSCRIBE,
        STREAM_ADDED,
        STREAM_REMOVED,
        UN_SUBSCRIBE,
        UN_PUBLISH,
        UN_PREVIEW;

        @CalledByNative("StreamState")
        static StreamState fromNativeIndex(int nativeIndex) {
            return values()[nativeIndex];
        }
    }

    /**
     * Same positional lookup: index 4 gives CONNECTED, and only 0..5 are valid.
     */
    public enum ConnectionState {
        INITED,
        CONNECTING,
        FAILED,
        DISCONNECTED,
        CONNECTED,
        CLOSED;

        @CalledByNative("ConnectionState")
        static ConnectionState fromNativeIndex(int nativeIndex) {
            return values()[nativeIndex];
        }
    }


}
