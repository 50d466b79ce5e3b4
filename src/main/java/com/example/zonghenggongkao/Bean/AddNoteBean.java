/*
 * A mutable holder of a note text and a question id, made with the default constructor and filled
 * through setters.
 */
package com.example.zonghenggongkao.Bean;

public class AddNoteBean {

    /**
     * Stays null until setNote is called.
     */
    private String note;
    private int questionId;

    public String getNote() {
        return note;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
