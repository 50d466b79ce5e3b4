package com.baijiayun.liveuibase.toolbox.responder.model;

/** One round of the responder (first to answer): who won it and when. */
public class ResponderRecordModel {
    public String userName;
    public String userNumber;
    public long time;
}
