/*
 * Describes one practice session: its questions, name, ids, question count, timing and status. The
 * setters store values as given and the getters return them, and questionCount is stored on its
 * own rather than derived from the list. Every field is a reference type and reads null until set.
 */
package com.example.zonghenggongkao.Bean.question;

import java.util.List;

public class PracticeQuestion {
    /**
     * 包含的题目
     */
    private List<?> abstractQuestions;
    /**
     * 练习名称
     */
    private String name;
    /**
     * 练习id
     */
    private Integer practiceId;
    /**
     * 包含的题目个数
     */
    private Integer questionCount;
    /**
     * 包含练习的id
     */
    private Integer relateId;
    /**
     * 剩余时间
     */
    private Integer remainSecond;
    /**
     * 练习状态等待中，练习中，已完成
     */
    private String status;
    /**
     * 练习用时（如果是模拟）
     */
    private Integer totalSecond;
    /**
     * 练习类型 （每日一练，测验，套卷模拟）
     */
    private String type;

    /**
     * Elements come back as Object, so callers must check each one's runtime type before casting
     * it to a question class.
     */
    public List<?> getAbstractQuestions() {
        return abstractQuestions;
    }

    public String getName() {
        return name;
    }

    public Integer getPracticeId() {
        return practiceId;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public Integer getRelateId() {
        return relateId;
    }

    /**
     * remainSecond and totalSecond are whole seconds held as Integer, and a null from either fails
     * if unboxed to int.
     */
    public Integer getRemainSecond() {
        return remainSecond;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalSecond() {
        return totalSecond;
    }

    /**
     * This is free text; nothing here limits it to the three kinds named in the field comment.
     */
    public String getType() {
        return type;
    }

    public void setAbstractQuestions(List<?> abstractQuestions) {
        this.abstractQuestions = abstractQuestions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPracticeId(Integer practiceId) {
        this.practiceId = practiceId;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public void setRelateId(Integer relateId) {
        this.relateId = relateId;
    }

    public void setRemainSecond(Integer remainSecond) {
        this.remainSecond = remainSecond;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalSecond(Integer totalSecond) {
        this.totalSecond = totalSecond;
    }

    public void setType(String type) {
        this.type = type;
    }
}
