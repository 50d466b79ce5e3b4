/*
 * Checks whether any network is connected. On each received broadcast, it clears the
 * networkAvailable flag the first time that check fails.
 */
package com.example.zonghenggongkao.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class PlayerBroadcast extends BroadcastReceiver {

    /**
     * Starts true and can only change to false, since nothing in this class sets it back to true.
     */
    private boolean networkAvailable = true;

    /***
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Lollipop on, every network from getAllNetworks is checked, and older versions scan
        // getAllNetworkInfo instead. In both cases the first entry in the CONNECTED state returns
        // true, and an empty list falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            for (Network mNetwork : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            if (cm == null) {
            } else {
                //如果仅仅是用来判断网络连接
                //则可以使用 cm.getActiveNetworkInfo().isAvailable();
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            String name = "NETWORKNAME: " + info[i].getTypeName();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The second condition makes the flag change only once: on the first failed check after
        // the receiver is constructed.
        if (!isNetworkConnected(context) && networkAvailable == true) {
            //网络断开
            networkAvailable = false;
        }
    }

}
