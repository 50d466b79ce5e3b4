// Stand-in for the closed live-class SDK's utilities (com.baijiayun.utils): called members only.
package com.baijiayun.utils;

import android.util.Log;

/** The SDK's logger: android.util.Log filtered by a level; setLogDirPath keeps the directory for file logs. */
public class LogUtil {
    private static int level = Log.VERBOSE;
    private static String logDirPath;

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public static void v(String tag, String msg) {
        if (level <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg, tr);
        }
    }
}
