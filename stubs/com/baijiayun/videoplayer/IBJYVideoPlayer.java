// Stand-in for the closed video player SDK (com.baijiayun.videoplayer): the video player interface.
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;

public interface IBJYVideoPlayer {
    void play();
    void pause();
    void seek(int seconds);
    int getDuration();
    int getCurrentPosition();
    boolean isPlayingWhenPause();
    void setPlayingWhenPause(boolean playing);
    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);
    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);
}
