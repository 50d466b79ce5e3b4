// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import java.util.HashMap;
import java.util.Map;

/** Hardware decoders with software fallback, with a per-codec cap on hardware decoder instances. */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    private final Map<String, Integer> maxHardwareDecoders = new HashMap<>();

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }

    public void setMaxHardwareDecoderLimit(String codecName, int maxCount) {
        maxHardwareDecoders.put(codecName, maxCount);
    }
}
