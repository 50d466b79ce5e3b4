/*
 * Listener for new-message and unread-cleared events, each delivered as a String info.
 */
package com.example.weblibrary.CallBack;

public interface MessageCallback {

    /**
     * 新消息回调
     */
    void onNewMessage(String info);

    /**
     * 标记已读回调
     */
    void onUnreadMessageClear(String info);
}
