package com.example.weblibrary.CallBack;

public interface InitCallback {

    /**
     * 初始化 SDK 成功
     */
    void onInitSuccess();

    /**
     * 初始化 SDK 失败
     */
    void onInitError(String errMsg);
}
