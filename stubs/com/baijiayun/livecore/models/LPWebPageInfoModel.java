// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the shared web page state of the room.
package com.baijiayun.livecore.models;

public class LPWebPageInfoModel {
    public String id;
    public String url;
    public int status;
    public int allowOperate;
    public int actionType;
    public boolean isOpenStatus() { return status == 1; }
}
