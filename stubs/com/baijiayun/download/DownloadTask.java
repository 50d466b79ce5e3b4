// Stand-in for the closed download SDK class com.baijiayun.download.DownloadTask.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Downloads one playback video from its URL into the target folder, resuming with a Range request,
 * and keeps its state in a small ".task" file next to the video so DownloadManager.loadDownloadInfo() finds it again.
 * The playback's signal part is described but not fetched by this stand-in.
 */
public class DownloadTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadModel videoInfo = new DownloadModel();
    private final DownloadModel signalInfo = new DownloadModel();
    private final String url;
    private final File metaFile;
    private volatile TaskStatus status = TaskStatus.New;
    private volatile long downloadedLength;
    private volatile long totalLength;
    /** counts starts, pauses and deletes; a download thread runs only while it equals the value it started with */
    private volatile int run;
    private volatile DownloadListener listener;

    DownloadTask(String folder, String videoName, long roomId, long sessionId, String extraInfo, String url) {
        this.url = url;
        for (DownloadModel info : new DownloadModel[]{videoInfo, signalInfo}) {
            info.roomId = roomId;
            info.sessionId = sessionId;
            info.videoName = videoName;
            info.extraInfo = extraInfo;
        }
        videoInfo.path = new File(folder, roomId + "_" + sessionId + ".mp4").getPath();
        metaFile = new File(folder, roomId + "_" + sessionId + ".task");
    }

    /** Reads a task saved by save(); a download cut off by the app's end comes back paused. */
    static DownloadTask load(File metaFile) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(metaFile)) {
            p.load(in);
        }
        DownloadTask task = new DownloadTask(metaFile.getParent(), p.getProperty("videoName"),
                Long.parseLong(p.getProperty("roomId")), Long.parseLong(p.getProperty("sessionId")),
                p.getProperty("extraInfo"), p.getProperty("url"));
        task.status = TaskStatus.valueOf(p.getProperty("status"));
        if (task.status == TaskStatus.Downloading) {
            task.status = TaskStatus.Pause;
        }
        task.totalLength = Long.parseLong(p.getProperty("totalLength"));
        task.downloadedLength = new File(task.videoInfo.path).length();
        return task;
    }

    synchronized void save() {
        Properties p = new Properties();
        p.setProperty("videoName", videoInfo.videoName == null ? "" : videoInfo.videoName);
        p.setProperty("roomId", String.valueOf(videoInfo.roomId));
        p.setProperty("sessionId", String.valueOf(videoInfo.sessionId));
        p.setProperty("extraInfo", videoInfo.extraInfo == null ? "" : videoInfo.extraInfo);
        p.setProperty("url", url);
        p.setProperty("status", status.name());
        p.setProperty("totalLength", String.valueOf(totalLength));
        metaFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(metaFile)) {
            p.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DownloadModel getVideoDownloadInfo() {
        return videoInfo;
    }

    public DownloadModel getSignalDownloadInfo() {
        return signalInfo;
    }

    public TaskStatus getTaskStatus() {
        return status;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        synchronized (this) {
            if (status == TaskStatus.Downloading || status == TaskStatus.Finish || status == TaskStatus.Cancel) {
                return;
            }
            status = TaskStatus.Downloading;
            final int myRun = ++run;
            new Thread(() -> download(myRun), "download-" + videoInfo.roomId).start();
        }
        save();
        post(Event.STARTED, null);
    }

    public void pause() {
        synchronized (this) {
            if (status != TaskStatus.Downloading) {
                return;
            }
            run++;
            status = TaskStatus.Pause;
        }
        save();
        post(Event.PAUSED, null);
    }

    /** Stops the download and removes its files (called by DownloadManager.deleteTask). */
    void delete() {
        synchronized (this) {
            run++;
            status = TaskStatus.Cancel;
        }
        new File(videoInfo.path).delete();
        metaFile.delete();
        post(Event.DELETED, null);
    }

    private void download(int myRun) {
        File file = new File(videoInfo.path);
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            long have = file.length();
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && have > 0) { // the file was already complete
                totalLength = downloadedLength = have;
                finish(myRun);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(myRun, code, conn.getResponseMessage());
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long length = conn.getContentLength();
            totalLength = length < 0 ? -1 : have + length;
            downloadedLength = have;
            long lastReport = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    synchronized (this) { // no write after a pause, so a later start resumes from the file's true length
                        if (run != myRun) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        downloadedLength += n;
                    }
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        post(Event.PROGRESS, null);
                    }
                }
            }
            if (run == myRun) {
                totalLength = downloadedLength;
                post(Event.PROGRESS, null);
                finish(myRun);
            }
        } catch (IOException e) {
            fail(myRun, -1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(int myRun) {
        synchronized (this) {
            if (run != myRun) {
                return;
            }
            status = TaskStatus.Finish;
        }
        save();
        post(Event.FINISH, null);
    }

    private void fail(int myRun, int code, String message) {
        synchronized (this) {
            if (run != myRun) {
                return;
            }
            status = TaskStatus.Error;
        }
        save();
        post(Event.ERROR, new HttpException(code, message));
    }

    private enum Event { STARTED, PROGRESS, PAUSED, FINISH, ERROR, DELETED }

    private void post(final Event event, final HttpException error) {
        MAIN.post(() -> {
            DownloadListener l = listener;
            if (l == null) {
                return;
            }
            switch (event) {
                case STARTED: l.onStarted(this); break;
                case PROGRESS: l.onProgress(this); break;
                case PAUSED: l.onPaused(this); break;
                case FINISH: l.onFinish(this); break;
                case ERROR: l.onError(this, error); break;
                case DELETED: l.onDeleted(this); break;
            }
        });
    }
}
