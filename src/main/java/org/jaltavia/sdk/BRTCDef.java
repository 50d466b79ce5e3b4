package org.jaltavia.sdk;

import android.view.View;

/** Enums and parameter types of the BRTC API. */
public class BRTCDef {

    /** Video stream of a user: the main (big) stream, its small copy, or the screen-share (sub) stream. */
    public enum BRTCVideoStreamType {
        BRTCVideoStreamTypeBig,
        BRTCVideoStreamTypeSmall,
        BRTCVideoStreamTypeSub;

        public int getValue() {
            return ordinal();
        }

        public static BRTCVideoStreamType fromInt(int value) {
            for (BRTCVideoStreamType type : values()) {
                if (type.ordinal() == value) {
                    return type;
                }
            }
            return BRTCVideoStreamTypeBig;
        }
    }

    public enum BRTCStreamState { Inited, Connecting, Connected, Disconnected, Failed, Closed }

    public enum BRTCRoleType { BRTCRoleAnchor, BRTCRoleAudience }

    public enum BRTCAudioQuality {
        BRTCAudioQualitySpeech(1),
        BRTCAudioQualityDefault(2),
        BRTCAudioQualityMusic(3);

        private final int value;

        BRTCAudioQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Values of BLive/BRTC setAudioRoute(int) are the ordinals. */
    public enum BRTCAudioRoute { BRTCAudioModeSpeakerphone, BRTCAudioModeEarpiece }

    public enum BRTCSystemVolumeType { BRTCSystemVolumeTypeAuto, BRTCSystemVolumeTypeMedia, BRTCSystemVolumeTypeVOIP }

    public enum BRTCVideoRotation { BRTCVideoRotation_0, BRTCVideoRotation_90, BRTCVideoRotation_180, BRTCVideoRotation_270 }

    public enum BRTCVideoFillMode { BRTCVideoFillMode_Fill, BRTCVideoFillMode_Fit }

    public enum BRTCVideoMirrorType { BRTCVideoMirrorTypeAuto, BRTCVideoMirrorTypeEnable, BRTCVideoMirrorTypeDisable }

    public enum BRTCVideoQosPreference { BRTCVideoQosPreferenceSmooth, BRTCVideoQosPreferenceClear }

    public enum BRTCGSensorMode { BRTC_GSENSOR_MODE_DISABLE, BRTC_GSENSOR_MODE_UIAUTOLAYOUT, BRTC_GSENSOR_MODE_UIFIXLAYOUT }

    public enum BRTCLogLevel {
        BRTCLogLevelVerbose, BRTCLogLevelDebug, BRTCLogLevelInfo, BRTCLogLevelWarn, BRTCLogLevelError, BRTCLogLevelNone
    }

    /** Why a user left the room (passed as its ordinal to onExitRoom). */
    public enum BRTC_USER_LEAVE_REASON { QUIT, KICK_OUT, REJOIN }

    /** Room entry parameters: app, room, user and the user's signature (the credential the RTC server checks). */
    public static class BRTCParams {
        public String appId;
        public String roomId;
        public String userId;
        public String sig;
        public BRTCRoleType role = BRTCRoleType.BRTCRoleAnchor;

        public BRTCParams() {
        }

        public BRTCParams(String appId, String roomId, String userId, String sig) {
            this.appId = appId;
            this.roomId = roomId;
            this.userId = userId;
            this.sig = sig;
        }

        public BRTCParams(String appId, String roomId, String userId, String sig, BRTCRoleType role) {
            this(appId, roomId, userId, sig);
            this.role = role;
        }
    }

    /** Video encoder settings. */
    public static class BRTCVideoEncParam {
        public int videoWidth = 640;
        public int videoHeight = 360;
        public int videoFps = 15;
        /** kbps */
        public int videoBitrate = 400;
    }

    public static class BRTCNetworkQosParam {
        public BRTCVideoQosPreference preference = BRTCVideoQosPreference.BRTCVideoQosPreferenceSmooth;
    }

    public static class BRTCRenderParams {
        public BRTCVideoFillMode fillMode = BRTCVideoFillMode.BRTCVideoFillMode_Fit;
        public BRTCVideoRotation rotation = BRTCVideoRotation.BRTCVideoRotation_0;
        public BRTCVideoMirrorType mirrorType = BRTCVideoMirrorType.BRTCVideoMirrorTypeAuto;
    }

    public static class BRTCScreenShareParams {
        /** A view shown floating over other apps while the screen is shared, or null. */
        public View floatingView;
    }

    /** The volume (0-100) of one user, in onUserVoiceVolume. */
    public static class BRTCVolumeInfo {
        public String userId;
        public int volume;

        public BRTCVolumeInfo(String userId, int volume) {
            this.userId = userId;
            this.volume = volume;
        }
    }
}
