package org.jaltavia.webrtc.sdk.video;

import android.os.Handler;

import com.baijiayun.VideoFrame;
import com.baijiayun.YuvConverter;

/**
 * The beauty stage of the local video chain. It runs on the capture thread's handler, keeps the
 * beauty settings pushed by {@link org.jaltavia.webrtc.sdk.VloudBeautyManager}, and hands each frame
 * to the app's {@link IVideoFrameListener} (set through VloudStream.setLocalVideoFrameListener),
 * which may return a processed frame.
 */
public class GPUImageProcessor implements IVideoFrameListener {
    private final Handler handler;
    private final YuvConverter yuvConverter = new YuvConverter();
    private volatile IVideoFrameListener videoFrameListener;
    private volatile boolean stopped;
    volatile boolean beautyEnabled;
    volatile float beautyLevel;
    volatile float whitenessLevel;

    public GPUImageProcessor(Handler handler) {
        this.handler = handler;
    }

    public void setVideoFrameListener(IVideoFrameListener listener) {
        this.videoFrameListener = listener;
    }

    public YuvConverter getYuvConverter() {
        return yuvConverter;
    }

    /** Called by the beauty manager when its settings change. */
    public void setBeautyParams(boolean enabled, float beautyLevel, float whitenessLevel) {
        this.beautyEnabled = enabled;
        this.beautyLevel = beautyLevel;
        this.whitenessLevel = whitenessLevel;
    }

    public void stop() {
        stopped = true;
        videoFrameListener = null;
    }

    @Override
    public void onCapturerStarted(boolean mirror) {
        IVideoFrameListener listener = videoFrameListener;
        if (listener != null) {
            listener.onCapturerStarted(mirror);
        }
    }

    @Override
    public void onCapturerStopped() {
        IVideoFrameListener listener = videoFrameListener;
        if (listener != null) {
            listener.onCapturerStopped();
        }
    }

    @Override
    public VideoFrame onProcessVideoFrame(VideoFrame videoFrame) {
        IVideoFrameListener listener = videoFrameListener;
        if (stopped || listener == null) {
            return videoFrame;
        }
        VideoFrame out = listener.onProcessVideoFrame(videoFrame);
        return out != null ? out : videoFrame;
    }
}
