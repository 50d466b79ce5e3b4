/*
 * Pairs a top-level videoUri with a list of nested Item entries. Each entry carries its own id,
 * name, teacher, share URI, video URI and a play flag. The nested Item is a static class separate
 * from the same-package Item, and the two have different fields.
 */
package com.example.zonghenggongkao.Bean.study.tapedcourse;

import java.util.List;

public class MicroCourseDetail {
    /**
     * Inside this file, Item resolves to the nested MicroCourseDetail.Item below, which shadows
     * the top-level Item class of this package.
     */
    private List<Item> items;
    private String videoUri;

    public List<Item> getItems() {
        return items;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public static class Item {
        private int microCourseId;
        private String name;
        /**
         * The getter is isPlay and the setter setPlay, so bean-style tools see a boolean property
         * named play; it defaults to false until set.
         */
        private boolean isPlay;
        private String shareUri;
        private String teacher;
        private String videoUri;

        public int getMicroCourseId() {
            return microCourseId;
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

        public boolean isPlay() {
            return isPlay;
        }

        public void setMicroCourseId(int microCourseId) {
            this.microCourseId = microCourseId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlay(boolean isPlay) {
            this.isPlay = isPlay;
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
}
