// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's player of remote streams and RTMP media. No media server
// is here: the player keeps what plays where, and a media file plays as a clock.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LPPlayer {
    private final BehaviorSubject<LPConstants.LPLinkType> linkType = BehaviorSubject.createDefault(LPConstants.LPLinkType.TCP);
    private final Map<String, LPVideoView> playing = new HashMap<>();
    private final List<LPRTMPPlayerListener> listeners = new ArrayList<>();
    private final Map<String, Long> rtmpStart = new HashMap<>();
    private final Map<String, Integer> rtmpPausedAt = new HashMap<>();

    public LPConstants.LPLinkType getLinkType() { return linkType.getValue(); }
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() { return linkType; }
    public boolean setLinkType(LPConstants.LPLinkType type) { linkType.onNext(type); return true; }
    public boolean setLinkTypeTcpWithCdn(String cdnTag) { linkType.onNext(LPConstants.LPLinkType.TCP); return true; }

    public void playVideo(String userId, LPVideoView view) {
        playing.put(userId, view);
        view.setPlayingId(userId);
    }
    public void playAVClose(String userId) {
        LPVideoView view = playing.remove(userId);
        if (view != null) view.setPlayingId(null);
    }
    public boolean isPlaying(String userId) { return playing.containsKey(userId); }

    public void addPlayerListener(LPRTMPPlayerListener l) { listeners.add(l); }
    public void removePlayerListener(LPRTMPPlayerListener l) { listeners.remove(l); }
    public void playVideoOfRtmpStream(String id, LPVideoView view) {
        playing.put(id, view);
        rtmpStart.put(id, System.currentTimeMillis());
        rtmpPausedAt.remove(id);
        for (LPRTMPPlayerListener l : new ArrayList<>(listeners)) l.onReadyToPlay(id);
    }
    public void pauseRtmpStream(String id) { rtmpPausedAt.put(id, getCurrentPositionOfRtmpStream(id)); }
    public void resumeRtmpStream(String id) {
        Integer at = rtmpPausedAt.remove(id);
        if (at != null) rtmpStart.put(id, System.currentTimeMillis() - at * 1000L);
    }
    public void seekRtmpStream(String id, int seconds) {
        rtmpStart.put(id, System.currentTimeMillis() - seconds * 1000L);
        if (rtmpPausedAt.containsKey(id)) rtmpPausedAt.put(id, seconds);
        for (LPRTMPPlayerListener l : new ArrayList<>(listeners)) l.onSeekComplete(id);
    }
    public void setRateOfRtmpStream(String id, float rate) { }
    public void stopRtmpStream(String id) {
        playing.remove(id);
        rtmpStart.remove(id);
        rtmpPausedAt.remove(id);
    }
    public int getCurrentPositionOfRtmpStream(String id) {
        Integer at = rtmpPausedAt.get(id);
        if (at != null) return at;
        Long start = rtmpStart.get(id);
        return start == null ? 0 : (int) ((System.currentTimeMillis() - start) / 1000);
    }
    public int getDurationOfRtmpStream(String id) { return rtmpStart.containsKey(id) ? 600 : 0; }
}
