// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import java.util.ArrayList;
import java.util.List;

/** Hardware video encoders; H264_HW_EXCEPTION_MODELS lists device models whose H.264 encoder is not used. */
public class HardwareVideoEncoderFactory implements VideoEncoderFactory {
    public static final List<String> H264_HW_EXCEPTION_MODELS = new ArrayList<>();
}
