/*
 * Holds a course's id, image address and title, all as strings; the id is a String here, not an
 * int, and each field stays null until set.
 */
package com.example.zonghenggongkao.Bean.study;

public class indexCourseResponseItem {

    private String id;
    private String imgUri;
    private String title;

    public String getId() {
        return id;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
