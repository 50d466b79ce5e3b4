// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** Receives the media engine's log lines. */
public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
