// Stand-in for the closed video player SDK (com.baijiayun.videoplayer): the player of a recorded class, on Android's MediaPlayer.
// An online playback is streamed from the playback host the app gave the download manager (the recording a download would fetch);
// a downloaded one is played from its file.
package com.baijiayun.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one MediaPlayer: each setup ends in prepareAsync, play() before preparation only sets a
 * flag that the prepared callback acts on, and while started a main-thread tick reports whole
 * seconds to the time listeners once a second.
 */
public class VideoPlayer implements IBJYVideoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean playingWhenPause;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (OnPlayingTimeChangeListener l : timeListeners) l.onPlayingTimeChange(getCurrentPosition(), getDuration());
            if (status == PlayerStatus.STATE_STARTED) handler.postDelayed(this, 1000);
        }
    };

    public VideoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            setStatus(PlayerStatus.STATE_PREPARED);
            if (playWhenPrepared) play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            tick.run();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setStatus(PlayerStatus.STATE_ERROR);
            return true;
        });
    }

    /** Streams the recording of a room's session ("-1": the whole class); the token is the room's playback token. */
    public void setupOnlineVideo(String roomId, String sessionId, String token) throws IOException {
        String host = DownloadManager.getInstance(context).getPlaybackHost();
        if (host == null || host.isEmpty()) throw new IOException("playback host is not set");
        setDataSource(Uri.parse(host).buildUpon().appendEncodedPath("playback/download")
                .appendQueryParameter("room_id", roomId)
                .appendQueryParameter("session_id", "-1".equals(sessionId) ? "0" : sessionId)
                .appendQueryParameter("token", token)
                .build().toString());
    }

    public void setupLocalVideo(String path) throws IOException {
        setDataSource(path);
    }

    /**
     * A MediaPlayer takes one data source while idle, so a second setup call on the same instance
     * fails.
     */
    private void setDataSource(String source) throws IOException {
        mediaPlayer.setDataSource(context, Uri.parse(source));
        mediaPlayer.prepareAsync();
    }

    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public void play() {
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        setStatus(PlayerStatus.STATE_STARTED);
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (!prepared) return;
        mediaPlayer.pause();
        setStatus(PlayerStatus.STATE_PAUSED);
    }

    @Override
    public void seek(int seconds) {
        if (prepared) mediaPlayer.seekTo(seconds * 1000);
        tick.run();
    }

    @Override
    public int getDuration() {
        // Milliseconds are rounded to seconds, so 1499 ms gives 1 and 1500 ms gives 2; until
        // prepared this gives 0.
        return prepared ? Math.round(mediaPlayer.getDuration() / 1000f) : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? Math.round(mediaPlayer.getCurrentPosition() / 1000f) : 0;
    }

    @Override
    public boolean isPlayingWhenPause() {
        return playingWhenPause;
    }

    @Override
    public void setPlayingWhenPause(boolean playing) {
        playingWhenPause = playing;
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        timeListeners.add(listener);
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public void release() {
        handler.removeCallbacks(tick);
        mediaPlayer.release();
        setStatus(PlayerStatus.STATE_STOPPED);
    }

    private void setStatus(PlayerStatus status) {
        this.status = status;
        for (OnPlayerStatusChangeListener l : statusListeners) l.onStatusChange(status);
    }
}
