/*
 * Holds a title, a standard flag with its standardContent, one ObjectivityQuestionBean, one
 * UnSupervisorStandardBean and a list of InhancePracticeBean entries. UnSupervisorStandardBean
 * nests a list of ObjectivityQuestionBeanX and one UserSupervisorSubjectiveBean. That bean carries
 * its own list of TeacherReplyBean and a list of image strings. Every class is a plain mutable
 * holder with getter and setter pairs, no logic and no state shared between instances. Lists and
 * nested objects are kept by reference, and unset fields read null, 0 or false.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

import java.util.List;

/**
 * standard, standardContent, objectivityQuestion and unSupervisorStandard are independent fields.
 * Nothing here enforces that only one branch is filled or clears one when another is set.
 */
public class Type2_2_KeyWordType2_4 {
    /**
     * A single object here, while UnSupervisorStandardBean holds a list of the similar
     * ObjectivityQuestionBeanX.
     */
    private ObjectivityQuestionBean objectivityQuestion;
    private boolean standard;
    private String standardContent;
    private String title;
    private UnSupervisorStandardBean unSupervisorStandard;
    /**
     * Null until setInhancePractice is called, and may be set to an empty list.
     */
    private List<InhancePracticeBean> inhancePractice;

    /**
     * Returns the list stored by setInhancePractice itself, not a copy.
     */
    public List<InhancePracticeBean> getInhancePractice() {
        return inhancePractice;
    }

    public void setInhancePractice(List<InhancePracticeBean> inhancePractice) {
        this.inhancePractice = inhancePractice;
    }

    public ObjectivityQuestionBean getObjectivityQuestion() {
        return objectivityQuestion;
    }

    /**
     * Boolean read through an is-prefixed getter. It reads false when never set.
     */
    public boolean isStandard() {
        return standard;
    }

    public String getStandardContent() {
        return standardContent;
    }

    public String getTitle() {
        return title;
    }

    public UnSupervisorStandardBean getUnSupervisorStandard() {
        return unSupervisorStandard;
    }

    public void setObjectivityQuestion(ObjectivityQuestionBean objectivityQuestion) {
        this.objectivityQuestion = objectivityQuestion;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public void setStandardContent(String standardContent) {
        this.standardContent = standardContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnSupervisorStandard(UnSupervisorStandardBean unSupervisorStandard) {
        this.unSupervisorStandard = unSupervisorStandard;
    }

    /**
     * Has the same six fields as ObjectivityQuestionBeanX but is a distinct type. An instance of
     * one can't be assigned to the other, so converting between them means copying field by field.
     */
    public static class ObjectivityQuestionBean {
        private int paperId;
        private int practiceId;
        /**
         * Any int is accepted. No allowed status values are listed here.
         */
        private int status;
        /**
         * supervisorTaskId also appears in ObjectivityQuestionBeanX and
         * UserSupervisorSubjectiveBean. Nothing links these values.
         */
        private int supervisorTaskId;
        private String text;
        private int type;

        public int getPaperId() {
            return paperId;
        }

        public int getPracticeId() {
            return practiceId;
        }

        public int getStatus() {
            return status;
        }

        public int getSupervisorTaskId() {
            return supervisorTaskId;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setPracticeId(int practiceId) {
            this.practiceId = practiceId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSupervisorTaskId(int supervisorTaskId) {
            this.supervisorTaskId = supervisorTaskId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Wraps an int type, one subjective payload and a list of objective items. Nothing checks type
     * against which payload is filled, so both, either or neither can be set.
     */
    public static class UnSupervisorStandardBean {
        private int type;
        private UserSupervisorSubjectiveBean userSupervisorSubjective;
        /**
         * A list, unlike the single objectivityQuestion on the outer class. It is null until set.
         */
        private List<ObjectivityQuestionBeanX> objectivityQuestion;

        public int getType() {
            return type;
        }

        public UserSupervisorSubjectiveBean getUserSupervisorSubjective() {
            return userSupervisorSubjective;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserSupervisorSubjective(UserSupervisorSubjectiveBean userSupervisorSubjective) {
            this.userSupervisorSubjective = userSupervisorSubjective;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean.
         */
        public List<ObjectivityQuestionBeanX> getObjectivityQuestion() {
            return objectivityQuestion;
        }

        public void setObjectivityQuestion(List<ObjectivityQuestionBeanX> objectivityQuestion) {
            this.objectivityQuestion = objectivityQuestion;
        }

        /**
         * Used only as the element type of the list above. Its fields mirror
         * ObjectivityQuestionBean one for one.
         */
        public static class ObjectivityQuestionBeanX {
            private int paperId;
            private int practiceId;
            private int status;
            private int supervisorTaskId;
            private String text;
            private int type;

            public int getPaperId() {
                return paperId;
            }

            public int getPracticeId() {
                return practiceId;
            }

            public int getStatus() {
                return status;
            }

            public int getSupervisorTaskId() {
                return supervisorTaskId;
            }

            public String getText() {
                return text;
            }

            public int getType() {
                return type;
            }

            public void setPaperId(int paperId) {
                this.paperId = paperId;
            }

            public void setPracticeId(int practiceId) {
                this.practiceId = practiceId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSupervisorTaskId(int supervisorTaskId) {
                this.supervisorTaskId = supervisorTaskId;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Holds one subjective answer: a fileUri, a subject, free text, an int status, a task id
         * and two lists. Any of these can be null or 0 independently of the others.
         */
        public static class UserSupervisorSubjectiveBean {
            private String fileUri;
            private int status;
            private String subject;
            private int supervisorTaskId;
            private String text;
            /**
             * May be null or empty. Each element is a TeacherReplyBean holding a type code and a
             * string.
             */
            private List<TeacherReplyBean> teacherReply;
            /**
             * A list of plain strings. No format is checked on the elements.
             */
            private List<String> userImages;

            public String getFileUri() {
                return fileUri;
            }

            public int getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            public int getSupervisorTaskId() {
                return supervisorTaskId;
            }

            public String getText() {
                return text;
            }

            public List<TeacherReplyBean> getTeacherReply() {
                return teacherReply;
            }

            public List<String> getUserImages() {
                return userImages;
            }

            /**
             * Stored as given, with no check on the string.
             */
            public void setFileUri(String fileUri) {
                this.fileUri = fileUri;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSupervisorTaskId(int supervisorTaskId) {
                this.supervisorTaskId = supervisorTaskId;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTeacherReply(List<TeacherReplyBean> teacherReply) {
                this.teacherReply = teacherReply;
            }

            public void setUserImages(List<String> userImages) {
                this.userImages = userImages;
            }

            /**
             * Has the same two fields as InspectorStudyDetailBean's relateInfo and type but is an
             * unrelated type, so neither can stand in for the other.
             */
            public static class TeacherReplyBean {
                private String relateInfo;
                private int type;

                public String getRelateInfo() {
                    return relateInfo;
                }

                /**
                 * Any int is accepted. It reads 0 when never set.
                 */
                public int getType() {
                    return type;
                }

                public void setRelateInfo(String relateInfo) {
                    this.relateInfo = relateInfo;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * Carries its own int id besides paperId and practiceId. None of the three are tied to the ids
     * on the objective question beans.
     */
    public static class InhancePracticeBean {
        private int id;
        private int paperId;
        private int practiceId;
        /**
         * Any int is accepted, with no allowed set defined here.
         */
        private int status;
        private String text;

        public int getId() {
            return id;
        }

        public int getPaperId() {
            return paperId;
        }

        public int getPracticeId() {
            return practiceId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the stored text unchanged, or null if it was never set.
         */
        public String getText() {
            return text;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setPracticeId(int practiceId) {
            this.practiceId = practiceId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
