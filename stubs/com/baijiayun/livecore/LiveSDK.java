// Stand-in for the closed live-class core SDK class com.baijiayun.livecore.LiveSDK.
package com.baijiayun.livecore;

import android.app.Application;
import android.content.Context;

public class LiveSDK {

    private static Context appContext;

    /** Whether audio keeps playing when the room goes to the background. */
    public static boolean isAudioBackOpen;

    /** Keeps the application context for the SDK; called once when the app starts. */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }
}
