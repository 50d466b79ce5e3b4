/*
 * Holds an int id and a text string with plain accessors; id reads 0 and text null until set.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

public class DownGradListBean {

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
