package com.baijiayun.blive.network;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.common.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientListener;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;
import com.baijiayun.blive.bean.Agent;
import com.baijiayun.blive.utils.BLiveLogger;
import com.baijiayun.blive.utils.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.List;

import okio.ByteString;

public abstract class WSServer
    implements BJNetworkClientListener {
    private static final int PING_INTERVAL = 10;//10 seconds
    protected final Gson gson = JsonUtils.gson;
    protected final JsonParser jsonParser = new JsonParser();
    protected List<Agent> backupIpAddrs;
    /**
     * Index into backupIpAddrs; any negative value, including the default -1, makes
     * getCurrentIpAddress fall back to the client's own address.
     */
    protected int backupIndex = -1;
    protected BJWebSocketClient wsClient;
    protected int reconnectCount = 0;

    public WSServer() {
        this("");
    }

    public WSServer(String ipAddress) {
        this(ipAddress, 0);
    }

    public WSServer(String ipAddress, int port) {
        BJNetworkClient client = (new BJNetworkClient.Builder())
            .setUnCheckCertificate(false)
            .pingIntervalAtSeconds(PING_INTERVAL)
            .build();
        wsClient = new BJWebSocketClient(ipAddress, client);
        wsClient.setListener(this);
        if (port == 0) {
            wsClient.setAddress("wss://" + ipAddress);
        } else {
            wsClient.setAddress("wss://" + ipAddress + ":" + port);
        }
        wsClient.setLogLevel(
            BLiveLogger.enable ? BJWebSocketClient.LogLevel.Info : BJWebSocketClient.LogLevel.None);
    }

    /**
     * The address is re-resolved before every connect, so a backupIndex set since the last attempt
     * takes effect here.
     */
    public void connect() {
        wsClient.setAddress(getCurrentIpAddress());
        wsClient.connect();
    }

    public void disconnect() {
        wsClient.disconnect();
    }

    /**
     * Uses backupIpAddrs[backupIndex] only when the list is non-null and non-empty and the index
     * is non-negative; the index must also be below the list size.
     */
    public String getCurrentIpAddress() {
        if (backupIpAddrs != null && !backupIpAddrs.isEmpty() && backupIndex >= 0) {
            return backupIpAddrs.get(backupIndex).getUrl();
        } else {
            return wsClient.getAddress();
        }
    }

    @Override
    public void onClose(IBJNetworkClient ibjNetworkClient) {

    }

    @Override
    public void onMessage(IBJNetworkClient client, ByteString data) {

    }

    @Override
    public void onMessage(IBJNetworkClient client, String data) {

    }

    @Override
    public void onSentMessageFailure(IBJNetworkClient client, BJMessageBody body) {

    }

    @Override
    public void onStateChanged(IBJNetworkClient ibjNetworkClient,
                               BJNetworkClientState state) {

    }

    /**
     * The library's reconnect callback is answered by disconnecting the client, so any redial has
     * to come from a later connect call.
     */
    @Override
    public void onReconnect(IBJNetworkClient bjWebSocketClient) {
        wsClient.disconnect();
    }

    public BJNetworkClientState getWSConnectionState() {
        return wsClient.getState();
    }

    protected void sendMessage(String message) {
        wsClient.sendMessage(message);
    }

    public void setAddress(String ip, int port) {
        if (ip.contains(":")) {
            wsClient.setAddress("wss://" + ip);
        } else {
            wsClient.setAddress("wss://" + ip + ":" + port);
        }
    }

    public void setAddress(String url) {
        wsClient.setAddress(url);
    }

    public void setClientName(String clientName) {
        wsClient.setClientName(clientName);
    }
}
