/*
 * Holds a package's name and a room id, both strings, each read and replaced through a plain
 * getter and setter.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class MyCoursePackageLesson {
    /**
     * duoBeiRoomId : 1
     * name : 我的课程包名称
     */

    private String duoBeiRoomId;
    private List<LessonTask> lessonTask;
    private String name;

    public String getDuoBeiRoomId() {
        return duoBeiRoomId;
    }

    public String getName() {
        return name;
    }

    public void setDuoBeiRoomId(String duoBeiRoomId) {
        this.duoBeiRoomId = duoBeiRoomId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
