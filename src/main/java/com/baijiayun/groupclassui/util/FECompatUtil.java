package com.baijiayun.groupclassui.util;

/** Media ids as all clients of the room (web, iOS, Android) name them: a user's id and the media source. */
public class FECompatUtil {
    public static String getMediaId(String userId, int mediaSourceType) {
        return userId + "_" + mediaSourceType;
    }

    /** The iOS client names a user's main camera by the bare user id. */
    public static String getIOSMediaIdFromMediaId(String mediaId) {
        return mediaId.endsWith("_0") ? mediaId.substring(0, mediaId.length() - 2) : mediaId;
    }
}
