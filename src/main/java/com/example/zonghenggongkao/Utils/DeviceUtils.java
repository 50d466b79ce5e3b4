package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the device is a tablet (large or extra-large screen); isPad is the same test. */
public class DeviceUtils {

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }
}
