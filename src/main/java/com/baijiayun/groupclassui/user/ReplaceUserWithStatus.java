/*
 * Wraps one user model with two flags, responder and hands up, both starting false.
 */
package com.baijiayun.groupclassui.user;

import com.baijiayun.livecore.models.imodels.IUserModel;

public class ReplaceUserWithStatus {
    public IUserModel iUserModel;
    public Boolean isResponder = false;
    public Boolean isHandsUp = false;

    public ReplaceUserWithStatus(IUserModel model) {
        this.iUserModel = model;
    }
}
