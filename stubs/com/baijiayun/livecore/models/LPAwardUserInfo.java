// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a user's award count.
package com.baijiayun.livecore.models;

public class LPAwardUserInfo {
    public int count;
    public String name;
}
