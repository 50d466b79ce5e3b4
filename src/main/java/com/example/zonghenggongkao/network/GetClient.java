/*
 * Sends one GET request per instance, scheduled 100 ms after construction, to the URL from
 * getUrl(), and handles the result on the main looper. The OkHttp client keeps cookies in a
 * PersistentCookieStore and passes requests through its interceptor with no added header. Body
 * text from a 200 goes to onResult(). Other status codes and failures arrive as Integers and lead
 * to toasts or, for 401, to cleared credentials and a LoginActivity start.
 */
package com.example.zonghenggongkao.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.Utils.ActivityStack;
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

/**
 * get方式
 */
public abstract class GetClient {
     /**
      * Defaults to the application context in sendGet(). The delayed task and the handler both
      * read it later, so a setContext() call made in the same main-thread step as construction
      * replaces the default for both.
      */
     private Context context;
    //使用主线程的Looper，回调在主线程中执行，可以刷新ui
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The empty what-0 message queued after the real one is dropped here; if one still
            // arrives, its null obj is ignored below.
            handler.removeMessages(0);

            if (null == msg.obj) {
                return;
            }

            // Anything that is not a String is an Integer status, and 100 means onFailure() fired.
            if (msg.obj instanceof String) {
                onResult((String) msg.obj);
            } else {
                Log.e("URLURLURL",getUrl());
                Log.e("Net--GetNet", "" + msg.obj);
                if (404 == (int) msg.obj) {//请求资源不存在
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();

                }
                if (401 == (int) msg.obj) {//未授权
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    Intent loginIntent=new Intent(context, LoginActivity.class);
                    loginIntent.putExtra("GetNet","401");
                    // Starting an activity from a non-Activity context, such as the application
                    // context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
                    if (!(context instanceof Activity)) {
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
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
     * Construction alone schedules the request, since sendGet() is private.
     */
    public GetClient() {
        sendGet();
    }

    private void sendGet() {
        if (null == context) {
            context = MyApplication.getAppContext();
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cookie jar is created when the task runs, so it uses whichever context is
                // set by then.
                CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));
                //okhttp 创建工厂，做配置
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .cookieJar(cookieJar)//设置cookie
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The request is rebuilt with nothing added, so it goes out
                                // exactly as built below.
                                Request newToken = chain
                                        .request()
                                        .newBuilder()
                                        .build();
                                return chain.proceed(newToken);
                            }
                        })
                        .build();

                // getUrl() is called when the task runs, 100 ms after construction, and again when
                // logging a 200.
                final Request request = new Request.Builder()
                        .get()
                        .url(getUrl())
                        .build();
                //把请求派发出去，执行异步
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = Message.obtain();
                        // 100 stands for a connection failure or timeout; the handler's 100 branch
                        // shows nothing.
                        msg.obj = 100;
                        handler.sendMessage(msg);
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        int code = response.code();
                        Message msg = Message.obtain();
                        if (code == 200) {
                            // string() reads and closes the body off the main thread.
                            msg.obj = response.body().string();
                            Log.e("Get_Url",getUrl());
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);
                        } else {
                            msg.obj = code;
                            // For non-200 codes only the body is closed, since only the code is
                            // sent on.
                            response.body().close();
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }, 100);


    }

    /**
     * Returns the saved "auth" value or an empty string.
     */
    public String getToken() {
        String token = PrefsManager.getInstance().getAuthPrefs().getString("auth", "");
        return token;
    }

    protected abstract String getBody();

    /**
     * Called on the main thread with the body of a 200 response only.
     */
    protected abstract void onResult(String result);

    public abstract String getUrl();

    public void setContext(Context context) {
        this.context = context;
    }

}
