/*
 * Drives a chat session hosted in a WebView, keeping its settings in the shared static AppConfig.
 * init stores server, key, context and app label and creates the Handler; start builds the WebView
 * once, loads the bundled chat page and calls poll. While AppConfig.loggedIn is true, poll logs in
 * through LoginClient and retries unparseable replies with growing delays. A successful reply
 * updates the visitor and company ids and starts SocketService. startChat sends the visitor's
 * arguments to the page through JsBridge and opens KFChatActivity, and failures reach
 * CallbackDispatcher.
 */
package app.web.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.ChatExchange.JSAndroid;
import com.example.weblibrary.SocketAndService.SocketService;
import com.google.gson.Gson;

import app.bridge.CallbackDispatcher;
import app.bridge.JsBridge;
import app.config.AppConfig;
import app.util.SystemUtils;
import app.web.PageWebViewClient;
import app.web.net.LoginClient;
import app.web.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static app.util.Logger.logDebug;
import static app.util.Logger.logError;

public class ChatManager implements ChatApi {
    /**
     * Schedules login retries; init creates it, so init must run before a failed poll posts
     * retryTask.
     */
    public Handler handler;

    /**
     * Null serverUrl or appKey keeps the values already in AppConfig; a non-null serverUrl sets
     * both the HTTP and socket URLs.
     */
    public void init(String serverUrl, String appKey, boolean isDebugModel, Context context) {
        if (null != serverUrl) {
            AppConfig.serverUrl = serverUrl;
            AppConfig.socketUrl = serverUrl;
        }

        if (null != appKey) {
            AppConfig.appKey = appKey;
        }

        AppConfig.debug = isDebugModel;
        AppConfig.context = context;

        // new Handler() binds to the calling thread's Looper, so init must be called on a thread
        // that has one; later calls reuse the first handler.
        if (null == handler) {
            handler = new Handler();
        }

        SystemUtils.getPackageName(context);

        AppConfig.fileProviderAuthority = SystemUtils.getPackageName(context) + ".fileprovider";
        logDebug("fileProvider: " + AppConfig.fileProviderAuthority);


        // Any failure reading the label, such as a labelRes of 0, is caught, leaving appName as
        // the empty string.
        String name = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int labeRes = info.applicationInfo.labelRes;
            name = context.getResources().getString(labeRes);
        } catch (Throwable e) {
            e.printStackTrace();
            logError(e.getLocalizedMessage());
        }

        AppConfig.appName = name;
        logDebug("appName: " + AppConfig.appName);

        // getIdentifier returns 0 when the app has no drawable of this name.
        AppConfig.backIconResId = context.getResources().getIdentifier("ic_arrow_back_20dp", "drawable", context.getPackageName());

        CallbackDispatcher.getInstance().sendInit();
    }

    /**
     * Only status_code "201" counts as success; any other code passes the raw response text to
     * showError.
     */
    public final void handleLoginResponse(String response, JSONObject json) {

        try {
            String ret_code = json.get("status_code").toString();
            if (ret_code.equals("201")) {


                JSONObject details = json.getJSONObject("details");
                String visitorId = details.get("visitorId").toString();
                // An empty visitorId leaves the id set by start in place, and that id then becomes
                // the socket query argument.
                if (!visitorId.isEmpty())
                    AppConfig.visitorId = visitorId;

                AppConfig.companyId = details.get("companyId").toString();
                String isExpire = details.get("isExpire").toString();


                // The check ignores case, so "N" also counts as not expired.
                if (isExpire.toLowerCase().equals("n")) {
                    // the socket names the visitor to the server
                    AppConfig.socketQueryArg = AppConfig.visitorId;
                    CallbackDispatcher.getInstance().sendLoginSuccess(visitorId);
                    Intent intent = new Intent(AppConfig.context, SocketService.class);
                    // From Android O onward, a background app must use startForegroundService to
                    // start the service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        logDebug("startForegroundService");
                        AppConfig.context.startForegroundService(intent);
                    } else {
                        logDebug("startService");
                        AppConfig.context.startService(intent);
                    }

                } else {
                    // Replaces the server text with an expiry message before reporting it.
                    response = "账号已到期";
                    showError(response);
                }
            } else {
                showError(response);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showError(e.getLocalizedMessage());
        }
    }

    /**
     * @param arg                 外部访问参数
     * @param visitorName         外部访客显示的名字，为空时使用 "1"
     * @param notifyTitle         作为 title 传给聊天界面
     * @param activityPageContext 开启聊天界面所在父界面的上下文
     * @param robotGreetings      机器人欢迎语，isNull -> 不发送机器人欢迎语
     */
    public void startChat(String arg, String visitorName, String notifyTitle, Context activityPageContext, List<WebProphetMessage> robotGreetings) {

        // An empty or null arg throws before anything reaches the page or the activity.
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("arg is error");
        }

        if (null == visitorName || visitorName.isEmpty()) {
            visitorName = "1";
        }

        if (robotGreetings != null) {
            ArrayList<String> strGreetings = new ArrayList<>();

            for (WebProphetMessage msg : robotGreetings) {
                strGreetings.add(new Gson().toJson(msg));
            }

            // ArrayList.toString joins the JSON objects as "[{..}, {..}]", so the page receives a
            // JS array. Example: arg "a", empty name and no greetings give "a","1",''.
            String msg = JSONObject.quote(arg) + "," + JSONObject.quote(visitorName) + "," + strGreetings.toString();
            JsBridge.getInstance().sendInTalkPage(msg);
        } else {

            String msg = JSONObject.quote(arg) + "," + JSONObject.quote(visitorName) + "," + "''";
            JsBridge.getInstance().sendInTalkPage(msg);
        }


        Intent intent = new Intent(activityPageContext, KFChatActivity.class);
        intent.putExtra("arg", arg);
        intent.putExtra("title", notifyTitle);
        // Needed because activityPageContext may not be an Activity, and starting from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityPageContext.startActivity(intent);

    }

    public int retryCount = 0;
    /**
     * Each run counts one retry, capped at 10, and polls again; the count selects poll's next
     * delay.
     */
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount < 10) {
                retryCount++;
            }

            ChatManager.this.poll();
        }
    };

    public final void showError(String msg) {
        logError(msg);
        CallbackDispatcher.getInstance().sendLoginError(msg);
    }

    public void sendMessage(String msg) {
        JsBridge.getInstance().sendTalkInfo(msg);
    }


    public void stop() {
        JsBridge.getInstance().sendQuitService();
    }

    /**
     * Resets retryCount so a new session starts back at the short retry delay.
     */
    public void start(final String arg) {
        AppConfig.visitorId = arg;
        retryCount = 0;
        Context context = AppConfig.context;

        // The WebView is created only once and reused by later start calls.
        if (null == AppConfig.webView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // outside the main process, give the WebView its own data directory
                String packageName = SystemUtils.getPackageName(context);
                logDebug("packageName: " + packageName);
                String processName = null;
                if (context != null) {
                    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (mActivityManager != null) {
                        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                            if (appProcess.pid == android.os.Process.myPid()) {
                                processName = appProcess.processName;
                                break;
                            }
                        }
                    }
                }
                logDebug("processName: " + processName);
                if (packageName != null && processName != null) {
                    if (!packageName.equals(processName)) {
                        // This must happen before any WebView exists in the process, which is why
                        // it comes before new WebView.
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            }

            logDebug("Thread init: " + Thread.currentThread());

            AppConfig.webView = new WebView(context);
            AppConfig.webView.getSettings().setDatabaseEnabled(true);
            AppConfig.webView.getSettings().setBlockNetworkImage(false);
            AppConfig.webView.getSettings().setJavaScriptEnabled(true);

            AppConfig.webView.getSettings().setDomStorageEnabled(true);

            // Lets the page's scripts call JSAndroid methods through the name "Android".
            AppConfig.webView.addJavascriptInterface(new JSAndroid(), "Android");


            AppConfig.webView.setDownloadListener(new ChatFileDownloadListener(this));
            AppConfig.webView.setWebViewClient(new PageWebViewClient(context, new PageLoadCallback(this)));

            AppConfig.webView.loadUrl("file:///android_asset/m_sdk.html");
        }


        //登录
        poll();

    }

    /**
     * Does nothing unless AppConfig.loggedIn is set, and its callback checks the flag again so a
     * logout that happens meanwhile drops the reply.
     */
    public final void poll() {
        if (AppConfig.loggedIn) {
            LoginClient.Holder.INSTANCE.login(new ResponseCallback() {

                @Override
                public void onResponse(String data) {
                    if (AppConfig.loggedIn) {
                        try {
                            JSONObject json = new JSONObject(data);
                            JSONObject json_rst = json.getJSONObject("server_response");
                            handleLoginResponse(data, json_rst);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            logError(e.getLocalizedMessage());
                            // back off: 3s for the first retries, then 10s, then 20s
                            if (retryCount < 5) {
                                // Retry counts 0 to 4 wait 3 s, counts 5 to 9 wait 10 s, and from
                                // 10 on every retry waits 20 s.
                                handler.postDelayed(retryTask, 3_000);
                            } else if (retryCount < 10) {
                                handler.postDelayed(retryTask, 10_000);
                            } else {
                                handler.postDelayed(retryTask, 20_000);
                            }
                        }
                    } else {
                        logDebug("loggedIn: false");
                    }
                }
            });

        }
    }

    /**
     * A null argument leaves the stored value unchanged.
     */
    public void setUserInfo(String userId, String userName) {
        if (userName != null) {
            AppConfig.userName = userName;
        }

        if (userId != null) {
            AppConfig.userId = userId;
        }
    }
}
