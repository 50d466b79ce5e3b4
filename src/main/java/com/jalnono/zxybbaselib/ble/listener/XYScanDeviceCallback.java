package com.jalnono.zxybbaselib.ble.listener;

import com.jalnono.zxybbaselib.ble.entity.BleDevice;

/** BLE scan results (registered in XyBleManager.scanCallbacks). */
public interface XYScanDeviceCallback {
    void onScanDevice(BleDevice device);

    void onStopScan();
}
