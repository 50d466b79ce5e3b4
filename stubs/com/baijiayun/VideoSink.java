// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** Receives video frames. */
public interface VideoSink {
    void onFrame(VideoFrame frame);

    default boolean isPreview() {
        return false;
    }
}
