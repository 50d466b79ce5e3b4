package app.util;

import android.util.Log;

import app.config.AppConfig;

public class Logger {
    public static String tag = "chromium_library";
    
    public static void logError(String msg) {
        if (AppConfig.debug) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        // only reads the debug flag; debug messages are not written
        boolean debug = AppConfig.debug;
    }
}
