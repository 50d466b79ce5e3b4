/*
 * Carries the same room id and name fields as TheoryLessonTask, but lessonTask here is a whole
 * LessonTask object instead of a flag. This matches the nested object in the sample above. Values
 * pass through the accessors unchanged.
 */
package com.example.zonghenggongkao.Bean.bean;

public class TheoryLessonTask1 {

    /**
     * duoBeiRoomId : 1
     * lessonTask : {"lessonId":1,"courseWare":[{"linkUri":"link/url","name":"测试课件.json","type":"recordType"}],"beforeClass":[{"linkUri":"link/url","name":"测试课件.json","type":"recordType"}],"afterClass":[{"linkUri":"link/url","name":"测试课件.json","type":"recordType"}],"material":[{"linkUri":"#课堂讲义__课程名称__2022-09-20 21:00","name":"课堂讲义","type":"download"},{"linkUri":"#随堂测试__123__2021-09-22 21:00","name":"随堂测试","type":"download"},{"linkUri":"#课后练习__456__2021-09-22 21:00","name":"课后练习","type":"download"}]}
     * name : 微课名称
     */
    private String duoBeiRoomId;
    /**
     * Null until setLessonTask is called; getLessonTask returns the stored object, so its lists
     * are shared with whoever set it.
     */
    private LessonTask lessonTask;
    private String name;

    public String getDuoBeiRoomId() {
        return duoBeiRoomId;
    }

    public LessonTask getLessonTask() {
        return lessonTask;
    }

    public String getName() {
        return name;
    }

    public void setDuoBeiRoomId(String duoBeiRoomId) {
        this.duoBeiRoomId = duoBeiRoomId;
    }

    public void setLessonTask(LessonTask lessonTask) {
        this.lessonTask = lessonTask;
    }

    public void setName(String name) {
        this.name = name;
    }
}
