/*
 * Fluent builder for the chat screen's appearance, kept as one shared instance. The setX methods,
 * except setRefreshColor and setRefreshText, write straight into static AppConfig fields and take
 * effect at once. The other methods fill a ChatConfig that send or build serializes with Gson and
 * passes to JsBridge.sendChatConfig. Each chain must begin with getInstance, because it installs a
 * fresh ChatConfig and send clears it afterwards. Integer colors put into ChatConfig become six
 * uppercase hex digits with the alpha byte dropped.
 */
package com.example.weblibrary.a;

import androidx.annotation.NonNull;

import com.example.weblibrary.Bean.ChatConfig;
import com.example.weblibrary.Bean.TitleTheme;
import com.google.gson.Gson;

import app.bridge.JsBridge;
import app.config.AppConfig;

public class ChatBuilder {

    /**
     * This field is null after send until the next getInstance, so the methods that write
     * ChatConfig may be called only between those two.
     */
    public ChatConfig config;

    public ChatBuilder() {
    }

    /**
     * Returns the shared holder instance, not a new builder; values set on the previous ChatConfig
     * but never sent are discarded here.
     */
    public static ChatBuilder getInstance() {
        ChatBuilder instance = ChatBuilderHolder.instance;
        instance.config = new ChatConfig();
        return instance;
    }

    /**
     * 配置发送
     */
    public void send() {
        // Gson writes ChatConfig's fields under their m_53_ names and by default skips those still
        // null, so only options that were set reach the page.
        Gson gson = new Gson();
        String info = gson.toJson(this.config);
        JsBridge.getInstance().sendChatConfig(info);
        // After this line, another send without getInstance would hand null to Gson, which
        // serializes it as the text "null".
        this.config = null;
    }

    /**
     * 是否显示标题
     */
    public ChatBuilder setShowTitle(int showTitle) {
        // AppConfig fields are static, so these values apply to every later chat screen and send
        // does not reset them.
        AppConfig.showTitle = showTitle;
        return this;
    }

    /**
     * 标题栏当前会话数量
     */
    public ChatBuilder setTitleSessionCount(int titleSessionCount) {
        AppConfig.titleSessionCount = titleSessionCount;
        return this;
    }

    /**
     * 自动连接
     */
    public ChatBuilder setAutoConnect(int autoConnect) {
        AppConfig.autoConnect = autoConnect;
        return this;
    }

    /**
     * 左上角回收按钮显示
     */
    public ChatBuilder setShowQuitButton(int showQuitButton) {
        AppConfig.showQuitButton = showQuitButton;
        return this;
    }

    /**
     * 设置标题主题
     */
    public ChatBuilder setTitleTheme(@NonNull TitleTheme theme) {
        AppConfig.titleTheme = theme;
        return this;
    }

    /**
     * 默认菜单显示设置
     */
    public ChatBuilder setHideDefaultMenu(boolean hideDefaultMenu) {
        AppConfig.hideDefaultMenu = hideDefaultMenu;
        return this;
    }

    /**
     * 刷新文字
     */
    public ChatBuilder refreshingText(String text) {
        this.config.setRefreshingHeaderText(text);
        return this;
    }

    /**
     * 刷新文字颜色
     */
    public ChatBuilder refreshingTextColor(int color) {
        // Worked example: 0xFF336699 formats as "ff336699", uppercases to "FF336699", and
        // substring(2) drops the alpha byte to leave "336699". A small value such as 0xFF formats
        // as "000000ff" and ends as "0000FF".
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setRefreshingHeaderTextColor(colorStr);
        return this;
    }

    /**
     * 刷新后文字
     */
    public ChatBuilder refreshNoMoreText(String text) {
        this.config.setRefreshNoMoreDataHeaderText(text);
        return this;
    }

    /**
     * 欢迎语文字
     */
    public ChatBuilder welcomeText(String text) {
        this.config.setWelcomeText(text);
        return this;
    }

    /**
     * 访客消息气泡背景色
     */
    public ChatBuilder rightBubbleColor(int color) {
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setRightChatBubbleBackgroundColor(colorStr);
        return this;
    }

    /**
     * 坐席消息气泡背景色
     */
    public ChatBuilder leftBubbleColor(int color) {
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setLeftChatBubbleBackgroundColor(colorStr);
        return this;
    }

    /**
     * 访客消息气泡文字颜色
     */
    public ChatBuilder rightTextColor(int color) {
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setRightChatTextColor(colorStr);
        return this;
    }

    /**
     * 坐席消息气泡文字颜色
     */
    public ChatBuilder leftTextColor(int color) {
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setLeftChatTextColor(colorStr);
        return this;
    }

    /**
     * 访客消息气泡角度
     */
    public ChatBuilder rightBubbleRadius(double radius) {
        // String.valueOf(double) produces decimal text, so a radius of 10 is stored as "10.0".
        this.config.setRightChatBubbleRadius(String.valueOf(radius));
        return this;
    }

    /**
     * 坐席消息气泡角度
     */
    public ChatBuilder leftBubbleRadius(double radius) {
        this.config.setLeftChatBubbleRadius(String.valueOf(radius));
        return this;
    }

    /**
     * 系统提示消息气泡文字颜色
     */
    public ChatBuilder systemTipsTextColor(int color) {
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setSystemTipsTextColor(colorStr);
        return this;
    }

    /**
     * 系统提示消息气泡背景色
     */
    public ChatBuilder systemTipsColor(int color) {
        String colorStr = String.format("%08x", color).toUpperCase().substring(2);
        this.config.setSystemTipsBackgroundColor(colorStr);
        return this;
    }

    /**
     * 配置发送（同 send）
     */
    public void build() {
        // Behaves exactly like send, including clearing the config afterwards.
        send();
    }

    /**
     * 标题栏背景色
     */
    public ChatBuilder setTitleBarColor(int color) {
        AppConfig.toolbarColor = color;
        return this;
    }

    /**
     * 返回按钮图标
     */
    public ChatBuilder setBackIcon(int resId) {
        AppConfig.backIconResId = resId;
        return this;
    }

    /**
     * 返回按钮颜色
     */
    public ChatBuilder setBackIconColor(int color) {
        AppConfig.backIconColor = color;
        return this;
    }

    /**
     * 标题对齐方式
     */
    public ChatBuilder setTitleGravity(int gravity) {
        AppConfig.titleGravity = gravity;
        return this;
    }

    /**
     * 标题文字颜色
     */
    public ChatBuilder setTitleColor(int color) {
        AppConfig.titleColor = color;
        return this;
    }

    /**
     * 次要文字颜色
     */
    public ChatBuilder setSecondaryTextColor(int color) {
        AppConfig.secondaryTextColor = color;
        return this;
    }

    /**
     * 主题色
     */
    public ChatBuilder setPrimaryColor(int color) {
        AppConfig.primaryColor = color;
        return this;
    }

    /**
     * 按钮颜色
     */
    public ChatBuilder setButtonColor(int color) {
        AppConfig.buttonColor = color;
        return this;
    }

    /**
     * 按钮圆角
     */
    public ChatBuilder setButtonRadius(double radius) {
        AppConfig.buttonRadius = radius;
        return this;
    }

    /**
     * 刷新文字颜色（同 refreshingTextColor）
     */
    public ChatBuilder setRefreshColor(int color) {
        // Unlike the other setX methods, this one writes ChatConfig and not AppConfig, so it only
        // takes effect through send.
        return refreshingTextColor(color);
    }

    /**
     * 输入框背景色
     */
    public ChatBuilder setInputBackgroundColor(int color) {
        AppConfig.inputBackgroundColor = color;
        return this;
    }

    /**
     * 输入框圆角
     */
    public ChatBuilder setInputRadius(double radius) {
        AppConfig.inputRadius = radius;
        return this;
    }

    /**
     * 刷新文字（同 refreshingText）
     */
    public ChatBuilder setRefreshText(String text) {
        // Writes ChatConfig like refreshingText, so it only takes effect through send.
        return refreshingText(text);
    }

    /**
     * 进度条颜色
     */
    public ChatBuilder setProgressColor(int color) {
        AppConfig.progressColor = color;
        return this;
    }

    /**
     * Holder idiom: the JVM creates the instance once, when the holder class is first used, and
     * class-initialization locking makes that creation thread-safe.
     */
    private static class ChatBuilderHolder {
        public final static ChatBuilder instance = new ChatBuilder();

        public static ChatBuilder get() {
            return instance;
        }
    }
}
