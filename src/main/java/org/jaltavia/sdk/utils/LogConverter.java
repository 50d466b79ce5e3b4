package org.jaltavia.sdk.utils;

import android.util.Log;

import com.baijiayun.Logging;

import org.jaltavia.sdk.BRTCDef;

/** Converts between BRTC log levels, Android log levels and the media engine's severities. */
public class LogConverter {
    /** 0 verbose, 1 debug, 2 info, 3 warn, 4 error, anything else none. */
    public static BRTCDef.BRTCLogLevel convertIntToBRTCLogLevel(int level) {
        BRTCDef.BRTCLogLevel[] levels = BRTCDef.BRTCLogLevel.values();
        return level >= 0 && level < levels.length ? levels[level] : BRTCDef.BRTCLogLevel.BRTCLogLevelNone;
    }

    public static int convertToLogUtilLogLevel(BRTCDef.BRTCLogLevel level) {
        switch (level) {
            case BRTCLogLevelVerbose:
                return Log.VERBOSE;
            case BRTCLogLevelDebug:
                return Log.DEBUG;
            case BRTCLogLevelInfo:
                return Log.INFO;
            case BRTCLogLevelWarn:
                return Log.WARN;
            case BRTCLogLevelError:
                return Log.ERROR;
            default:
                return Log.ASSERT + 1;
        }
    }

    /** Whether an engine log line of the given severity passes the BRTC level. */
    public static boolean compareLogLevel(BRTCDef.BRTCLogLevel level, Logging.Severity severity) {
        int severityLevel;
        switch (severity) {
            case LS_VERBOSE:
                severityLevel = Log.VERBOSE;
                break;
            case LS_INFO:
                severityLevel = Log.INFO;
                break;
            case LS_WARNING:
                severityLevel = Log.WARN;
                break;
            case LS_ERROR:
                severityLevel = Log.ERROR;
                break;
            default:
                return false;
        }
        return severityLevel >= convertToLogUtilLogLevel(level);
    }
}
