// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the handwriting-board (pen tablet) view model. No device is present here:
// a scan finds nothing and a connection attempt fails.
package com.baijiayun.livecore.viewmodels;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.jalnono.zxybbaselib.ble.entity.BleDevice;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ZXYBVM {
    private LPConstants.ZXYBConnectStatus connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN;
    private final LPConstants.ZXYBConnectType connectType = LPConstants.ZXYBConnectType.TYPE_BLE;
    private final PublishSubject<Boolean> scanStatus = PublishSubject.create();
    private final PublishSubject<BleDevice> scanDevice = PublishSubject.create();
    private final PublishSubject<LPConstants.ZXYBConnectStatus> connectStatuses = PublishSubject.create();
    private boolean workState;

    public void initZXYB(Context context) { }
    public void connectZXYB() {
        scanStatus.onNext(true);
        scanStatus.onNext(false);
        connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL;
        connectStatuses.onNext(connectStatus);
    }
    public void closeZXYB() {
        connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN;
        connectStatuses.onNext(connectStatus);
    }
    public void refresh() { scanStatus.onNext(false); }
    public void setWorkState(boolean work) { workState = work; }
    public LPConstants.ZXYBConnectStatus getConnectStatus() { return connectStatus; }
    public LPConstants.ZXYBConnectType getConnectType() { return connectType; }
    public LPBleDevice getConnectedDevice() { return null; }
    public List<LPBleDevice> getRecentBleDevices() { return new ArrayList<>(); }
    public Observable<Boolean> getObservableOfScanStatus() { return scanStatus; }
    public Observable<BleDevice> getObservableOfScanDevice() { return scanDevice; }
    public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() { return connectStatuses; }
}
