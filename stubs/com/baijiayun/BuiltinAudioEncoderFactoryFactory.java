// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** Hands the native built-in audio encoder factory to the engine; there is none here (0). */
public class BuiltinAudioEncoderFactoryFactory {
    public long createNativeAudioEncoderFactory() {
        return 0;
    }
}
