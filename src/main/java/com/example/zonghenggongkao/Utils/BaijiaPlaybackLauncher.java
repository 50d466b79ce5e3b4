/*
 * Opens a playback room in the Baijiayun video player after checking that a room id and a token
 * were given. The stored user name and user id from PrefsManager are passed as the viewer
 * identity. One lazily created instance is shared. enterRoom uses the library's PBRoomUI, while
 * enterRoomWithLesson uses the app's own PBRoomUI in the baijiayun sub-package, which also takes a
 * course id.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;

public class BaijiaPlaybackLauncher {

    private static BaijiaPlaybackLauncher instance;

    private BaijiaPlaybackLauncher() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized  BaijiaPlaybackLauncher getInstance() {

        if(instance == null) {
            instance = new BaijiaPlaybackLauncher();
        }

        return instance;
    }

    /**
     * 进入回放房间
     * roomID    : 房间号
     * token     : 房间token
     */
    public void enterRoom(Context context, String roomID, String token) {
        // Null and empty strings both fail this check; a toast is shown and no room is opened.
        if (TextUtils.isEmpty(roomID)) {
            ToastUtils.showToast(context, "roomID is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(context, "token is null");
            return;
        }
        // When the user file has no entries, the name falls back to an empty string and the id to
        // 0, which String.valueOf turns into the text "0".
        PBRoomUI.enterPBRoom(context, roomID, token, "-1",
                new VideoPlayerConfig(PrefsManager.getInstance().getUserNamePrefs().getString("userName", ""),
                        String.valueOf(PrefsManager.getInstance().getUserNamePrefs().getInt("userId", 0))),
                null);
    }

    public void enterRoomWithLesson(Context context, String roomID, String token, String courseId) {
        if (TextUtils.isEmpty(roomID)) {
            ToastUtils.showToast(context, "roomID is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(context, "token is null");
            return;
        }
        // Same checks and identity as enterRoom; courseId is passed on unchecked, so it may be
        // null or empty.
        com.example.zonghenggongkao.Utils.baijiayun.PBRoomUI.enterPBRoom(context, roomID, token, "-1",
                new VideoPlayerConfig(PrefsManager.getInstance().getUserNamePrefs().getString("userName", ""),
                        String.valueOf(PrefsManager.getInstance().getUserNamePrefs().getInt("userId", 0))),
                null, courseId);
    }

    // Other names callers use for enterRoom and enterRoomWithLesson.
    public void play(Context context, String roomID, String token) { enterRoom(context, roomID, token); }
    public void startPlayback(Context context, String roomID, String token) { enterRoom(context, roomID, token); }
    public void play(Context context, String roomID, String token, String courseId) { enterRoomWithLesson(context, roomID, token, courseId); }
    public void enterPlayback(Context context, String roomID, String token, String courseId) { enterRoomWithLesson(context, roomID, token, courseId); }

}
