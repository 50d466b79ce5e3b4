/*
 * Describes one recorded micro-course entry: its name, teacher, knowledge point, head image, share
 * and video URIs, a single course id and a list of ids. Every field is set and read through a
 * plain accessor with no validation.
 */
package com.example.zonghenggongkao.Bean.study.tapedcourse;

import java.util.List;

public class Item {
    private String headImageUri;
    private String knowledgeName;
    /**
     * Kept separately from microCourseIds below: setting one leaves the other untouched, and
     * nothing here checks that this id appears in that list.
     */
    private int microCourseId;
    /**
     * Held by reference, so changes a caller makes to the list after setMicroCourseIds are seen
     * through getMicroCourseIds as well.
     */
    private List<Integer> microCourseIds;
    private String name;
    private String shareUri;
    private String teacher;
    private String videoUri;

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public int getMicroCourseId() {
        return microCourseId;
    }

    public List<Integer> getMicroCourseIds() {
        return microCourseIds;
    }

    public String getName() {
        return name;
    }

    public String getShareUri() {
        return shareUri;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setMicroCourseId(int microCourseId) {
        this.microCourseId = microCourseId;
    }

    public void setMicroCourseIds(List<Integer> microCourseIds) {
        this.microCourseIds = microCourseIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareUri(String shareUri) {
        this.shareUri = shareUri;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }
}
