// Stand-in for the closed live-class platform common library (com.baijiahulian.common network clients): called
// members only. BJWebSocketClient is a real WebSocket client over OkHttp.
package com.baijiahulian.common.networkv2_ws;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2_ws.common.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientListener;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A WebSocket client (OkHttp). Messages sent while not connected are queued and sent once the socket
 * opens. Events go to the listener on OkHttp's reader thread.
 */
public class BJWebSocketClient implements IBJNetworkClient {
    public enum LogLevel { None, Info, Body }

    private final BJNetworkClient client;
    private String clientName;
    private String address;
    private BJNetworkClientListener listener;
    private LogLevel logLevel = LogLevel.None;
    private volatile BJNetworkClientState state = BJNetworkClientState.Offline;
    private WebSocket webSocket;
    private final List<BJMessageBody> queue = new ArrayList<>();

    public BJWebSocketClient(String clientName, BJNetworkClient client) {
        this.clientName = clientName;
        this.client = client;
    }

    @Override
    public void setListener(BJNetworkClientListener listener) {
        this.listener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    private void setState(BJNetworkClientState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.onStateChanged(this, newState);
        }
    }

    @Override
    public synchronized void connect() {
        if (state != BJNetworkClientState.Offline) {
            return;
        }
        setState(BJNetworkClientState.Connecting);
        Request request = new Request.Builder().url(address).build();
        webSocket = client.getOkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                List<BJMessageBody> pending;
                synchronized (BJWebSocketClient.this) {
                    if (ws != webSocket) {
                        return;
                    }
                    pending = new ArrayList<>(queue);
                    queue.clear();
                }
                setState(BJNetworkClientState.Connected);
                for (BJMessageBody body : pending) {
                    if (!ws.send(body.getContent()) && listener != null) {
                        listener.onSentMessageFailure(BJWebSocketClient.this, body);
                    }
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (ws == webSocket && listener != null) {
                    listener.onMessage(BJWebSocketClient.this, text);
                }
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                if (ws == webSocket && listener != null) {
                    listener.onMessage(BJWebSocketClient.this, bytes);
                }
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                if (ws == webSocket) {
                    setState(BJNetworkClientState.Offline);
                    if (listener != null) {
                        listener.onClose(BJWebSocketClient.this);
                    }
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                if (ws == webSocket) {
                    webSocket = null;
                    setState(BJNetworkClientState.Offline);
                    if (listener != null) {
                        listener.onFailure(BJWebSocketClient.this, t);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void disconnect() {
        WebSocket ws = webSocket;
        webSocket = null;
        queue.clear();
        if (ws != null) {
            ws.close(1000, "disconnect");
        }
        setState(BJNetworkClientState.Offline);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getClientName() {
        return clientName;
    }

    @Override
    public void setClientName(String name) {
        this.clientName = name;
    }

    @Override
    public BJNetworkClientType getClientType() {
        return BJNetworkClientType.WS;
    }

    @Override
    public synchronized List<BJMessageBody> getRequestQueue() {
        return new ArrayList<>(queue);
    }

    @Override
    public BJNetworkClientState getState() {
        return state;
    }

    @Override
    public void sendMessage(String content) {
        sendMessage(content, 0);
    }

    @Override
    public synchronized void sendMessage(String content, int retryCount) {
        WebSocket ws = webSocket;
        if (state == BJNetworkClientState.Connected && ws != null) {
            if (!ws.send(content) && listener != null) {
                listener.onSentMessageFailure(this, new BJMessageBody(content, retryCount));
            }
        } else {
            queue.add(new BJMessageBody(content, retryCount));
        }
    }
}
