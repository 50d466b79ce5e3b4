/*
 * Wraps one SupervisorFeedbackBean, which holds a rate string and two lists of entries, accomplish
 * and unAccomplish. The two entry classes carry the same three string fields but are separate
 * types. An element of one list therefore can't be placed in the other without copying its fields.
 * Nothing computes or checks the rate against the list sizes.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class InspectorReportBean {

    /**
     * This stays null until set, and getSupervisorFeedback() returns it as is, so nested reads
     * need it to be present.
     */
    private SupervisorFeedbackBean supervisorFeedback;

    public SupervisorFeedbackBean getSupervisorFeedback() {
        return supervisorFeedback;
    }

    public void setSupervisorFeedback(SupervisorFeedbackBean supervisorFeedback) {
        this.supervisorFeedback = supervisorFeedback;
    }

    public static class SupervisorFeedbackBean {

        /**
         * Both lists are stored and returned by reference, so adding to a list obtained from a
         * getter changes the bean's own list.
         */
        private List<AccomplishBean> accomplish;
        /**
         * accomplishRate is free text, so a value such as "3/4" or "75%" is kept exactly as given.
         */
        private String accomplishRate;
        private List<UnAccomplishBean> unAccomplish;

        public List<AccomplishBean> getAccomplish() {
            return accomplish;
        }

        public String getAccomplishRate() {
            return accomplishRate;
        }

        public List<UnAccomplishBean> getUnAccomplish() {
            return unAccomplish;
        }

        public void setAccomplish(List<AccomplishBean> accomplish) {
            this.accomplish = accomplish;
        }

        public void setAccomplishRate(String accomplishRate) {
            this.accomplishRate = accomplishRate;
        }

        public void setUnAccomplish(List<UnAccomplishBean> unAccomplish) {
            this.unAccomplish = unAccomplish;
        }

        public static class AccomplishBean {

            /**
             * createDate is a string rather than a date type, so ordering entries by it compares
             * text.
             */
            private String createDate;
            private String summary;
            private String typeText;

            public String getCreateDate() {
                return createDate;
            }

            public String getSummary() {
                return summary;
            }

            public String getTypeText() {
                return typeText;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTypeText(String typeText) {
                this.typeText = typeText;
            }
        }

        public static class UnAccomplishBean {

            private String createDate;
            private String summary;
            private String typeText;

            public String getCreateDate() {
                return createDate;
            }

            public String getSummary() {
                return summary;
            }

            public String getTypeText() {
                return typeText;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTypeText(String typeText) {
                this.typeText = typeText;
            }
        }
    }
}
