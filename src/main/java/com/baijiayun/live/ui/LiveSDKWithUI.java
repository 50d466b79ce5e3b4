package com.baijiayun.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;

/** Entry of the large-class live UI: opens the live room a student joins with a join code. */
public class LiveSDKWithUI {

    /** The live room activity; until the live room UI is in the program, entering reports it as not available. */
    private static final String LIVE_ROOM_ACTIVITY = "com.baijiayun.live.ui.LiveRoomPadSingleActivity";

    public static void enterRoom(Context context, LPJoinCodeEnterRoomModel model) {
        if (TextUtils.isEmpty(model.getCode())) {
            Toast.makeText(context, "join code is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(model.getUserName())) {
            Toast.makeText(context, "user name is null", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent().setClassName(context, LIVE_ROOM_ACTIVITY)
                .putExtra("code", model.getCode())
                .putExtra("name", model.getUserName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!isPresent(LIVE_ROOM_ACTIVITY) || intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "live room is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className, false, LiveSDKWithUI.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
