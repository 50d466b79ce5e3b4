/*
 * Bundles three lists of HomeworkDetail entries (admin replies, official tasks and user replies)
 * with a relateId, a type string and a userType string. The accessors only read and write fields,
 * and each HomeworkDetail carries a name, content and a content type.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class CourseTaskModel {

    private List<HomeworkDetail> adminReplyList;

    private List<HomeworkDetail> officialTaskList;

    /**
     * Boxed Integer, so it is null when unset.
     */
    private Integer relateId;

    private String type;

    /**
     * Has the same element type as adminReplyList and officialTaskList, so code written for one
     * List<HomeworkDetail> accepts any of the three.
     */
    private List<HomeworkDetail> userReplyList;

    private String userType;

    public List<HomeworkDetail> getAdminReplyList() {
        return adminReplyList;
    }

    public void setAdminReplyList(List<HomeworkDetail> adminReplyList) {
        this.adminReplyList = adminReplyList;
    }

    public List<HomeworkDetail> getOfficialTaskList() {
        return officialTaskList;
    }

    public void setOfficialTaskList(List<HomeworkDetail> officialTaskList) {
        this.officialTaskList = officialTaskList;
    }

    public Integer getRelateId() {
        return relateId;
    }

    public void setRelateId(Integer relateId) {
        this.relateId = relateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HomeworkDetail> getUserReplyList() {
        return userReplyList;
    }

    public void setUserReplyList(List<HomeworkDetail> userReplyList) {
        this.userReplyList = userReplyList;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public static class HomeworkDetail {

        private String content;

        /**
         * A free-text tag stored beside content; nothing here interprets it.
         */
        private String contentType;

        private String name;

        private String audioContent;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
