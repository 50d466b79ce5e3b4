package com.example.zonghenggongkao.Bean.bean;

/**
 * Holds one micro-course entry with category, id, name and teacher values, exposed through plain
 * getters and setters.
 */
public class MicroCourseSearch {
    /**
     * category : 目录
     * microCourseId : 2
     * name : 微课名称
     * teacher : 老师
     */

    private String category;
    private Integer microCourseId;
    private String name;
    private String teacher;

    public String getCategory() {
        return category;
    }

    /**
     * microCourseId is an Integer, so an unset instance returns null here, not 0.
     */
    public Integer getMicroCourseId() {
        return microCourseId;
    }

    public String getName() {
        return name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMicroCourseId(Integer microCourseId) {
        this.microCourseId = microCourseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
