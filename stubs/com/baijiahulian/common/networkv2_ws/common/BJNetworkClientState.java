// Stand-in for the closed live-class platform common library (com.baijiahulian.common network clients): called
// members only. BJWebSocketClient is a real WebSocket client over OkHttp.
package com.baijiahulian.common.networkv2_ws.common;

/** Connection state of a network client. */
public enum BJNetworkClientState { Offline, Connecting, Connected }
