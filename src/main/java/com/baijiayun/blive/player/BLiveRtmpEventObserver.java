package com.baijiayun.blive.player;

import com.baijiayun.blive.context.BLiveError;

/** Events of the mixed-stream players (set with BLiveRtmpEngine.setRtmpEngineObserver). */
public interface BLiveRtmpEventObserver {
    void onOccurError(BLiveError error, String uid);

    /** The picture of the stream has not moved for a while. */
    void onRtmpLag(String uid);

    void onBufferingUpdate(String uid, int sessionType, int percent);

    void onCompletion(String uid, int sessionType);

    void onRemoteVideoAvailable(String uid, int sessionType);

    void onFirstFrameAvailable(String uid, int sessionType);

    void onSeekComplete(String uid, int sessionType);

    void onFrameResolutionChanged(int width, int height, int rotation, int sessionType, String uid);
}
