/*
 * The page's JavaScript calls the @JavascriptInterface methods of this bridge object. talkInfo,
 * clearUnreadNum and getQuitState pass their string unchanged to the CallbackDispatcher singleton.
 * emitMsg reshapes a JSON packet and sends it through the shared SocketClient instance. Android
 * runs these methods on a WebView background thread, not on the main thread.
 */
package com.example.weblibrary.ChatExchange;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.bridge.CallbackDispatcher;
import app.socket.SocketClient;
import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSAndroid {
    /**
     * 在html调用此方法
     */
    @JavascriptInterface
    public void talkInfo(String data) {
        CallbackDispatcher.getInstance().sendNewMessage(data);
    }

    @JavascriptInterface
    public void clearUnreadNum(String data) {
        CallbackDispatcher.getInstance().sendUnreadClear(data);
    }

    @JavascriptInterface
    public void getQuitState(String data) {
        CallbackDispatcher.getInstance().sendQuit(data);
    }

    /**
     * 在html调用此方法，传入的参数是需要提交到socket的
     */
    @JavascriptInterface
    public void emitMsg(String data) {
        // The packet needs version, packageType, packageId and clientId plus a body array. Values
        // are copied from Gson's tree into an org.json object, and the body is turned back into
        // text and reparsed as a JSONArray. Only JSONException is handled by the catch below.
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(data).getAsJsonObject();
        JSONObject body = new JSONObject();
        try {
            body.put("version", jsonObject.get("version").getAsInt());
            body.put("packageType", jsonObject.get("packageType").getAsInt());
            body.put("packageId", jsonObject.get("packageId").getAsString());
            body.put("clientId", jsonObject.get("clientId").getAsString());
            body.put("body", new JSONArray(jsonObject.getAsJsonArray("body").toString()));
            SocketClient.SocketClientHolder.INSTANCE.send(body);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public void print(String data) {
    }
}
