/*
 * Groups a user's course listing into two lists of CourseInfoBean, a list of AnytimeBean entries
 * and one boolean flag. CourseInfoBean is a flat holder for a lesson's identifiers and for room,
 * code, token and account strings used by several live-class services, plus display text, timing,
 * status and numeric type codes. AnytimeBean pairs an id and a title with two numeric codes. None
 * of these classes compute anything. Every getter returns the stored value and every setter
 * overwrites it, so the lists stay shared with whoever set them.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class MyCourseList {
    /**
     * recent and past use the same element type and start null; nothing here fills, merges or
     * sorts them.
     */
    private List<CourseInfoBean> recent;
    private List<CourseInfoBean> past;
    /**
     * Primitive, so it reads false until set; it is read through isQuestionAnswer, not a
     * get-prefixed getter.
     */
    private boolean questionAnswer;//：答疑记录，是不是展示答疑按钮

    /**
     * The accessors for anytime follow right here, while those for recent, past and questionAnswer
     * come after the CourseInfoBean class.
     */
    private List<AnytimeBean> anytime;

    public List<AnytimeBean> getAnytime() {
        return anytime;
    }

    public void setAnytime(List<AnytimeBean> anytime) {
        this.anytime = anytime;
    }

    /**
     * Static nested, so the lists can hold instances built without an outer MyCourseList.
     * lessonId, way, businessType, recordType and sort are primitive ints that default to 0, and
     * download defaults to false. Every room, code, token, account and URI field is a String that
     * defaults to null.
     */
    public static class CourseInfoBean {
        private int lessonId;// 1002,
        private String wareFileUri;//"wareFileUri": "http:\/\/www.xxxx\/xxx.json",
        /**
         * Kept as a String even though the sample is numeric; no conversion happens here, so
         * compare it with equals rather than as a number.
         */
        private String duoBeiRoomId;//"duoBeiRoomId": "0",
        private String name;// "name": "",
        private String baijiayunTeacherCode;//"baijiayunTeacherCode": "",
        private String baijiayunAdminCode;//"baijiayunAdminCode": "",
        private String baijiayunStudentCode;//"baijiayunStudentCode": "",
        private String baijiayunToken;//"baijiayunToken": "",
        private String baijiayunRoomId;//"baijiayunRoomId" : "",
        private String namespace;//"namespace": "tw",
        private String teacher;//"teacher": "老师",
        private String classTime;// "classTime": "12:00 - 13:00",
        private String status;// "status": "播放中",
        private boolean download;// "download": true,
        private String type;// "type": "普通课程",
        private String classInSchoolId;// "classInSchoolId":"",
        private String classInCourseId;// "classInCourseId":"",
        private String classInAccount;// "classInAccount":"",
        private String classInLessonId;// "classInLessonId":"",
        private int way;// "way": 1,
        private int businessType;// "businessType": 1,
        /**
         * Only two values are described, but any int passes through unchecked. An instance whose
         * recordType was never set reads 0, the same as the first described meaning.
         */
        private int recordType;//0:表示录播，1：表示双师
        /**
         * infoType, infoFileUri and recordUri have no sample values; like the other strings, each
         * is null until its setter runs.
         */
        private String infoType;
        private String infoFileUri;
        private String recordUri;
        /**
         * sort is only stored and returned; this class applies no ordering to recent or past by
         * it.
         */
        private int sort;
        public int getLessonId() {
            return lessonId;
        }

        public String getWareFileUri() {
            return wareFileUri;
        }

        public String getDuoBeiRoomId() {
            return duoBeiRoomId;
        }

        public String getName() {
            return name;
        }

        public String getBaijiayunTeacherCode() {
            return baijiayunTeacherCode;
        }

        public String getBaijiayunAdminCode() {
            return baijiayunAdminCode;
        }

        public String getBaijiayunStudentCode() {
            return baijiayunStudentCode;
        }

        public String getBaijiayunToken() {
            return baijiayunToken;
        }

        public String getBaijiayunRoomId() {
            return baijiayunRoomId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getClassTime() {
            return classTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The boolean flag uses the is-prefixed getter, while every other field in this class uses
         * get.
         */
        public boolean isDownload() {
            return download;
        }

        public String getType() {
            return type;
        }

        public String getClassInSchoolId() {
            return classInSchoolId;
        }

        public String getClassInCourseId() {
            return classInCourseId;
        }

        public String getClassInAccount() {
            return classInAccount;
        }

        public String getClassInLessonId() {
            return classInLessonId;
        }

        public int getWay() {
            return way;
        }

        public int getBusinessType() {
            return businessType;
        }

        public int getRecordType() {
            return recordType;
        }

        public String getInfoType() {
            return infoType;
        }

        public String getInfoFileUri() {
            return infoFileUri;
        }

        public String getRecordUri() {
            return recordUri;
        }

        public int getSort() {
            return sort;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public void setWareFileUri(String wareFileUri) {
            this.wareFileUri = wareFileUri;
        }

        public void setDuoBeiRoomId(String duoBeiRoomId) {
            this.duoBeiRoomId = duoBeiRoomId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBaijiayunTeacherCode(String baijiayunTeacherCode) {
            this.baijiayunTeacherCode = baijiayunTeacherCode;
        }

        public void setBaijiayunAdminCode(String baijiayunAdminCode) {
            this.baijiayunAdminCode = baijiayunAdminCode;
        }

        public void setBaijiayunStudentCode(String baijiayunStudentCode) {
            this.baijiayunStudentCode = baijiayunStudentCode;
        }

        public void setBaijiayunToken(String baijiayunToken) {
            this.baijiayunToken = baijiayunToken;
        }

        public void setBaijiayunRoomId(String baijiayunRoomId) {
            this.baijiayunRoomId = baijiayunRoomId;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setClassInSchoolId(String classInSchoolId) {
            this.classInSchoolId = classInSchoolId;
        }

        public void setClassInCourseId(String classInCourseId) {
            this.classInCourseId = classInCourseId;
        }

        public void setClassInAccount(String classInAccount) {
            this.classInAccount = classInAccount;
        }

        public void setClassInLessonId(String classInLessonId) {
            this.classInLessonId = classInLessonId;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;
        }

        public void setInfoFileUri(String infoFileUri) {
            this.infoFileUri = infoFileUri;
        }

        public void setRecordUri(String recordUri) {
            this.recordUri = recordUri;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    public List<CourseInfoBean> getRecent() {
        return recent;
    }

    public void setRecent(List<CourseInfoBean> recent) {
        this.recent = recent;
    }

    public List<CourseInfoBean> getPast() {
        return past;
    }

    public void setPast(List<CourseInfoBean> past) {
        this.past = past;
    }

    public boolean isQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(boolean questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    /**
     * Static nested entry type for the anytime list. relateId, type and way are primitive ints
     * that default to 0, and title defaults to null. Its way field is independent of the way field
     * in CourseInfoBean.
     */
    public static class AnytimeBean {
        /**
         * relateId : 1
         * title : 随时学讲义
         * type : 2
         * way : 1
         */

        private int relateId;
        private String title;
        private int type;
        private int way;

        public int getRelateId() {
            return relateId;
        }

        public void setRelateId(int relateId) {
            this.relateId = relateId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWay() {
            return way;
        }

        public void setWay(int way) {
            this.way = way;
        }
    }
}
