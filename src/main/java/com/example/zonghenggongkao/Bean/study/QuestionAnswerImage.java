/*
 * Pairs an original image string with a thumbnail string. Both fields are Strings and the class
 * implements Serializable, so default Java serialization covers the whole object.
 */
package com.example.zonghenggongkao.Bean.study;

import java.io.Serializable;

public class QuestionAnswerImage implements Serializable {
    private String original;
    private String thumbnail;

    public String getOriginal() {
        return original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
