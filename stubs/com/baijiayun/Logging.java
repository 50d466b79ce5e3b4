// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import android.util.Log;

/** Log levels and the report call of the media engine; reports go to android.util.Log. */
public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Loggable injectedLoggable;
    private static Severity injectedSeverity = Severity.LS_NONE;
    private static Severity debugOutputSeverity = Severity.LS_NONE;

    public static void enableLogThreads() {
    }

    public static void enableLogTimeStamps() {
    }

    /** Sends engine log lines at or above the severity to android.util.Log. */
    public static void enableLogToDebugOutput(Severity severity) {
        debugOutputSeverity = severity;
    }

    /** Sends engine log lines at or above the severity to the Loggable instead. */
    public static void injectLoggable(Loggable loggable, Severity severity) {
        injectedLoggable = loggable;
        injectedSeverity = severity;
    }

    public static void deleteInjectedLoggable() {
        injectedLoggable = null;
    }

    public static void report(Severity severity, String tag, String message) {
        Loggable loggable = injectedLoggable;
        if (loggable != null) {
            if (severity.ordinal() >= injectedSeverity.ordinal()) {
                loggable.onLogMessage(message, severity, tag);
            }
            return;
        }
        if (severity.ordinal() < debugOutputSeverity.ordinal()) {
            return;
        }
        switch (severity) {
            case LS_ERROR: Log.e(tag, message); break;
            case LS_WARNING: Log.w(tag, message); break;
            case LS_INFO: Log.i(tag, message); break;
            case LS_VERBOSE: Log.v(tag, message); break;
            default: break;
        }
    }
}
