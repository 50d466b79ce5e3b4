/*
 * A Robolectric test drives XyBleManager through a whole session with a simulated pen tablet:
 * scan, connect and handshake, live pen points, and download of a stored page. The test fills the
 * manager's public fields itself (context, adapter, screen rectangle and the four kinds of
 * callback). It starts the scan with the manager's leScanCallback and opens GATT with its
 * gattCallback. Each manager callback appends to events, packets or downloaded. Each step waits in
 * Backend.await until the expected entry arrives, then asserts. Because the manager is a
 * singleton, the field values set here stay on the shared instance after the test.
 */
package com.jalnono.zxybbaselib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.graphics.RectF;

import android_serialport_api.XYDataAvailableCallback;
import android_serialport_api.XYDataPacket;

import com.example.zonghenggongkao.Backend;
import com.jalnono.zxybbaselib.ble.entity.BleDevice;
import com.jalnono.zxybbaselib.ble.entity.PenPageData;
import com.jalnono.zxybbaselib.ble.entity.PenPoint;
import com.jalnono.zxybbaselib.ble.listener.XYConnectStateCallback;
import com.jalnono.zxybbaselib.ble.listener.XYScanDeviceCallback;
import com.jalnono.zxybbaselib.ble.listener.XYStoragePageCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import pentablet.PenTablet;

/**
 * XyBleManager with the pen tablet stand-in (stubs/pentablet) at the far end of Robolectric's Bluetooth. The
 * manager has no scan or connect method of its own: the test starts both the way its callers do, through the
 * manager's public fields and callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class XyBleManagerTest {
    /**
     * The assertions compare the whole list as text, so both the order and the count of entries
     * matter.
     */
    private final List<String> events = new ArrayList<>();
    private final List<XYDataPacket> packets = new ArrayList<>();
    /**
     * Stays null until onPageData delivers a page. The download step waits on that.
     */
    private PenPageData downloaded;

    @Test
    public void scansConnectsReceivesPenPointsAndDownloadsAPage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        PenTablet tablet = new PenTablet("XY-Pad A5", "C4:7F:51:00:12:34", "XYPAD-A5 V1.2");
        // Stores one page of three points (x, y, pressure). The download assertions check the
        // second point, (2100, 3050), and expect its pressure to read 0.5 within 0.01.
        tablet.storePage(new int[][]{{2000, 3000, 4096}, {2100, 3050, 4100}, {2200, 3100, 2048}});
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(tablet.address);
        shadowOf(device).setName(tablet.name);

        XyBleManager manager = XyBleManager.getInstance();
        manager.context = app;
        manager.bluetoothAdapter = adapter;
        // The expected screen points are the tablet values divided by ten on both axes: 10500 maps
        // to 1050.0 and 7400 maps to 740.0.
        manager.screenRect = new RectF(0, 0, 2100, 1480);
        manager.scanCallbacks.put(this, new Scan());
        // Both maps are keyed by this test object, and each entry appends to the same events list.
        manager.listeners.put(this, (XYConnectStateCallback) state -> events.add("state " + state));
        manager.xyDataCallback = new Pen();
        manager.storageCallback = new Storage();

        manager.scanning = true;
        adapter.startLeScan(manager.leScanCallback);
        // Delivers one advertisement at RSSI -52 to each registered LE scan callback.
        for (BluetoothAdapter.LeScanCallback scanner : shadowOf(adapter).getLeScanCallbacks()) {
            tablet.advertise(scanner, device, -52);
        }
        // The wait ends at the first event. stopScan then adds "scan stopped", and the exact
        // two-entry list shows that one advertisement gives one "found".
        Backend.await(() -> !events.isEmpty());
        manager.stopScan();
        assertEquals("[found XY-Pad A5 C4:7F:51:00:12:34, scan stopped]", events.toString());

        manager.bluetoothGatt = device.connectGatt(app, false, manager.gattCallback);
        ShadowBluetoothGatt gatt = shadowOf(manager.bluetoothGatt);
        gatt.addDiscoverableService(tablet.service());
        gatt.allowCharacteristicNotification(tablet.notifyCharacteristic());
        // Replaces the shadow GATT's callback with the tablet's link to the manager's
        // gattCallback, before the connection change is simulated.
        gatt.setGattCallback(tablet.link(manager.bluetoothGatt, manager.gattCallback));
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Waits for both the listener's state 1 and the storage report of one page at 1 percent,
        // which the handshake produces.
        Backend.await(() -> events.contains("state 1") && events.contains("storage 1 pages 1%"));
        assertEquals("XYPAD-A5 V1.2", manager.penSession.getDeviceInfo());

        // A stroke of two points gives three packets: pen down, a move and pen up. The pen-up
        // packet repeats the last coordinates (status values are as in XYDataPacket).
        tablet.stroke(new int[]{10500, 7400, 4096}, new int[]{10600, 7450, 4000});
        Backend.await(() -> packets.size() == 3);
        assertEquals("1 1050.0,740.0; 2 1060.0,745.0; 3 1060.0,745.0; ", describe(packets));

        // totalPages is set by hand before the download. The page index counts from 0, so the last
        // event expected is "page 0".
        manager.totalPages = 1;
        manager.startPageDownload(0);
        Backend.await(() -> downloaded != null);
        assertEquals(1, downloaded.getStrokes().size());
        List<PenPoint> points = downloaded.getStrokes().get(0).getPoints();
        assertEquals(3, points.size());
        assertEquals(2100, points.get(1).x);
        assertEquals(3050, points.get(1).y);
        assertEquals(0.5f, points.get(1).pressure, 0.01f);
        assertEquals("page 0", events.get(events.size() - 1));
    }

    /**
     * Renders each packet as "status tx,ty; " so that one string comparison checks status, order
     * and screen coordinates together.
     */
    private static String describe(List<XYDataPacket> packets) {
        StringBuilder s = new StringBuilder();
        for (XYDataPacket p : packets) s.append(p.penStatus).append(' ').append(p.tx).append(',').append(p.ty).append("; ");
        return s.toString();
    }

    private class Scan implements XYScanDeviceCallback {
        @Override public void onScanDevice(BleDevice d) { events.add("found " + d.name + " " + d.address); }
        @Override public void onStopScan() { events.add("scan stopped"); }
    }

    private class Pen implements XYDataAvailableCallback {
        @Override public void onXYPackDataProc(XYDataPacket packet) { packets.add(packet); }
        @Override public void onBtnIndexCallBack(int buttonIndex) { events.add("button " + buttonIndex); }
        @Override public void onSoftKeyCallBack(int softKey) { events.add("soft key " + softKey); }
    }

    private class Storage implements XYStoragePageCallback {
        @Override public void onStorageInfo(int pageCount, int percent) { events.add("storage " + pageCount + " pages " + percent + "%"); }
        @Override public void onPageData(int page, PenPageData pageData) { events.add("page " + page); downloaded = pageData; }
        /**
         * Progress is ignored on purpose, so "page 0" stays the last entry in events.
         */
        @Override public void onProgress(int page, int total, int packIndex, int packCount, int size) { }
        @Override public void onErrCode(int errCode, int page) { events.add("error " + errCode + " page " + page); }
    }
}
