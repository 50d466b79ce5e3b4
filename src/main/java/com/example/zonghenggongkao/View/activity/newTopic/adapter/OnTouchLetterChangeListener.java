/*
 * Single-method callback that passes one letter string to its implementer.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

public interface OnTouchLetterChangeListener {
    /**
     * 触摸字母监听
     */
    void onTouchLetterChange(String letter);
}
