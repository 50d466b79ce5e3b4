/*
 * Starts LiveRoomPadSingleActivity for a student who joins with a code. If the code or the user
 * name is empty, a toast appears and nothing opens. Otherwise both go to the activity as the
 * extras "code" and "name".
 */
package com.baijiayun.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;

/** Entry of the large-class live UI: opens the live room a student joins with a join code. */
public class LiveSDKWithUI {

    public static void enterRoom(Context context, LPJoinCodeEnterRoomModel model) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases show
        // the toast.
        if (TextUtils.isEmpty(model.getCode())) {
            Toast.makeText(context, "join code is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(model.getUserName())) {
            Toast.makeText(context, "user name is null", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, LiveRoomPadSingleActivity.class)
                .putExtra("code", model.getCode())
                .putExtra("name", model.getUserName());
        // From a context that is not an Activity, such as an Application, startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
