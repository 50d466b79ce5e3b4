/*
 * Describes a practice session with its question list, name, practice and paper ids, remaining and
 * total time, status and type, but it has no question count field. Every field is a reference type
 * that reads null until set, and each setter stores its argument as given.
 */
package com.example.zonghenggongkao.Bean.question;

import java.util.List;

public class QuestionPracticeModel{
    /**
     * 题目集合
     */
    private List<?> abstractQuestionModels;
    /**
     * 名称
     */
    private String name;
    /**
     * 练习id
     */
    private Integer practiceId;
    /**
     * 试卷id
     */
    private Integer relateId;
    /**
     * 剩余时间
     */
    private Integer remainSecond;
    /**
     * 状态
     */
    private String status;
    /**
     * 总时间
     */
    private Integer totalSecond;
    /**
     * 类型
     */
    private String type;

    /**
     * The wildcard element type gives callers Object elements to check and cast, and the returned
     * list is the stored object itself.
     */
    public List<?> getAbstractQuestionModels() {
        return abstractQuestionModels;
    }

    public String getName() {
        return name;
    }

    public Integer getPracticeId() {
        return practiceId;
    }

    public Integer getRelateId() {
        return relateId;
    }

    /**
     * This value is null until set, so callers that unbox it, or totalSecond, into int must check
     * for null first.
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
     * type and status are free strings, and no allowed values are enforced here.
     */
    public String getType() {
        return type;
    }

    public void setAbstractQuestionModels(List<?> abstractQuestionModels) {
        this.abstractQuestionModels = abstractQuestionModels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPracticeId(Integer practiceId) {
        this.practiceId = practiceId;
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
