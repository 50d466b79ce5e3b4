/*
 * Adds answer statistics, options, the right answer, the user's answer and a per-question sequence
 * number to simple questions whose answers are picked from options. It stores these values as
 * given; nothing in it computes the rate from the counts or compares the user's answer with the
 * right one.
 */
package com.example.zonghenggongkao.Bean.question;

import java.util.List;

public abstract class AbstractSingleMultipleQuestion extends AbstractSimpleQuestion{
    /**
     * 错误答题人数
     */
    private Integer personInCorrectCount;
    /**
     * 答题人数
     */
    private Integer personPracticeCount;
    /**
     * 答对次数
     */
    private Integer practiceCorrectCount;
    /**
     * 正确率
     */
    private Integer practiceCorrectRate;
    /**
     * 答错选项
     */
    private String practiceFallible;
    /**
     * 答题总次数
     */
    private Integer practiceTotalCount;
    /**
     * 问题选项
     */
    private List<QuestionOption> questionOptionModels;
    /**
     * 正确答案
     */
    private String rightAnswer;
    /**
     * 当前序号
     */
    private int someSort;
    /**
     * 用户答案
     */
    private String userAnswer;

    /**
     * Each setter stores its argument without range checks, so a null or negative count is kept as
     * is.
     */
    public Integer getPersonInCorrectCount() {
        return personInCorrectCount;
    }

    public Integer getPersonPracticeCount() {
        return personPracticeCount;
    }

    public Integer getPracticeCorrectCount() {
        return practiceCorrectCount;
    }

    /**
     * The rate is read as stored, not derived from practiceCorrectCount and practiceTotalCount,
     * and it is null until set.
     */
    public Integer getPracticeCorrectRate() {
        return practiceCorrectRate;
    }

    public String getPracticeFallible() {
        return practiceFallible;
    }

    public Integer getPracticeTotalCount() {
        return practiceTotalCount;
    }

    /**
     * Returns the stored list object itself, so edits to it change this question's options.
     */
    public List<QuestionOption> getQuestionOptionModels() {
        return questionOptionModels;
    }

    /**
     * Both this value and the user's answer are plain strings, and no format is enforced here.
     */
    public String getRightAnswer() {
        return rightAnswer;
    }

    /**
     * Unlike the counters, this field is primitive, so it is 0 rather than null until set.
     */
    public int getSomeSort() {
        return someSort;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setPersonInCorrectCount(Integer personInCorrectCount) {
        this.personInCorrectCount = personInCorrectCount;
    }

    public void setPersonPracticeCount(Integer personPracticeCount) {
        this.personPracticeCount = personPracticeCount;
    }

    public void setPracticeCorrectCount(Integer practiceCorrectCount) {
        this.practiceCorrectCount = practiceCorrectCount;
    }

    public void setPracticeCorrectRate(Integer practiceCorrectRate) {
        this.practiceCorrectRate = practiceCorrectRate;
    }

    public void setPracticeFallible(String practiceFallible) {
        this.practiceFallible = practiceFallible;
    }

    public void setPracticeTotalCount(Integer practiceTotalCount) {
        this.practiceTotalCount = practiceTotalCount;
    }

    public void setQuestionOptionModels(List<QuestionOption> questionOptionModels) {
        this.questionOptionModels = questionOptionModels;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setSomeSort(int someSort) {
        this.someSort = someSort;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
