/*
 * Holds one snapshot of a room's state: identifiers, a user total, timing values, a message
 * sequence, owner ids, mute and access flags, and a permission object. The only constructor is
 * private and marked CalledByNative, so instances are meant to be created from native code, not by
 * Java callers. Java callers can only read or overwrite fields through the getters and setters.
 * The permission is the one value not stored as passed, since it is built from a JSON string
 * during construction.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;

import org.jaltavia.webrtc.sdk.VloudUser;

public class VloudRoomInfo {

    private String roomId;
    private String callId;
    private String localUserId;
    private int total;
    private boolean report;
    /**
     * startup, duration and lastTime are held as long and passed through unchanged; no unit
     * conversion happens anywhere in this class.
     */
    private long startup;
    private long duration;
    private long lastTime;
    private int limit;
    private int msgSeq;
    private String creatorId;
    private String masterId;
    private boolean audioOff;
    private boolean videoOff;
    private boolean msgOff;
    private boolean secret;
    private boolean doorOpen;
    private boolean lock;
    private boolean selfOpenAudio;
    private VloudUser.Permission permission;

    /**
     * The parameter order and types form the signature the native side uses to find this
     * constructor, so adding, removing or reordering parameters must be matched there.
     */
    @CalledByNative
    private VloudRoomInfo(String roomId, String callId, String localUserId, int total, boolean report,
                          long startup, long duration, long lastTime, int limit,
                          int msgSeq, String creatorId, String masterId, boolean audioOff, boolean videoOff,
                          boolean msgOff, boolean secret, boolean doorOpen, boolean lock, boolean selfOpenAudio,
                          String jsonString) {
        this.roomId = roomId;
        this.callId = callId;
        this.localUserId = localUserId;
        this.total = total;
        this.report = report;
        this.startup = startup;
        this.duration = duration;
        this.lastTime = lastTime;
        this.limit = limit;
        this.msgSeq = msgSeq;
        this.creatorId = creatorId;
        this.masterId = masterId;
        this.audioOff = audioOff;
        this.videoOff = videoOff;
        this.msgOff = msgOff;
        this.secret = secret;
        this.doorOpen = doorOpen;
        this.lock = lock;
        this.selfOpenAudio = selfOpenAudio;
        // Unlike the other fields, permission is parsed from jsonString here instead of being
        // stored raw; how a null or malformed string is treated is decided by the Permission
        // constructor.
        this.permission = new VloudUser.Permission(jsonString);
    }

    public String getCallId() {
        return callId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getLimit() {
        return limit;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public String getMasterId() {
        return masterId;
    }

    public int getMsgSeq() {
        return msgSeq;
    }

    public VloudUser.Permission getPermission() {
        return permission;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getStartup() {
        return startup;
    }

    public int getTotal() {
        return total;
    }

    public boolean isAudioOff() {
        return audioOff;
    }

    public boolean isDoorOpen() {
        return doorOpen;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isMsgOff() {
        return msgOff;
    }

    public boolean isReport() {
        return report;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isSelfOpenAudio() {
        return selfOpenAudio;
    }

    public boolean isVideoOff() {
        return videoOff;
    }

    /**
     * Each setter stores its value exactly as given, with no range or null checks.
     */
    public void setAudioOff(boolean audioOff) {
        this.audioOff = audioOff;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDoorOpen(boolean doorOpen) {
        this.doorOpen = doorOpen;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocalUserId(String localUserId) {
        this.localUserId = localUserId;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setMsgOff(boolean msgOff) {
        this.msgOff = msgOff;
    }

    public void setMsgSeq(int msgSeq) {
        this.msgSeq = msgSeq;
    }

    /**
     * Replaces the object parsed at construction; nothing here rejects null, so getPermission can
     * return null after this call.
     */
    public void setPermission(VloudUser.Permission permission) {
        this.permission = permission;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public void setSelfOpenAudio(boolean selfOpenAudio) {
        this.selfOpenAudio = selfOpenAudio;
    }

    public void setStartup(long startup) {
        this.startup = startup;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
    }

    @Override
    public String toString() {
        // Only three fields appear here, as roomid, local_uid and total_users; flags, timing
        // values and permission are left out, so a logged line cannot show them.
        return "BRTC room info [roomid=" + roomId +
                ", local_uid=" + localUserId +
                ", total_users=" + total + ']';
    }
}
