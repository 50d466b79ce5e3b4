// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): its common helpers.
package com.baijiayun.livecore.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CommonUtils {
    public static String encodeUTF8(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static int getColorByAttributeId(Context context, int attrId) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attrId});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** A phone number shown with its middle four digits masked. */
    public static String getEncodePhoneNumber(String s) {
        if (s != null && s.matches("1\\d{10}")) return s.substring(0, 3) + "****" + s.substring(7);
        return s;
    }
}
