/*
 * Pairs an int sort, 0 until set, with a status string, null until set, through plain accessors.
 */
package com.example.zonghenggongkao.Bean.study.report;

public class QuestionItem {

    private int sort;
    private String status;

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
