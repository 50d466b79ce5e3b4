/*
 * An immutable record of a title and three int values: all four fields are set once in the
 * constructor, and there are only getters.
 */
package com.example.zonghenggongkao.Bean;

public class ADEnity {

    private String title;
    private int id;
    private int type;
    private int relateId;

    public ADEnity(String title, int id, int type, int relateId) {
        this.title = title;
        this.id = id;
        this.type = type;
        this.relateId = relateId;
    }

    public int getId() {
        return id;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
