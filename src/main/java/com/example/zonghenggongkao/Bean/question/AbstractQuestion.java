/*
 * Base data for every question: position indexes, a favorite flag, ids, a sort key and a type
 * string, with plain getters and setters and a Parcelable declaration that subclasses inherit.
 */
package com.example.zonghenggongkao.Bean.question;

import android.os.Parcel;
import android.os.Parcelable;

public class AbstractQuestion implements Parcelable {
    /**
     * This field is primitive, so it starts at 0 and cannot show an unset state.
     */
    private int currentIndex;

    /**
     * This field is boxed, so it has three states: true, false, or null until set.
     */
    private Boolean favorite;

    private int parentIndex;

    private Integer questionId;

    private Integer relateId;

    private Integer sort;

    private String type;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getRelateId() {
        return relateId;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * MultipleQuestion overrides this method to return a fixed value, so the stored type is
     * ignored for that subclass.
     */
    public String getType() {
        return type;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setRelateId(Integer relateId) {
        this.relateId = relateId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returning 0 marks the parcel contents as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
