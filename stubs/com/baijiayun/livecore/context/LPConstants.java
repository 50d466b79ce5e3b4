// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the constant enums its callers use.
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);
        private final int type;
        LPUserType(int type) { this.type = type; }
        public int getType() { return type; }
    }
    public enum LPRoomType { Single, Multi, SmallGroup, NewSmallGroup, OneOnOne, DoubleTeachers }
    public enum LPAspectRatio { Fit, Fill }
    public enum LPCloudVideoStatus { NOT_PLAY, PLAYING, PAUSE }
    public enum LPForbidChatType { TYPE_ALL, TYPE_GROUP }
    public enum LPLinkType { TCP, UDP }
    public enum LPPKStatus { PK_START, PK_VOTE, PK_END }
    public enum LPPPTShowWay { SHOW_COVERED, SHOW_FULL_SCREEN }
    public enum LPResolutionType {
        LOW(320, 240), _360(640, 360), HIGH(960, 540), _720(1280, 720), _1080(1920, 1080);
        private final int resolutionWidth, resolutionHeight;
        LPResolutionType(int w, int h) { resolutionWidth = w; resolutionHeight = h; }
        public int getResolutionWidth() { return resolutionWidth; }
        public int getResolutionHeight() { return resolutionHeight; }
        public int getHeight() { return resolutionHeight; }
    }
    public enum LPScreenShareState { START, STOP, ERROR }
    public enum MediaNetworkQuality { EXCELLENT, GOOD, BAD, TERRIBLE }
    public enum MediaSourceType {
        MainCamera(0), ExtCamera(1), ExtScreenShare(2), Media(3);
        private final int value;
        MediaSourceType(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    public enum MessageType { Text, Emoji, Image, Reward }
    public enum RoomLayoutMode { SPEAKER, GALLERY }
    public enum StudyRoomMode { SelfStudy, Tutor, Discuss }
    public enum TemplateType { TRIPLE, VIDEO, LIVE_WALL }
    public enum ZXYBConnectStatus { CONNECT_STATUS_UNKOWN, CONNECT_STATUS_CONNECTING, CONNECT_STATUS_SUCCESS, CONNECT_STATUS_FAIL, CONNECT_STATUS_SLEEP }
    public enum ZXYBConnectType { TYPE_BLE, TYPE_USB, TYPE_SERIALPORT }
}
