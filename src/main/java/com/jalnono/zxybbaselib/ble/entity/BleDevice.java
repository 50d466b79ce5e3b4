package com.jalnono.zxybbaselib.ble.entity;

/** A handwriting board found by a Bluetooth LE scan (filled in by XyBleManager's scan callback). */
public class BleDevice {
    public String name;
    public String address;
    public int rssi;
    public int type;
    public byte[] scanRecord;

    public String getName() { return name; }
    public String getAddress() { return address; }
}
