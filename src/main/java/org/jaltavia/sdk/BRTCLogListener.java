package org.jaltavia.sdk;

/** Receives the SDK's log lines (set with setLogListener). */
public interface BRTCLogListener {
    void onLog(String log, int level, String module);
}
