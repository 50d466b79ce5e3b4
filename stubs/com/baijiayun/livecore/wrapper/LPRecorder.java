// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's local camera/microphone publisher. No device is used here;
// it keeps whether audio and video are attached.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.context.LPConstants;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Settings live only in fields and a BehaviorSubject replaying the current link type (TCP at
 * first); both link-type setters always return true, and the CDN tag is ignored.
 */
public class LPRecorder {
    private boolean audioAttached;
    private boolean videoAttached;
    private boolean musicModeOn;
    private boolean frontCamera = true;
    private float beautyLevel;
    private float whitenessLevel;
    private final BehaviorSubject<LPConstants.LPLinkType> linkType = BehaviorSubject.createDefault(LPConstants.LPLinkType.TCP);

    public boolean isAudioAttached() { return audioAttached; }
    public boolean isVideoAttached() { return videoAttached; }
    public void attachAudio() { audioAttached = true; }
    public void detachAudio() { audioAttached = false; }
    public void attachVideo() { videoAttached = true; }
    public void detachVideo() { videoAttached = false; }
    public LPConstants.LPLinkType getLinkType() { return linkType.getValue(); }
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() { return linkType; }
    public boolean setLinkType(LPConstants.LPLinkType type) { linkType.onNext(type); return true; }
    public boolean isMusicModeOn() { return musicModeOn; }
    public void changeMusicMode(boolean on) { musicModeOn = on; }
    public float getBeautyLevel() { return beautyLevel; }
    public void setBeautyLevel(float level) { beautyLevel = level; }
    public float getWhitenessLevel() { return whitenessLevel; }
    public void setWhitenessLevel(float level) { whitenessLevel = level; }
    public boolean isFrontCamera() { return frontCamera; }
    public void switchCamera() { frontCamera = !frontCamera; }
    public boolean setTcpWithCdn(String cdnTag) { linkType.onNext(LPConstants.LPLinkType.TCP); return true; }
}
