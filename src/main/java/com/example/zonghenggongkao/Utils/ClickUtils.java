package com.example.zonghenggongkao.Utils;

/**
 * Guards against repeated clicks: each method returns true when the click may be handled, that
 * is when at least MIN_DELAY ms passed since the last allowed click. The six names are one check.
 */
public class ClickUtils {
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    private static synchronized boolean allow() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isFastClick() {
        return allow();
    }

    public static boolean isNotFastClick() {
        return allow();
    }

    public static boolean canClick() {
        return allow();
    }

    public static boolean isClickAllowed() {
        return allow();
    }

    public static boolean isSingleClick() {
        return allow();
    }

    public static boolean isValidClick() {
        return allow();
    }
}
