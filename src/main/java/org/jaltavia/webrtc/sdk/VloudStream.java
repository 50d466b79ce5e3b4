/*
 * Declares the public contract for a stream that callers use to configure, preview, publish or
 * subscribe, render, and decorate audio and video. The static create method always returns a
 * VloudStreamImp built from the given config. Enums for encoder rotation and mirroring, plus a
 * snapshot callback, are nested here so callers need only this type. getNativeVloudStream is
 * package-private, which keeps the native handle hidden from code outside the SDK package.
 */
package org.jaltavia.webrtc.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoSink;

import java.io.IOException;
import java.util.Map;

import org.jaltavia.webrtc.sdk.audio.AudioSink;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.video.IVideoFrameListener;

public abstract class VloudStream {

    public enum EncRotationMode {
        KVIDEOROTATION_0,
        KVIDEOROTATION_90,
        KVIDEOROTATION_180,
        KVIDEOROTATION_270
    }

    public enum EncMirrorMode {
        NO_MIRROR,
        HORIZON_MIRROR,
        VERTICAL_MIRROR,
        HORIZON_VERTICAL_MIRROR
    }

    /**
     * Receives the outcome of takeSnapshot as a Bitmap.
     */
    public interface VloudStreamSnapshotListener {
        void onResult(Bitmap bitmap);
    }

    /**
     * Nothing is checked or set up beyond the constructor; the config goes straight to
     * VloudStreamImp.
     */
    static public VloudStream create(VloudStreamConfig config) {
        VloudStreamImp streamImp = new VloudStreamImp(config);


        return streamImp;
    }

    public abstract VloudStreamConfig getConfig();

    public abstract void setConfig(VloudStreamConfig config);

    public abstract void registerObserver(VloudStreamObserver observer);

    public abstract void registerDefaultObserver();

    public abstract void unregisterObserver();

    public abstract void addRender(VideoSink render);

    public abstract void removeRender(VideoSink render);

    public abstract void addSink(AudioSink sink);

    public abstract void removeSink(AudioSink sink);

    public abstract void replaceAudioTrack(boolean needPublish);

    public abstract void replaceVideoTrack(boolean needPublish);

    public abstract void preview();

    public abstract void unPreview();

    public abstract void publish();

    public abstract void unPublish();

    /**
     * Overload that takes keepMedia; the no-argument form is a separate abstract method, so each
     * implementation picks its own behaviour for it.
     */
    public abstract void unPublish(boolean keepMedia);

    public abstract void release();

    public abstract void subscribe();

    public abstract void unSubscribe();

    public abstract String getStreamId();

    public abstract String getUserId();

    public abstract boolean isAudioEnable();

    public abstract boolean isVideoEnable();

    public abstract String getRoomId();

    public abstract String getBridgeUrl();

    public abstract Map<String, String> getRelationalMap();

    public abstract boolean isLocal();

    public abstract boolean isScreenShare();

    public abstract boolean hasAudio();

    public abstract boolean hasVideo();

    public abstract void setVideoCapture(VideoCapturer captureProvider, int capturerType);

    public abstract void enableVideo(boolean enable);

    public abstract void enableAudio(boolean enable);

    public abstract void enableVideoTrack(boolean enable);

    public abstract void enableAudioTrack(boolean enable);

    public abstract void setVolume(double volume);

    public abstract void setRecordVolume(int volume);

    public abstract int getRecordVolume();

    public abstract void startGetAudioLevel(int detectTime);

    public abstract void stopGetAudioLevel();

    public abstract void setVideoEncoderRotation(EncRotationMode rotationMode);

    public abstract void setVideoEncoderMirror(EncMirrorMode mirrorMode);

    public abstract void setLocalVideoFrameListener(IVideoFrameListener videoFrameListener);

    public abstract void startLocalAudio(int audioVolumeIndication);

    public abstract void requestKeyframe();

    /**
     * This overload has no audioChannelType; the other startBridge adds that as a third argument.
     */
    public abstract void startBridge(String bridgeUrl, int streamMixType);

    public abstract void toggleVideoStream(int streamType);

    public abstract void startBridge(String bridgeUrl, int streamMixType, int audioChannelType);

    public abstract void setVideoMuteImage(Bitmap image, int videoStreamType);

    public abstract void stopBridge();

    /**
     * Sizes the logo by width and height; the other overload places it with display coordinates
     * and padding instead.
     */
    public abstract void addImageLogo(@NonNull String logoId, @NonNull Bitmap logo, int width, int height, double alpha);

    public abstract void addImageLogo(@NonNull String logoId, @NonNull Bitmap logo, int displayX, int displayY, int paddingX, int paddingY, double alpha);

    public abstract void removeLogo(String logoId);

    /**
     * The only method here that declares a checked exception.
     */
    public abstract void addTextLogo(@NonNull String logoId, String text, String color, int width, int height, int size, int weight, double alpha) throws IOException;

    public abstract boolean sendSEIMsg(byte[] data, int repeat_count);

    public abstract void takeSnapshot(VloudStreamSnapshotListener snapshotListener);

    public abstract void startReportStatus();

    public abstract void stopReportStatus();

    /**
     * Package-private, so only classes in the SDK package can reach the native stream handle.
     */
    abstract long getNativeVloudStream();
}
