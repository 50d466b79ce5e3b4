package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;

/** An image chat message still being uploaded: its url is the local file path. */
public class UploadingImageModel extends LPMessageModel {
    public UploadingImageModel(String localPath) {
        url = localPath;
        messageType = LPConstants.MessageType.Image;
    }
}
