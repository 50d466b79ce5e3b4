package com.jalnono.zxybbaselib.ble.entity;

/** A BLE device found by a scan. */
public class BleDevice {
    public String name;
    public String address;
    public int rssi;
    /** BluetoothDevice.getType() */
    public int type;
    public byte[] scanRecord;
}
