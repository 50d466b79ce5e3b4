package com.example.weblibrary.CallBack;

/**
 * 聊天界面生命周期回调
 */
public interface ChatActivityCallback {

    /**
     * 回调结束聊天界面
     */
    void onChatActivityFinished();
}
