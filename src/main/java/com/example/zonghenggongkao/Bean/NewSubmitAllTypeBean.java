/*
 * Holds one answered question: its ids, parent index, type text, right and user answers, and its
 * list of option models. toString turns the whole bean into JSON through fastjson. Printing or
 * concatenating the bean therefore yields JSON text rather than the default class-and-hash form.
 */
package com.example.zonghenggongkao.Bean;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.question.QuestionOption;

import java.util.List;

public class NewSubmitAllTypeBean {

    /**
     * parentindex is all lower case, so its getter is getParentindex and the JSON key written by
     * toString is parentindex.
     */
    private int parentindex;
    private int questionId;
    /**
     * The list is stored by reference, and toString writes it as a nested JSON array.
     */
    private List<QuestionOption> questionOptionModels;
    private int questionSimpleId;
    private int relateId;
    private String rightAnswer;
    private String type;
    private String userAnswer;

    public int getParentindex() {
        return parentindex;
    }

    public int getQuestionId() {
        return questionId;
    }

    public List<QuestionOption> getQuestionOptionModels() {
        return questionOptionModels;
    }

    public int getQuestionSimpleId() {
        return questionSimpleId;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getType() {
        return type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setParentindex(int parentindex) {
        this.parentindex = parentindex;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionOptionModels(List<QuestionOption> questionOptionModels) {
        this.questionOptionModels = questionOptionModels;
    }

    public void setQuestionSimpleId(int questionSimpleId) {
        this.questionSimpleId = questionSimpleId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * The bean as JSON text, so it can be parsed again as another question class.
     */
    @Override
    public String toString() {
        // fastjson reads the getters, so every getX property appears as a key. Null fields, such
        // as an unset userAnswer, are left out under its default settings.
        return JSON.toJSONString(this);
    }
}
