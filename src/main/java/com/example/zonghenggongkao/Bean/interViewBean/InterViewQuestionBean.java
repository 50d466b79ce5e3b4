/*
 * Plain data holders for an interview practice: the outer class describes a practice session with
 * ids, a type, a status, a name, a question count and second counters. The two static nested
 * classes describe a single question and a material group that owns a list of single questions.
 * None of the three classes has logic beyond storing and returning fields, so no call order
 * matters. Boxed Integer fields stay null until set, while primitive fields start at 0 or false,
 * so only the boxed ones can tell an unset value from a real zero.
 */
package com.example.zonghenggongkao.Bean.interViewBean;

import java.util.List;

public class InterViewQuestionBean {

    /**
     * Declared with a wildcard, so reading an element yields Object and the caller must check and
     * cast it. Nothing here ties the elements to either nested class, and the list is null if
     * never set.
     */
    private List<?> abstractQuestions;
    private Integer practiceId;
    private Integer relateId;
    private String type;
    /**
     * The remaining and total second counts are stored independently. No code here keeps
     * remainSecond within 0..totalSecond, so a caller that needs that range must check it.
     */
    private Integer remainSecond;
    private Integer totalSecond;
    private String name;
    private Integer questionCount;
    /**
     * Unlike the boxed ids above, rememberId is a primitive int, so an unset value reads as 0
     * rather than null.
     */
    private int rememberId;
    private String status;

    public List<?> getAbstractQuestions() {
        return abstractQuestions;
    }

    public Integer getPracticeId() {
        return practiceId;
    }

    public Integer getRelateId() {
        return relateId;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the boxed value as stored. Assigning it to an int while it is still null throws
     * NullPointerException through auto-unboxing.
     */
    public Integer getRemainSecond() {
        return remainSecond;
    }

    public Integer getTotalSecond() {
        return totalSecond;
    }

    public String getName() {
        return name;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public int getRememberId() {
        return rememberId;
    }

    public String getStatus() {
        return status;
    }

    public void setAbstractQuestions(List<?> abstractQuestions) {
        this.abstractQuestions = abstractQuestions;
    }

    public void setPracticeId(Integer practiceId) {
        this.practiceId = practiceId;
    }

    public void setRelateId(Integer relateId) {
        this.relateId = relateId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemainSecond(Integer remainSecond) {
        this.remainSecond = remainSecond;
    }

    public void setTotalSecond(Integer totalSecond) {
        this.totalSecond = totalSecond;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public void setRememberId(int rememberId) {
        this.rememberId = rememberId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Describes one question. As a static nested class it needs no outer instance, so it can be
     * created on its own with new InterViewQuestionBean.AbstractQuestionsBean().
     */
    public static class AbstractQuestionsBean {

        private String analysis;
        private String audioUri;
        private String example;
        private boolean favorite;
        /**
         * Four separate int slots rather than a list. Each defaults to 0 when not set, so a caller
         * cannot tell a missing id from an id of 0.
         */
        private int knowledgeId1;
        private int knowledgeId2;
        private int knowledgeId3;
        private int knowledgeId4;
        /**
         * Typed as Object, so any value may be stored here, and readers must check its runtime
         * type before use.
         */
        private Object knowledgeName;
        private Object knowledgeName1;
        private boolean mock;
        private String name;
        private boolean online;
        private String parse;
        private int questionSimpleId;
        /**
         * Primitive here, while the outer class uses a boxed Integer for the same name, so this
         * one reads 0 when unset instead of null.
         */
        private int relateId;
        private int sort;
        private String source;
        /**
         * Also typed as Object, like the knowledge names, so its runtime type is whatever the
         * setter was given.
         */
        private Object statusX;
        private String stem;
        private int studyTargetId;
        private String type;
        private int year;

        public String getAnalysis() {
            return analysis;
        }

        public String getAudioUri() {
            return audioUri;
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

        public Object getKnowledgeName() {
            return knowledgeName;
        }

        public Object getKnowledgeName1() {
            return knowledgeName1;
        }

        public String getName() {
            return name;
        }

        public String getParse() {
            return parse;
        }

        public int getQuestionSimpleId() {
            return questionSimpleId;
        }

        public int getRelateId() {
            return relateId;
        }

        public int getSort() {
            return sort;
        }

        public String getSource() {
            return source;
        }

        public Object getStatusX() {
            return statusX;
        }

        public String getStem() {
            return stem;
        }

        public int getStudyTargetId() {
            return studyTargetId;
        }

        public String getType() {
            return type;
        }

        public int getYear() {
            return year;
        }

        /**
         * These boolean getters use the is prefix, so tools following the JavaBeans convention
         * expose them as the properties favorite, mock and online.
         */
        public boolean isFavorite() {
            return favorite;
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

        public void setExample(String example) {
            this.example = example;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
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

        public void setKnowledgeName(Object knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setKnowledgeName1(Object knowledgeName1) {
            this.knowledgeName1 = knowledgeName1;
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

        public void setParse(String parse) {
            this.parse = parse;
        }

        public void setQuestionSimpleId(int questionSimpleId) {
            this.questionSimpleId = questionSimpleId;
        }

        public void setRelateId(int relateId) {
            this.relateId = relateId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStatusX(Object statusX) {
            this.statusX = statusX;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public void setStudyTargetId(int studyTargetId) {
            this.studyTargetId = studyTargetId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Groups several single questions under one composite id. It reuses AbstractQuestionsBean for
     * its children, so the question fields above apply to each child.
     */
    public static class MaterialQuestionBean {

        private boolean favorite;
        private String name;
        private int questionCompositeId;
        private int relateId;
        private String type;
        /**
         * Named with a leading underscore because class is a Java keyword and cannot be a field
         * name. Its accessors keep the same spelling, get_class and set_class.
         */
        private String _class;
        private List<AbstractQuestionsBean> abstractSimpleQuestions;

        public boolean isFavorite() {
            return favorite;
        }

        public String getName() {
            return name;
        }

        public int getQuestionCompositeId() {
            return questionCompositeId;
        }

        public int getRelateId() {
            return relateId;
        }

        public String getType() {
            return type;
        }

        public String get_class() {
            return _class;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
         * bean. It is null if never set.
         */
        public List<AbstractQuestionsBean> getAbstractSimpleQuestions() {
            return abstractSimpleQuestions;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuestionCompositeId(int questionCompositeId) {
            this.questionCompositeId = questionCompositeId;
        }

        public void setRelateId(int relateId) {
            this.relateId = relateId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void set_class(String _class) {
            this._class = _class;
        }

        /**
         * Keeps the caller's list reference as is, so later changes to that list also appear here.
         */
        public void setAbstractSimpleQuestions(List<AbstractQuestionsBean> abstractSimpleQuestions) {
            this.abstractSimpleQuestions = abstractSimpleQuestions;
        }
    }

}
