/*
 * Wraps a single list of courseMyListResponseItem entries behind a getter and setter. The field
 * has no initializer, so the getter returns null until setCourseMyListResponse is called.
 */
package com.example.zonghenggongkao.Bean.study.course;

import com.example.zonghenggongkao.Bean.study.course.item.courseMyListResponseItem;

import java.util.ArrayList;

public class courseMyListResponse{
    ArrayList<courseMyListResponseItem> courseMyListResponse;

    public ArrayList<courseMyListResponseItem> getCourseMyListResponse() {
        return courseMyListResponse;
    }

    public void setCourseMyListResponse(ArrayList<courseMyListResponseItem> courseMyListResponse) {
        this.courseMyListResponse = courseMyListResponse;
    }
}
