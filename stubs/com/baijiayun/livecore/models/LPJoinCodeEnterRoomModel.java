// Stand-in for the closed live-class core SDK class com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel.
package com.baijiayun.livecore.models;

/** What a student needs to enter a live room: the room's join (student) code and the name shown in the room. */
public class LPJoinCodeEnterRoomModel {

    private final String code;
    private final String userName;

    public LPJoinCodeEnterRoomModel(String code, String userName) {
        this.code = code;
        this.userName = userName;
    }

    public String getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }
}
