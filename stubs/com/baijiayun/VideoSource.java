// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import android.graphics.Bitmap;

/**
 * A native video source fed by a capturer. The stand-in passes captured frames through its video
 * processor (if any) to the sinks added to it.
 */
public class VideoSource {
    private final long nativeSource;
    private VideoProcessor videoProcessor;
    private final java.util.List<VideoSink> sinks = new java.util.concurrent.CopyOnWriteArrayList<>();
    private Bitmap muteImage;
    private int muteImageFps;
    private int orientationMode;
    private int targetWidth;
    private int targetHeight;
    private int targetFps;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            VideoProcessor p = videoProcessor;
            if (p != null) {
                p.onCapturerStarted(success);
            }
        }

        @Override
        public void onCapturerStopped() {
            VideoProcessor p = videoProcessor;
            if (p != null) {
                p.onCapturerStopped();
            }
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            VideoProcessor p = videoProcessor;
            if (p != null) {
                p.onFrameCaptured(frame);
            } else {
                deliver(frame);
            }
        }
    };

    public VideoSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void setVideoProcessor(VideoProcessor processor) {
        this.videoProcessor = processor;
        if (processor != null) {
            processor.setSink(this::deliver);
        }
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    private void deliver(VideoFrame frame) {
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        this.muteImage = image;
        this.muteImageFps = fps;
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
        this.targetWidth = width;
        this.targetHeight = height;
        this.targetFps = fps;
    }

    public void dispose() {
        sinks.clear();
        videoProcessor = null;
    }
}
