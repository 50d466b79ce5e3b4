package com.baijiayun.videoplayer.ui.bean;

/** The device's network as NetworkUtils.getNetworkState sees it; the first two mean "no usable network". */
public enum NetworkState {
    NETWORK_NONE, NETWORK_NOT_CONNECTED, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER
}
