/*
 * Models the response for one compete-study entry as a tree of nested static holders. The top
 * level has ids, name, notice and status, plus a Process part and a Complete part. Both parts hold
 * a finish percentage and a list of Item rows, and Complete adds refund details with a list of
 * LessonItem rows. Every class only stores and returns values, and which part is filled for a
 * given status is not decided here. Most fields are boxed types, so any of them can be null, and
 * unboxing a null one throws a NullPointerException.
 */
package com.example.zonghenggongkao.Bean.study.competeSt;

import java.util.List;

public class IndexResponse {

    /**
     * Progress view: a finish percent and the Item rows behind it, both null until set.
     */
    public static class Process {
        private Integer finishPercent;
        private List<Item> items;

        public Integer getFinishPercent() {
            return finishPercent;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setFinishPercent(Integer finishPercent) {
            this.finishPercent = finishPercent;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    /**
     * A lesson listed under a refund. Its refund flag is a primitive boolean, so it reads false
     * when never set, unlike the nullable Boolean in Complete.
     */
    public static class LessonItem {
        private String name;
        private boolean refund;

        public String getName() {
            return name;
        }

        public boolean isRefund() {
            return refund;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRefund(boolean refund) {
            this.refund = refund;
        }
    }

    /**
     * Result view once finished. It repeats the finish percent and items of Process and adds the
     * refund fields.
     */
    public static class Complete {
        private Integer finishPercent;
        private List<Item> items;
        private Boolean refund;
        /**
         * A boxed Float, where null means no amount was set; a caller must check for null before
         * reading it as a primitive float.
         */
        private Float refundAmount;
        private List<LessonItem> refundItems;
        private String refundRemark;
        private String refundStatus;
        private String serialNumber;
        private String tipString;
        /**
         * Stored apart from finishPercent. Nothing forces the two to sum to 100, so both are kept
         * exactly as set.
         */
        private Integer unFinishPercent;

        public Integer getFinishPercent() {
            return finishPercent;
        }

        public List<Item> getItems() {
            return items;
        }

        public Boolean getRefund() {
            return refund;
        }

        public Float getRefundAmount() {
            return refundAmount;
        }

        public List<LessonItem> getRefundItems() {
            return refundItems;
        }

        public String getRefundRemark() {
            return refundRemark;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getTipString() {
            return tipString;
        }

        public Integer getUnFinishPercent() {
            return unFinishPercent;
        }

        public void setFinishPercent(Integer finishPercent) {
            this.finishPercent = finishPercent;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public void setRefund(Boolean refund) {
            this.refund = refund;
        }

        public void setRefundAmount(Float refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundItems(List<LessonItem> refundItems) {
            this.refundItems = refundItems;
        }

        public void setRefundRemark(String refundRemark) {
            this.refundRemark = refundRemark;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setTipString(String tipString) {
            this.tipString = tipString;
        }

        public void setUnFinishPercent(Integer unFinishPercent) {
            this.unFinishPercent = unFinishPercent;
        }
    }

    /**
     * One lesson or practice row shared by Process and Complete. Status and time values are kept
     * as raw strings, with no parsing or fixed set of allowed values here.
     */
    public static class Item {
        private String lessonName;
        private String lessonStatus;
        private Integer practiceId;
        private String practiceName;
        private String practiceStatus;
        private String roomId;
        private String time;

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonStatus() {
            return lessonStatus;
        }

        public Integer getPracticeId() {
            return practiceId;
        }

        public String getPracticeName() {
            return practiceName;
        }

        public String getPracticeStatus() {
            return practiceStatus;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getTime() {
            return time;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLessonStatus(String lessonStatus) {
            this.lessonStatus = lessonStatus;
        }

        public void setPracticeId(Integer practiceId) {
            this.practiceId = practiceId;
        }

        public void setPracticeName(String practiceName) {
            this.practiceName = practiceName;
        }

        public void setPracticeStatus(String practiceStatus) {
            this.practiceStatus = practiceStatus;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Integer rather than int, so an absent id stays null instead of becoming 0.
     */
    private Integer competeStId;
    private Complete complete;
    private Integer courseId;
    private String name;
    private String notice;
    private Process process;
    /**
     * A free-form string; nothing in this class ties it to whether process or complete is set.
     */
    private String status;

    public Integer getCompeteStId() {
        return competeStId;
    }

    public Complete getComplete() {
        return complete;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public Process getProcess() {
        return process;
    }

    public String getStatus() {
        return status;
    }

    public void setCompeteStId(Integer competeStId) {
        this.competeStId = competeStId;
    }

    public void setComplete(Complete complete) {
        this.complete = complete;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setProcess(Process process) {
        this.process = process;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
