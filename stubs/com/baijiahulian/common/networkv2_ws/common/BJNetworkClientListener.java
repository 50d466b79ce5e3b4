// Stand-in for the closed live-class platform common library (com.baijiahulian.common network clients): called
// members only. BJWebSocketClient is a real WebSocket client over OkHttp.
package com.baijiahulian.common.networkv2_ws.common;

import okio.ByteString;

/** Events of an IBJNetworkClient. */
public interface BJNetworkClientListener {
    void onStateChanged(IBJNetworkClient client, BJNetworkClientState state);

    void onMessage(IBJNetworkClient client, String text);

    void onMessage(IBJNetworkClient client, ByteString bytes);

    void onClose(IBJNetworkClient client);

    void onFailure(IBJNetworkClient client, Throwable t);

    void onSentMessageFailure(IBJNetworkClient client, BJMessageBody body);

    void onReconnect(IBJNetworkClient client);
}
