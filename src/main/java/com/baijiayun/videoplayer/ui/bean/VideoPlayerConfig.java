package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

/** Who watches a playback: the viewer's name and id as shown and reported in the playback room. */
public class VideoPlayerConfig implements Serializable {

    public String userName;
    public String userId;

    public VideoPlayerConfig(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }
}
