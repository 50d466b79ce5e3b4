/*
 * Stores a course id and name, a count and a status text through plain getters and setters.
 */
package com.example.zonghenggongkao.Bean;

public class GroupAlertBean {

    private int courseId;
    private String courseName;
    private int number;
    /**
     * status is a String rather than an int code, so comparisons on it are made by text.
     */
    private String status;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
