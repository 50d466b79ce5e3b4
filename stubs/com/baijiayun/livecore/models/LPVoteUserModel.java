// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a PK candidate and its votes.
package com.baijiayun.livecore.models;

public class LPVoteUserModel {
    public String number = "";
    public String name = "";
    public String avatar = "";
    public int voteCount;
}
