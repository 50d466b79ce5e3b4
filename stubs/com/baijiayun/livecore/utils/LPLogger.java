// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): its logger (to android.util.Log).
package com.baijiayun.livecore.utils;

import android.util.Log;

public class LPLogger {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String msg) { Log.e("LPLogger", String.valueOf(msg)); }
}
