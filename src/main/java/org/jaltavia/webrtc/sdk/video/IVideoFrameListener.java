package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;

/** Lets the app see and replace local camera frames before they are encoded. */
public interface IVideoFrameListener {
    void onCapturerStarted(boolean mirror);

    void onCapturerStopped();

    /** Returns the frame to send on (the given one or a processed copy). */
    VideoFrame onProcessVideoFrame(VideoFrame videoFrame);
}
