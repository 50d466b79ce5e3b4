// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a Bluetooth handwriting board seen by the room.
package com.baijiayun.livecore.models;

public class LPBleDevice {
    public String name;
    public String address;
    public String getName() { return name; }
    public String getAddress() { return address; }
}
