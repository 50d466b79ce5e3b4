/*
 * Groups a list of QuestionItem entries under one knowledgeName string, both stored by reference
 * through plain accessors; the list stays null until setItems is called.
 */
package com.example.zonghenggongkao.Bean.study.report;

import java.util.List;

public class Question {
    private List<QuestionItem> items;
    private String knowledgeName;

    public List<QuestionItem> getItems() {
        return items;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setItems(List<QuestionItem> items) {
        this.items = items;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }
}
