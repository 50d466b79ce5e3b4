/*
 * Models a nested record: a top level carrying a list of per-day groups, a single flag and one
 * separate top item, where each day group holds a list of entries sharing nearly the same fields
 * as the top item. Data moves only through getters and setters; nothing is computed, sorted or
 * checked, so the order and contents of the lists are exactly what the caller stored. Lists are
 * held by reference, so a list obtained from a getter and changed afterwards changes what the bean
 * holds, and two beans given the same list share it.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

import java.util.List;

public class InspectorBean {
    /**
     * Null until setData runs; an empty list and a null list are distinct states, and callers
     * iterating getData must handle both.
     */
    private List<DataBean> data;
    /**
     * Defaults to false when never set, so an absent value cannot be told apart from an explicit
     * false.
     */
    private boolean questionAnswer;
    /**
     * A single object rather than a list; stays null if never set.
     */
    private TopPlanBean topPlan;

    public List<DataBean> getData() {
        return data;
    }

    public TopPlanBean getTopPlan() {
        return topPlan;
    }

    public boolean isQuestionAnswer() {
        return questionAnswer;
    }

    /**
     * Stores the given list itself, not a copy; later changes made through the caller's reference
     * show up in getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setQuestionAnswer(boolean questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public void setTopPlan(TopPlanBean topPlan) {
        this.topPlan = topPlan;
    }

    /**
     * Pairs a day value with its entries; being static, it can be created without an InspectorBean
     * instance.
     */
    public static class DataBean {

        /**
         * Kept as plain text; nothing here parses or checks its format, so grouping or ordering by
         * day must be done by the caller.
         */
        private String day;
        /**
         * Same reference behaviour as the outer data list: held as given, returned as is, null
         * until set.
         */
        private List<UserSupervisorsBean> userSupervisors;

        public String getDay() {
            return day;
        }

        public List<UserSupervisorsBean> getUserSupervisors() {
            return userSupervisors;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setUserSupervisors(List<UserSupervisorsBean> userSupervisors) {
            this.userSupervisors = userSupervisors;
        }

        /**
         * Carries one entry's ids, flags and text; its fields match TopPlanBean's except for the
         * extra mockId, so moving data between the two types needs a field-by-field transfer and
         * mockId has no counterpart.
         */
        public static class UserSupervisorsBean {
            /**
             * Numeric ids default to 0 when never set, so 0 cannot be told apart from a missing
             * id.
             */
            private int supervisorKeywordId;
            private int userId;
            private int userSupervisorId;
            private int supervisorRelateId;
            /**
             * type and keywordType are plain ints with no range enforced; any value, including a
             * negative one, is stored.
             */
            private int type;
            private int courseId;
            private int mockId;
            private boolean read;
            private boolean enable;
            private String summary;
            /**
             * createTime and createDate are both free text with no relation enforced between them;
             * setting one leaves the other unchanged.
             */
            private String createTime;
            private String createDate;
            private int keywordType;
            private String relateInfo;
            private boolean answer;


            public int getCourseId() {
                return courseId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getKeywordType() {
                return keywordType;
            }

            public int getMockId() {
                return mockId;
            }

            public String getRelateInfo() {
                return relateInfo;
            }

            public String getSummary() {
                return summary;
            }

            public int getSupervisorKeywordId() {
                return supervisorKeywordId;
            }

            public int getSupervisorRelateId() {
                return supervisorRelateId;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public int getUserSupervisorId() {
                return userSupervisorId;
            }

            public boolean isAnswer() {
                return answer;
            }

            public boolean isEnable() {
                return enable;
            }

            public boolean isRead() {
                return read;
            }

            public void setAnswer(boolean answer) {
                this.answer = answer;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setKeywordType(int keywordType) {
                this.keywordType = keywordType;
            }

            public void setMockId(int mockId) {
                this.mockId = mockId;
            }

            public void setRead(boolean read) {
                this.read = read;
            }

            public void setRelateInfo(String relateInfo) {
                this.relateInfo = relateInfo;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setSupervisorKeywordId(int supervisorKeywordId) {
                this.supervisorKeywordId = supervisorKeywordId;
            }

            public void setSupervisorRelateId(int supervisorRelateId) {
                this.supervisorRelateId = supervisorRelateId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserSupervisorId(int userSupervisorId) {
                this.userSupervisorId = userSupervisorId;
            }
        }
    }

    /**
     * Holds the single top item; it is not a subclass of UserSupervisorsBean, so an instance
     * cannot be placed in a day's userSupervisors list without converting it.
     */
    public static class TopPlanBean {

        private String summary;
        /**
         * Time and date are Strings here as in UserSupervisorsBean, so values from the two types
         * can be compared directly without conversion.
         */
        private String createTime;
        private boolean read;
        private String createDate;
        private boolean answer;
        private int courseId;
        private boolean enable;
        private int keywordType;
        private String relateInfo;
        private int supervisorKeywordId;
        private int supervisorRelateId;
        private int type;
        private int userId;
        private int userSupervisorId;

        public String getSummary() {
            return summary;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isRead() {
            return read;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getKeywordType() {
            return keywordType;
        }

        public String getRelateInfo() {
            return relateInfo;
        }

        public int getSupervisorKeywordId() {
            return supervisorKeywordId;
        }

        public int getSupervisorRelateId() {
            return supervisorRelateId;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserSupervisorId() {
            return userSupervisorId;
        }

        public boolean isAnswer() {
            return answer;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setAnswer(boolean answer) {
            this.answer = answer;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setKeywordType(int keywordType) {
            this.keywordType = keywordType;
        }

        public void setRelateInfo(String relateInfo) {
            this.relateInfo = relateInfo;
        }

        public void setSupervisorKeywordId(int supervisorKeywordId) {
            this.supervisorKeywordId = supervisorKeywordId;
        }

        public void setSupervisorRelateId(int supervisorRelateId) {
            this.supervisorRelateId = supervisorRelateId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserSupervisorId(int userSupervisorId) {
            this.userSupervisorId = userSupervisorId;
        }
    }
}
