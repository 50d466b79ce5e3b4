/*
 * Sends an authenticated GET to the subclass's URL and delivers the body, together with the
 * response's forward header, to onSuccess on the main thread. The constructor starts the request:
 * after 100 ms it shows a loading dialog, builds an OkHttp client with a persistent cookie store
 * and an interceptor that adds the stored token, and enqueues the call. The background callback
 * turns the outcome into a Message holding a String body on 200 or an Integer status otherwise.
 * The main-looper handler then dismisses the dialog and either calls onSuccess or reacts to the
 * status code.
 */
package com.example.zonghenggongkao.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.LoadingDialog;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.LoginActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ForwardRequest {
    private Context context;
    /**
     * Written on the network thread before the result message is sent, so the handler reads the
     * header of this same response.
     */
    private String forward;
    /**
     * Bound to the main looper, so onSuccess, toasts and activity starts run on the UI thread
     * whichever thread sent the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each result is followed by an empty what-0 message, and the result itself also has
            // what 0. Removing pending what-0 messages here drops that follow-up; if one is
            // handled anyway, its null obj returns early below after the dismiss.
            handler.removeMessages(0);
            LoadingDialog.dismiss(context);
            if (msg.obj == null)
                return;
            if (msg.obj instanceof String) {
                LogUtils.log("getNetUrl", getUrl());
                onSuccess((String) msg.obj, forward);
            } else {
                Log.e("getNetUrl", msg.obj + "-" + getUrl());
                // A non-String obj is an Integer status. 100 marks a transport failure and matches
                // none of these checks, so it is only logged.
                if (404 == (int) msg.obj) {
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();
                }
                if (401 == (int) msg.obj) {
                    Log.e("getNetUrl", "401");
                    // Clearing both preference sets drops the token, so getToken returns an empty
                    // string until the next login.
                    PrefsManager.getInstance().getAuthPreferences().edit().clear().commit();
                    PrefsManager.getInstance().getUserPreferences().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("GetNet", "401");
                    // Starting an activity from a non-Activity context, such as the default
                    // application context, needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                }
                if (500 == (int) msg.obj) {
                    Log.e("Net_Url", getUrl() + "- is 500");
                    Toast.makeText(context, getUrl() + "500", Toast.LENGTH_SHORT).show();
                }
                if (503 == (int) msg.obj) {
                    Toast.makeText(context, "当前访问人数炒鸡多，稍后再来呦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public ForwardRequest() {
        sendGet();
    }

    private void sendGet() {
        // The field is always null here because the constructor calls this method first, so the
        // application context is set; setContext can replace it during the 100 ms delay.
        if (context == null)
            context = MyApplication.getAppContext();
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(context);
                CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));
                // A new client is built for each request; 10 * 1000 ms equals the 10 s read and
                // write timeouts.
                OkHttpClient build = new OkHttpClient.Builder()
                        .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                        .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                        .cookieJar(cookieJar)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // Adds the token to every request this client sends; with no
                                // stored token the header value is an empty string.
                                Request request = chain.request()
                                        .newBuilder()
                                        .addHeader("Authorization", getToken()).build();
                                return chain.proceed(request);
                            }
                        }).build();
                final Request request = new Request.Builder()
                        .get()
                        .url(getUrl())
                        .build();
                final Call call = build.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message = Message.obtain();
                        message.obj = 100;
                        handler.sendMessage(message);
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        int code = response.code();
                        final Message message = Message.obtain();
                        if (code == 200) {
                            String body = response.body().string();
                            //保存响应头forward，随结果一起回调
                            forward = response.header("forward");
                            message.obj = body;
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(0);

                        } else {
                            // Only the 200 branch reads the body; here the response is closed so
                            // its connection is released.
                            response.close();
                            message.obj = code;
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(0);
                        }

                    }
                });
            }
        }, 100);


    }

    protected abstract void onSuccess(String response, String forward);

    protected abstract String getBody();

    public abstract String getUrl();

    public String getToken() {
        SharedPreferences preferences = PrefsManager.getInstance().getAuthPreferences();
        String token = preferences.getString("auth", "");
        return token;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
