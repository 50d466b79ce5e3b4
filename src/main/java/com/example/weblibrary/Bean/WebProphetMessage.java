package com.example.weblibrary.Bean;

/**
 * 预置消息（机器人欢迎语），以 Gson 序列化后传给聊天页
 */
public class WebProphetMessage {
}
