/*
 * Holds the reconnect attempt limit and the interval between attempts in milliseconds. These are
 * set through the constructor or the setters and read by native code through the getters.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;

public class VloudConnectConfig {

    public VloudConnectConfig(int reconnectCountLimit, int reconnectIntervalMs) {
        this.reconnectCountLimit = reconnectCountLimit;
        this.reconnectIntervalMs = reconnectIntervalMs;
    }

    //重连次数限制
    private int reconnectCountLimit;
    //重连间隔时间 ms
    private int reconnectIntervalMs;

    @CalledByNative
    public int getReconnectCountLimit() {
        return reconnectCountLimit;
    }

    @CalledByNative
    public int getReconnectIntervalMs() {
        return reconnectIntervalMs;
    }

    /**
     * No range check here; zero or negative values are stored and returned as given.
     */
    public void setReconnectCountLimit(int reconnectCountLimit) {
        this.reconnectCountLimit = reconnectCountLimit;
    }

    public void setReconnectIntervalMs(int reconnectIntervalMs) {
        this.reconnectIntervalMs = reconnectIntervalMs;
    }
}
