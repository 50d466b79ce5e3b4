/*
 * Holds one course-information record of about thirty fields: contact and payment-account details,
 * exam results, scheduling preferences and course ids, most of them as plain strings. Apart from
 * the accessors, two methods turn coded fields into display text. getTypeText maps the numeric
 * type to one of two labels, and getSingleRoomText maps the nullable singleRoom flag to one of
 * three.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.Date;

public class CourseInformation {

    private String adminRemark;

    /**
     * Text, not a number; nothing here parses or range-checks it.
     */
    private String age;

    private String alipayAccountName;

    private String alipayAccountNumber;

    private String applyCompany;

    private String arriveTime;

    private String category;

    private String classNumber;

    private Integer courseId;

    private Integer courseInformationId;

    private String courseName;

    /**
     * java.util.Date is mutable and the getter returns the stored instance, so changing the
     * returned Date changes this record.
     */
    private Date createTime;

    private String education;

    /**
     * Boxed Boolean, so getEnable returns null when the value was never set.
     */
    private Boolean enable;

    private Integer enrollNumber;

    private String freeTime;

    private String gender;

    private String groupNumber;

    private String hopeTeacher;

    private String interviewExperience;

    private String interviewTime;

    private String jobCode;

    private String level;

    private String linkPhone;

    private String protocolDescribe;

    /**
     * Primitive int, unlike the boxed type field, so an unset value reads 0 rather than null.
     */
    private int protocolType;

    private String qqNumber;

    private String realName;

    /**
     * Three-state flag read by getSingleRoomText: true, false, or null when not set.
     */
    private Boolean singleRoom;

    /**
     * Must be non-null before getTypeText is called, because that method calls equals on it.
     */
    private Integer type;

    private Integer userId;

    private String userName;

    private String userRemark;

    private String writtenMark;

    private String writtenRank;

    /**
     * Independent of singleRoom; nothing here keeps the two in step, and getSingleRoomText reads
     * only singleRoom.
     */
    private int singleRoomType;

    public int getSingleRoomType() {
        return singleRoomType;
    }

    public void setSingleRoomType(int singleRoomType) {
        this.singleRoomType = singleRoomType;
    }

    public String getAdminRemark() {
        return adminRemark;
    }

    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAlipayAccountName() {
        return alipayAccountName;
    }

    public void setAlipayAccountName(String alipayAccountName) {
        this.alipayAccountName = alipayAccountName;
    }

    public String getAlipayAccountNumber() {
        return alipayAccountNumber;
    }

    public void setAlipayAccountNumber(String alipayAccountNumber) {
        this.alipayAccountNumber = alipayAccountNumber;
    }

    public String getApplyCompany() {
        return applyCompany;
    }

    public void setApplyCompany(String applyCompany) {
        this.applyCompany = applyCompany;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCourseInformationId() {
        return courseInformationId;
    }

    public void setCourseInformationId(Integer courseInformationId) {
        this.courseInformationId = courseInformationId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(Integer enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getHopeTeacher() {
        return hopeTeacher;
    }

    public void setHopeTeacher(String hopeTeacher) {
        this.hopeTeacher = hopeTeacher;
    }

    public String getInterviewExperience() {
        return interviewExperience;
    }

    public void setInterviewExperience(String interviewExperience) {
        this.interviewExperience = interviewExperience;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getProtocolDescribe() {
        return protocolDescribe;
    }

    public void setProtocolDescribe(String protocolDescribe) {
        this.protocolDescribe = protocolDescribe;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Boolean getSingleRoom() {
        return singleRoom;
    }

    public void setSingleRoom(Boolean singleRoom) {
        this.singleRoom = singleRoom;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getWrittenMark() {
        return writtenMark;
    }

    public void setWrittenMark(String writtenMark) {
        this.writtenMark = writtenMark;
    }

    public String getWrittenRank() {
        return writtenRank;
    }

    public void setWrittenRank(String writtenRank) {
        this.writtenRank = writtenRank;
    }

    /**
     * Integer.equals compares against the autoboxed literal 3 by value, not by identity. Type 3
     * gives "网络1v1", and any other value, such as 1 or 2, gives "面试1v1". A null type throws
     * NullPointerException.
     */
    public String getTypeText() {
        return type.equals(3) ? "网络1v1" : "面试1v1";
    }

    /**
     * Returns "是" for true, "否" for false and "无" for null.
     */
    public String getSingleRoomText(){
        // The null test comes first because the ternary below unboxes singleRoom and would throw
        // NullPointerException on null.
        if(singleRoom != null){
            return singleRoom? "是" : "否";
        } else {
            return "无";
        }
    }

}
