// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): Aliyun image scaling URLs.
package com.baijiayun.livecore.ppt.util;

public class AliCloudImageUtil {
    public static String getScaledUrl(String url, String mode, int width, int height) {
        if (url == null || !url.startsWith("http")) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
    }
}
