// Stand-in for the closed com.baijiahulian.common network library: the room-server transport types.
package com.baijiahulian.common.networkv2_ws.common;

public enum BJNetworkClientType { WS, KCP }
