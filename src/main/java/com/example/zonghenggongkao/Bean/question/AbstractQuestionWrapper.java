/*
 * Groups a list of questions with the practice id they belong to and a question count.
 */
package com.example.zonghenggongkao.Bean.question;

import java.util.List;

public class AbstractQuestionWrapper {
    /**
     * Elements are typed only as Object. The count below is stored separately, and nothing here
     * keeps it equal to this list's size.
     */
    private List<?> abstractQuestions;

    private int practiceId;

    private int questionCount;

    public List<?> getAbstractQuestions() {
        return abstractQuestions;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setAbstractQuestions(List<?> abstractQuestions) {
        this.abstractQuestions = abstractQuestions;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
