// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a chat message revoke event.
package com.baijiayun.livecore.models;

public class LPMessageRevoke {
    public String messageId = "";
    public LPMessageRevoke(String id) { this.messageId = id; }
}
