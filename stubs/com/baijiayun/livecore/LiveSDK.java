// Stand-in for the closed live-class core SDK class com.baijiayun.livecore.LiveSDK.
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;

import android.app.Application;
import android.content.Context;

public class LiveSDK {

    private static Context appContext;

    /** Whether audio keeps playing when the room goes to the background. */
    public static boolean isAudioBackOpen;

    /**
     * Enters the room of a join code as a student of the given name. The stand-in has no room server: the room is
     * made here, with the join code as its id, and keeps its state itself.
     */
    public static LiveRoom enterRoom(Context context, String code, String userName, LPConstants.LPRoomType roomType) {
        LPUserModel user = new LPUserModel(String.valueOf(Math.abs(userName.hashCode())), String.valueOf(Math.abs(userName.hashCode())),
                userName, LPConstants.LPUserType.Student);
        return new LiveRoom(user, code, code, roomType);
    }

    /** Keeps the application context for the SDK; called once when the app starts. */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }
}
