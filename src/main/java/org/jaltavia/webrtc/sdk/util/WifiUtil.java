/*
 * Tracks the Wi-Fi signal level on a 0 to 3 scale by listening for Wi-Fi state and signal-strength
 * broadcasts. One shared instance holds the receiver and the latest level. register must be called
 * before getWifiStrength reports anything but 0, and destory unregisters the receiver.
 */
package org.jaltavia.webrtc.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtil {
	private static Context mContext;

	private int wifiLevel = 0;
	private static class WifiUtilHolder{
		private static final WifiUtil instance = new WifiUtil();
	}

	public static WifiUtil getInstance(Context context) {
		// Each call replaces the stored context, and register and destory use whichever context
		// was passed last.
		WifiUtil.mContext = context;
		return WifiUtilHolder.instance;
	}

	private WifiUtil(){}

	private BroadcastReceiver receiver;

	public void destory() {
		try {
			if (receiver != null) {
				mContext.unregisterReceiver(receiver);
				// Clearing the field lets a later register build a new receiver; unregistering a
				// receiver that is not registered throws IllegalArgumentException, which is caught
				// here.
				receiver = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public int getWifiStrength() {
		return wifiLevel;
	}

	public void register() {
		try {
			//WIFI状态接收器
			IntentFilter mWifiFilter = new IntentFilter();
			mWifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			mWifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			if (receiver == null) {
				receiver = new BroadcastReceiver() {
					// Starts false, so signal-strength broadcasts are ignored until an enabled
					// state arrives; disabling resets the level to 0.
					boolean isConnected = false;
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
							switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
							case WifiManager.WIFI_STATE_DISABLED: {
								isConnected = false;
								wifiLevel = 0;
							}
							break;
							case WifiManager.WIFI_STATE_ENABLED: {
								isConnected = true;
								WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
								WifiInfo wifiInfo = wifiManager.getConnectionInfo();
								wifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
							}
							break;
							default: {
							}
							}

						} else if (isConnected) {
							if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
								int newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200);
								// calculateSignalLevel with 4 levels maps the RSSI to 0 to 3; the
								// -200 fallback for a missing extra maps to 0.
								wifiLevel = WifiManager.calculateSignalLevel(newRssi, 4);
							}
						}
					}
				};
			}
			mContext.registerReceiver(receiver, mWifiFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
