package com.jalnono.zxybbaselib.ble.listener;

/** Connection-state changes of the pen tablet (registered in XyBleManager.listeners). */
public interface XYConnectStateCallback {
    /** 0 disconnected, 1 connected, 2 failed, 3 waiting for the handshake, 4 closed. */
    void onConnectionStateChanged(int state);
}
