/*
 * Listener called when a talk session is created, receiving its info as a String.
 */
package com.example.weblibrary.CallBack;

public interface OnTalkCreateCallback {

    /**
     * 会话创建后的回调
     */
    void onTalkCreate(String info);
}
