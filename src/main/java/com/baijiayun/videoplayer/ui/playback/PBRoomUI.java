package com.baijiayun.videoplayer.ui.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

/** Entry of the playback UI: opens the playback room of a recorded class. */
public class PBRoomUI {

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }

    /**
     * @param sessionId the part of a multi-part playback, "-1" for the whole playback
     * @param listener  told why entering failed; null shows the reason in a Toast
     */
    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   VideoPlayerConfig config, OnEnterPBRoomFailedListener listener) {
        if (TextUtils.isEmpty(roomId)) {
            fail(context, listener, "roomId is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            fail(context, listener, "token is null");
            return;
        }
        startPlaybackActivity(context, new Intent()
                .putExtra("roomId", roomId)
                .putExtra("token", token)
                .putExtra("sessionId", sessionId)
                .putExtra("videoPlayerConfig", config), listener);
    }

    /** Starts the playback room with the given extras. */
    public static void startPlaybackActivity(Context context, Intent intent, OnEnterPBRoomFailedListener listener) {
        intent.setClass(context, PlaybackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void fail(Context context, OnEnterPBRoomFailedListener listener, String msg) {
        if (listener != null) {
            listener.onEnterPBRoomFailed(msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
