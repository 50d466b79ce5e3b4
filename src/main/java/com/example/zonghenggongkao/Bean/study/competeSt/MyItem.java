/*
 * Holds a lesson's status, name and a type as three strings with plain accessors. It shares two
 * field names with IndexResponse.Item, but nothing here converts between them.
 */
package com.example.zonghenggongkao.Bean.study.competeSt;

public class MyItem {
    private String lessonStatus;
    private String lessonName;
    private String type;

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public String getType() {
        return type;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
