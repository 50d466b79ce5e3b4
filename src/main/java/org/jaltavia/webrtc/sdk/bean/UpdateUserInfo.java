/*
 * Bundles a user's nickname, permission, extend info and an info string. Native code builds it
 * through the four-argument constructor and reads it back through the matching getters. The fields
 * are public, so Java code can change them after construction.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;

public class UpdateUserInfo {
    public String nickName;//用户名称
    public String permission;//用户权限
    public String extendInfo;
    public String info;

    @CalledByNative
    public UpdateUserInfo(String nickName, String permission, String extendInfo, String info) {
        this.nickName = nickName;
        this.permission = permission;
        this.extendInfo = extendInfo;
        this.info = info;
    }

    @CalledByNative
    public String getExtendInfo() {
        return extendInfo;
    }

    @CalledByNative
    public String getInfo() {
        return info;
    }

    @CalledByNative
    public String getNickName() {
        return nickName;
    }

    @CalledByNative
    public String getPermission() {
        return permission;
    }
}
