// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a teacher's control of a user's audio/video.
package com.baijiayun.livecore.models.imodels;

public interface IMediaControlModel {
    IUserModel getUser();
    boolean isAudioOn();
    boolean isVideoOn();
}
