// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** A native log sink writing rotating files; here it only keeps its settings. */
public class CallSessionFileRotatingLogSink {
    private final String dirPath;

    public CallSessionFileRotatingLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
        this.dirPath = dirPath;
    }

    public void dispose() {
    }
}
