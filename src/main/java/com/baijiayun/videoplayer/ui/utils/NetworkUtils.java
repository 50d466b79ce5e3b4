/*
 * Maps the active network that ConnectivityManager reports onto NetworkState. No info gives NONE,
 * and info that is not connected gives NOT_CONNECTED. A connected network is then split by type
 * into WIFI, MOBILE or OTHER.
 */
package com.baijiayun.videoplayer.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baijiayun.videoplayer.ui.bean.NetworkState;

public class NetworkUtils {

    public static NetworkState getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return NetworkState.NETWORK_NONE;
        }
        if (!info.isConnected()) {
            return NetworkState.NETWORK_NOT_CONNECTED;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkState.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkState.NETWORK_MOBILE;
            // Any connected type other than wifi or mobile lands here.
            default:
                return NetworkState.NETWORK_OTHER;
        }
    }
}
