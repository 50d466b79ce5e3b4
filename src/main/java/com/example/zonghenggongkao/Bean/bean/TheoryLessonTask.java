/*
 * Holds a lesson's room id, boxed lesson id, name and a boolean lessonTask flag, each behind a
 * plain getter and setter.
 */
package com.example.zonghenggongkao.Bean.bean;

public class TheoryLessonTask {
    /**
     * duoBeiRoomId : 1
     * lessonId : 2147483647
     * lessonTask : true
     * name : 微课名称
     */

    private String duoBeiRoomId;
    private Integer lessonId;
    private boolean lessonTask;
    private String name;

    public String getDuoBeiRoomId() {
        return duoBeiRoomId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    /**
     * The boolean getter uses the get prefix rather than is; it returns the primitive flag, which
     * is false until set.
     */
    public boolean getLessonTask() {
        return lessonTask;
    }

    public String getName() {
        return name;
    }

    public void setDuoBeiRoomId(String duoBeiRoomId) {
        this.duoBeiRoomId = duoBeiRoomId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTask(boolean lessonTask) {
        this.lessonTask = lessonTask;
    }

    public void setName(String name) {
        this.name = name;
    }
}
