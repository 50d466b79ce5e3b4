// Stand-in for the closed download SDK's model of one downloaded playback part (what DownloadTask.getVideoDownloadInfo()/getSignalDownloadInfo() return).
package com.baijiayun.download;

/** One part of a playback download: the room and session it belongs to, its name, the caller's extra info and the local file. */
public class DownloadModel {
    public long roomId;
    public long sessionId;
    public String videoName;
    public String extraInfo;
    /** the local file; null when this stand-in does not fetch the part */
    public String path;
}
