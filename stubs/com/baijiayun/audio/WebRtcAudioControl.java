// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun.audio;

/** Global audio switches of the engine. */
public class WebRtcAudioControl {
    private static int audioTrackUsageAttribute;

    /** The AudioAttributes usage the playout track is created with. */
    public static void setAudioTrackUsageAttribute(int usage) {
        audioTrackUsageAttribute = usage;
    }
}
