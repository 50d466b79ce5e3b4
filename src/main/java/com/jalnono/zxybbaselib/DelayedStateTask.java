package com.jalnono.zxybbaselib;

import com.jalnono.zxybbaselib.ble.listener.XYConnectStateCallback;

/**
 * Posted (10 ms later) after each connection-state change: tells every registered
 * {@link XyBleManager#listeners} callback the manager's current state (0 disconnected,
 * 1 connected, 2 failed, 3 waiting for the handshake, 4 closed).
 */
class DelayedStateTask implements Runnable {
    private final XyBleManager manager;

    DelayedStateTask(XyBleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (Object callback : manager.listeners.values()) {
            ((XYConnectStateCallback) callback).onConnectionStateChanged(manager.connectionState);
        }
    }
}
