/*
 * Starts WebChatSdk against the chat server, logs in with a visitor token kept in SpUtils (this
 * creates the chat page, so it comes first), opens the chat screen, applies a fixed style to it, and
 * registers the opening screen (when it is a MessageCallback) as message listener for that token:
 * at once when a token is stored (the login callbacks come once a process), else from them.
 * The token is read from and written back to the same preference key, so a visitor keeps one
 * identity across chats.
 * The loginPending flag on the shared singleton links the two login callbacks: whichever of
 * onLoadFinish and onLoginSuccess sees a non-empty token registers the listener.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.graphics.Color;

import com.example.weblibrary.Bean.TitleTheme;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.a.WebChatSdk;
import com.example.zonghenggongkao.R;

import java.util.ArrayList;

public class PermissionSettingsUtils {
    private static PermissionSettingsUtils instance;
    /** Chat server (login and socket); points at this machine. */
    private static final String CHAT_SERVER_URL = ApiUrls.CHAT_BASE;
    /**
     * Set by onLoadFinish when no token was stored yet, so that onLoginSuccess registers the
     * listener once a token arrives.
     */
    boolean loginPending = false;

    private PermissionSettingsUtils() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * Synchronized so concurrent first calls get one instance and therefore share one loginPending
     * flag.
     */
    public static synchronized PermissionSettingsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionSettingsUtils();
        }
        return instance;
    }

    public void  open(Context context){
        // the screen that opens the chat hears its messages when it is a MessageCallback (MsgActivity)
        MessageCallback listener = context instanceof MessageCallback ? (MessageCallback) context : null;
        WebChatSdk.getInstance().init(CHAT_SERVER_URL, "YOUR_CHAT_APP_KEY", false, context.getApplicationContext(), null);
        // On first use this is the empty default; a token delivered to onLoginSuccess is later
        // stored under this same key.
        String utoken =String.valueOf(SpUtils.get(context, "single_visitorID"+"10354151", "") );
        WebChatSdk.getInstance().login(utoken, new LoginCallback() {
            /**
             * 登录成功回调
             * @param utoken
             */
            @Override
            public void onLoginSuccess(String utoken) {
                // 确保utoken不为空
                if (utoken != null && !utoken.isEmpty()) {
                    // 使用SpUtils保存visitorID
                    SpUtils.put(context, "single_visitorID" + "10354151", utoken);

                    // 如果之前有未完成的登录，完成注册消息监听
                    if (loginPending) {
                        // Uses the token just received rather than rereading the preference.
                        WebChatSdk.getInstance().registerMessageListener(utoken, listener);
                    }
                }
            }

            /**
             * 登录错误回调
             * @param err
             */
            @Override
            public void onLoginError(String err) {
                ToastUtils.show(context,"请重试！");
            }

            /**
             * 登录完成回调
             */
            @Override
            public void onLoadFinish() {
                // Rereads the preference instead of using a captured value, so a token already
                // saved by onLoginSuccess is picked up here.
                String utoken =String.valueOf(SpUtils.get(context, "single_visitorID"+"10354151", "") );
                if (!utoken.isEmpty()) {
                    // 注册消息监听器
                    WebChatSdk.getInstance().registerMessageListener(utoken, listener);
                } else {
                    // 如果visitorID为空，则等待登录成功回调中的处理
                    loginPending = true;
                }
            }
        });
        if (!utoken.isEmpty()) WebChatSdk.getInstance().registerMessageListener(utoken, listener);
        ArrayList<WebProphetMessage> prophetMessages = new ArrayList<>();
        // The talk starts with an empty prophet message list, and its close callback does nothing.
        WebChatSdk.getInstance().createTalk("YOUR_CHAT_APP_ID", "1", "", context, prophetMessages, new ChatActivityCallback() {
            /**
             * 聊天界面关闭回调
             */
            @Override
            public void onChatActivityFinished() {

            }
        });
        // 配置聊天窗口样式
        WebChatSdk.getInstance().getChatBuilder()
                .setTitleBarColor(context.getResources().getColor(R.color.white))
                .setBackIcon(R.drawable.ic_arrow_back_20dp)
                .setBackIconColor(context.getResources().getColor(R.color.white))
                .setTitleTheme(TitleTheme.black)
                .setTitleGravity(1)
                .setTitleColor(context.getResources().getColor(R.color.colorWhite))
                .setSecondaryTextColor(context.getResources().getColor(R.color.colorTextHui))
                .setPrimaryColor(context.getResources().getColor(R.color.colorPrimary))
                .setButtonColor(Color.BLACK)
                .setButtonRadius(5.0)
                .setRefreshColor(context.getResources().getColor(R.color.colorGrayGray))
                .setInputBackgroundColor(Color.BLACK)
                .setInputRadius(5.0)
                .setRefreshText("下拉刷新")
                .setProgressColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
    }
}
