// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a user-joined event.
package com.baijiayun.livecore.models.imodels;

public interface IUserInModel {
    IUserModel getUser();
}
