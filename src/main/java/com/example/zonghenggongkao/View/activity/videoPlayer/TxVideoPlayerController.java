/*
 * Overlay views driven entirely by the player. NiceVideoPlayer calls reset() when the controller
 * is attached or the player is released, and onPlayStateChanged on each state change. From these
 * calls the controller shows or hides its cover, start button, loading, error and replay views.
 * Its buttons call back into the player through start() and restart(). A self-reposting Runnable
 * refreshes the times once a second, from PLAYING until completion, error, reset or detach.
 */
package com.example.zonghenggongkao.View.activity.videoPlayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

/**
 * NiceVideoPlayer 的控制层（布局 tx_video_player_controller）：顶栏（返回、标题、倍速、分享）、
 * 底栏（当前位置 / 总时长，每秒刷新，格式 mm:ss 或 HH:mm:ss）、封面图、中间的开始按钮、
 * 缓冲圈、出错时的“点击重试”和播完时的“重新播放”。
 */
public class TxVideoPlayerController extends FrameLayout {

    /**
     * Set by setNiceVideoPlayer from NiceVideoPlayer.setController; the click handlers and the
     * progress updater use it, so they work only after that link exists.
     */
    private NiceVideoPlayer player;
    private final ImageView image;
    private final TextView title;
    private final TextView position;
    private final TextView duration;
    private final View centerStart;
    private final View loading;
    private final View error;
    private final View completed;

    /**
     * Reposts itself every 1000 ms on this view's handler and keeps running through pauses and
     * buffering. It stops when one of the removeCallbacks calls below cancels it.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            position.setText(formatTime(player.getCurrentPosition()));
            duration.setText(formatTime(player.getDuration()));
            postDelayed(this, 1000);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tx_video_player_controller, this, true);
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        position = findViewById(R.id.position);
        duration = findViewById(R.id.duration);
        centerStart = findViewById(R.id.center_start);
        loading = findViewById(R.id.loading);
        error = findViewById(R.id.error);
        completed = findViewById(R.id.completed);
        centerStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player ignores this tap unless it is idle.
                player.start();
            }
        });
        OnClickListener restart = new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.restart();
            }
        };
        // The error view's retry and the completed view's replay both call restart(), which
        // prepares the same URL again in those states.
        findViewById(R.id.retry).setOnClickListener(restart);
        findViewById(R.id.replay).setOnClickListener(restart);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** 封面图，开始播放后隐藏 */
    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** 回到未播放时的样子 */
    void reset() {
        // Cancels any pending update first so the zeroed texts are not overwritten.
        removeCallbacks(progressUpdater);
        position.setText(formatTime(0));
        duration.setText(formatTime(0));
        image.setVisibility(VISIBLE);
        centerStart.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        error.setVisibility(GONE);
        completed.setVisibility(GONE);
    }

    void onPlayStateChanged(int state) {
        // Error, completed and loading are recomputed on every change, so each shows only in its
        // matching states. The start button and the cover are hidden once and stay hidden until
        // reset().
        error.setVisibility(state == NiceVideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        completed.setVisibility(state == NiceVideoPlayer.STATE_COMPLETED ? VISIBLE : GONE);
        loading.setVisibility(state == NiceVideoPlayer.STATE_PREPARING
                || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING
                || state == NiceVideoPlayer.STATE_BUFFERING_PAUSED ? VISIBLE : GONE);
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                centerStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                image.setVisibility(GONE);
                // Removing before posting keeps a single updater chain, since PLAYING is entered
                // again after each pause or buffering.
                removeCallbacks(progressUpdater);
                post(progressUpdater);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
            case NiceVideoPlayer.STATE_ERROR:
                removeCallbacks(progressUpdater);
                break;
        }
    }

    /** 毫秒转成 mm:ss，满一小时为 HH:mm:ss */
    private static String formatTime(int millis) {
        // Worked example: 3725000 ms is 3725 s, giving hours 1, minutes (3725 % 3600) / 60 = 2 and
        // seconds 5, so 01:02:05. 65000 ms gives 01:05, and anything under 1000 ms truncates to
        // 00:00.
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating update so it does not keep posting after the view leaves the window.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
