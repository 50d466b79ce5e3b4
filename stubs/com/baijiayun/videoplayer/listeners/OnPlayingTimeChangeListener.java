// Stand-in for the closed video player SDK (com.baijiayun.videoplayer): play-time listener.
package com.baijiayun.videoplayer.listeners;

public interface OnPlayingTimeChangeListener {
    void onPlayingTimeChange(int currentTime, int duration);
}
