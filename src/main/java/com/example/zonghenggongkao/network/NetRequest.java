/*
 * Sends a GET, POST or DELETE, chosen by the constructor's string, to the subclass's URL and
 * passes a successful body to onSuccess. GET builds its own OkHttp client with a persistent cookie
 * store and an Authorization header from the stored token, while POST and DELETE go through
 * OkHttpUtils with getBody sent as JSON. Each send is posted after a 100 or 200 ms delay, so
 * setContext can run after construction. GET results, POST errors and a DELETE 401 reach a
 * main-looper handler as messages, which shows toasts or clears the login data and opens
 * LoginActivity on 401. POST and DELETE successes call onSuccess straight from their callbacks.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.LoginActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class NetRequest {
    private Context context;
    /**
     * A String obj is a GET body passed to onSuccess; an Integer obj is a status sent by the GET
     * callback, PostCallback or GetCallback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops the empty what-0 follow-up queued after each GET result; the result itself
            // also has what 0, so only later ones are removed.
            handler.removeMessages(0);
            if (msg.obj == null)
                return;
            if (msg.obj instanceof String) {
                onSuccess((String) msg.obj);
            } else {
                Log.e("URLURLURL",getUrl());
                Log.e("Net--GetNet", msg.obj + "");
                // 100, meaning no response, matches none of these checks and is only logged.
                if (404 == (int) msg.obj) {
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();
                }
                if (401 == (int) msg.obj) {
                    PrefsManager.getInstance().getAuthPreferences().edit().clear().commit();
                    PrefsManager.getInstance().getUserPreferences().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK is always added because context may be the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                }
                if (500 == (int) msg.obj) {
                    Toast.makeText(context, getUrl() + "500", Toast.LENGTH_SHORT).show();
                }
                if (503 == (int) msg.obj) {
                    Toast.makeText(context, "当前访问人数炒鸡多，稍后再来呦", Toast.LENGTH_SHORT).show();
                }
                if (511 == (int) msg.obj) {

                }
            }
        }
    };

    /**
     * Only the exact lowercase strings get, delete and post start a request; any other value,
     * including null, sends nothing.
     */
    public NetRequest(String stype) {

        if ("get".equals(stype)) {
            sendGet();
        } else if ("delete".equals(stype)) {
            sendDelete();
        } else if ("post".equals(stype)) {
            sendPost();
        }
    }

    /**
     * 封装删除网络请求
     */
    private void sendDelete() {

        // URL and body are read at once inside the constructor, so subclasses must supply them
        // without relying on state set later in their own constructor.
        final String url = getUrl();
        final String body = getBody();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            // This is a field initializer of the Runnable, so the body is wrapped when the
            // Runnable is created, not when the delayed run executes.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            @Override
            public void run() {
                // Routed through GetCallback, which hands a 401 to the handler.
                OkHttpUtils
                        .delete()
                        .url(url)
                        .requestBody(requestBody)
                        .id(100)
                        .build()
                        .execute(new GetCallback());
            }
        }, 200);

    }

    private void sendGet() {
        // Always null on the constructor's path, so the application context is used unless
        // setContext replaces it within the 100 ms delay.
        if (context == null)
            context = MyApplication.getAppContext();
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));
                // A fresh client for each GET; its cookie jar persists cookies through context,
                // and all three timeouts are 10 s.
                OkHttpClient build = new OkHttpClient.Builder()
                        .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                        .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                        .cookieJar(cookieJar)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // Attaches the stored token, which is an empty string when none is
                                // saved.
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
                        // 100 marks a transport failure; the handler treats it as a status with no
                        // matching action.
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
                            Log.e("Get_Url",getUrl());
                            message.obj = body;
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(0);

                        } else {
                            // Non-200 bodies are closed unread and the status goes to the handler;
                            // for example, 401 clears the login data and opens LoginActivity.
                            response.body().close();
                            message.obj = code;
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * 封装网络请求post
     */
    private void sendPost() {
        // An empty URL returns before any request, so neither callback nor onSuccess runs.
        String url = getUrl();
        final String body = getBody();
        Log.e("TAG","body"+body);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.postString()
                        .url(url)
                        .content(body)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .id(100)
                        .build()
                        .execute(new PostCallback());
            }
        }, 200);
    }

    /**
     * post回调
     */
    private class PostCallback extends StringCallback {
        /**
         * Last HTTP status seen. It is volatile because validateReponse and onError may run on
         * different threads, and it stays 0 when no response arrived.
         */
        private volatile int code;

        @Override
        public boolean validateReponse(Response response, int id) {
            // Recorded before the base check decides whether onResponse or onError follows.
            code = response.code();
            return super.validateReponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.e("TAG", "联网失败" + e.getMessage());
            // The handler's toasts and login start need a context, so this falls back to the
            // application context.
            if (context == null)
                context = MyApplication.getAppContext();
            Message message = Message.obtain();
            // A received error status is forwarded as is, so 500 gives the handler's 500 toast;
            // with no response the code is still 0 and 100 is sent.
            message.obj = code != 0 ? code : 100;
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            // The switch keys on the request id set with id(100), not on the HTTP status.
            switch (id) {
                case 100:
                    if (response != null) {
                        NetRequest.this.onSuccess(response);
                    }
                    break;

                case 101:
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);
                    break;

                case 401:
                    PrefsManager.getInstance().getAuthPreferences().edit().clear().commit();
                    PrefsManager.getInstance().getUserPreferences().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    break;
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            Log.e("TAG", "联网之前");
        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }
    }

    /**
     * delete回调
     */
    private class GetCallback extends StringCallback {
        @Override
        public boolean validateReponse(Response response, int id) {
            if (response.code() == 401) {   // 401 不经onResponse：转到登录页
                Message message = Message.obtain();
                message.obj = 401;
                // Sent from validateReponse so the handler's login flow runs; the return value
                // still comes from the base check.
                handler.sendMessage(message);
            }
            return super.validateReponse(response, id);
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.e("联网失败", getUrl() + e.getMessage());
            // Only a toast here; unlike PostCallback, the one status this callback hands to the
            // handler is the 401 sent above.
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100:
                    if (response != null) {
                        NetRequest.this.onSuccess(response);
                    }
                    break;

                case 401:
                    //清空用户对象
                    PrefsManager.getInstance().getAuthPreferences().edit().clear().commit();
                    PrefsManager.getInstance().getUserPreferences().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    break;
            }
        }
    }

    protected abstract void onSuccess(String response);

    protected abstract String getBody();

    public abstract String getUrl();

    /**
     * Returns an empty string when no auth entry is stored; used by the GET interceptor.
     */
    public String getToken() {
        SharedPreferences preferences = PrefsManager.getInstance().getAuthPreferences();
        String token = preferences.getString("auth", "");
        return token;
    }

    /**
     * Replaces the context used by toasts, the login start and GET's cookie store; it must be set
     * within the send delay to affect a request the constructor already scheduled.
     */
    public void setContext(Context context) {
        this.context = context;

    }

    // Trigger names callers chain: the constructor has already started the request, so each one
    // only hands over the context.
    public void execute(Context context) { setContext(context); }
    public void sendGet(Context context) { setContext(context); }
}
