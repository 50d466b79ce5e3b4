/*
 * Base class for backend HTTP requests. The constructor picks GET, DELETE or POST from a lowercase
 * method string and schedules the call at once, while subclasses supply the URL, the body and the
 * success handling by overriding small hook methods. GET runs through a freshly built OkHttp
 * client whose interceptor adds the stored auth token, and it passes its outcome to a main-looper
 * Handler as either the body string or an Integer status. DELETE and POST go through OkHttpUtils
 * callbacks instead. All paths share the mutable context field, which the caller hands over after
 * construction and which is read only when the delayed work runs; a 401 on any path clears the
 * auth and target preferences and opens the login screen.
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
import com.example.zonghenggongkao.Utils.LoadingDialog;
import com.example.zonghenggongkao.Utils.LogUtils;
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
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ApiRequest {

    private Context context;

    /**
     * Handles results on the main thread. Each GET outcome arrives as two what=0 messages, the
     * result followed by an empty one. Removing pending what=0 messages first normally drops that
     * empty follower, and an empty message that is handled only dismisses the loading dialog. An
     * Integer obj is a status code: a network failure posts 100, which matches no branch and is
     * only logged, and a 204 is likewise only logged.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handler.removeMessages(0);
            LoadingDialog.dismissCurrent(context);
            if (msg.obj == null) {
                return;
            }
            //200 调接口 返回数据
            if (msg.obj instanceof String) {
                LogUtils.log("getNetUrl",getUrl());
                onSuccess((String) msg.obj);
            } else {
                //404 url不对
                Log.e("getNetUrl",msg.obj+"-"+getUrl());
                // The cast unboxes the Integer posted by doGet's callbacks or by
                // CheckedCallback.validateReponse.
                if (404 == (int) msg.obj) {
                    Toast.makeText(context, "404啦", Toast.LENGTH_SHORT).show();
                }
                // token值 过期 401
                if (401 == (int) msg.obj) {
                    Log.e("getNetUrl","401");
                    // commit() writes synchronously, so the token is already gone when the login
                    // screen starts, and getAuthToken returns an empty string from then on.
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getTargetPrefs().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Needed because context may be the application context, and starting an
                    // Activity from a non-Activity context requires NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);
                    // Finishes any MainActivity and SetActivity instances tracked by
                    // ActivityStack, leaving the login screen on top.
                    ActivityStack.getInstance().finishActivitiesOf(MainActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(SetActivity.class);
                }
                //服务器出问题 500
                if (500 == (int) msg.obj) {
                    Log.e("Net_Url",getUrl()+"- is 500");
                    Toast.makeText(context, getUrl()+"500", Toast.LENGTH_SHORT).show();
                }
                //当前访问 503
                if (503 == (int) msg.obj) {
                    Toast.makeText(context, "当前访问人数炒鸡多，稍后再来呦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Dispatch happens here, so overrides of getUrl and getBody run before any subclass
     * constructor body. A method other than exactly "get", "delete" or "post" (case-sensitive, so
     * "GET" does not match) starts nothing.
     */
    public ApiRequest(String method) {

        if ("get".equals(method)) {
            doGet();
        } else if ("delete".equals(method)) {
            doDelete();
        } else if ("post".equals(method)) {
            doPost();
        }
    }

    //请求参数 (callers override it under any of these names)
    protected String getBody() { return getParams(); }
    protected String getParams() { return getRequestBody(); }
    protected String getRequestBody() { return buildBody(); }
    /**
     * End of the chain: with no override anywhere the body is null, which DELETE sends as an empty
     * body.
     */
    protected String buildBody() { return null; }

    //返回接口
    public String getUrl() { return tryMakeApiCall(); }
    /**
     * With no override the URL is null, so doDelete and doPost return without sending anything.
     */
    public String tryMakeApiCall() { return null; }

    //成功返回
    protected void onSuccess(String t) { onResult(t); }
    protected void onResult(String t) { onResponse(t); }
    /**
     * Does nothing by default; overriding onSuccess or onResult bypasses the later links in this
     * chain.
     */
    protected void onResponse(String t) {}

    /**
     * No loading dialog is shown here; GetCallback.onBefore shows it once OkHttpUtils starts the
     * call. Context is not defaulted on this path.
     */
    private void doDelete() {
        final String url = getUrl();
        final String body = getBody();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            // Built when the Runnable is created, which is immediately; a null body becomes an
            // empty JSON-typed body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
            @Override
            public void run() {
                // Id 100 routes the reply to GetCallback's case 100, which passes the text to
                // onSuccess.
                OkHttpUtils.delete()
                        .url(url)
                        .requestBody(requestBody)
                        .id(100)
                        .build()
                        .execute(new GetCallback());
            }
        }, 200);
    }


    private void doGet() {
        // The field is always still null at this point, because doGet runs from the base
        // constructor. The fallback is replaced if execute or setContext is called before the 100
        // ms delay ends.
        if(context == null){
            context = MyApplication.getAppContext();
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the Runnable runs, so it uses whichever context was set by
                // then.
                LoadingDialog.showLoading(context);
                // The client is rebuilt for every GET, but PersistentCookieStore keeps its cookies
                // between requests.
                CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));

                OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(10L, TimeUnit.SECONDS)
                        .writeTimeout(10L, TimeUnit.SECONDS)
                        .cookieJar(cookieJar)
                        .addInterceptor(new Interceptor() {          // 请求头加入auth值
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The token is read when each request is sent, so a token saved
                                // after construction is still used; with none stored, the header
                                // value is empty.
                                Request build = chain.request()
                                        .newBuilder()
                                        .addHeader("Authorization", getAuthToken())
                                        .build();
                                return chain.proceed(build);
                            }
                        })
                        .build();

                Request request = new Request.Builder().get().url(getUrl()).build();
                Call call = mOkHttpClient.newCall(request);
                // OkHttp calls these off the main thread, so they only post to the main-looper
                // handler and do no UI work themselves.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 100 is not an HTTP status here; it only reaches the log line in
                        // handleMessage.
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
                            // string() reads the whole body and closes the response.
                            msg.obj = response.body().string();
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(0);
                        } else {
                            // string() is not called for non-200 replies, so the response is
                            // closed explicitly and its body is discarded.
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
     * Unlike GET, the context is not defaulted: execute or setContext must run within the 200 ms
     * delay, or the field is still null when showLoading and the callbacks read it.
     */
    private void doPost() {
        final String url = getUrl();
        final String body = getBody();
        Log.e("TAG", "body" + body);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shown here because PostCallback.onBefore is empty; PostCallback.onResponse or
                // CheckedCallback.onError dismisses it.
                LoadingDialog.showLoading(context);
                OkHttpUtils
                        .postString()
                        .url(url)
                        .content(body)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .id(100)
                        .build()
                        .execute(new PostCallback());
            }
        }, 200);
    }

    //获取token
    public String getAuthToken() {
        // Returns an empty string when no token is stored; the log prints *** only to show that
        // one exists.
        String auth = PrefsManager.getInstance().getAuthPrefs().getString("auth", "");
        Log.e("GetNet", "token:" + (TextUtils.isEmpty(auth) ? "" : "***"));
        return auth;
    }

    /**
     * Builds a URL-encoded form from every entry, in the map's own iteration order.
     */
    public FormBody buildFormBody(Map<String, String> Map) {

        Set<Map.Entry<String, String>> set = Map.entrySet();
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : set) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The delayed runnables, the callbacks and the handler all read this field lazily, so the most
     * recent value wins.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    // Trigger names callers chain: the constructor has already started the request, so each one
    // only hands over the context.
    public void execute(Context context) { setContext(context); }
    public void request(Context context) { setContext(context); }
    public void send(Context context) { setContext(context); }


    // delete与post回调共用：401转到登录页，其他失败提示
    private abstract class CheckedCallback extends StringCallback {
        /**
         * Set on a 401 so that onError skips its generic toast; each request builds a new
         * callback, so the flag never carries over.
         */
        private boolean loggedOut;

        /**
         * Posts 401 to the shared handler, which performs the logout. The base check's result is
         * returned unchanged, so it still decides whether onError or onResponse follows.
         */
        @Override
        public boolean validateReponse(Response response, int id) {
            if (response.code() == 401) {
                loggedOut = true;
                Message msg = Message.obtain();
                msg.obj = 401;
                handler.sendMessage(msg);
            }
            return super.validateReponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.e("联网失败", "联网失败" + e.getMessage());
            LoadingDialog.dismissCurrent(context);
            if (!loggedOut) {   // 401 已转到登录页
                Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The loading dialog appears when the request starts and is dismissed in case 100 or in
     * onError.
     */
    private class GetCallback extends CheckedCallback {   // delete回调
        @Override
        public void onBefore(Request request, int id) {
            LoadingDialog.showLoading(context);
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100:
                    LoadingDialog.dismissCurrent(context);
                    if (response != null) {
                        onSuccess(response);
                    }
                    break;
                case 401:
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getTargetPrefs().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("GetNet", "401");
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivitiesOf(MainActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(SetActivity.class);
                    break;
            }
        }

        @Override
        public void onAfter(int id) {

        }
    }

    private class PostCallback extends CheckedCallback {    // post回调
        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            // Dismisses the dialog that doPost's runnable showed, before branching, for every id.
            LoadingDialog.dismissCurrent(context);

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
                    PrefsManager.getInstance().getAuthPrefs().edit().clear().commit();
                    PrefsManager.getInstance().getTargetPrefs().edit().clear().commit();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivitiesOf(MainActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(SetActivity.class);
                    break;
            }

        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }
    }

}
