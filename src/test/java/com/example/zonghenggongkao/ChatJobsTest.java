package com.example.zonghenggongkao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Activity.KFFileDownloadActivity;
import com.example.weblibrary.Activity.KFWebViewActivity;
import com.example.weblibrary.ChatExchange.JSAndroid;
import com.example.weblibrary.SocketAndService.SocketService;
import com.example.weblibrary.a.WebChatSdk;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.View.activity.MsgActivity;
import com.example.zonghenggongkao.View.fragment.MyFragment;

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

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    private MsgActivity msg;
    private WebView page;
    private JSAndroid android;
    private List<String> calls;

    @Before
    public void setUp() throws Exception {
        BackendServer s = Backend.start();
        // as in a new app process: no chat page, login or socket left by another test
        AppConfig.webView = null;
        AppConfig.loggedIn = AppConfig.pageLoaded = AppConfig.socketConnected = false;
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
        KFChatActivity screen = openChat();

        // the visitor logged in on the stand-in and keeps the id it handed out
        String visitorId = AppConfig.visitorId;
        assertTrue(chat.visitors.containsKey(visitorId));
        // the calls made before the page was ready reached it: the talk, the app's style, the listener
        assertTrue(calls.toString(), calls.contains("javascript:sdkSocket.inTalkPage(\"YOUR_CHAT_APP_ID\",\"1\",[])"));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("javascript:SdkList.chatConfig(")
                && c.contains("\"m_53_fresh_text\":\"下拉刷新\"")));
        assertTrue(calls.toString(), calls.contains("javascript:sdkSocket.talkinfo(\"" + visitorId + "\")"));
        assertSame(msg, CallbackDispatcher.getInstance().messageCallback);

        // the chat screen shows the page, under the title bar as the app styled it (ChatBuilder)
        assertSame(screen, ((ViewGroup) page.getParent()).getContext());
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertEquals("客服", title.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.white),
                ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(screen.getResources().getColor(R.color.colorWhite), title.getCurrentTextColor());
        assertEquals(Gravity.CENTER_HORIZONTAL, ((Toolbar.LayoutParams) title.getLayoutParams()).gravity);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:sdkSocket.connectSuccess("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"visitorId\":\"" + visitorId + "\""));

        // the page sends what the visitor typed, quotes and line break too: the stand-in stores it as typed
        String typed = "请问课程可以退款吗？\n我报的是'申论'班";
        android.emitMsg("{\"version\":1,\"packageType\":1,\"packageId\":\"" + visitorId + "-1\",\"clientId\":\""
                + visitorId + "\",\"body\":[{\"sender\":\"1\",\"msgType\":\"text\",\"content\":"
                + org.json.JSONObject.quote(typed) + "}]}");
        Backend.await(() -> !chat.messages.isEmpty());
        JSONObject said = chat.messages.get(0);
        assertEquals(visitorId, said.getString("visitorId"));
        assertEquals(typed, said.getString("content"));

        // staff replies: it reaches the page, and the page's report reaches the app's listeners
        JSONArray body = staffReply(visitorId, "可以，请提供订单号", null, null);
        android.talkInfo(new org.json.JSONObject().put("visitorId", visitorId).put("unread", 0).put("msgList", body).toString());
        idle();
        assertEquals("小王", title.getText().toString());

        // a link in the chat opens in the in-app browser
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/help.html");
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(KFWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.example.com/help.html", link.getStringExtra("url"));
    }

    @Test
    public void staffReplyShowsOnTheChatRowUntilTheChatIsOpened() throws Exception {
        openChat().onBackPressed();
        idle();
        // the visitor leaves the messages screen, comes back to it and opens the chat again (the chat logs in once a process)
        msg.finish();
        msg = messages();
        Backend.clickGuarded(msg.findViewById(R.id.rl_msg));
        Backend.started(msg, KFChatActivity.class).onBackPressed();
        idle();
        // a reply while the visitor is away: the page counts it unread and reports the talk
        JSONArray body = staffReply(AppConfig.visitorId, "资料已发到您的邮箱", null, null);
        android.talkInfo(new org.json.JSONObject().put("visitorId", AppConfig.visitorId).put("unread", 1)
                .put("msgList", body).toString());
        idle();
        assertEquals("资料已发到您的邮箱", Backend.text(msg, R.id.tv_chat_msg));
        assertEquals("1", Backend.text(msg, R.id.tv_chat_unread));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.tv_chat_unread).getVisibility());

        // the visitor opens the chat again: the page, back in the talk, clears its unread count
        Backend.clickGuarded(msg.findViewById(R.id.rl_msg));
        assertTrue(pageCalls(page).stream().anyMatch(c -> c.startsWith("javascript:sdkSocket.inTalkPage(")));
        android.clearUnreadNum("YOUR_CHAT_APP_ID");
        idle();
        assertEquals(View.GONE, msg.findViewById(R.id.tv_chat_unread).getVisibility());
        assertEquals("资料已发到您的邮箱", Backend.text(msg, R.id.tv_chat_msg));
    }

    @Test
    public void fileFromStaffDownloadsOnTheDownloadScreen() throws Exception {
        KFChatActivity screen = openChat();
        byte[] notes = "2027 国考大纲\n行测 申论".getBytes(StandardCharsets.UTF_8);
        String content = staffReply(AppConfig.visitorId, "大纲请查收", "notes.txt", notes).getJSONObject(0).getString("content");
        String url = content.substring(content.indexOf("http"));

        // the visitor taps the link: the WebView loads it itself, gets an attachment and hands it to its download listener
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        HttpURLConnection fetch = (HttpURLConnection) new URL(url).openConnection();
        shadowOf(page).getDownloadListener().onDownloadStart(url, "", fetch.getHeaderField("Content-Disposition"),
                fetch.getContentType(), fetch.getContentLengthLong());
        fetch.disconnect();
        KFFileDownloadActivity download = Backend.started(screen, KFFileDownloadActivity.class);
        assertEquals("notes.txt", Backend.text(download, R.id.tv_file_name));
        assertEquals("未下载", Backend.text(download, R.id.tv_state));

        Backend.click(download, R.id.btn);
        Backend.await(() -> "已下载".equals(Backend.text(download, R.id.tv_state)));
        assertArrayEquals(notes, Files.readAllBytes(new File(download.localPath).toPath()));
        Backend.click(download, R.id.btn);
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("/notes.txt"));
    }

    /** Text in a javascript: call reaches the page as it was: quotes, line breaks and '%' (the WebView percent-decodes the URL). */
    @Test
    public void textInJavascriptCallsArrivesIntact() throws Exception {
        AppConfig.webView = new WebView(RuntimeEnvironment.getApplication());
        AppConfig.pageLoaded = true;
        String name = "O'Neil \"小王\"\n100%41";
        WebChatSdk.getInstance().createTalk("it's", name, "", RuntimeEnvironment.getApplication(), null, null);
        WebChatSdk.getInstance().registerMessageListener("it's\n", null);
        List<String> calls = pageCalls(AppConfig.webView);
        assertEquals("it's", args(calls.get(0)).getString(0));
        assertEquals(name, args(calls.get(0)).getString(1));
        assertEquals("it's\n", args(calls.get(1)).getString(0));
    }

    /** The chat host goes away for a while: the socket's disconnect and connect-error listeners let the client reconnect. */
    @Test
    public void socketReconnectsWhenTheChatHostIsBack() throws Exception {
        openChat();
        chat.close();
        Backend.await(() -> !AppConfig.socketConnected);
        Thread.sleep(3000);
        chat = ChatServer.start();
        Backend.await(() -> AppConfig.socketConnected);
    }

    /**
     * The visitor taps the customer-service row on the messages screen (Me → 我的消息): the visitor logs in on the stand-in,
     * the page loads (the calls made before it was ready are kept in calls), the socket service connects, and
     * the chat screen opens.
     */
    private KFChatActivity openChat() {
        msg = messages();
        msg.findViewById(R.id.rl_msg).performClick();
        Backend.await(() -> !String.valueOf(SpUtils.get(msg, "single_visitorID10354151", "")).isEmpty());
        page = AppConfig.webView;
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/m_sdk.html");
        calls = pageCalls(page);
        android = (JSAndroid) shadowOf(page).getJavascriptInterface("Android");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        Backend.await(() -> AppConfig.socketConnected);
        KFChatActivity screen = Backend.started(msg, KFChatActivity.class);
        idle();
        return screen;
    }

    /** Me → 我的消息. */
    private static MsgActivity messages() {
        AppCompatActivity me = Backend.host(MyFragment.newInstance());
        Backend.click(me, R.id.rl_msg);
        return Backend.started(me, MsgActivity.class);
    }

    /** Staff 小王 replies (with a file, or none) and the reply reaches the page: the messages it carries. */
    private JSONArray staffReply(String visitorId, String content, String fileName, byte[] file) throws Exception {
        assertTrue(chat.reply(visitorId, "小王", content, fileName, file));
        Backend.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:sdkSocket.receiveMsg("));
        return args(shadowOf(page).getLastLoadedUrl()).getJSONArray(0).getJSONObject(0).getJSONArray("body");
    }

    /** The arguments of a javascript: call as the page gets them: the URL percent-decoded, then read as JS values. */
    private static JSONArray args(String url) throws Exception {
        String js = Uri.decode(url);
        return new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]");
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
