/*
 * Measures and empties the app's internal and external cache directories through one shared
 * instance that keeps no state of its own. getTotalCacheSize walks both directory trees
 * recursively and formats the byte total. clearAllCache deletes everything below each root but
 * keeps the two root directories themselves.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** Size and clearing of the app's cache directories (internal and external). */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Total size of the cache, formatted like "0.00KB", "1.25MB". */
    public String getTotalCacheSize(Context context) {
        // getExternalCacheDir may return null when external storage is unavailable; sizeOf counts
        // a null or missing file as 0 bytes, so the sum still works.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return format(size);
    }

    public void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied depth-first before delete() because File.delete fails on a
                // non-empty directory; the dir passed in is itself never deleted.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String format(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Units start at KB, so bytes are divided by 1024 first: 1,310,720 bytes gives 1280, one
        // loop pass turns that into 1.25 and the result is "1.25MB"; values beyond TB stay in TB.
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half-up to two places; 0 bytes gives "0.00KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
