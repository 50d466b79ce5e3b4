package com.cyviro.kcp;

import static org.junit.Assert.assertEquals;

import com.baijiahulian.common.networkv2_ws.common.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientListener;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;
import com.example.zonghenggongkao.Backend;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kcpserver.KcpServer;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BJKCPClient over the native KCP stand-in (stubs/native, loaded from java.library.path) to stubs/kcpserver. */
@RunWith(RobolectricTestRunner.class)
public class KcpClientTest {
    /**
     * Appended from client callback threads while the test polls, hence the copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void connectsSendsReceivesAndDisconnects() throws Exception {
        // The address is built from port(), the port the server reports after starting.
        try (KcpServer server = KcpServer.start(0)) {
            BJKCPClient client = new BJKCPClient("RoomServer");
            client.setListener(new Events());
            client.setAddress("kcp://localhost:" + server.port());
            client.connect();
            // The message is sent only once the state reads Connected.
            Backend.await(() -> client.getState() == BJNetworkClientState.Connected);

            // Chinese text and an emoji in the content check that multi-byte characters arrive
            // unchanged at the server and back at the client.
            String message = "{\"message_type\":\"message_send\",\"content\":\"老师好 👋\"}";
            client.sendMessage(message);
            // Three events at this point: Connecting, Connected, and the client receiving the same
            // text back.
            Backend.await(() -> events.size() == 3);
            assertEquals(Arrays.asList(message), server.received);

            client.disconnect();
            Backend.await(() -> server.clientCount() == 0);
            // Disconnect must add Offline and then closed, and no failure, not-sent or reconnect
            // line may appear anywhere in the list.
            assertEquals(Arrays.asList("Connecting", "Connected", "message " + message, "Offline", "closed"), events);
        }
    }

    /**
     * The room server drops the connection: the client goes offline, connects again and sends on. The server comes
     * back on a new free port, as the old one may already serve another socket of this JVM.
     */
    @Test
    public void connectsAgainAfterTheServerDroppedTheConnection() throws Exception {
        KcpServer first = KcpServer.start(0);
        BJKCPClient client = new BJKCPClient("RoomServer");
        client.setListener(new Events());
        client.setAddress("kcp://localhost:" + first.port());
        client.connect();
        // Also waits for the server to count the client, so closing it drops a connection the
        // server has accepted.
        Backend.await(() -> client.getState() == BJNetworkClientState.Connected && first.clientCount() == 1);
        first.close();
        // Offline is reached before connect is called again on the same client with a new address.
        Backend.await(() -> client.getState() == BJNetworkClientState.Offline);

        try (KcpServer server = KcpServer.start(0)) {
            client.setAddress("kcp://localhost:" + server.port());
            client.connect();
            Backend.await(() -> client.getState() == BJNetworkClientState.Connected);
            client.sendMessage("{\"message_type\":\"heartbeat\"}");
            // One message received by the new server shows that the reused client sends after
            // reconnecting.
            Backend.await(() -> server.received.size() == 1);
            client.disconnect();
        }
    }

    /**
     * Each callback adds one line, so an unexpected bytes, failure or reconnect callback would
     * break the exact list compared in the first test.
     */
    private class Events implements BJNetworkClientListener {
        @Override public void onStateChanged(IBJNetworkClient c, BJNetworkClientState state) { events.add(state.name()); }
        @Override public void onMessage(IBJNetworkClient c, String text) { events.add("message " + text); }
        @Override public void onMessage(IBJNetworkClient c, ByteString bytes) { events.add("bytes " + bytes); }
        @Override public void onClose(IBJNetworkClient c) { events.add("closed"); }
        @Override public void onFailure(IBJNetworkClient c, Throwable t) { events.add("failure " + t.getMessage()); }
        @Override public void onSentMessageFailure(IBJNetworkClient c, BJMessageBody body) { events.add("not sent " + body.getContent()); }
        @Override public void onReconnect(IBJNetworkClient c) { events.add("reconnect"); }
    }
}
