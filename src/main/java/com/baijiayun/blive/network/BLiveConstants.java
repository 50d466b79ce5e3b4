package com.baijiayun.blive.network;

/** Where the BLive HTTP API is. */
public class BLiveConstants {
    /** The API base URL; every deploy type uses it. It points at this machine by default. */
    public static String hostUrl = "http://127.0.0.1:8797/";

    /** deployType: the "kDeployType" saved in the "brtc" preferences (0 production). */
    public static String getHostUrl(int deployType) {
        return hostUrl;
    }
}
