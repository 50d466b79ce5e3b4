package com.baijiayun.groupclassui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;

/** Entry of the small-class ("1v1"/"1v4") interactive UI: opens the class a student joins with a join code. */
public class InteractiveClassUI {

    /** The interactive class activity; until the small-class UI is in the program, entering reports it as not available. */
    private static final String INTERACTIVE_CLASS_ACTIVITY = "com.baijiayun.groupclassui.InteractiveClassActivity";

    public static void enterRoom(Context context, LPJoinCodeEnterRoomModel model) {
        if (TextUtils.isEmpty(model.getCode())) {
            Toast.makeText(context, "join code is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(model.getUserName())) {
            Toast.makeText(context, "user name is null", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent().setClassName(context, INTERACTIVE_CLASS_ACTIVITY)
                .putExtra("code", model.getCode())
                .putExtra("name", model.getUserName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!isPresent(INTERACTIVE_CLASS_ACTIVITY) || intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "interactive class is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className, false, InteractiveClassUI.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
