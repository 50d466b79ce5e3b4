/*
 * Marshals SDK events from any thread onto the main thread and hands them to whichever host
 * callbacks are registered. Each send method posts a Message with its own what code to the static
 * main-looper handler. The handler switches on that code, casts msg.obj to a String where one was
 * attached, and calls the matching callback only if its field is non-null. The new-message path
 * also parses the body as JSON and reports an agent or company name to the talk-create callback.
 * The quit path tears down the socket, the login and page flags and the shared WebView when the
 * reply code is "1".
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.OnTalkCreateCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import app.config.AppConfig;
import app.socket.SocketClient;
import app.util.Logger;

public class CallbackDispatcher {
    /**
     * Host-assigned listeners on the single instance; any of them may stay null, in which case the
     * matching event is dropped silently. They are read when each message is handled, not when it
     * is posted, so a callback set after a send still receives that queued event.
     */
    public InitCallback initCallback;
    public LoginCallback loginCallback;
    public MessageCallback messageCallback;
    public OnTalkCreateCallback talkCreateCallback;
    public ServiceCallback serviceCallback;
    public ChatActivityCallback chatActivityCallback;

    /**
     * Bound to the main looper, so every callback below runs on the UI thread no matter which
     * thread called a send method.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 初始化成功
                case 256:
                    if (CallbackDispatcher.getInstance().initCallback != null) {
                        CallbackDispatcher.getInstance().initCallback.onInitSuccess();
                    }
                    break;

                // 初始化失败
                case 257:
                    if (CallbackDispatcher.getInstance().initCallback != null) {
                        CallbackDispatcher.getInstance().initCallback.onInitError("");
                    }
                    break;

                // 加载完成
                case 258:
                    if (CallbackDispatcher.getInstance().loginCallback != null) {
                        CallbackDispatcher.getInstance().loginCallback.onLoadFinish();
                    }
                    break;

                // 登录成功
                case 259:
                    // obj is the String passed to sendLoginSuccess; a null there reaches the
                    // callback unchanged.
                    String message = (String) msg.obj;

                    if (CallbackDispatcher.getInstance().loginCallback != null) {
                        CallbackDispatcher.getInstance().loginCallback.onLoginSuccess(message);
                    }
                    break;

                // 登录失败
                case 260:
                    String message1 = (String) msg.obj;

                    if (CallbackDispatcher.getInstance().loginCallback != null) {
                        CallbackDispatcher.getInstance().loginCallback.onLoginError(message1);
                        // The shared logged-in flag is cleared only inside this null check, so
                        // with no login callback registered the flag keeps its previous value.
                        AppConfig.loggedIn = false;
                    }
                    break;

                // 消息
                case 261:
                    String body = (String) msg.obj;
                    // The raw body goes to the message callback before any parsing, so it is
                    // delivered even when the JSON below is malformed.
                    if (CallbackDispatcher.getInstance().messageCallback != null) {
                        CallbackDispatcher.getInstance().messageCallback.onNewMessage(body);
                    }

                    try {
                        // Expects an object with a msgList array; a missing key makes get return
                        // null, and the chained call then throws NullPointerException, which the
                        // catch below logs, abandoning the remaining entries.
                        JsonElement je = new JsonParser()
                                .parse(body);
                        JsonArray msgList = je.getAsJsonObject().get("msgList")
                                .getAsJsonArray();
                        // Every qualifying entry triggers its own onTalkCreate, so one body can
                        // fire it several times.
                        for (JsonElement jeb : msgList) {
                            // JSON null entries are skipped because getAsJsonObject would throw on
                            // them.
                            if (jeb instanceof JsonNull) {
                                Logger.logDebug("body: JsonNull");
                                continue;
                            }

                            JsonObject jo = jeb.getAsJsonObject();
                            // Only entries whose sender is the string "2" go on; a missing sender
                            // key throws NullPointerException and ends the loop through the catch.
                            String sender = jo.get("sender")
                                    .getAsString();
                            if (sender == null || !sender.equals("2")) {
                                continue;
                            }

                            // 获取坐席名
                            JsonElement workerNameEl = jo.get("workerName");
                            // A non-empty workerName wins and the entry's companyName is never
                            // read; for example {sender:"2", workerName:"agent1", companyName:"X"}
                            // reports only agent1.
                            String workerName = workerNameEl == null || workerNameEl.isJsonNull()
                                    ? null : workerNameEl.getAsString();
                            if (workerName != null && !workerName.isEmpty()) {
                                Logger.logDebug("workerName: " + workerName);
                                if (CallbackDispatcher.getInstance().talkCreateCallback != null) {
                                    CallbackDispatcher.getInstance().talkCreateCallback.onTalkCreate(workerName);
                                }
                                continue;
                            }

                            // 获取公司名
                            String companyName = jo.get("companyName")
                                    .getAsString();
                            if (companyName != null && !companyName.isEmpty()) {
                                Logger.logDebug("companyName: " + companyName);
                                if (CallbackDispatcher.getInstance().talkCreateCallback != null) {
                                    CallbackDispatcher.getInstance().talkCreateCallback.onTalkCreate(companyName);
                                }
                            }
                        }
                    } catch (JsonParseException | NullPointerException e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                    }
                    break;

                // 消息已读
                case 262:
                    String msg2 = (String) msg.obj;
                    if (CallbackDispatcher.getInstance().messageCallback != null) {
                        CallbackDispatcher.getInstance().messageCallback.onUnreadMessageClear(msg2);
                    }
                    break;

                // 服务中断
                case 263:
                    String msg3 = (String) msg.obj;
                    // The quit reply must be JSON with a code field; "1" means the quit succeeded,
                    // and any other value only reports onQuitFailed and leaves the socket and
                    // WebView in place.
                    JsonElement je2 = new JsonParser().parse(msg3);
                    String code = je2.getAsJsonObject().get("code").getAsString();
                    if (code.equals("1")) {
                        // The socket is closed before the host is told, so onQuitSuccess already
                        // sees a disconnected client.
                        SocketClient.SocketClientHolder.INSTANCE.close();

                        if (CallbackDispatcher.getInstance().serviceCallback != null) {
                            CallbackDispatcher.getInstance().serviceCallback.onQuitSuccess();
                        }

                        // With both flags reset and the WebView reference nulled below, later
                        // evaluateJs calls drop their scripts until a new WebView is set up.
                        AppConfig.loggedIn = false;
                        AppConfig.pageLoaded = false;

                        WebView webView = AppConfig.webView;
                        if (webView != null) {
                            // The WebView's parent must be a LinearLayout or absent for this cast
                            // to succeed; it is detached before destroy so the layout stops
                            // holding a dead view.
                            LinearLayout layout = (LinearLayout) webView.getParent();
                            if (layout != null) {
                                layout.removeView(webView);
                            }

                            // clearCache(false) leaves disk-based cache files in place; the shared
                            // reference is nulled after destroy so no later code reaches the
                            // destroyed view.
                            webView.clearCache(false);
                            webView.destroy();
                            AppConfig.webView = null;
                        }

                    } else {
                        if (CallbackDispatcher.getInstance().serviceCallback != null) {
                            CallbackDispatcher.getInstance().serviceCallback.onQuitFailed();
                        }
                    }

                    break;

                case 264:
                    if (CallbackDispatcher.getInstance().chatActivityCallback != null) {
                        CallbackDispatcher.getInstance().chatActivityCallback.onChatActivityFinished();
                    }
                    break;
            }

        }
    };

    private CallbackDispatcher() {

    }

    /**
     * Lazy holder idiom: the holder class is initialised on the first call, giving one instance
     * without explicit locking.
     */
    public static CallbackDispatcher getInstance() {
        return CallbackDispatcherHolder.INSTANCE;
    }

    private static class CallbackDispatcherHolder {
        private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();
    }

    /**
     * Each send method only queues a Message and returns at once; the callback runs later on the
     * main thread, in the order the messages were posted.
     */
    public void sendLoginError(String msg) {
        Message message = handler.obtainMessage();
        message.what = 260;
        message.obj = msg;
        handler.sendMessage(message);
    }

    public void sendLoginSuccess(String msg) {
        Message message = handler.obtainMessage();
        message.what = 259;
        message.obj = msg;
        handler.sendMessage(message);
    }

    public void sendQuit(String msg) {
        Message message = handler.obtainMessage();
        message.what = 263;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Empty messages carry no obj, matching the branches that ignore msg.obj.
     */
    public void sendInit() {
        handler.sendEmptyMessage(256);
    }

    public void sendChatActivityFinished() {
        handler.sendEmptyMessage(264);
    }

    public void sendNewMessage(String message) {
        Message msg = handler.obtainMessage();
        msg.what = 261;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public void sendUnreadClear(String message) {
        Message msg = handler.obtainMessage();
        msg.what = 262;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public void sendLoadFinish() {
        handler.sendEmptyMessage(258);
    }
}
