/*
 * Bundles text fields (status, token, titles, share text, contact values, prices and
 * lastTotalSecond), an id, two counters, a bought flag and a list of UsersBean entries, all read
 * and written through plain getters and setters. Prices and lastTotalSecond are kept as text, so a
 * caller that compares or counts with them must parse them itself. The users list is stored and
 * returned by reference: setUsers keeps the caller's list, and getUsers hands back that same
 * object. If setUsers is never called, getUsers returns null rather than an empty list.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class GroupBookBean {

    private String status;
    private String token;
    private String title;
    private String titleNew;
    private String shareContent;
    private String qqGroup;
    private String qqGroupAndroid;
    private String qq;
    private String wechat;
    private String courseDescribe;
    private int courseId;
    /**
     * Defaults to false and is read through isBought, following the usual is-prefix for boolean
     * getters.
     */
    private boolean bought;
    /**
     * price and priceNew are Strings with no numeric format enforced, so values such as "" or
     * "12.50" are stored exactly as given.
     */
    private String price;
    private String priceNew;
    /**
     * Held as a String, so a countdown built on lastTotalSecond must parse it, and parsing fails
     * on empty or non-numeric text.
     */
    private String lastTotalSecond;
    /**
     * groupNumber and lastNumber are independent ints. Nothing here keeps lastNumber within
     * 0..groupNumber or ties either value to the size of users.
     */
    private int groupNumber;
    private int lastNumber;
    /**
     * Null until setUsers runs, and it then holds the exact list object passed in.
     */
    private List<UsersBean> users;

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getLastNumber() {
        return lastNumber;
    }

    public String getLastTotalSecond() {
        return lastTotalSecond;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceNew() {
        return priceNew;
    }

    public String getQq() {
        return qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupAndroid() {
        return qqGroupAndroid;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleNew() {
        return titleNew;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the stored reference itself, so adding to or clearing the returned list changes this
     * bean's users.
     */
    public List<UsersBean> getUsers() {
        return users;
    }

    public String getWechat() {
        return wechat;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setLastNumber(int lastNumber) {
        this.lastNumber = lastNumber;
    }

    public void setLastTotalSecond(String lastTotalSecond) {
        this.lastTotalSecond = lastTotalSecond;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceNew(String priceNew) {
        this.priceNew = priceNew;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setQqGroupAndroid(String qqGroupAndroid) {
        this.qqGroupAndroid = qqGroupAndroid;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleNew(String titleNew) {
        this.titleNew = titleNew;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Static nested holder, so an instance can be created without a GroupBookBean and keeps no
     * reference to one. Every field except userId is a String, including examDate and createTime,
     * so no date parsing happens here.
     */
    public static class UsersBean {

        /**
         * Defaults to 0 until setUserId runs, and nothing here separates that default from a real
         * id of 0.
         */
        private int userId;
        private String nickname;
        private String headImageUri;
        private String mobile;
        private String examDate;
        private String createTime;
        private String pushId;
        private String deviceType;

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getExamDate() {
            return examDate;
        }

        public String getHeadImageUri() {
            return headImageUri;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPushId() {
            return pushId;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public void setHeadImageUri(String headImageUri) {
            this.headImageUri = headImageUri;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
