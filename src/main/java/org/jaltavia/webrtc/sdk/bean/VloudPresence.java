/*
 * Holds a presence record keyed by presenceId, along with a long handle, nativePresence, passed in
 * by native code. Native code creates the object through the private constructor. The other fields
 * are filled through setStatus or the single-field setters. Every getter and setter first calls
 * checkVloudPresenceExists, so once releaseNativePre sets the handle to 0, all of them throw
 * IllegalStateException.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;

public class VloudPresence {
    @CalledByNative
    private VloudPresence(final String presenceId, final long nativePresence) {
        this.presenceId = presenceId;
        this.nativePresence = nativePresence;
    }

    private String presenceId;

    private String creator;

    private String upUser;

    private long start;

    private boolean editOff;

    private String curUser;

    private long curSeq;

    private String api;

    private String salt;

    private String configs;
    /**
     * Zero means released, and it is the only condition checkVloudPresenceExists tests.
     */
    private long nativePresence = 0;
    
    private void checkVloudPresenceExists() {
        if (nativePresence == 0) {
            throw new IllegalStateException("nativePresence has been close.");
        }
    }

    public String getApi() {
        checkVloudPresenceExists();
        return api;
    }

    public String getConfigs() {
        checkVloudPresenceExists();
        return configs;
    }

    public String getCreator() {
        checkVloudPresenceExists();
        return creator;
    }

    public long getCurSeq() {
        checkVloudPresenceExists();
        return curSeq;
    }

    public String getCurUser() {
        checkVloudPresenceExists();
        return curUser;
    }

    /**
     * Throws after release, so it never returns 0 to a caller.
     */
    public long getNativePresence() {
        checkVloudPresenceExists();
        return nativePresence;
    }

    public String getPresenceId() {
        checkVloudPresenceExists();
        return presenceId;
    }

    public String getSalt() {
        checkVloudPresenceExists();
        return salt;
    }

    public long getStart() {
        checkVloudPresenceExists();
        return start;
    }

    public String getUpUser() {
        checkVloudPresenceExists();
        return upUser;
    }

    public boolean isEditOff() {
        checkVloudPresenceExists();
        return editOff;
    }

    /**
     * Skips the existence check, so calling it again after release does nothing more and does not
     * throw.
     */
    public void releaseNativePre(){
        nativePresence=0;
    }

    public void setApi(String api) {
        checkVloudPresenceExists();
        this.api = api;
    }

    public void setConfigs(String configs) {
        checkVloudPresenceExists();
        this.configs = configs;
    }

    public void setCreator(String creator) {
        checkVloudPresenceExists();
        this.creator = creator;
    }

    public void setCurSeq(long curSeq) {
        checkVloudPresenceExists();
        this.curSeq = curSeq;
    }

    public void setCurUser(String curUser) {
        checkVloudPresenceExists();
        this.curUser = curUser;
    }

    public void setEditOff(boolean editOff) {
        checkVloudPresenceExists();
        this.editOff = editOff;
    }

    public void setPresenceId(String presenceId) {
        checkVloudPresenceExists();
        this.presenceId = presenceId;
    }

    public void setSalt(String salt) {
        checkVloudPresenceExists();
        this.salt = salt;
    }

    public void setStart(long start) {
        checkVloudPresenceExists();
        this.start = start;
    }

    /**
     * Replaces all ten fields in one call, presenceId included, after the same existence check. No
     * argument is checked.
     */
    public void setStatus(String presenceId, String creator, String upUser, long start, boolean editOff, String curUser, long curSeq, String api, String salt, String configs) {
        checkVloudPresenceExists();
        this.presenceId = presenceId;
        this.creator = creator;
        this.upUser = upUser;
        this.start = start;
        this.editOff = editOff;
        this.curUser = curUser;
        this.curSeq = curSeq;
        this.api = api;
        this.salt = salt;
        this.configs = configs;
    }

    public void setUpUser(String upUser) {
        checkVloudPresenceExists();
        this.upUser = upUser;
    }
}
