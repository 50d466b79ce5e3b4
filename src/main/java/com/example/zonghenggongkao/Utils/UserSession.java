/*
 * Reports the current connection type from ConnectivityManager, using the Context passed to
 * create. isMobileConnected checks only the active network. On Lollipop and later, isWifiConnected
 * looks for a connected Wi-Fi entry in getAllNetworks; on older versions it checks the active network's
 * type name.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class UserSession {
    private Context context;
    private UserSession(Context context) {
        this.context = context;
    }
    public static UserSession create(Context context) {
        return new UserSession(context);
    }
    /**
     * 判断当前是否使用移动数据网络
     */
    public boolean isMobileConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Any other type, such as Ethernet, and an absent or unavailable network all give false.
        if (network != null && network.isAvailable()) {
            int netType = network.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return false;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断当前网络是否为WiFi
     */
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            // Returns true only for a connected network of type Wi-Fi. An empty network
            // array falls through to false.
            for (Network n : networks) {
                NetworkInfo info = cm.getNetworkInfo(n);
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                    return true;
                }
            }
        } else {
            if (cm == null) {
                return false;
            } else {
                //如果 WIFI
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo == null) {
                    return false;
                }
                // The names are compared with exact case, "mobile" and "WIFI"; any other name
                // returns false.
                if ("mobile".equals(netInfo.getTypeName())) {
                    return false;
                } else if ("WIFI".equals(netInfo.getTypeName())) {

                    return true;
                }
            }
        }
        return false;
    }

}
