// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a chat message.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageDataModel;
import java.util.Date;

public interface IMessageModel {
    String getId();
    String getMessageId();
    String getContent();
    String getUrl();
    IUserModel getFrom();
    Date getTime();
    LPConstants.MessageType getMessageType();
    LPMessageDataModel getData();
}
