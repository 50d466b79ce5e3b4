/*
 * Base for one-shot JSON requests. The constructor picks GET, POST or DELETE from a type string
 * and starts the request at once, and the subclass supplies the URL, the body and onSuccess for
 * the response text. GET runs on a fresh OkHttp client with persistent cookies and an
 * Authorization header, and its background callback hands either the body or a status code to a
 * main-looper handler. POST and DELETE go through OkHttpUtils with id 100 and their own callbacks.
 * A 401 clears the stored user and data preferences, opens the login screen and finishes the main
 * and settings activities.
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseHttpRequest {
    /**
     * Used for toasts, the cookie store and starting LoginActivity. The runnables and callbacks
     * read it only when they run, so a value passed to execute after construction still applies.
     */
    private Context context;


    protected abstract void onSuccess(String result);

    protected abstract String getBody();

    /**
     * Messages reaching this handler carry one of three things: the GET body as a String, an
     * Integer status code, or nothing. The code 100 is a local marker set in onFailure, not an
     * HTTP status.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {//更新ui
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain() leaves what at 0, so this drops every what-0 message still queued
            // on this handler, including the empty one sent after each result.
            handler.removeMessages(0);
            if (msg.obj == null) return;
            if (msg.obj instanceof String) {
                onSuccess((String) msg.obj);
            } else {
                Log.e("URLURLURL", getUrl());
                Log.e("Net--GetNet", msg.obj + "");
                // Codes other than 404, 401, 500, 503 and 100 are only logged. For example, a 204
                // from GET reaches here and shows nothing.
                if (404 == (int) msg.obj) {
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();
                }
                if (401 == (int) msg.obj) {
                    Log.e("Net--GetNet", "401");

                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();//清空用户信息sp文件
                    PrefsManager.getInstance().getDataPrefs().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The context may be the application context, and starting an activity from a
                    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);//到登陆页面登陆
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
                if (100 == (int) msg.obj) {
                    Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void sendGet() {
        // Falls back to the application context, so the cookie store and the handler's toasts have
        // a context even when execute is never called.
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        // The request starts 100 ms later on the main thread. The runnable reads context and calls
        // getUrl at that point, not at construction.
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new client is built for each GET, but cookies live in the persistent store
                // rather than in the client, so separate requests share them.
                CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(10L, TimeUnit.SECONDS)
                        .writeTimeout(10L, TimeUnit.SECONDS)
                        .cookieJar(cookieJar)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The token is read from preferences on every request, so a token
                                // stored after construction is still sent. With no stored token
                                // the header value is an empty string.
                                return chain.proceed(chain.request().newBuilder().addHeader("Authorization", getAuthToken()).build());
                            }
                        })
                        .build();
                Request request = new Request.Builder().get().url(getUrl()).build();


                Call call = okHttpClient.newCall(request);
                // OkHttp runs these callbacks on a background thread, so results are passed to the
                // main-looper handler instead of calling onSuccess here.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("Net--GetNet", "联网失败" + e.getMessage());


                        Message msg = Message.obtain();
                        msg.obj = 100;
                        handler.sendMessage(msg);
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {


                        // Holds the HTTP status code.
                        int lengthOfData = response.code();

                        Message msg = Message.obtain();

                        // Only exactly 200 counts as success; a 201 or 204 goes down the error
                        // path with its code.
                        if (lengthOfData == 200) {
                            // string() reads the whole body and closes it, so this path needs no
                            // separate close.
                            msg.obj = response.body().string();

                            Log.e("Get_Url", getUrl());

                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);

                        } else {
                            // The body is not read on this path, so the response is closed here to
                            // release the connection.
                            response.close();
                            msg.obj = lengthOfData;
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);
                        }
                    }
                });

            }
        }, 100);
    }

    private void sendPost() {
        // URL and body are read now, during construction, unlike GET, which reads the URL when its
        // runnable runs.
        final String uploadUrl = getUrl();
        final String body = getBody();
        Log.e("TAG", "body" + body);
        // A null or empty URL sends nothing, and no callback ever runs.
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The id given here comes back to PostCallback.onResponse, where case 100 forwards
                // the text to onSuccess.
                OkHttpUtils
                        .postString()
                        .url(uploadUrl)
                        .content(body)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .id(100)
                        .build()
                        .execute(new PostCallback());
            }
        }, 200);
    }

    private void sendDelete() {

        final String uploadUrl = getUrl();
        final String body = getBody();
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {

            // Built when the runnable object is created, that is synchronously inside sendDelete,
            // from the body read above.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            @Override
            public void run() {

                OkHttpUtils
                        .delete()
                        .url(uploadUrl)
                        .requestBody(requestBody)
                        .id(100)
                        .build()
                        .execute(new DeleteCallback());
            }
        }, 200);
    }

    // delete与post回调共用：401 不经onResponse，转到登录页
    private abstract class CheckedCallback extends StringCallback {
        @Override
        public boolean validateReponse(Response response, int id) {
            // The 401 is posted to the shared handler so that logout and navigation run on the
            // main thread. The context fallback is needed because that branch starts an activity
            // with it.
            if (response.code() == 401) {
                if (context == null) {
                    context = MyApplication.getAppContext();
                }
                Message message = Message.obtain();
                message.obj = 401;
                handler.sendMessage(message);
            }
            return super.validateReponse(response, id);
        }
    }

    private class DeleteCallback extends CheckedCallback {
        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            // id is the value passed to .id(...) when the request was built; sendDelete passes
            // 100.
            switch (id) {
                case 100:
                    if (response != null) {
                        onSuccess(response);
                    }
                    break;
                case 401:
                    //移除本地存储的数据
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getDataPrefs().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    break;
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {

            e.printStackTrace();
            Log.e("联网失败", "联网失败" + e.getMessage());
            // Failures end here with only a generic toast; onSuccess is not called, so the
            // subclass gets no notice.
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }


    }


    private class PostCallback extends CheckedCallback {

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            // sendPost builds its request with id 100, so case 100 is the branch its responses
            // take.
            switch (id) {
                case 100:
                    if (response != null) {
                        onSuccess(response);
                    }
                    break;
                case 101:
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);

                    break;
                case 401:
                    //移除本地存储的数据
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getDataPrefs().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    break;
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.e("联网失败", "联网失败" + e.getMessage());
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }
    }

    /**
     * The type must match "get", "delete" or "post" exactly; any other string, such as "GET",
     * sends nothing.
     */
    public BaseHttpRequest(String type) {
        if ("get".equals(type)) {
            sendGet();
        } else if ("delete".equals(type)) {
            sendDelete();
        } else if ("post".equals(type)) {
            sendPost();
        }

    }

    public abstract String getUrl();

    /**
     * Returns an empty string when no token is stored. The log shows only whether a token exists,
     * never its value.
     */
    public String getAuthToken() {
        SharedPreferences authPref = PrefsManager.getInstance().getAuthPrefs();
        final String authToken = authPref.getString("auth", "");
        Log.e("GetNet", "token:" + (TextUtils.isEmpty(authToken) ? "" : "***"));
        return authToken;
    }

    /**
     * Adds one form field per map entry, in the map's iteration order; an empty map gives an empty
     * body.
     */
    public FormBody buildFormBody(Map<String, String> params) {

        Set<Map.Entry<String, String>> entrySet = params.entrySet();

        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : entrySet) {
            builder.add(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // The constructor has already started the request; execute only hands over the context.
    public void execute(Context context) { setContext(context); }
}
