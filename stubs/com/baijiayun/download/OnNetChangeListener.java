// Stand-in for the closed download SDK interface com.baijiayun.download.OnNetChangeListener.
package com.baijiayun.download;

/** Told by DownloadManager.registerNetReceiver when the device's network changes. */
public interface OnNetChangeListener {
    /** the active network is there but not connected */
    void onDisConnect();

    /** there is no active network */
    void onNoAvailable();

    void onWifi();

    void onMobile();
}
