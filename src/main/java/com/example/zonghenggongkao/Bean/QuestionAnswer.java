/*
 * Holds one question or answer entry as mutable Serializable fields with plain accessors. It also
 * carries a list of QuestionAnswerImage entries, each pairing an original string with a thumbnail
 * string. PageModel and QuestionDetails both hold lists of this type, so it is the shared element
 * type of the paging and detail holders.
 */
package com.example.zonghenggongkao.Bean;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswer implements Serializable {

    /**
     * answerCount and questionAnswerId are Integer wrappers that start as null, so unboxing either
     * while null throws a NullPointerException. userId, by contrast, is a primitive int that
     * starts at 0.
     */
    private Integer answerCount;
    private String audioUri;
    private String content;
    private String courseName;
    private String createTime;
    /**
     * open is read through isOpen() and defaults to false.
     */
    private boolean open;
    private Integer questionAnswerId;
    private String userHeadImageUri;
    private int userId;
    private String userName;
    private String userType;
    private String knowledgeName;
    /**
     * Holds QuestionAnswerImage objects rather than plain strings, each giving both an original
     * and a thumbnail String. The list is null until setImageUris runs.
     */
    private List<QuestionAnswerImage> imageUris;

    public Integer getAnswerCount() {
        return answerCount;
    }

    public String getAudioUri() {
        return audioUri;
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

    public int getUserId() {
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

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * QuestionAnswer and must be created through one, as in answer.new QuestionAnswerImage().
     */
    public class QuestionAnswerImage implements Serializable {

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
