/*
 * Holds one question-and-answer entry: string fields for the answer count, content, names, time
 * and user details, an open flag, two boxed ids, and a list of QuestionAnswerImage pairs. Each
 * image pair carries an original and a thumbnail URI string. All values pass in and out unchanged
 * through getters and setters.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class QuestionAnswerDetailResponse {
    /**
     * answerCount : 回答数量
     * content : 问题内容
     * courseName : 课程名称
     * createTime : 12:24
     * knowledgeName : 知识点名称
     * open : true
     * questionAnswerId : 1
     * userHeadImageUri : user.head.image.uri
     * userId : 0
     * userName : 用户名称
     * userType : 用户类型
     * imageUris : [{"original":"image.uri1","thumbnail":"image.uri2"}]
     */

    private String answerCount;
    private String content;
    private String courseName;
    /**
     * The creation time is kept as a display string, as in the sample above; nothing here parses
     * or checks it.
     */
    private String createTime;
    private String knowledgeName;
    /**
     * Primitive, so it is false until set; it is read through isOpen.
     */
    private boolean open;
    private Integer questionAnswerId;
    private String userHeadImageUri;
    /**
     * An Integer, so it is null when unset, even though the sample shows 0.
     */
    private Integer userId;
    private String userName;
    private String userType;
    /**
     * Null until setImageUris is called; the list is stored and returned by reference.
     */
    private List<QuestionAnswerImage> imageUris;

    /**
     * The count is a String, not a number, so any caller doing arithmetic must parse it and handle
     * text that is not numeric.
     */
    public String getAnswerCount() {
        return answerCount;
    }

    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<QuestionAnswerImage> getImageUris() {
        return imageUris;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public Integer getQuestionAnswerId() {
        return questionAnswerId;
    }

    public String getUserHeadImageUri() {
        return userHeadImageUri;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImageUris(List<QuestionAnswerImage> imageUris) {
        this.imageUris = imageUris;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setQuestionAnswerId(Integer questionAnswerId) {
        this.questionAnswerId = questionAnswerId;
    }

    public void setUserHeadImageUri(String userHeadImageUri) {
        this.userHeadImageUri = userHeadImageUri;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Static nested pair type for imageUris; it keeps the original and thumbnail URIs side by
     * side, and neither is derived from the other here.
     */
    public static class QuestionAnswerImage {
        /**
         * original : image.uri1
         * thumbnail : image.uri2
         */

        private String original;
        private String thumbnail;

        public String getOriginal() {
            return original;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
