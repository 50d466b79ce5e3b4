/*
 * Records one question's result within a practice submission: the question id, a status string,
 * the answer as text and a relateId. Unset ints read as 0 and unset strings as null.
 */
package com.example.zonghenggongkao.Bean.study;

public class PracticeSubmitDetail {

    private int questionId;
    private String detailStatus;
    private String userAnswer;
    private int relateId;

    public String getDetailStatus() {
        return detailStatus;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setDetailStatus(String detailStatus) {
        this.detailStatus = detailStatus;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
