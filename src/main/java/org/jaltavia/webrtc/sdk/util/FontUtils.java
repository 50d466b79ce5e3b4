package org.jaltavia.webrtc.sdk.util;

import android.content.Context;

import java.io.File;

/** Font files for text logos. */
public class FontUtils {
    /** Returns the path of a system font file to draw text logos with, or null when none is found. */
    public static String createDefaultFont(Context context) {
        String[] candidates = {"/system/fonts/DroidSansFallback.ttf", "/system/fonts/NotoSansCJK-Regular.ttc",
                "/system/fonts/Roboto-Regular.ttf"};
        for (String path : candidates) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }
}
