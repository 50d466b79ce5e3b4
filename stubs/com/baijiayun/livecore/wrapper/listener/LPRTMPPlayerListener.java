// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): RTMP (media courseware) player events.
package com.baijiayun.livecore.wrapper.listener;

public interface LPRTMPPlayerListener {
    void onReadyToPlay(String streamId);
    void onSeekComplete(String streamId);
    void onPlayComplete(String streamId);
    void onBufferingUpdate(String streamId, int progress);
}
