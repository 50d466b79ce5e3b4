/*
 * Describes one recommended course by integer id, display name and head image URI string, each
 * stored and returned unchanged; unset strings read as null and the id as 0.
 */
package com.example.zonghenggongkao.Bean.study.report;

public class RecommendCourse {
    private int courseId;
    private String headImageUri;
    private String name;

    public int getCourseId() {
        return courseId;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getName() {
        return name;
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
}
