/*
 * Runs one HTTP request per instance, chosen in the constructor by a "get", "delete" or "post"
 * type string, against the URL and JSON body a subclass supplies through getUrl() and getBody().
 * Each request is scheduled after a short delay through AndroidUtils.getMainHandler(). GET goes
 * through a raw OkHttpClient and reaches onResult() via the main-looper handler field. DELETE and
 * POST go through OkHttpUtils with the inner callbacks. A 401 leads to cleared auth and user
 * preferences, a LoginActivity start, and MainActivity and SetActivity being finished.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.content.Intent;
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

public abstract class ApiClient {

    /**
     * Set by setContext() or, on the GET path only, defaulted to the application context. It is
     * read only when a toast is shown or an activity is started, so the value at message time is
     * the one used.
     */
    private Context context;

    //使用主线程的Looper，回调在主线程中执行，可以刷新ui
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each sender posts the real message and then an empty one, and both have what 0.
            // Handling the first therefore drops the queued empty one here; should one still
            // arrive, its null obj is ignored by the next check.
            handler.removeMessages(0);

            if (null == msg.obj) {
                return;
            }

            // Only a String means success; any other obj is unboxed as an int status below.
            if (msg.obj instanceof String) {
                onResult((String) msg.obj);
            } else {
                Log.e("URLURLURL",getUrl());
                Log.e("Net--GetNet", "" + msg.obj);
                if (404 == (int) msg.obj) {//请求资源不存在
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();

                }
                // Clearing both preference sets makes getToken() return an empty string for later
                // requests. NEW_TASK is added because context may be the application context
                // rather than an Activity.
                if (401 == (int) msg.obj) {//未授权
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    Intent loginIntent=new Intent(context, LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.putExtra("GetNet","401");
                    context.startActivity(loginIntent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                }

                if (500 == (int) msg.obj) {//服务器错误
                    Toast.makeText(context, getUrl() + "500", Toast.LENGTH_SHORT).show();
                }
                if (503 == (int) msg.obj) {//服务不可用
                    Toast.makeText(context, "当前访问人数炒鸡多，稍后再来呦", Toast.LENGTH_SHORT).show();
                }
                if (100 == (int) msg.obj) {//网络请求失败，不提示
                }

            }
        }
    };

    /**
     * A type other than these three exact lowercase strings sends nothing. Delete and post read
     * getUrl() and getBody() during this constructor call, while GET reads getUrl() only inside
     * its delayed task.
     */
    public ApiClient(String type) {
        if ("get".equals(type)) {
            sendGet();
        } else if ("delete".equals(type)) {
            sendDelete();
        } else if ("post".equals(type)) {
            sendPost();
        }
    }


    /**
     * delete请求
     */
    private void sendDelete() {
        // URL and body are captured once, so the delayed task sends these values even if the
        // getters later return something else.
        final String url = getUrl();
        final String body = getBody();
        // An empty or null URL sends nothing, and onResult() is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            // This initializer runs when the Runnable is created, before the 200 ms delay, so the
            // body is wrapped right away.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            @Override
            public void run() {
                // id 100 is what DeleteCallback.onResponse() matches to hand the body to
                // onResult().
                OkHttpUtils.delete()
                        .url(url)
                        .requestBody(requestBody)
                        .id(100)
                        .build()
                        .execute(new DeleteCallback());
            }
        }, 200);
    }

    /**
     * get请求
     */
    private void sendGet() {
        // A context given later through setContext() still replaces this fallback, because the
        // handler reads the field only when a message arrives.
        if (null == context) {
            context = MyApplication.getAppContext();
        }

        // Runs 100 ms later; getUrl() is called inside the task, so the URL is whatever it returns
        // at that moment.
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //okhttp 创建工厂，做配置
                OkHttpClient okHttpClient = new OkHttpClient
                        .Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The header carries getToken(), the stored "auth" value or an
                                // empty string when none is saved.
                                Request newToken = chain
                                        .request()
                                        .newBuilder()
                                        .addHeader("Authorization", getToken())
                                        .build();
                                return chain.proceed(newToken);
                            }
                        })
                        .build();

                final Request request = new Request.Builder()
                        .get()
                        .url(getUrl())
                        .build();
                //把请求派发出去，执行异步
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = Message.obtain();
                        msg.obj = 100;
                        handler.sendMessage(msg);
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        int code = response.code();
                        Message msg = Message.obtain();
                        if (code == 200) {
                            // string() reads and closes the body on the OkHttp background thread,
                            // so only text crosses to the main thread.
                            msg.obj = response.body().string();
                            Log.e("Get_Url",getUrl());
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);
                        } else {
                            // For non-200 codes the body is not read, so the response is closed
                            // here and only the numeric code is passed on.
                            response.close();
                            msg.obj = code;
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }, 100);


    }


    /**
     * post请求
     */
    private void sendPost() {

        final String url = getUrl();
        final String body = getBody();
        Log.e("TAG", "body" + body);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // After 200 ms the body is sent as a JSON string, tagged with id 100 so
        // PostCallback.onResponse() routes it to onResult().
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //post请求，content---字符串---请求方法----指定id以便区别请求---------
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
     * Read from the auth preferences on every GET, so clearing them on a 401 affects the next
     * request.
     */
    public String getToken() {
        String token = PrefsManager.getInstance().getAuthPrefs().getString("auth", "");
        return token;
    }

    protected abstract String getBody();

    /**
     * On the GET path it is called on the main thread, only for HTTP 200, with the raw body text.
     */
    protected abstract void onResult(String result);

    public abstract String getUrl();

    /**
     * 设置Context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    // delete与post回调共用：401 不经onResponse，转到登录页
    private abstract class CheckedCallback extends StringCallback {
        /**
         * On a 401 it first fills context with the application context if unset, then posts a 401
         * message so the handler's redirect to LoginActivity runs. The superclass check's result
         * is returned unchanged.
         */
        @Override
        public boolean validateReponse(Response response, int id) {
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

    /**
     * post请求回调
     */
    private class PostCallback extends CheckedCallback {

        /**
         * Requests built in this file all use id 100, whose non-null body goes to onResult(). Case
         * 101 only logs; case 401 repeats the handler's credential clearing and login start.
         */
        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100: {

                    if (response != null) {
                        onResult(response);
                    }

                }
                break;
                case 101: {
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);
                }
                break;
                case 401:
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    Intent loginIntent=new Intent(context,LoginActivity.class);
                    loginIntent.putExtra("GetNet","401");
                    context.startActivity(loginIntent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }

        @Override
        public void onBefore(Request request, int id) {
            Log.e("TAG", "联网之前");
        }

        /**
         * Errors are printed and logged only; onResult() is not called.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            (e).printStackTrace();
            Log.e("TAG", "联网失败" + e.getMessage());
        }
    }


    /**
     * delete请求回调
     */
    private class DeleteCallback extends CheckedCallback {
        /**
         * Same routing as PostCallback: the body of request id 100 goes to onResult() when
         * non-null.
         */
        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100: {
                    if (null != response) {
                        onResult(response);
                    }
                }
                break;
                case 401:
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    Intent loginIntent=new Intent(context,LoginActivity.class);
                    loginIntent.putExtra("GetNet","401");
                    context.startActivity(loginIntent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    break;
            }
        }

        /**
         * Unlike POST, a DELETE error also shows a toast through context.
         */
        @Override
        public void onError(Call call, Exception e, int i) {
            (e).printStackTrace();
            Log.e("联网失败", getUrl() + e.getMessage());
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAfter(int i) {
        }

        @Override
        public void onBefore(Request request, int i) {
        }
    }
}
