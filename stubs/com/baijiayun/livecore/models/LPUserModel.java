// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a room user.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel {
    public String userId = "";
    public String number = "";
    public String name = "";
    public String avatar = "";
    public LPConstants.LPUserType type = LPConstants.LPUserType.Student;
    public int groupId;

    public LPUserModel() {
    }

    public LPUserModel(String userId, String number, String name, LPConstants.LPUserType type) {
        this.userId = userId;
        this.number = number;
        this.name = name;
        this.type = type;
    }

    @Override public String getUserId() { return userId; }
    @Override public String getNumber() { return number; }
    @Override public String getName() { return name; }
    @Override public String getAvatar() { return avatar; }
    @Override public LPConstants.LPUserType getType() { return type; }
    @Override public int getGroup() { return groupId; }
}
