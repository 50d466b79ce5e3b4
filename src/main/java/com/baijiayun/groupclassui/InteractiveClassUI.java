/*
 * Starts InteractiveClassActivity for a student who joins with a code. The code and the user name
 * are checked first: if either is empty, a toast appears and nothing opens. Otherwise both go to
 * the activity as the extras "code" and "name".
 */
package com.baijiayun.groupclassui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;

/** Entry of the small-class ("1v1"/"1v4") interactive UI: opens the class a student joins with a join code. */
public class InteractiveClassUI {

    public static void enterRoom(Context context, LPJoinCodeEnterRoomModel model) {
        if (TextUtils.isEmpty(model.getCode())) {
            Toast.makeText(context, "join code is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(model.getUserName())) {
            Toast.makeText(context, "user name is null", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, InteractiveClassActivity.class)
                .putExtra("code", model.getCode())
                .putExtra("name", model.getUserName());
        // Starting an activity from a context that is not an Activity, such as an Application or
        // Service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
