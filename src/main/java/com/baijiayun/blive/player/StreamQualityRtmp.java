/*
 * Runs freeze checks on the main thread through a main-looper Handler. The checking flag and
 * lastPosition are the only state that start, stop and the repeating check share.
 */
package com.baijiayun.blive.player;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches one player for a frozen picture: every CHECK_INTERVAL_MS it compares the play position
 * with the last one, and reports onRemoteFrameFreeze when a playing stream has not moved.
 */
public class StreamQualityRtmp {
    private static final long CHECK_INTERVAL_MS = 3000;

    public interface StreamQualityRtmpEvent {
        void onRemoteFrameFreeze(String id);
    }

    private final String uid;
    private final MediaPlayer player;
    private final List<StreamQualityRtmpEvent> events = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reset to -1 on each start, so the first check only records a position and cannot report.
     */
    private long lastPosition = -1;
    private boolean checking;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!checking) {
                return;
            }
            long position = player.getCurrentPosition();
            // For example, positions 5000 and 5000 three seconds apart while PLAYING report a
            // freeze, and it repeats every interval until the position moves. A player that is not
            // PLAYING never reports.
            if (player.getState() == MediaPlayer.PLAYER_STATE.PLAYING && position == lastPosition) {
                for (StreamQualityRtmpEvent event : events) {
                    event.onRemoteFrameFreeze(uid);
                }
            }
            lastPosition = position;
            // The check reschedules itself; stopCheckFreeze removes the pending post, and the flag
            // stops a run already dequeued.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public StreamQualityRtmp(String uid, MediaPlayer player) {
        this.uid = uid;
        this.player = player;
    }

    public void addStreamQualityRtmpEvent(StreamQualityRtmpEvent event) {
        events.add(event);
    }

    public void startCheckFreeze() {
        if (!checking) {
            checking = true;
            lastPosition = -1;
            handler.postDelayed(check, CHECK_INTERVAL_MS);
        }
    }

    public void stopCheckFreeze() {
        checking = false;
        handler.removeCallbacks(check);
    }
}
