// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a published media stream.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;
import java.util.List;

public interface IMediaModel {
    IUserModel getUser();
    String getMediaId();
    boolean isVideoOn();
    boolean isAudioOn();
    boolean isKeepAlive();
    boolean isMixedStream();
    boolean hasExtraStreams();
    List<IMediaModel> getExtraStreams();
    LPConstants.MediaSourceType getMediaSourceType();
}
