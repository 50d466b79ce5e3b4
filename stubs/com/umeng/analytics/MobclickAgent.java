// Stand-in for Umeng analytics (not served by Maven Central): the events are not recorded anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onProfileSignIn(String id) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
