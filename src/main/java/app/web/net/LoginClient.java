/*
 * Posts the visitor's login form to the chat server's /kfsdk/login endpoint and hands the raw
 * reply text to a ResponseCallback on OkHttp's worker thread. A network failure and an unreadable
 * body both arrive as an empty string.
 */
package app.web.net;

import java.io.IOException;

import app.config.AppConfig;
import app.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 访客登录：把企业 key 和访客信息提交到聊天服务器，应答原文交给回调
 */
public class LoginClient {
    public final OkHttpClient client = new OkHttpClient();

    private LoginClient() {

    }

    /**
     * INSTANCE is built the first time Holder is touched, and JVM class initialisation makes that
     * happen once.
     */
    public static class Holder {
        public static final LoginClient INSTANCE = new LoginClient();
    }

    public void login(final ResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Null config values are left out of the form rather than sent as empty fields.
        add(form, "appKey", AppConfig.appKey);
        add(form, "visitorId", AppConfig.visitorId);
        add(form, "userId", AppConfig.userId);
        add(form, "userName", AppConfig.userName);
        Request request = new Request.Builder()
                .url(AppConfig.serverUrl + "/kfsdk/login")
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logError(e.getLocalizedMessage());
                // no answer: an empty body, which the caller takes as a failed attempt and retries
                callback.onResponse("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data = "";
                try {
                    // The body is read whatever the HTTP status, so an error page's text is passed
                    // on too.
                    data = response.body().string();
                } catch (IOException e) {
                    Logger.logError(e.getLocalizedMessage());
                }
                callback.onResponse(data);
            }
        });
    }

    private static void add(FormBody.Builder form, String name, String value) {
        if (value != null) {
            form.add(name, value);
        }
    }
}
