// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a page of users that took part in a snippet.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPSnippetPullResModel {
    public List<LPUserModel> userParticipatedList = new ArrayList<>();
}
