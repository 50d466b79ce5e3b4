// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): user of a live room.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IUserModel {
    String getUserId();
    String getNumber();
    String getName();
    String getAvatar();
    LPConstants.LPUserType getType();
    int getGroup();
}
