/*
 * Holds two lists of Item entries, past and recent, which share one nested type. Each Item carries
 * identifiers, labels and a done flag through plain accessors. Nothing here sorts, filters or
 * moves entries between the two lists, so the list an entry belongs to is decided entirely by
 * whoever calls the setters.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class ShuatiIndex {
    private List<Item> past;
    private List<Item> recent;

    public List<Item> getPast() {
        return past;
    }

    public List<Item> getRecent() {
        return recent;
    }

    public void setPast(List<Item> past) {
        this.past = past;
    }

    public void setRecent(List<Item> recent) {
        this.recent = recent;
    }

    /**
     * Static nested, so an Item can be built on its own without a ShuatiIndex.
     */
    public static class Item {
        /**
         * relateId is a String while competeStId and courseId are ints, so the three identifiers
         * cannot be compared without conversion. The two ints default to 0.
         */
        private String relateId;
        private int competeStId;
        private int courseId;
        private String time;
        private String type;
        private String report;
        private String status;
        private String name;
        /**
         * isShow is a String rather than a boolean, so its getter is getIsShow and any test on it
         * must compare text, not truth values.
         */
        private String isShow;
        private String lessonStatus;
        /**
         * The only boolean in Item, read through isDone() and false until set.
         */
        private boolean done;

        public String getRelateId() {
            return relateId;
        }

        public int getCompeteStId() {
            return competeStId;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getReport() {
            return report;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getLessonStatus() {
            return lessonStatus;
        }

        public boolean isDone() {
            return done;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }

        public void setCompeteStId(int competeStId) {
            this.competeStId = competeStId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setLessonStatus(String lessonStatus) {
            this.lessonStatus = lessonStatus;
        }

        public void setDone(boolean done) {
            this.done = done;
        }
    }
}
