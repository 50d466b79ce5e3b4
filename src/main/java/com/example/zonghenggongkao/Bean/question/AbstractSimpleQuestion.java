/*
 * Base for single questions: it adds knowledge point, mock flag, name, answer note, parse text,
 * source, status, stem and year to the fields of AbstractQuestion. All of these fields are boxed
 * types or strings, so each reads null until its setter runs.
 */
package com.example.zonghenggongkao.Bean.question;

import android.os.Parcelable;

public abstract class AbstractSimpleQuestion extends AbstractQuestion implements Parcelable {
    /**
     * 相关知识点
    */
    private String knowledgeName;
    /**
     * 是否模拟题
     */
    private Boolean mock;
    /**
     * 名称
     */
    private String name;
    /**
     * 答案或材料分析
     */
    private String note;
    /**
     * 题目解析
     */
    private String parse;
    /**
     * 题目Id
     */
    private Integer questionId;
    /**
     * 题目来源
     */
    private String source;
    /**
     * 状态
     */
    private String status;
    /**
     * 题干
     */
    private String stem;
    /**
     * 年份
     */
    private Integer year;

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public Boolean getMock() {
        return mock;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getParse() {
        return parse;
    }

    /**
     * This getter and setQuestionId override the parent's methods, so they read and write the
     * field declared here even when called through an AbstractQuestion reference. The parent's own
     * questionId field is left untouched by them.
     */
    public Integer getQuestionId() {
        return questionId;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getStem() {
        return stem;
    }

    /**
     * Returns null, not 0, when no year was set; unboxing it into an int would then throw a
     * NullPointerException.
     */
    public Integer getYear() {
        return year;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setMock(Boolean mock) {
        this.mock = mock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParse(String parse) {
        this.parse = parse;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setYear(Integer year) {
        this.year = year;
    }


}
