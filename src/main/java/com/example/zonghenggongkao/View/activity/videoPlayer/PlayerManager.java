/*
 * Holds at most one process-wide NiceVideoPlayer in a lazily created singleton. Registering a
 * different player releases the previous one, and every helper does nothing while no player is
 * registered.
 */
package com.example.zonghenggongkao.View.activity.videoPlayer;

public class PlayerManager {

    private static PlayerManager instance;
    private NiceVideoPlayer player;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    private PlayerManager() {
    }

    public NiceVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Registering the current instance again returns early, so the player is not released.
     */
    public void setPlayer(NiceVideoPlayer player) {
        if (this.player == player)
            return;
        releasePlayer();
        this.player = player;
    }

    /**
     * Returns true only when a full-screen or tiny-window exit reports success; back handling
     * treats true as meaning the event was consumed.
     */
    public boolean exitFullOrTiny() {
        if (player != null) {
            if (player.isFullScreen()) {
                return player.exitFullScreen();
            } else if (player.isTinyWindow()) {
                return player.exitTinyWindow();
            }
        }
        return false;
    }

    public void pauseIfPlaying() {
        if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
            player.pause();
        }
    }

    public void resumeIfPaused() {
        if (player != null && (player.isPaused() || player.isBufferingPaused())) {
            player.restart();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // Clears the reference after release, so later helper calls do nothing.
            player.release();
            player = null;
        }
    }

}
