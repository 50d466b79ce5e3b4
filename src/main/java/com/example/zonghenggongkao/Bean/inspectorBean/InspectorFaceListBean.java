/*
 * Holds a boolean flag and a list of groups; each group has a paper id, a push time and its own
 * list of entries. All three classes are plain mutable holders with getter and setter pairs and no
 * logic. Lists are kept by reference, so a getter returns the same list its setter received. Unset
 * fields read null, 0 or false, so the outer list and each group's inner list can be null.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

import java.util.List;

/**
 * The questionAnswer flag is independent of the list. Nothing ties it to whether the list is null,
 * empty or filled.
 */
public class InspectorFaceListBean {
    private boolean questionAnswer;
    /**
     * Null until setSupervisorFaceIndexList is called. Nested iteration needs a null check on this
     * list and on each group's supervisorFaces.
     */
    private List<SupervisorFaceIndexListBean> supervisorFaceIndexList;

    public List<SupervisorFaceIndexListBean> getSupervisorFaceIndexList() {
        return supervisorFaceIndexList;
    }

    public boolean isQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(boolean questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public void setSupervisorFaceIndexList(List<SupervisorFaceIndexListBean> supervisorFaceIndexList) {
        this.supervisorFaceIndexList = supervisorFaceIndexList;
    }

    /**
     * One group in the outer list. The static nesting means it can be created without an
     * InspectorFaceListBean instance.
     */
    public static class SupervisorFaceIndexListBean {
        /**
         * This paperId and the paperId on each SupervisorFacesBean are separate fields. Nothing
         * makes them match.
         */
        private int paperId;
        /**
         * A long, so values beyond the int range fit.
         */
        private long pushTime;
        private List<SupervisorFacesBean> supervisorFaces;

        public int getPaperId() {
            return paperId;
        }

        public long getPushTime() {
            return pushTime;
        }

        public List<SupervisorFacesBean> getSupervisorFaces() {
            return supervisorFaces;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setPushTime(long pushTime) {
            this.pushTime = pushTime;
        }

        public void setSupervisorFaces(List<SupervisorFacesBean> supervisorFaces) {
            this.supervisorFaces = supervisorFaces;
        }

        /**
         * One entry inside a group. Its own createTime is unrelated to the group's pushTime.
         */
        public static class SupervisorFacesBean {
            /**
             * Typed as Object, so any value, of any class, can be stored and readers must check or
             * cast it.
             */
            private Object amount;
            private int courseId;
            private long createTime;
            private boolean enable;
            private int paperId;
            /**
             * Changes only through setRead. Nothing here flips it automatically when the entry is
             * read.
             */
            private boolean read;
            private String subjectRequirement;
            private String summary;
            /**
             * supervisorFaceId, courseId and userId are plain ints that read 0 when never set.
             */
            private int supervisorFaceId;
            /**
             * Any int is accepted. No allowed values are defined here.
             */
            private int type;
            private int userId;

            public Object getAmount() {
                return amount;
            }

            public int getCourseId() {
                return courseId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getPaperId() {
                return paperId;
            }

            public String getSubjectRequirement() {
                return subjectRequirement;
            }

            public String getSummary() {
                return summary;
            }

            public int getSupervisorFaceId() {
                return supervisorFaceId;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public boolean isEnable() {
                return enable;
            }

            public boolean isRead() {
                return read;
            }

            public void setAmount(Object amount) {
                this.amount = amount;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setPaperId(int paperId) {
                this.paperId = paperId;
            }

            public void setRead(boolean read) {
                this.read = read;
            }

            public void setSubjectRequirement(String subjectRequirement) {
                this.subjectRequirement = subjectRequirement;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setSupervisorFaceId(int supervisorFaceId) {
                this.supervisorFaceId = supervisorFaceId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
