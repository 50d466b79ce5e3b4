/*
 * Sends one form-encoded POST per instance as soon as it is constructed, with fields from
 * getParams() and the URL from getUrl(). The OkHttp client keeps a persistent cookie jar and adds
 * an Authorization header from the saved token. Its background callbacks forward the body text,
 * the status code, or nothing to a main-looper handler. That handler passes body text, or null on
 * failure, to onResult(). On a 401 it clears the stored credentials and opens LoginActivity.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.LoginActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.SetActivity;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 普通的form表单方式
 */
public abstract class FormPostClient {
    //使用主线程的Looper，回调在主线程中执行，可以刷新ui
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The real message and the empty one sent after it both have what 0, so handling the
            // first removes the queued empty one before it could reach onResult() as a second,
            // null result.
            handler.removeMessages(0);

            // A null obj is how onFailure() reports a transport failure, so subclasses must accept
            // a null result.
            if (null == msg.obj) {
                onResult((String) msg.obj);
                return;
            }
            if (msg.obj instanceof String) {
                onResult((String) msg.obj);
            } else {

                if (404 == (int) msg.obj) {//请求资源不存在
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();

                }
                // This 401 path shows a toast and adds no NEW_TASK flag before starting
                // LoginActivity with context.
                if (401 == (int) msg.obj) {//未授权
                    Toast.makeText(context, "401啦", Toast.LENGTH_SHORT).show();
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    Intent loginIntent=new Intent(context, LoginActivity.class);
                    loginIntent.putExtra("GetNet","401");
                    context.startActivity(loginIntent);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                }

                if (500 == (int) msg.obj) {//服务器错误
                    Toast.makeText(context, "500", Toast.LENGTH_SHORT).show();
                }
                if (503 == (int) msg.obj) {//服务不可用
                    Toast.makeText(context, "当前访问人数炒鸡多，稍后再来呦", Toast.LENGTH_SHORT).show();
                }
                if (100 == (int) msg.obj) {
                    Toast.makeText(context, "100", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };
    /**
     * getContext() runs during field initialization, before the constructor body calls postForm();
     * the cookie store and every toast use the value it returned then.
     */
    private Context context = getContext();

    /**
     * The request is enqueued at once, with no delay.
     */
    public FormPostClient() {
        postForm();
    }

    private void postForm() {
        // Cookies go to a PersistentCookieStore on the application context, so they are kept
        // beyond this one client.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context.getApplicationContext()));
        //okhttp 创建工厂，做配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()//
                .connectTimeout(10L, TimeUnit.SECONDS)//连接超时
                .readTimeout(10L, TimeUnit.SECONDS)//读取超时
                .writeTimeout(10L, TimeUnit.SECONDS)//写入超时
                .cookieJar(cookieJar)//设置cookie
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request newToken = chain
                                .request()
                                .newBuilder()
                                .addHeader("Authorization", getToken())
                                .build();
                        return chain.proceed(newToken);
                    }
                })
                .build();

         //创建一个表单对象,一组键值对
        FormBody formBody=buildFormBody(getParams());

        final Request request=new Request.Builder()
                .post(formBody) //使用的方式
                .url(getUrl()) //请求路径
                .build();

        //把请求派发出去，执行异步
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败时obj为null，交给onResult处理
                Message msg = Message.obtain();
                handler.sendMessage(msg);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                int code = response.code();
                Message msg = Message.obtain();
                if (code == 200) {
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(0);

                } else {
                    // Non-200 replies are closed unread, and only the status code is forwarded.
                    msg.obj = code;
                    response.close();
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Returns the "auth" preference or an empty string; the interceptor calls it for the request.
     */
    public String getToken() {
        String token = PrefsManager.getInstance().getAuthPrefs().getString("auth", "");
        return token;
    }

    protected abstract Map<String, String> getParams();

    protected abstract Context getContext();

    protected abstract void onResult(String result);

    public abstract String getUrl();


    /**
     * 将Params里面的数据变为FormBody
     */
    public FormBody buildFormBody(Map<String,String> params){
        Set<Map.Entry<String, String>> entries = params.entrySet();//得到一组键值对
        FormBody.Builder formBody = new FormBody.Builder();
        for (Map.Entry<String, String> entity : entries) {
            formBody.add(entity.getKey(),entity.getValue());
        }
        return  formBody.build();
    }
}
