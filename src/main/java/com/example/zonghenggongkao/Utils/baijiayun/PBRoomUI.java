/*
 * Opens the SDK playback activity through its statically imported startPlaybackActivity, packing
 * room, session, player config and lesson id into Intent extras. Online entry checks roomId and
 * token, and reports a missing one through the SDK's fail helper instead of starting. Offline
 * entry checks that the downloaded video file is on disk and passes no failure listener. The two
 * other offline methods forward their arguments unchanged to startOfflinePlayback.
 */
package com.example.zonghenggongkao.Utils.baijiayun;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI.OnEnterPBRoomFailedListener;

import java.io.File;

import static com.baijiayun.videoplayer.ui.playback.PBRoomUI.fail;
import static com.baijiayun.videoplayer.ui.playback.PBRoomUI.startPlaybackActivity;

/**
 * The app's entries into the live-class SDK's playback room that also carry the lesson (course) id,
 * so the room can report what the user watched: online playback, and playback of a downloaded video.
 */
public class PBRoomUI {

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId, VideoPlayerConfig config,
                                   OnEnterPBRoomFailedListener listener, String courseId) {
        // TextUtils.isEmpty treats null and "" alike, so either one stops the entry after fail.
        // sessionId gets no such check and is passed as given.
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
                .putExtra("videoPlayerConfig", config)
                .putExtra("lessonId", courseId), listener);
    }

    /** Plays a finished download of the live-class SDK DownloadManager. */
    public static void startOfflinePlayback(Context context, DownloadModel videoInfo, DownloadModel signalInfo,
                                            VideoPlayerConfig config, String lessonId) {
        // The checks run in order, so path is read only once videoInfo is known to be non-null,
        // and only a path that exists on disk gets through.
        if (videoInfo == null || videoInfo.path == null || !new File(videoInfo.path).exists()) {
            fail(context, null, "video file not found");
            return;
        }
        // Numeric ids become strings, e.g. roomId 12345 becomes "12345". A missing signal download
        // leaves signalPath null instead of failing.
        startPlaybackActivity(context, new Intent()
                .putExtra("roomId", String.valueOf(videoInfo.roomId))
                .putExtra("sessionId", String.valueOf(videoInfo.sessionId))
                .putExtra("videoPath", videoInfo.path)
                .putExtra("signalPath", signalInfo == null ? null : signalInfo.path)
                .putExtra("videoPlayerConfig", config)
                .putExtra("lessonId", lessonId), null);
    }

    public static void enterOfflinePlayback(Context context, DownloadModel videoInfo, DownloadModel signalInfo,
                                            VideoPlayerConfig config, String lessonId) {
        startOfflinePlayback(context, videoInfo, signalInfo, config, lessonId);
    }

    public static void startLocalPlayback(Context context, DownloadModel videoInfo, DownloadModel signalInfo,
                                          VideoPlayerConfig config, String lessonId) {
        startOfflinePlayback(context, videoInfo, signalInfo, config, lessonId);
    }
}
