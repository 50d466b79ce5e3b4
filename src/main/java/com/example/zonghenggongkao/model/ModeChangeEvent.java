/*
 * Mutable holder for one integer type value, given at construction and replaceable through its
 * setter.
 */
package com.example.zonghenggongkao.model;

public class ModeChangeEvent {

    private int type;

    public ModeChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
