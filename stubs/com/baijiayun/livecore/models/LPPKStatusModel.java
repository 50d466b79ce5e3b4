// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the state of a PK vote.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import java.util.List;

public class LPPKStatusModel {
    public LPConstants.LPPKStatus status;
    public long beginTime;
    public long duration;
    public String voteUserNumber;
    public List<LPVoteUserModel> userList;
}
