/*
 * Sends one form-encoded POST per instance, authorized with the stored token, and hands the reply
 * to onResult on the main thread, without a loading dialog or any status-code handling. The
 * constructor reads the context and enqueues the call; the OkHttp callback forwards the body text,
 * a null or the status code to a main-looper handler.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.zonghenggongkao.Utils.PrefsManager;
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

public abstract class SimpleRequest {
    private Context context;
    /**
     * 初始化参数并执行请求
     */
    public SimpleRequest() {
        // getContext, getParams and getUrl are called during this constructor, before subclass
        // fields are initialized, so they must not rely on subclass instance fields.
        context=getContext();
        setupClient();
    }

    private void setupClient() {
        // Cookies go through a PersistentCookieStore on the application context; a new client with
        // 10-second timeouts is built for each request.
        CookieJarImpl cookieJar1 = new CookieJarImpl(new PersistentCookieStore(context.getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cookieJar(cookieJar1)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read on OkHttp's worker thread as the request goes out;
                        // with no stored token the header value is an empty string.
                        Request originalRequest = chain.request();
                        Request compressedRequest = originalRequest.newBuilder()
                                .addHeader("Authorization", getToken())
                                .build();
                        Response response = chain.proceed(compressedRequest);
                        return response;
                    }
                })
                .build();

        FormBody build = toFormBody(getParams());
        Request request = new Request.Builder()
                .post(build)
                .url(getUrl())
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                // No obj is set on failure, so onResult is later called with null; no error is
                // logged here.
                handler.sendMessage(msg);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Message msg = Message.obtain();
                // Any status other than 200 is passed on as an Integer, which the handler below
                // ignores.
                if (code == 200) {
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(0);
                } else {
                    response.body().close();
                    msg.obj = code;
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(0);
                }
            }
        });

    }

    /**
     * 表单参数
     *
     * @return
     */
    protected abstract Map<String, String> getParams();
    protected abstract Context getContext();
    /**
     * 请求地址路径
     *
     * @return
     */
    public abstract String getUrl();

    /**
     * 返回结果
     *
     * @param json
     */
    protected abstract void onResult(String json);
    public String getToken(){
        String token = PrefsManager.getInstance().getTokenPrefs().getString("auth", "");
        return token;
    }
    public FormBody toFormBody(Map<String, String> params) {
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : entrySet) {
            formBodyBuilder.add(entry.getKey(), entry.getValue());
        }
        return formBodyBuilder.build();
    }
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Both messages from a callback carry what 0, so this removes the trailing empty
            // message if it is still queued.
            handler.removeMessages(0);
            // Only null and String reach onResult; an Integer status, 404 or 500 for example, is
            // dropped with no callback at all.
            if(null==msg.obj){
                onResult((String)msg.obj);
            }else if (msg.obj instanceof String) {
                onResult((String) msg.obj);
            }

        }
    };
}
