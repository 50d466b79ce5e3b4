package com.example.zonghenggongkao.Utils;

public enum LoadingState {
    STATE_LOADING,//正在加载
    STATE_EMPTY,//无数据
    STATE_NO_NET,//没网络
    STATE_ERROR//加载错误
}
