/*
 * Holds the data of one lesson entry in seven private fields. Each field has a matching getter and
 * setter with no checks, so any value, including a null string, is stored as given.
 */
package com.example.zonghenggongkao.Bean;

public class CoursePackageBean {

    /**
     * The room id and token strings are stored independently, and setting one never clears or
     * changes the other.
     */
    private String baijiayunRoomId;
    private String baijiayunToken;
    private int lessonId;
    /**
     * lessonTask is a primitive boolean, so it reads false until setLessonTask(true) is called.
     */
    private boolean lessonTask;
    private String name;
    private int recordType;
    private String recordUri;

    public String getBaijiayunRoomId() {
        return baijiayunRoomId;
    }

    public String getBaijiayunToken() {
        return baijiayunToken;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getName() {
        return name;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRecordUri() {
        return recordUri;
    }

    public boolean isLessonTask() {
        return lessonTask;
    }

    public void setBaijiayunRoomId(String baijiayunRoomId) {
        this.baijiayunRoomId = baijiayunRoomId;
    }

    public void setBaijiayunToken(String baijiayunToken) {
        this.baijiayunToken = baijiayunToken;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTask(boolean lessonTask) {
        this.lessonTask = lessonTask;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordUri(String recordUri) {
        this.recordUri = recordUri;
    }
}
