// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a media stream model.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import java.util.ArrayList;
import java.util.List;

public class LPMediaModel implements IMediaModel {
    public LPUserModel user;
    public String userId = "";
    public String mediaId = "";
    public boolean keepAlive;
    public boolean audioOn;
    public boolean videoOn;
    public boolean mixedStream;
    public LPConstants.MediaSourceType mediaSourceType = LPConstants.MediaSourceType.MainCamera;
    public List<IMediaModel> extraStreams = new ArrayList<>();

    @Override public IUserModel getUser() { return user; }
    @Override public String getMediaId() { return mediaId; }
    @Override public boolean isVideoOn() { return videoOn; }
    @Override public boolean isAudioOn() { return audioOn; }
    @Override public boolean isKeepAlive() { return keepAlive; }
    @Override public boolean isMixedStream() { return mixedStream; }
    @Override public boolean hasExtraStreams() { return !extraStreams.isEmpty(); }
    @Override public List<IMediaModel> getExtraStreams() { return extraStreams; }
    @Override public LPConstants.MediaSourceType getMediaSourceType() { return mediaSourceType; }
}
