/*
 * Pushes SDK state into the page's JavaScript by building javascript: URLs and loading them into
 * the shared WebView on the main thread. Send methods post coded Messages to a main-looper
 * handler, which formats each payload into a call on the page's SdkList or sdkSocket objects and
 * passes it to evaluateJs. evaluateJs runs the script once the page is marked loaded and otherwise
 * re-posts it through JsEvalTask. If the WebView is gone, the script is dropped.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

public class JsBridge {

    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    String message1    = (String) msg.obj;
                    // The chatConfig string is spliced in raw, so it must already be a valid
                    // JavaScript expression such as a JSON object literal.
                    evaluateJs("javascript:SdkList.chatConfig(" + message1 + ")");
                    break;

                case 32:
                    String message2 = (String) msg.obj;
                    // Unlike the other branches, this payload is quoted with JSONObject.quote, so
                    // the page gets a string literal; for example a"b arrives as "a\"b".
                    evaluateJs("javascript:sdkSocket.talkinfo("
                            + JSONObject.quote(message2)
                            + ")");
                    break;

                case 48:
                    // Fields come from AppConfig when the message is handled, not when
                    // sendConnectSuccess was called, so later changes to those values are
                    // included.
                    JSONObject connectInfo = new JSONObject();

                    try {
                        connectInfo.put("system", "Android");
                        connectInfo.put("appId", AppConfig.appId);
                        connectInfo.put("appName", AppConfig.appName);
                        connectInfo.put("pushType", AppConfig.pushType);
                        connectInfo.put("token", AppConfig.token);
                        connectInfo.put("firstLogin", "");
                        connectInfo.put("AdvertisementId", "");
                        connectInfo.put("visitHeadUrl", "");
                        connectInfo.put("visitNickName", "");
                        connectInfo.put("visitorId", AppConfig.visitorId);
                        connectInfo.put("groupCompanyId", AppConfig.groupCompanyId);

                        // If the socket dropped before this message was handled, no script is
                        // sent; the return leaves handleMessage directly, which skips only the
                        // break.
                        if (!AppConfig.socketConnected) {
                            return;
                        }

                        evaluateJs("javascript:sdkSocket.connectSuccess(" + connectInfo + ")");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                    }

                    break;

                case 64:
                    String message3 = (String) msg.obj;
                    evaluateJs("javascript:sdkSocket.registerInfo("
                            + message3
                            + ")");
                    break;

                case 96:
                    // obj must be a JSONObject here, unlike the String payloads elsewhere;
                    // wrapping it in a one-element array means the page always receives an array.
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    evaluateJs("javascript:sdkSocket.receiveMsg("
                            + jsonArray
                            + ")");
                    break;

                case 112:

                    evaluateJs("javascript:sdkSocket.outTalkPage()");
                    break;

                case 128:
                    evaluateJs("javascript:sdkSocket.quitService()");
                    break;

                case 80:
                    String message5 = (String) msg.obj;
                    evaluateJs("javascript:sdkSocket.inTalkPage("
                            + message5
                            + ")");
                    break;
            }
        }
    };

    private JsBridge() {

    }

    public static JsBridge getInstance() {
        return JsBridgeHolder.INSTANCE;
    }

    private static class JsBridgeHolder {
        private static final JsBridge INSTANCE = new JsBridge();
    }

    // runs the script now if the page is ready, otherwise retries after 100 ms
    // (a javascript: URL is percent-decoded before it runs, so a '%' of the script goes as %25)
    public static void evaluateJs(String jsCode) {
        WebView webView = AppConfig.webView;
        if (webView != null) {
            if (AppConfig.pageLoaded) {
                AppConfig.webView.loadUrl(jsCode.replace("%", "%25"));
            } else {
                // JsEvalTask calls evaluateJs again, so the script keeps re-posting every 100 ms
                // until the page is marked loaded, or is dropped once the WebView is cleared.
                // Scripts deferred this way can therefore run after ones sent later.
                handler.postDelayed(new JsEvalTask(jsCode), 100);
            }
        }
    }

    public void sendReceiveMsg(JSONObject object) {
        Message message = handler.obtainMessage();
        message.what = 96;
        message.obj = object;
        handler.sendMessage(message);
    }

    public void sendInTalkPage(String accessRes) {
        Message message = handler.obtainMessage();
        message.what = 80;
        message.obj = accessRes;
        handler.sendMessage(message);
    }

    public void sendRegisterInfo(String userRes) {
        Message message = handler.obtainMessage();
        message.what = 64;
        message.obj = userRes;
        handler.sendMessage(message);
    }

    public void sendQuitService() {
        handler.sendEmptyMessage(128);
    }

    public void sendChatConfig(String chatConfig) {
        Message message = handler.obtainMessage();
        message.what = 16;
        message.obj = chatConfig;
        handler.sendMessage(message);
    }

    public void sendConnectSuccess() {
        handler.sendEmptyMessage(48);
    }

    public void sendOutTalkPage() {
        handler.sendEmptyMessage(112);
    }

    public void sendTalkInfo(String talkResTemp) {
        Message message = handler.obtainMessage();
        message.what = 32;
        message.obj = talkResTemp;
        handler.sendMessage(message);
    }
}
