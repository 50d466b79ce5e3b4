/*
 * For each broadcast it receives, reads the mobile, Wi-Fi and active network states from
 * ConnectivityManager and shows them in a long toast.
 */
package com.example.zonghenggongkao.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile info is null-checked before isConnected is called. When no network is active,
        // the third toast line reads "active:null" because the null value passes through string
        // concatenation as text.
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 移动网络连接信息

        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // WIFI网络连接信息

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // 当前活动中的网络连接信息（无网络时为null）
        Toast.makeText(context, ("mobile:" + (mobNetInfo != null && mobNetInfo.isConnected()) + "\nwifi:" + wifiNetInfo.isConnected() + "\nactive:" + (activeNetInfo != null ? activeNetInfo.getTypeName() : null)), Toast.LENGTH_LONG).show();
    }
}
