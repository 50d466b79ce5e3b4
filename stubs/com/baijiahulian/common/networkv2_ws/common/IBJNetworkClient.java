// Stand-in for the closed live-class platform common library (com.baijiahulian.common network clients): called
// members only. BJWebSocketClient is a real WebSocket client over OkHttp.
package com.baijiahulian.common.networkv2_ws.common;

import java.util.List;

/** A message client (WebSocket or KCP) of the room server. */
public interface IBJNetworkClient {
    void setListener(BJNetworkClientListener listener);

    void connect();

    void disconnect();

    String getAddress();

    void setAddress(String address);

    String getClientName();

    void setClientName(String name);

    BJNetworkClientType getClientType();

    List<BJMessageBody> getRequestQueue();

    BJNetworkClientState getState();

    void sendMessage(String content);

    void sendMessage(String content, int retryCount);
}
