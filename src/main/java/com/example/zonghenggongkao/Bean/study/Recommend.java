/*
 * Holds one recommended course as plain fields with getters and setters and no checks. The id is
 * an int; name, class time and image URI are strings. The teacher is given twice: once as a single
 * string and once as a list of Teacher objects.
 */
package com.example.zonghenggongkao.Bean.study;

import java.util.ArrayList;

public class Recommend {
    private int courseId;

    private String name;

    private String teacher;

    private String headImageUri;

    private String classTime;

    /**
     * Null until setTeachers is called. The setter keeps the caller's list itself, so later edits
     * to that list show through getTeachers, and nothing keeps this list in step with the teacher
     * string.
     */
    private ArrayList<Teacher> teachers;

    public String getClassTime() {
        return classTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getName() {
        return name;
    }

    public String getTeacher() {
        return teacher;
    }

    public ArrayList<Teacher> getTeachers() {
        return teachers;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTeachers(ArrayList<Teacher> teachers) {
        this.teachers = teachers;
    }
}
