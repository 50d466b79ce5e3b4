// Stand-in for the closed download SDK class com.baijiayun.download.DownloadManager.
package com.baijiayun.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.baijiayun.constant.VideoDefinition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Keeps the playback download tasks of one target folder. A playback video is fetched from the playback
 * host (set with setPlaybackHost) as GET {host}/playback/download?room_id=&session_id=&token=&definition=
 * in the first preferred definition.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private String targetFolder;
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();
    private String playbackHost;
    private BroadcastReceiver netReceiver;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void setPlaybackHost(String playbackHost) {
        this.playbackHost = playbackHost;
    }

    public String getPlaybackHost() {
        return playbackHost;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
        preferredDefinitions = new ArrayList<>(definitions);
    }

    /** Adds the tasks saved in the target folder that are not loaded yet. */
    public void loadDownloadInfo() {
        File[] files = targetFolder == null ? null : new File(targetFolder).listFiles((dir, name) -> name.endsWith(".task"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                DownloadTask task = DownloadTask.load(file);
                if (find(task.getVideoDownloadInfo().roomId, task.getVideoDownloadInfo().sessionId) == null) {
                    tasks.add(task);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public List<DownloadTask> getAllTasks() {
        return tasks;
    }

    /** Emits the task of this room and session: the one already known, or a new one (status New, not started). */
    public Observable<DownloadTask> newPlaybackDownloadTask(String videoName, long roomId, long sessionId, String token, String extraInfo) {
        return Observable.fromCallable(() -> {
            DownloadTask task = find(roomId, sessionId);
            if (task != null) {
                return task;
            }
            if (playbackHost == null || playbackHost.isEmpty()) {
                throw new IllegalStateException("playback download host is not set");
            }
            if (targetFolder == null) {
                throw new IllegalStateException("download target folder is not set");
            }
            Uri.Builder url = Uri.parse(playbackHost).buildUpon().appendEncodedPath("playback/download")
                    .appendQueryParameter("room_id", String.valueOf(roomId))
                    .appendQueryParameter("session_id", String.valueOf(sessionId))
                    .appendQueryParameter("token", token);
            if (!preferredDefinitions.isEmpty()) {
                url.appendQueryParameter("definition", preferredDefinitions.get(0).name().replace("_", ""));
            }
            task = new DownloadTask(targetFolder, videoName, roomId, sessionId, extraInfo, url.build().toString());
            task.save();
            tasks.add(task);
            return task;
        });
    }

    public void deleteTask(DownloadTask task) {
        tasks.remove(task);
        task.delete();
    }

    /** Tells the listener about each later change of the device's network (one listener at a time). */
    public void registerNetReceiver(final OnNetChangeListener listener) {
        unregisterNetReceiver();
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (isInitialStickyBroadcast()) {
                    return;
                }
                NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info == null) {
                    listener.onNoAvailable();
                } else if (!info.isConnected()) {
                    listener.onDisConnect();
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    listener.onWifi();
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    listener.onMobile();
                }
            }
        };
        context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetReceiver() {
        if (netReceiver != null) {
            context.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    private DownloadTask find(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            if (task.getVideoDownloadInfo().roomId == roomId && task.getVideoDownloadInfo().sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }
}
