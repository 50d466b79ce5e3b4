/*
 * Carries a requested text size that ArgumentFragment's update handler applies and then stores.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

public class FontSizeEvent {
    public int size;

    public FontSizeEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
