// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a media (video) courseware.
package com.baijiayun.livecore.models.courseware;

public class LPMediaCoursewareModel {
    public String name = "";
    public VideoInfo videoInfo = new VideoInfo();

    public static class VideoInfo {
        public String fid = "";
        public String name = "";
    }
}
