package com.example.zonghenggongkao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Activity.KFWebViewActivity;
import com.example.weblibrary.ChatExchange.JSAndroid;
import com.example.weblibrary.SocketAndService.SocketService;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.View.activity.MsgActivity;

import app.bridge.CallbackDispatcher;
import app.config.AppConfig;
import app.socket.SocketClient;
import backend.BackendServer;
import chatserver.ChatServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service chat against the chat stand-in (stubs/chatserver). Robolectric's WebView runs
 * no JavaScript: the test sees the javascript: calls the bridge loads into it, and calls the page's
 * side of the bridge (JSAndroid, and the WebViewClient's page-finished) as m_sdk.html would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private ChatServer chat;

    @Before
    public void setUp() throws Exception {
        BackendServer s = Backend.start();
        chat = ChatServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.logIn(s, 1);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        SocketClient.SocketClientHolder.INSTANCE.close();
        chat.close();
    }

    @Test
    public void visitorChatsWithStaffFromTheMessagesScreen() throws Exception {
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        msg.findViewById(R.id.rl_msg).performClick();

        // the visitor logs in on the stand-in and keeps the id it handed out
        Backend.await(() -> !String.valueOf(SpUtils.get(msg, "single_visitorID10354151", "")).isEmpty());
        String visitorId = AppConfig.visitorId;
        assertTrue(chat.visitors.containsKey(visitorId));
        WebView page = AppConfig.webView;
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/m_sdk.html");
        // the calls made before the page was ready reach it now: the talk, the app's style, the listener
        List<String> calls = pageCalls(page);
        assertTrue(calls.toString(), calls.contains("javascript:sdkSocket.inTalkPage('YOUR_CHAT_APP_ID','1',[])"));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("javascript:SdkList.chatConfig(")
                && c.contains("\"m_53_fresh_text\":\"下拉刷新\"")));
        assertTrue(calls.toString(), calls.contains("javascript:sdkSocket.talkinfo('" + visitorId + "')"));
        assertSame(msg, CallbackDispatcher.getInstance().messageCallback);
        JSAndroid android = (JSAndroid) shadowOf(page).getJavascriptInterface("Android");

        // the socket service connects to the stand-in, named by the visitor id
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        Backend.await(() -> AppConfig.socketConnected);

        // the chat screen shows the page
        Intent open = shadowOf(msg).getNextStartedActivity();
        KFChatActivity screen = Robolectric.buildActivity(KFChatActivity.class, open).setup().get();
        assertSame(screen, ((ViewGroup) page.getParent()).getContext());
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertEquals("客服", title.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.white),
                ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
        idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:sdkSocket.connectSuccess("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"visitorId\":\"" + visitorId + "\""));

        // the page sends what the visitor typed: the stand-in stores it
        android.emitMsg("{\"version\":1,\"packageType\":1,\"packageId\":\"" + visitorId + "-1\",\"clientId\":\""
                + visitorId + "\",\"body\":[{\"sender\":\"1\",\"msgType\":\"text\",\"content\":\"请问课程可以退款吗？\"}]}");
        Backend.await(() -> !chat.messages.isEmpty());
        JSONObject said = chat.messages.get(0);
        assertEquals(visitorId, said.getString("visitorId"));
        assertEquals("请问课程可以退款吗？", said.getString("content"));

        // staff replies: it reaches the page, and the page's report reaches the app's listeners
        assertTrue(chat.reply(visitorId, "小王", "可以，请提供订单号"));
        Backend.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:sdkSocket.receiveMsg("));
        String js = shadowOf(page).getLastLoadedUrl();
        JSONArray packages = new JSONArray(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        org.json.JSONObject report = new org.json.JSONObject().put("visitorId", visitorId).put("unread", 0)
                .put("msgList", packages.getJSONObject(0).getJSONArray("body"));
        android.talkInfo(report.toString());
        idle();
        assertEquals("可以，请提供订单号", report.getJSONArray("msgList").getJSONObject(0).getString("content"));
        assertEquals("小王", title.getText().toString());

        // a link in the chat opens in the in-app browser
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/help.html");
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(KFWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.example.com/help.html", link.getStringExtra("url"));
    }

    /** Runs the main looper task by task for 300 ms and returns the javascript: calls loaded into the page. */
    private static List<String> pageCalls(WebView page) {
        List<String> calls = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 300;
        String last = shadowOf(page).getLastLoadedUrl();
        while (!main.isIdle() || (main.getNextScheduledTaskTime().toMillis() > 0
                && main.getNextScheduledTaskTime().toMillis() <= end)) {
            main.runOneTask();
            String url = shadowOf(page).getLastLoadedUrl();
            if (url != null && !url.equals(last)) calls.add(last = url);
        }
        return calls;
    }

    /** Runs the main looper, with the bridge's 100 ms retries of javascript: calls made before the page loaded. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
