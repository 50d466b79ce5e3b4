// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the study-room (self study / tutor / discuss) state.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;

public class StudyRoomVM {
    private LPConstants.StudyRoomMode studyRoomMode = LPConstants.StudyRoomMode.SelfStudy;
    private boolean studyRoom;
    public boolean isStudyRoom() { return studyRoom; }
    public LPConstants.StudyRoomMode getStudyRoomMode() { return studyRoomMode; }
    public boolean enableTutorMode() { return studyRoom; }
    public boolean enableDiscussMode() { return studyRoom; }
    public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) { studyRoomMode = mode; }
}
