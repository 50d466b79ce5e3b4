/*
 * Holds one record made of a free-form string and a list of per-question entries. Each entry nests
 * a question description (QuestionSimpleBean) and a four-score answer summary
 * (InterViewAnswerBean). Every class here is a plain mutable holder: the implicit no-argument
 * constructor, private fields, one getter and setter per field, no logic, no validation and no
 * state shared between instances. Callers write through setters and read through getters. An unset
 * field reads back as null for references, 0 for numbers and false for booleans. The nested
 * classes are static, so each can be created on its own without an outer instance.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

import java.util.List;

/**
 * Top-level holder. getSupervisorFaceQuestions returns the same list object that
 * setSupervisorFaceQuestions stored, so a change made through either reference is seen through
 * both.
 */
public class InspectorDetailBean {
    /**
     * Stored as given, with no parsing here; reads null until setData is called.
     */
    private String data;
    /**
     * Nothing here initializes this list, so it is null until set and may also be set to an empty
     * list. Callers that iterate it must handle both cases.
     */
    private List<SupervisorFaceQuestionsBean> supervisorFaceQuestions;

    public String getData() {
        return data;
    }

    public List<SupervisorFaceQuestionsBean> getSupervisorFaceQuestions() {
        return supervisorFaceQuestions;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSupervisorFaceQuestions(List<SupervisorFaceQuestionsBean> supervisorFaceQuestions) {
        this.supervisorFaceQuestions = supervisorFaceQuestions;
    }

    /**
     * One entry of the outer list. questionId, supervisorFaceId and supervisorFaceQuestionId are
     * separate int fields. Nothing here links them to each other or to the nested questionSimple's
     * own questionSimpleId.
     */
    public static class SupervisorFaceQuestionsBean {
        /**
         * Typed as Object, so a value of any class, or null, can be stored. Readers must check the
         * type or cast before using it; responseType and userReplyContent work the same way.
         */
        private Object analyseResult;
        /**
         * createDate and createTime are stored independently. Setting one does not update the
         * other, so the two can disagree.
         */
        private String createDate;
        /**
         * A long, so values above 2147483647 (the int maximum) fit without overflow.
         */
        private long createTime;
        private boolean enable;
        /**
         * Kept by reference. getInterviewAnswer returns this same object, so changing its scores
         * through the returned reference changes this entry.
         */
        private InterViewAnswerBean interviewAnswer;
        /**
         * The lastAnswer flag, lastAnswerTime and lastAnswerTimeText are three independent fields.
         * Nothing keeps them consistent, for example a true flag with a time of 0.
         */
        private boolean lastAnswer;
        private long lastAnswerTime;
        private String lastAnswerTimeText;
        /**
         * A primitive int, so a value that was never set (0) can't be told apart from an explicit
         * id of 0.
         */
        private int questionId;
        /**
         * Kept by reference like interviewAnswer. It is null until setQuestionSimple is called.
         */
        private QuestionSimpleBean questionSimple;
        private Object responseType;
        /**
         * Any int is accepted, including negatives. No set of allowed values is defined here.
         */
        private int status;
        private int supervisorFaceId;
        private int supervisorFaceQuestionId;
        /**
         * teacherAnswer and teacherAnswerUrl are separate strings. Either one can be null while
         * the other is set.
         */
        private String teacherAnswer;
        private String teacherAnswerUrl;
        private Object userReplyContent;
        /**
         * A String, while userReplyContent above is an Object. The two reply fields are set and
         * read separately.
         */
        private String userReplyFileUri;

        public Object getAnalyseResult() {
            return analyseResult;
        }

        public String getCreateDate() {
            return createDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Returns the stored nested object itself, or null if it was never set.
         */
        public InterViewAnswerBean getInterviewAnswer() {
            return interviewAnswer;
        }

        public long getLastAnswerTime() {
            return lastAnswerTime;
        }

        public String getLastAnswerTimeText() {
            return lastAnswerTimeText;
        }

        public int getQuestionId() {
            return questionId;
        }

        public QuestionSimpleBean getQuestionSimple() {
            return questionSimple;
        }

        public Object getResponseType() {
            return responseType;
        }

        public int getStatus() {
            return status;
        }

        public int getSupervisorFaceId() {
            return supervisorFaceId;
        }

        public int getSupervisorFaceQuestionId() {
            return supervisorFaceQuestionId;
        }

        public String getTeacherAnswer() {
            return teacherAnswer;
        }

        public String getTeacherAnswerUrl() {
            return teacherAnswerUrl;
        }

        public Object getUserReplyContent() {
            return userReplyContent;
        }

        public String getUserReplyFileUri() {
            return userReplyFileUri;
        }

        /**
         * Boolean fields are read through is-prefixed getters (isEnable, isLastAnswer), not
         * get-prefixed ones.
         */
        public boolean isEnable() {
            return enable;
        }

        public boolean isLastAnswer() {
            return lastAnswer;
        }

        /**
         * Accepts any object, including null, with no type check.
         */
        public void setAnalyseResult(Object analyseResult) {
            this.analyseResult = analyseResult;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        /**
         * Stores the reference without copying, so later changes to the passed object show through
         * this entry.
         */
        public void setInterviewAnswer(InterViewAnswerBean interviewAnswer) {
            this.interviewAnswer = interviewAnswer;
        }

        public void setLastAnswer(boolean lastAnswer) {
            this.lastAnswer = lastAnswer;
        }

        public void setLastAnswerTime(long lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public void setLastAnswerTimeText(String lastAnswerTimeText) {
            this.lastAnswerTimeText = lastAnswerTimeText;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setQuestionSimple(QuestionSimpleBean questionSimple) {
            this.questionSimple = questionSimple;
        }

        public void setResponseType(Object responseType) {
            this.responseType = responseType;
        }

        /**
         * No range check is made; any int is stored as given.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setSupervisorFaceId(int supervisorFaceId) {
            this.supervisorFaceId = supervisorFaceId;
        }

        public void setSupervisorFaceQuestionId(int supervisorFaceQuestionId) {
            this.supervisorFaceQuestionId = supervisorFaceQuestionId;
        }

        public void setTeacherAnswer(String teacherAnswer) {
            this.teacherAnswer = teacherAnswer;
        }

        public void setTeacherAnswerUrl(String teacherAnswerUrl) {
            this.teacherAnswerUrl = teacherAnswerUrl;
        }

        public void setUserReplyContent(Object userReplyContent) {
            this.userReplyContent = userReplyContent;
        }

        public void setUserReplyFileUri(String userReplyFileUri) {
            this.userReplyFileUri = userReplyFileUri;
        }

        /**
         * Describes one question. From outside it is named
         * InspectorDetailBean.SupervisorFaceQuestionsBean.QuestionSimpleBean. Its createTime and
         * enable fields are separate from the fields of the same names on the enclosing entry.
         */
        public static class QuestionSimpleBean {
            private String analysis;
            private String audioUri;
            private long createTime;
            private boolean enable;
            private String example;
            /**
             * Four separate int slots rather than a list. An unused slot reads 0, which can't be
             * told apart from an id of 0.
             */
            private int knowledgeId1;
            private int knowledgeId2;
            private int knowledgeId3;
            private int knowledgeId4;
            private String material;
            private boolean mock;
            private String name;
            private boolean online;
            /**
             * Object-typed, so it takes any value and readers must cast.
             */
            private Object optionType;
            private String parse;
            /**
             * practiceCorrectCount, practiceCorrectRate and practiceTotalCount are stored
             * independently, and the rate is never derived from the counts here. For example,
             * setting the counts to 3 and 4 leaves the rate at its last set value, or 0 if it was
             * never set.
             */
            private int practiceCorrectCount;
            /**
             * An int, so it holds whole numbers only; a fractional value such as 66.7 can't be
             * stored here.
             */
            private int practiceCorrectRate;
            /**
             * A String, not a number like the other practice fields, so nothing numeric can be
             * computed from it here.
             */
            private String practiceFallible;
            private int practiceTotalCount;
            /**
             * questionCompositeId and questionSimpleId are separate ints with no link enforced
             * between them.
             */
            private int questionCompositeId;
            private int questionSimpleId;
            private String responseContent;
            private String scoringPoint;
            private String source;
            private String stem;
            private int studyTargetId;
            private int type;
            /**
             * Any int is accepted, including 0, which is also the value when it was never set.
             */
            private int year;

            public String getAnalysis() {
                return analysis;
            }

            public String getAudioUri() {
                return audioUri;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getExample() {
                return example;
            }

            public int getKnowledgeId1() {
                return knowledgeId1;
            }

            public int getKnowledgeId2() {
                return knowledgeId2;
            }

            public int getKnowledgeId3() {
                return knowledgeId3;
            }

            public int getKnowledgeId4() {
                return knowledgeId4;
            }

            public String getMaterial() {
                return material;
            }

            public String getName() {
                return name;
            }

            public Object getOptionType() {
                return optionType;
            }

            public String getParse() {
                return parse;
            }

            public int getPracticeCorrectCount() {
                return practiceCorrectCount;
            }

            /**
             * Returns the stored field as set. It does not compute anything from the correct and
             * total counts.
             */
            public int getPracticeCorrectRate() {
                return practiceCorrectRate;
            }

            public String getPracticeFallible() {
                return practiceFallible;
            }

            public int getPracticeTotalCount() {
                return practiceTotalCount;
            }

            public int getQuestionCompositeId() {
                return questionCompositeId;
            }

            public int getQuestionSimpleId() {
                return questionSimpleId;
            }

            public String getResponseContent() {
                return responseContent;
            }

            public String getScoringPoint() {
                return scoringPoint;
            }

            public String getSource() {
                return source;
            }

            public String getStem() {
                return stem;
            }

            public int getStudyTargetId() {
                return studyTargetId;
            }

            public int getType() {
                return type;
            }

            public int getYear() {
                return year;
            }

            /**
             * Reads this question's own enable flag, not the enclosing entry's.
             */
            public boolean isEnable() {
                return enable;
            }

            public boolean isMock() {
                return mock;
            }

            public boolean isOnline() {
                return online;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public void setAudioUri(String audioUri) {
                this.audioUri = audioUri;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setExample(String example) {
                this.example = example;
            }

            public void setKnowledgeId1(int knowledgeId1) {
                this.knowledgeId1 = knowledgeId1;
            }

            public void setKnowledgeId2(int knowledgeId2) {
                this.knowledgeId2 = knowledgeId2;
            }

            public void setKnowledgeId3(int knowledgeId3) {
                this.knowledgeId3 = knowledgeId3;
            }

            public void setKnowledgeId4(int knowledgeId4) {
                this.knowledgeId4 = knowledgeId4;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public void setMock(boolean mock) {
                this.mock = mock;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOnline(boolean online) {
                this.online = online;
            }

            public void setOptionType(Object optionType) {
                this.optionType = optionType;
            }

            public void setParse(String parse) {
                this.parse = parse;
            }

            public void setPracticeCorrectCount(int practiceCorrectCount) {
                this.practiceCorrectCount = practiceCorrectCount;
            }

            public void setPracticeCorrectRate(int practiceCorrectRate) {
                this.practiceCorrectRate = practiceCorrectRate;
            }

            public void setPracticeFallible(String practiceFallible) {
                this.practiceFallible = practiceFallible;
            }

            public void setPracticeTotalCount(int practiceTotalCount) {
                this.practiceTotalCount = practiceTotalCount;
            }

            public void setQuestionCompositeId(int questionCompositeId) {
                this.questionCompositeId = questionCompositeId;
            }

            public void setQuestionSimpleId(int questionSimpleId) {
                this.questionSimpleId = questionSimpleId;
            }

            public void setResponseContent(String responseContent) {
                this.responseContent = responseContent;
            }

            public void setScoringPoint(String scoringPoint) {
                this.scoringPoint = scoringPoint;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public void setStudyTargetId(int studyTargetId) {
                this.studyTargetId = studyTargetId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }

        /**
         * Four int scores with no range check. A score that was never set reads 0.
         */
        public static class InterViewAnswerBean {
            /**
             * Like the other three scores, stored exactly as passed to its setter.
             */
            private int confidence;
           private int logic;
           private int petPhrase;
           private int speechRate;

            public int getConfidence() {
                return confidence;
            }

            public int getLogic() {
                return logic;
            }

            /**
             * Returns the stored int unchanged. No scaling or normalization is done here.
             */
            public int getPetPhrase() {
                return petPhrase;
            }

            public int getSpeechRate() {
                return speechRate;
            }

            public void setConfidence(int confidence) {
                this.confidence = confidence;
            }

            public void setLogic(int logic) {
                this.logic = logic;
            }

            public void setPetPhrase(int petPhrase) {
                this.petPhrase = petPhrase;
            }

            public void setSpeechRate(int speechRate) {
                this.speechRate = speechRate;
            }
        }

    }
}
