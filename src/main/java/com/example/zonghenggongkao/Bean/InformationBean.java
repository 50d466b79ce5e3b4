/*
 * Holds the same field names as GainInformationBean but implements Serializable and stores
 * argueMaxScore and testMaxScore as Strings. All fields are int or String, so an instance can go
 * through Java serialization whole. No serialVersionUID is declared, so the runtime computes one
 * from the class's structure. Any change to its fields or non-private methods changes that
 * computed value, and data written before such a change then fails to read back with
 * InvalidClassException.
 */
package com.example.zonghenggongkao.Bean;

import java.io.Serializable;

public class InformationBean implements Serializable {

    /**
     * argueMaxScore is a String here and accepts any text, including empty or non-numeric values,
     * because nothing in this class parses it.
     */
    private String argueMaxScore;
    private String badReason;
    /**
     * Defaults to 0 until set, and nothing distinguishes that default from a real id of 0.
     */
    private int brushInformationId;
    private int courseId;
    private String courseName;
    private String dayStudyTime;
    private int device;
    private int examAge;
    private int faceTime;
    /**
     * faceTimeDescribe, roleDescribe and targetPositionDescribe are set independently of their int
     * counterparts, so nothing keeps each pair consistent.
     */
    private String faceTimeDescribe;
    private int gender;
    private int likeCategory;
    private String notLikeTodo;
    private int role;
    private String roleDescribe;
    private int special;
    private int studyPlan;
    private int targetPosition;
    private String targetPositionDescribe;
    /**
     * testMaxScore is a String here, like argueMaxScore, so turning it into a number is left to
     * callers and fails on non-numeric text.
     */
    private String testMaxScore;
    private int type;
    private int userId;
    private int wantCategory;
    /**
     * Stays null until setWechat runs, and a null value serializes and deserializes as null.
     */
    private String wechat;
    private String writtenOrganization;
    private int writtenOrganizationType;

    public String getArgueMaxScore() {
        return argueMaxScore;
    }

    public String getBadReason() {
        return badReason;
    }

    public int getBrushInformationId() {
        return brushInformationId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDayStudyTime() {
        return dayStudyTime;
    }

    public int getDevice() {
        return device;
    }

    public int getExamAge() {
        return examAge;
    }

    public int getFaceTime() {
        return faceTime;
    }

    public String getFaceTimeDescribe() {
        return faceTimeDescribe;
    }

    public int getGender() {
        return gender;
    }

    public int getLikeCategory() {
        return likeCategory;
    }

    public String getNotLikeTodo() {
        return notLikeTodo;
    }

    public int getRole() {
        return role;
    }

    public String getRoleDescribe() {
        return roleDescribe;
    }

    public int getSpecial() {
        return special;
    }

    public int getStudyPlan() {
        return studyPlan;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public String getTargetPositionDescribe() {
        return targetPositionDescribe;
    }

    public String getTestMaxScore() {
        return testMaxScore;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public int getWantCategory() {
        return wantCategory;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWrittenOrganization() {
        return writtenOrganization;
    }

    public int getWrittenOrganizationType() {
        return writtenOrganizationType;
    }

    /**
     * Stores the given text unchanged, so null or "" are kept as is and returned by
     * getArgueMaxScore.
     */
    public void setArgueMaxScore(String argueMaxScore) {
        this.argueMaxScore = argueMaxScore;
    }

    public void setBadReason(String badReason) {
        this.badReason = badReason;
    }

    public void setBrushInformationId(int brushInformationId) {
        this.brushInformationId = brushInformationId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDayStudyTime(String dayStudyTime) {
        this.dayStudyTime = dayStudyTime;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setExamAge(int examAge) {
        this.examAge = examAge;
    }

    public void setFaceTime(int faceTime) {
        this.faceTime = faceTime;
    }

    public void setFaceTimeDescribe(String faceTimeDescribe) {
        this.faceTimeDescribe = faceTimeDescribe;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLikeCategory(int likeCategory) {
        this.likeCategory = likeCategory;
    }

    public void setNotLikeTodo(String notLikeTodo) {
        this.notLikeTodo = notLikeTodo;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoleDescribe(String roleDescribe) {
        this.roleDescribe = roleDescribe;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public void setStudyPlan(int studyPlan) {
        this.studyPlan = studyPlan;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public void setTargetPositionDescribe(String targetPositionDescribe) {
        this.targetPositionDescribe = targetPositionDescribe;
    }

    public void setTestMaxScore(String testMaxScore) {
        this.testMaxScore = testMaxScore;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWantCategory(int wantCategory) {
        this.wantCategory = wantCategory;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWrittenOrganization(String writtenOrganization) {
        this.writtenOrganization = writtenOrganization;
    }

    public void setWrittenOrganizationType(int writtenOrganizationType) {
        this.writtenOrganizationType = writtenOrganizationType;
    }
}
