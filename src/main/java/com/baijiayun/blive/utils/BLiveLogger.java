package com.baijiayun.blive.utils;

import android.util.Log;

/** BLive's debug log, on when {@link #enable} is true. */
public class BLiveLogger {
    private static final String TAG = "BLive";
    public static boolean enable = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enable) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
