/*
 * Listener that WebChatSdk.quit registers to learn whether quitting succeeded or failed.
 */
package com.example.weblibrary.CallBack;

public interface ServiceCallback {

    /**
     * 回收成功
     */
    void onQuitSuccess();

    /**
     * 回收失败
     */
    void onQuitFailed();
}
