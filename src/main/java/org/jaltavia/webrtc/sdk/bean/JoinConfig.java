/*
 * Holds the settings for joining a room: identity, room credentials, media and loss parameters,
 * retry settings and free-form info strings. Java code fills the public fields directly. Native
 * code reads them back through the getters marked @CalledByNative, each of which returns its field
 * unchanged.
 */
package org.jaltavia.webrtc.sdk.bean;

import androidx.annotation.Nullable;

import com.baijiayun.CalledByNative;

public class JoinConfig {
    public String version;
    public int videoFrameRate;
    public int audioInterval;
    public int videoInterval;
    public int audioLoss;
    public int videoLoss;
    public int downAudioLoss;
    public int downVideoLoss;
    public long timestampDiff;
    public String nickName;
    public String device;
    public String platform;
    public String extendInfo;
    public String customInfo;
    /**
     * Boxed so it can stay null when left unset; isCreate then returns null rather than false.
     */
    public Boolean create;
    /**
     * Nothing here checks ranges. Any value assigned, including 0 or a negative number, reaches
     * native code unchanged through the getter.
     */
    public int retryInterval;
    public int retryTimes;
    public boolean isSpeedConnect;
    public String proxiesInfo;
    public String customToken;
    /**
     * The only field with a non-default starting value. Every other int, long and boolean starts
     * at zero or false, and every String starts at null unless set.
     */
    public boolean enableLogReport = true;
    // whether to enable the log report

    public String userId;
    public String roomId;
    public String roomPassword;

    // for native get
    @CalledByNative
    public int getAudioInterval() {
        return audioInterval;
    }

    @CalledByNative
    public int getAudioLoss() {
        return audioLoss;
    }

    @Nullable
    @CalledByNative
    public String getCustomInfo() {
        return customInfo;
    }

    @Nullable
    @CalledByNative
    public String getCustomToken() {
        return customToken;
    }

    @Nullable
    @CalledByNative
    public String getDevice() {
        return device;
    }

    @CalledByNative
    public int getDownAudioLoss() {
        return downAudioLoss;
    }

    @CalledByNative
    public int getDownVideoLoss() {
        return downVideoLoss;
    }

    @Nullable
    @CalledByNative
    public String getExtendInfo() {
        return extendInfo;
    }

    @Nullable
    @CalledByNative
    public String getNickName() {
        return nickName;
    }

    @Nullable
    @CalledByNative
    public String getPlatform() {
        return platform;
    }

    @CalledByNative
    public String getProxiesInfo() {
        return proxiesInfo;
    }

    @CalledByNative
    public int getRetryInterval() {
        return retryInterval;
    }

    @CalledByNative
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Package-private, unlike most getters here. Java code outside the package reads the public
     * roomId field instead.
     */
    @Nullable
    @CalledByNative
    String getRoomId() {
        return roomId;
    }

    @Nullable
    @CalledByNative
    String getRoomPassword() {
        return roomPassword;
    }

    @CalledByNative
    public long getTimestampDiff() {
        return timestampDiff;
    }

    @Nullable
    @CalledByNative
    String getUserId() {
        return userId;
    }

    @Nullable
    @CalledByNative
    public String getVersion() {
        return version;
    }

    @CalledByNative
    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    @CalledByNative
    public int getVideoInterval() {
        return videoInterval;
    }

    @CalledByNative
    public int getVideoLoss() {
        return videoLoss;
    }

    @Nullable
    @CalledByNative
    public Boolean isCreate() {
        return create;
    }

    @CalledByNative
    public boolean isEnableLogReport() {
        return enableLogReport;
    }

    @CalledByNative
    public boolean isSpeedConnect() {
        return isSpeedConnect;
    }
}
