// Stand-in for the closed live-class core SDK class com.baijiayun.livecore.LiveSDK.
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

public class LiveSDK {

    private static Context appContext;

    /** The room server's address (here the backend stand-in, which holds the teacher's side); the app sets it when it starts. */
    public static String roomHost;

    /** Whether audio keeps playing when the room goes to the background. */
    public static boolean isAudioBackOpen;

    /**
     * Enters the room of a join code as a student of the given name: the room is made here, with the join code as its id,
     * keeps its state itself and takes its title, marquee and the teacher's side from roomHost (see getLaunchError).
     */
    public static LiveRoom enterRoom(Context context, String code, String userName, LPConstants.LPRoomType roomType) {
        LPUserModel user = new LPUserModel(String.valueOf(Math.abs(userName.hashCode())), String.valueOf(Math.abs(userName.hashCode())),
                userName, LPConstants.LPUserType.Student);
        try {
            MMKV.initialize(context);   // the room UI keeps its settings in MMKV
        } catch (UnsatisfiedLinkError e) {
            // its native stand-in is held by another class loader (another Robolectric sandbox) of this process
        }
        LiveRoom room = new LiveRoom(user, code, "", roomType);
        room.enter(roomHost);
        return room;
    }

    /** Keeps the application context for the SDK; called once when the app starts. */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }
}
