/*
 * Public entry point of the SDK, kept as a shared singleton that owns one ChatManager. Each call
 * stores the caller's listener in the CallbackDispatcher singleton and then passes the work to
 * ChatManager, so events reach whichever listener was registered last. login and quit share the
 * static AppConfig.loggedIn flag: login starts a session only while the flag is false, and quit
 * calls stop only while it is true. getChatBuilder and createVisitor give access to the builders
 * for the chat appearance and the visitor details.
 */
package com.example.weblibrary.a;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;

import java.util.List;

import app.bridge.CallbackDispatcher;
import app.config.AppConfig;
import app.web.chat.ChatManager;

public class WebChatSdk {

    /**
     * 业务实现类
     */
    public ChatManager businessTask;

    public WebChatSdk() {
        businessTask = new ChatManager();
    }

    /**
     * Returns the holder's single instance; its constructor creates the ChatManager as soon as the
     * holder class is first used.
     */
    public static WebChatSdk getInstance() {
        return SdkHolder.instance;
    }

    /**
     * 用于获取配置sdk聊天界面配置项的对象
     */
    public ChatBuilder getChatBuilder() {
        // Each call resets the shared ChatBuilder's ChatConfig, so call it once at the start of
        // each configuration chain.
        return ChatBuilder.getInstance();
    }

    /**
     * 用于配置访客信息的对象
     *
     * @param arg 渠道标识
     * @param visitorId 访客标识
     */
    public VisitorBuilder createVisitor(String arg, String visitorId) {
        return VisitorBuilder.create(arg, visitorId);
    }

    public String getVersion() {
        return "v3.3_210611";
    }

    /**
     * 初始化SDK
     *
     * @param serverUrl 聊天服务器地址
     * @param appKey    企业唯一键
     * @param debug     是否debug
     * @param context   上下文对象
     * @param listener  InitCallback
     */
    public void init(String serverUrl, String appKey, boolean debug,
                     Context context, InitCallback listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null !");
        }
        // The init listener is stored before ChatManager.init runs, and it is stored even when
        // null.
        CallbackDispatcher.getInstance().initCallback = listener;
        businessTask.init(serverUrl, appKey, debug, context);
    }

    /**
     * 登录SDK
     *
     * @param arg      渠道标识
     * @param listener LoginCallback
     */
    public void login(String arg, LoginCallback listener) {
        if (businessTask == null) {
            throw new IllegalArgumentException("businessTask is null !");
        }
        // A null listener keeps the previously registered login callback, whereas the other
        // methods here overwrite theirs even with null.
        if (listener != null) {
            CallbackDispatcher.getInstance().loginCallback = listener;
        }
        // The flag is set before start, so a second login call only swaps the listener and never
        // starts another session.
        if (!AppConfig.loggedIn) {
            AppConfig.loggedIn = true;
            businessTask.start(arg);
        }
    }

    /**
     * 发送监听消息回调
     *
     * @param arg      渠道标识
     * @param listener MessageCallback
     */
    public void registerMessageListener(String arg, @Nullable MessageCallback listener) {
        if (businessTask == null) {
            throw new IllegalArgumentException("businessTask is null !");
        }
        // Passing null clears the message listener, but ChatManager.sendMessage still runs.
        CallbackDispatcher.getInstance().messageCallback = listener;
        businessTask.sendMessage(arg);
    }

    /**
     * 退出SDK
     *
     * @param listener ServiceCallback
     */
    public void quit(ServiceCallback listener) {
        if (businessTask == null) {
            throw new IllegalArgumentException("businessTask is null !");
        }
        CallbackDispatcher.getInstance().serviceCallback = listener;
        // When logged in, ChatManager.stop does the teardown; otherwise the listener is told of
        // success at once and the shared WebView is released here.
        if (AppConfig.loggedIn) {
            businessTask.stop();
        } else {
            // 未登录时直接回调成功并释放 webview
            listener.onQuitSuccess();
            AppConfig.chatRunning = false;
            WebView webView = AppConfig.webView;
            if (webView != null) {
                // The parent is cast to LinearLayout, so the WebView must either sit in a
                // LinearLayout or have no parent. Detaching it before destroy keeps a destroyed
                // WebView out of the view tree.
                LinearLayout parent = (LinearLayout) webView.getParent();
                if (parent != null) {
                    parent.removeView(AppConfig.webView);
                }
                // clearCache(false) clears only the in-memory cache and keeps disk files; setting
                // the static reference to null lets later code see that no WebView exists.
                AppConfig.webView.clearCache(false);
                AppConfig.webView.destroy();
                AppConfig.webView = null;
            }
        }
    }

    /**
     * 提交用户信息
     *
     * @param userId   用户标识
     * @param userName 用户名
     */
    public void sendMessage(String userId, String userName) {
        if (businessTask == null) {
            throw new IllegalArgumentException("businessTask is null !");
        }
        // Only forwards the user id and name to ChatManager.setUserInfo; no callback is
        // registered.
        this.businessTask.setUserInfo(userId, userName);
    }

    /**
     * 创建会话界面，并以activity形式跳转
     *
     * @param arg                      渠道标识
     * @param visitorName              访客显示的名字
     * @param title                    聊天界面标题
     * @param ctx                      上下文对象
     * @param presetMessageList        预置消息列表
     * @param chatActivityCallback     结束聊天画面的回调
     */
    public void createTalk(String arg, String visitorName, String title, Context ctx,
                           List<WebProphetMessage> presetMessageList,
                           @Nullable ChatActivityCallback chatActivityCallback) {
        if (businessTask == null) {
            throw new IllegalArgumentException("businessTask is null !");
        }
        // Stored even when null, which removes any earlier listener for the chat activity
        // finishing.
        CallbackDispatcher.getInstance().chatActivityCallback = chatActivityCallback;
        businessTask.startChat(arg, visitorName, title, ctx, presetMessageList);
    }

    public static class SdkHolder {
        /**
         * Created once, when SdkHolder is first accessed, with class-initialization locking making
         * that creation thread-safe.
         */
        public final static WebChatSdk instance = new WebChatSdk();

        public static WebChatSdk get() {
            return instance;
        }
    }
}
