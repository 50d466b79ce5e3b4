package org.jaltavia.sdk.adapter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network facts for the error report, read through the context given to {@link Utils#init}. */
public class NetworkUtils {
    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE". */
    public static String getNetworkType() {
        Context context = Utils.getApp();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /** The SIM operator's name, or "" when unknown. */
    public static String getSimOperatorName() {
        Context context = Utils.getApp();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
