/*
 * Pairs one QuestionAnswer held in question with a list of QuestionAnswer held in answers, so the
 * same type carries both. Each stays null until its setter runs.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class QuestionDetails {
    private QuestionAnswer question;
    private List<QuestionAnswer> answers;

    public List<QuestionAnswer> getAnswers() {
        return answers;
    }

    public QuestionAnswer getQuestion() {
        return question;
    }

    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }

    public void setQuestion(QuestionAnswer question) {
        this.question = question;
    }
}
