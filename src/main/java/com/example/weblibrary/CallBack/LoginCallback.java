/*
 * Listener for login success or failure, each with a String info, and for the end of WebView
 * loading.
 */
package com.example.weblibrary.CallBack;

public interface LoginCallback {

    /**
     * 会话登录成功
     */
    void onLoginSuccess(String info);

    /**
     * 登录失败
     */
    void onLoginError(String info);

    /**
     * 加载webview完成
     */
    void onLoadFinish();
}
