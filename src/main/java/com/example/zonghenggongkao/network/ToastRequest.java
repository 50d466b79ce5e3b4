/*
 * Sends one form-encoded POST per instance whose field values may be any objects, each turned into
 * text before sending. Construction shows a loading dialog and enqueues the call with the stored
 * token as the Authorization header. The main-looper handler closes the dialog and passes the body
 * text or a null to onResult. For other statuses it shows a plain Android Toast, and on 401 it
 * also clears saved preferences and opens LoginActivity.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.LoadingDialog;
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

public abstract class ToastRequest {
    private Context context;
    /**
     * 初始化参数并执行请求
     */
    public ToastRequest() {
        // getContext, getParams and getUrl run within this constructor, before subclass fields are
        // initialized, so they must not depend on subclass instance fields.
        context=getContext();
        setupClient();
    }

    private void setupClient() {
        // The dialog shown here is dismissed only in the handler, once a message from the callback
        // arrives.
        LoadingDialog.show(context);
        CookieJarImpl cookieJar1 = new CookieJarImpl(new PersistentCookieStore(context.getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cookieJar(cookieJar1)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read on the worker thread at send time; an empty string
                        // goes out when nothing is stored under "auth".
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
                // A failure leaves obj null, so onResult is called with null.
                handler.sendMessage(msg);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Message msg = Message.obtain();
                // Only 200 counts as success; every other status, other 2xx included, becomes an
                // Integer for the handler.
                if (code == 200) {
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(0);
                } else {
                    // Only the status code is kept; the body is closed without being read.
                    msg.obj = code;
                    response.body().close();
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
    protected abstract Map<String, Object> getParams();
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
    public FormBody toFormBody(Map<String, Object> params) {
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : entrySet) {
            // each entry is added to the form body
            String name = entry.getKey();
            // String.valueOf turns each value into text: an Integer 3 becomes "3", true becomes
            // "true", and a null value becomes the four-letter string "null".
            formBodyBuilder.add(name, String.valueOf(entry.getValue()));
        }
        return formBodyBuilder.build();
    }
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each callback posts two what-0 messages; removing what-0 here drops the trailing
            // empty one if it is still pending.
            handler.removeMessages(0);
            LoadingDialog.dismiss(context);
            // Null (network failure) and String (200 body) both reach onResult, so subclasses must
            // handle null.
            if(null==msg.obj){
                onResult((String)msg.obj);
            }else if (msg.obj instanceof String) {
                onResult((String) msg.obj);
            }else {
                // The remaining case is an Integer status; each check is independent, and statuses
                // matching none of them, such as 403, give no toast and no onResult.
                if(404==(Integer)msg.obj){
                    Toast.makeText(context,"404啦",Toast.LENGTH_SHORT).show();
                }
                if (401 == (Integer)msg.obj) {
                    Toast.makeText(context,"401啦",Toast.LENGTH_SHORT).show();
                    // With both preference sets cleared, later requests send an empty
                    // Authorization header until a new token is stored.
                    PrefsManager.getInstance().getTokenPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                }
                if(500==(Integer)msg.obj){
                    Toast.makeText(context,"500",Toast.LENGTH_SHORT).show();
                }
                if(503==(Integer)msg.obj){
                    Toast.makeText(context,"当前访问人数炒鸡多，稍后再来呦",Toast.LENGTH_SHORT).show();
                }
                if(100==(Integer)msg.obj){
                    Toast.makeText(context,"100",Toast.LENGTH_SHORT).show();
                }
            }

        }
    };
}
