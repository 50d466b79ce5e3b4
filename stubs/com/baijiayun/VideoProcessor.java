// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** Sits between a capturer and its video source: gets the captured frames and passes (processed) frames to its sink. */
public interface VideoProcessor extends CapturerObserver {
    void setSink(VideoSink sink);
}
