/*
 * Holds a list of per-task rows (task id, day, status, title) plus two int counters, finishPresent
 * and unFinishPresent, all stored exactly as set.
 */
package com.example.zonghenggongkao.Bean.card;

import java.util.List;

public class CardReport {

    private List<CardReportItemListBean> cardReportItemList;
    /**
     * The two counters are independent fields, and nothing ties them to each other or to the list;
     * with 3 rows they can still hold any values the caller set.
     */
    private int finishPresent;
    private int unFinishPresent;

    public List<CardReportItemListBean> getCardReportItemList() {
        return cardReportItemList;
    }

    public int getFinishPresent() {
        return finishPresent;
    }

    public int getUnFinishPresent() {
        return unFinishPresent;
    }

    public void setCardReportItemList(List<CardReportItemListBean> cardReportItemList) {
        this.cardReportItemList = cardReportItemList;
    }

    public void setFinishPresent(int finishPresent) {
        this.finishPresent = finishPresent;
    }

    public void setUnFinishPresent(int unFinishPresent) {
        this.unFinishPresent = unFinishPresent;
    }

    public static class CardReportItemListBean {

        private int cardTaskId;
        private String day;
        /**
         * status and day are plain Strings, so callers compare them as text; no allowed values are
         * enforced.
         */
        private String status;
        private String title;

        public int getCardTaskId() {
            return cardTaskId;
        }

        public String getDay() {
            return day;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setCardTaskId(int cardTaskId) {
            this.cardTaskId = cardTaskId;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
