// Stand-in for the BLive SDK's closed native RTMP/FLV player (com.baijiayun.blive.player.MediaPlayer and its
// observer; the native player library is not part of this build). Called members only.
package com.baijiayun.blive.player;

/** Player events, delivered on the main thread. */
public interface MediaPlayerObserver {
    void onPrepared();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height);
}
