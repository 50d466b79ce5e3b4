/*
 * Carries a room's state flags, password and creator and master ids between Java and native code.
 * Every field is a boxed or reference type that starts as null, so each flag can be unset as well
 * as true or false. Native code builds instances through the ten-argument constructor and reads
 * them through the getters.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;

public class RoomState {

    public Boolean audioOff = null;
    public Boolean videoOff = null;
    public Boolean msgOff = null;
    public Boolean doorOpen = null;
    public Boolean secret = null;
    public String password = null;
    public String creatorId = null;
    public String masterId = null;
    public Boolean lock = null;
    public Boolean selfOpenAudio = null;

    /**
     * Leaves all ten fields null, for callers that fill in only some of the public fields.
     */
    public RoomState() {
    }

    @CalledByNative
    public Boolean getAudioOff() {
        return audioOff;
    }

    @CalledByNative
    public String getCreatorId() {
        return creatorId;
    }

    @CalledByNative
    public Boolean getDoorOpen() {
        return doorOpen;
    }

    @CalledByNative
    public Boolean getLock() {
        return lock;
    }

    @CalledByNative
    public String getMasterId() {
        return masterId;
    }

    @CalledByNative
    public Boolean getMsgOff() {
        return msgOff;
    }

    @CalledByNative
    public String getPassword() {
        return password;
    }

    @CalledByNative
    public Boolean getSecret() {
        return secret;
    }

    @CalledByNative
    public Boolean getSelfOpenAudio() {
        return selfOpenAudio;
    }

    @CalledByNative
    public Boolean getVideoOff() {
        return videoOff;
    }

    /**
     * Stores each argument as given, in declaration order; null is allowed for any of them.
     */
    @CalledByNative
    public RoomState(Boolean audioOff, Boolean videoOff,
                     Boolean msgOff, Boolean doorOpen,
                     Boolean secret, String password,
                     String creatorId, String masterId,
                     Boolean lock, Boolean selfOpenAudio) {
        this.audioOff = audioOff;
        this.videoOff = videoOff;
        this.msgOff = msgOff;
        this.doorOpen = doorOpen;
        this.secret = secret;
        this.password = password;
        this.creatorId = creatorId;
        this.masterId = masterId;
        this.lock = lock;
        this.selfOpenAudio = selfOpenAudio;
    }
}
