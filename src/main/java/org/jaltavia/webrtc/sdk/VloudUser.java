/*
 * Wraps a user object owned by native code. Native code constructs VloudUser and UserInfo, and
 * each VloudUser accessor passes the stored handle to a native method instead of caching data in
 * Java. Permission stores rights as one letter each in a string that its setters edit in place,
 * and UserInfo wraps the raw permission string it receives in a Permission. Identity follows the
 * native handle, so equals and hashCode ignore userId, and toString makes a native call each time.
 */
package org.jaltavia.webrtc.sdk;

import androidx.annotation.Nullable;

import com.baijiayun.CalledByNative;

public class VloudUser {
    private String userId;
    /**
     * Passed to every native method; equality and hashing depend on it alone.
     */
    private long nativeUser;

    public static class Permission {
        private String permissionStr;

        /**
         * A null string is stored as is, after which every has and set method throws
         * NullPointerException.
         */
        public Permission(String permissionStr) {
            this.permissionStr = permissionStr;
        }

        /**
         * Granting appends the letter only if it is absent; revoking replaces every occurrence
         * with a space, so the string never shrinks. Example: from "RW", setWrite(false) gives "R
         * " and a later setWrite(true) gives "R W".
         */
        private void update(char permissionChar, boolean update) {
            if (update) {
                if (permissionStr.indexOf(permissionChar) == -1) {
                    permissionStr = permissionStr + permissionChar;
                }
            } else {
                permissionStr = permissionStr.replace(permissionChar, ' ');
            }
        }

        public String getPermissionStr() {
            return permissionStr;
        }

        public void setWrite(boolean update) {
            update('W', update);
        }

        public boolean hasWrite() {
            // Each has method only tests whether its letter is present; its position and any
            // spaces left by revoking don't matter.
            return permissionStr.indexOf('W') != -1 ? true : false;
        }

        public void setRead(boolean update) {
            update('R', update);
        }

        public boolean hasRead() {
            return permissionStr.indexOf('R') != -1 ? true : false;
        }

        public void setSubscribe(boolean update) {
            update('S', update);
        }

        public boolean hasSubscribe() {
            return permissionStr.indexOf('S') != -1 ? true : false;
        }

        public void setPublish(boolean update) {
            update('P', update);
        }

        public boolean hasPublish() {
            return permissionStr.indexOf('P') != -1 ? true : false;
        }

        public void setAudio(boolean update) {
            update('A', update);
        }

        public boolean hasAudio() {
            return permissionStr.indexOf('A') != -1 ? true : false;
        }

        public void setVideo(boolean update) {
            update('V', update);
        }

        public boolean hasVideo() {
            return permissionStr.indexOf('V') != -1 ? true : false;
        }

        public void setManage(boolean update) {
            update('M', update);
        }

        public boolean hasManage() {
            return permissionStr.indexOf('M') != -1 ? true : false;
        }

        public void setOwn(boolean update) {
            update('O', update);
        }

        public boolean hasOwn() {
            return permissionStr.indexOf('O') != -1 ? true : false;
        }
    }

    public static class UserInfo {
        private String nickName;
        private String extendInfo;
        private String info;
        private Permission permission;

        /**
         * Invoked from native code, which supplies the permission as a raw string that is wrapped
         * here.
         */
        @CalledByNative("UserInfo")
        private UserInfo(String nickName, String extendInfo, String info, String permission) {
            this.nickName = nickName;
            this.extendInfo = extendInfo;
            this.info = info;
            this.permission = new Permission(permission);
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public Permission getPermission() {
            return permission;
        }

        public void setPermission(Permission permission) {
            this.permission = permission;
        }
    }

    @CalledByNative
    private VloudUser(String userId, long nativeUser) {
        this.userId = userId;
        this.nativeUser = nativeUser;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Queries native code on every call; nothing is cached on the Java side.
     */
    public UserInfo getInfo() {
        return nativeGetInfo(nativeUser);
    }

    public VloudStream getStreamById(String streamId) {
        return nativeGetStreamById(nativeUser, streamId);
    }

    public VloudStream[] getStreams() {
        return nativeGetStreams(nativeUser);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return (o instanceof VloudUser) && ((VloudUser) o).nativeUser == nativeUser;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode: the high and low 32 bits are XORed, so handle 0x100000002
        // hashes to 1 ^ 2 = 3.
        return (int) (this.nativeUser ^ (nativeUser >>> 32));
    }

    @Override
    public String toString() {
        // Fetches the info natively each time; a null result falls back to the form that shows
        // only the id.
        UserInfo userInfo = getInfo();
        if (userInfo == null) {
            return "VloudUser(" + this.userId + ")";
        } else {
            return "VloudUser(" + this.userId + "){"
                    + "nickName:" + userInfo.nickName + ", "
                    + "permission:" + userInfo.permission.getPermissionStr() + ", "
                    + "info:" + userInfo.info + ", "
                    + "extInfo:" + userInfo.extendInfo + "}";
        }
    }

    private native VloudStream nativeGetStreamById(long nativeUser, String streamId);

    private native VloudStream[] nativeGetStreams(long nativeUser);

    private native UserInfo nativeGetInfo(long nativeUser);
}
