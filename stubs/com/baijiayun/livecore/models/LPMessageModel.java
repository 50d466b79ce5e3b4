// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a chat message model.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import java.util.Date;

public class LPMessageModel implements IMessageModel {
    public String id = "";
    public String content = "";
    public String url = "";
    public LPUserModel from;
    public Date time = new Date();
    public LPConstants.MessageType messageType = LPConstants.MessageType.Text;
    public LPMessageDataModel data = new LPMessageDataModel();

    @Override public String getId() { return id; }
    @Override public String getMessageId() { return id; }
    @Override public String getContent() { return content; }
    @Override public String getUrl() { return url; }
    @Override public IUserModel getFrom() { return from; }
    @Override public Date getTime() { return time; }
    @Override public LPConstants.MessageType getMessageType() { return messageType; }
    @Override public LPMessageDataModel getData() { return data; }
}
