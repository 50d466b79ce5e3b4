package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoProcessor;
import com.baijiayun.VideoSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The processor a local stream sets on its video source: passes each captured frame through the
 * added processors in order (beauty, then logo) and hands the result to the source's sink.
 */
public class DefaultVideoProcessor implements VideoProcessor {
    private final List<IVideoFrameListener> processors = new CopyOnWriteArrayList<>();
    private VideoSink sink;

    public void addProcessor(IVideoFrameListener processor) {
        if (processor != null && !processors.contains(processor)) {
            processors.add(processor);
        }
    }

    public void clearProcessor() {
        processors.clear();
    }

    @Override
    public void setSink(VideoSink sink) {
        this.sink = sink;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        for (IVideoFrameListener processor : processors) {
            processor.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        for (IVideoFrameListener processor : processors) {
            processor.onCapturerStopped();
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        VideoFrame out = frame;
        for (IVideoFrameListener processor : processors) {
            out = processor.onProcessVideoFrame(out);
        }
        if (sink != null && out != null) {
            sink.onFrame(out);
        }
    }
}
