package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;

/**
 * The logo stage of the local video chain. The logos themselves (VloudStream.addImageLogo/addTextLogo)
 * are drawn by the native video source this stage belongs to; start/stop switch the stage on and off.
 */
public class VideoLogoProcessor implements IVideoFrameListener {
    private final long nativeVideoSource;
    private volatile boolean started;

    public VideoLogoProcessor(long nativeVideoSource) {
        this.nativeVideoSource = nativeVideoSource;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    @Override
    public void onCapturerStarted(boolean mirror) {
    }

    @Override
    public void onCapturerStopped() {
    }

    @Override
    public VideoFrame onProcessVideoFrame(VideoFrame videoFrame) {
        return videoFrame;
    }
}
