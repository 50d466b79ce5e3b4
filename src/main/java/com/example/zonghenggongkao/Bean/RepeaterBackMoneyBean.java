/*
 * Holds a refundPresent string and a list of LessonItemListBean entries, each pairing a lesson
 * name with a refund flag. No method computes anything from these flags.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class RepeaterBackMoneyBean {

    /**
     * Kept as text, so callers must parse it before any arithmetic.
     */
    private String refundPresent;
    private List<LessonItemListBean> lessonItemList;

    public String getRefundPresent() {
        return refundPresent;
    }

    public void setRefundPresent(String refundPresent) {
        this.refundPresent = refundPresent;
    }

    public List<LessonItemListBean> getLessonItemList() {
        return lessonItemList;
    }

    public void setLessonItemList(List<LessonItemListBean> lessonItemList) {
        this.lessonItemList = lessonItemList;
    }

    public static class LessonItemListBean {
        private String name;
        /**
         * A primitive boolean read through isRefund(), false until setRefund runs.
         */
        private boolean refund;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isRefund() {
            return refund;
        }

        public void setRefund(boolean refund) {
            this.refund = refund;
        }
    }
}
