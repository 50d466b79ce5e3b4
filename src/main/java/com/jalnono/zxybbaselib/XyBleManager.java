/*
 * Connects to a Bluetooth LE pen device, rebuilds its notification stream into frames, and turns
 * them into pen samples, device info and stored-page downloads. The scan callback passes each
 * named device to every registered scan listener. The GATT callback runs connect, service
 * discovery and notification setup; setConnectionState then polls the main thread every 50 ms
 * until the session reports device info. onCharacteristicChanged appends each notification to
 * receiveBuffer, walks it for 0xFDFE pen frames and 0xFEFE reply frames, and keeps any unfinished
 * tail for the next notification. Pages are requested by startPageDownload, filled by
 * appendPageData and turned into strokes by parsePageData, all sharing the page fields below.
 */
package com.jalnono.zxybbaselib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import android_serialport_api.PenConstants;
import android_serialport_api.PenSession;
import android_serialport_api.XYDataAvailableCallback;
import android_serialport_api.XYDataPacket;

import androidx.annotation.NonNull;

import com.jalnono.zxybbaselib.ble.entity.BleDevice;
import com.jalnono.zxybbaselib.ble.entity.PenPageData;
import com.jalnono.zxybbaselib.ble.entity.PenPoint;
import com.jalnono.zxybbaselib.ble.entity.PenStroke;
import com.jalnono.zxybbaselib.ble.listener.XYScanDeviceCallback;
import com.jalnono.zxybbaselib.ble.listener.XYStoragePageCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class XyBleManager {
    /**
     * Index of the page being downloaded; each 0x83 chunk must name this page or it is rejected.
     */
    public int currentPage;
    /**
     * True while a stroke is open; it promotes a move without a prior down to a down, and a
     * non-drawing status closes it.
     */
    public boolean penDown;
    public Context context;
    public int totalPages;
    public int lastProgress;
    /**
     * Bytes of the current page stored so far; the next chunk's offset must equal this value for
     * appendPageData to accept it.
     */
    public int receivedSize;
    /**
     * Holds pageSize bytes allocated by prepareBuffer; parsePageData reads it as 8-byte records
     * and then zeroes it.
     */
    public byte[] pageBuffer;
    public int pageSize;
    /**
     * Download state as used here: 0 in progress, 1 page complete, -1 after a reported error
     * (chunks rejected), -2 after the last page.
     */
    public int pageState;
    public PenSession penSession;
    public BluetoothDevice device;
    public long lastErrorTime;
    /**
     * Target area for mapping device coordinates to screen coordinates; the pen-frame path and
     * parsePageData dereference it, so it must be set before either runs.
     */
    public RectF screenRect;
    /**
     * Starting size values, replaced by the width and height from the first 0x61 reply that
     * creates the session.
     */
    public float tabletHeight = PenConstants.TABLET_HEIGHT;
    public float tabletWidth = PenConstants.TABLET_WIDTH;
    /**
     * Divisor for normalised pressure in live samples; replaced by the 0x61 reply value.
     */
    public int pressureMax = 2048;

    /**
     * Checked by substring match against Arrays.toString of this array in enableNotifications, not
     * by exact equality.
     */
    public static final String[] SERVICE_UUIDS = {"0000ffe0-0000-1000-8000-00805f9b34fb", "0000fff0-0000-1000-8000-00805f9b34fb"};
    public static final String[] CHARACTERISTIC_UUIDS = {"00000003-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb"};

    /**
     * -1 until the first change; setConnectionState writes the values 0 to 3, and once it is 4 no
     * further change is accepted.
     */
    public int connectionState = -1;
    /**
     * The standard Client Characteristic Configuration descriptor, written to turn on
     * notifications.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * Commands from writeCommand go to this characteristic inside SERVICE_UUID.
     */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Keys are the objects the listeners were registered under; each value is an
     * XYScanDeviceCallback that gets every result and the stop notice.
     */
    public HashMap scanCallbacks = new HashMap();
    public boolean scanning;
    public HashMap listeners = new HashMap();
    /**
     * Ignores results with no device name and results that arrive after stopScan has cleared
     * scanning.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null) {
                String name = device.getName();
                if (!TextUtils.isEmpty(name) && XyBleManager.this.scanning) {
                    BleDevice bleDevice = new BleDevice();
                    bleDevice.name = name;
                    bleDevice.address = device.getAddress();
                    bleDevice.rssi = rssi;
                    bleDevice.type = device.getType();
                    bleDevice.scanRecord = scanRecord;
                    // One BleDevice is built per result, and the same instance is handed to every
                    // listener.
                    Iterator keys = XyBleManager.this.scanCallbacks.keySet().iterator();

                    while (keys.hasNext()) {
                        Object lifecycle = keys.next();
                        XYScanDeviceCallback callback = (XYScanDeviceCallback) XyBleManager.this.scanCallbacks.get(lifecycle);
                        callback.onScanDevice(bleDevice);
                    }

                }
            }
        }
    };

    /**
     * Runs connectPoller and the delayed state tasks on the main thread; handleMessage adds
     * nothing to the base behaviour.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile XyBleManager instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads both creating one.
     */
    public static XyBleManager getInstance() {

        if (instance == null) {
            synchronized (XyBleManager.class) {
                if (instance == null) {
                    instance = new XyBleManager();
                }
            }
        }
        return instance;
    }

    public XyBleManager() {
        for (int i = 0; i < receiveBuffer.length; i++) {
            receiveBuffer[i] = 0;
        }
    }


    /**
     * Countdown budget for the handshake poll; each 50 ms tick takes 50 off, so 10000 gives 200
     * ticks, about ten seconds.
     */
    public int connectTimeoutMs = 10000;
    /**
     * Only ever incremented; the handshake is resent when it reaches a multiple of 20, about once
     * a second at 50 ms per tick.
     */
    public int retryCount = 0;
    /**
     * Ticks every 50 ms after state 3 until the session has device info or the budget runs out,
     * then sets the final state.
     */
    public Runnable connectPoller = new Runnable() {
        @Override
        public void run() {
            boolean handshakeDone = false;
            if (penSession != null) {
                handshakeDone = (penSession.getDeviceInfo() != null);
                if (!handshakeDone) {
                    retryCount++;
                    if (retryCount % 20 == 0) {
                        // The same command the 0x61 reply handler sends when the session still
                        // lacks device info.
                        String handshakeCmd = "FEFE" + "0200" + "000000";
                        writeCommand(handshakeCmd);
                    }
                }
            }
            // The budget also counts down while no session exists yet, so a device that never
            // sends 0x61 still times out.
            connectTimeoutMs -= 50;
            if (connectTimeoutMs <= 0 || handshakeDone) {
                mainHandler.removeCallbacks(this);
                if (handshakeDone) {
                    penSession.address = device.getAddress();
                    penSession.name = device.getName();
                }
                // 1 means connected; 2 on timeout goes through setConnectionState's else branch,
                // which disconnects and closes the GATT.
                setConnectionState(XyBleManager.this, handshakeDone ? 1 : 2);
            } else {
                mainHandler.postDelayed(this, 50);
            }
        }
    };

    /**
     * State 3 means notifications are set up: if the session already has device info it becomes 1
     * at once, else the poller starts. State 1 clears the receive tail; any other value tears down
     * the GATT connection. Every change that passes the state-4 check also posts a
     * DelayedStateTask 10 ms later.
     */
    public static void setConnectionState(XyBleManager manager, int connectionState) {
        // state 4 is final and ignores further changes
        if (manager.connectionState == 4) {
            return;
        }
        manager.connectionState = connectionState;
        if (connectionState == 3) {
            if (manager.penSession != null && manager.penSession.getDeviceInfo() != null) {
                // Relies on device having been stored by onServicesDiscovered before state 3 was
                // requested.
                manager.penSession.address = manager.device.getAddress();
                manager.penSession.name = manager.device.getName();
                manager.connectionState = 1;
            } else {
                // poll until the tablet has answered the handshake
                manager.connectTimeoutMs = 10000;
                // Removing first keeps only one poller queued; two would share the budget and end
                // the wait twice as fast.
                manager.mainHandler.removeCallbacks(manager.connectPoller);
                manager.mainHandler.post(manager.connectPoller);
            }
        } else if (connectionState == 1) {
            manager.receiveLength = 0;
        } else {
            manager.disconnectGatt();
        }

        // Posted for every accepted change, including the 3 that became 1 above.
        manager.mainHandler.postDelayed(new DelayedStateTask(manager), 10L);
    }


    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // A failed status or a disconnect both lead to state 0, which closes the GATT; other
        // states reported with success are ignored.
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.e("Open", "STATE_CONNECTED");
                    // Setup continues in onServicesDiscovered once discovery finishes.
                    gatt.discoverServices();
                    return;
                }
                if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                    return;
                }
            }
            setConnectionState(XyBleManager.this, 0);
        }


        // Success stores the device and moves to state 3; a failed status or no matching notify
        // characteristic moves to state 2.
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            boolean success = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("Open", "GATT_SUCCESS");
                if (enableNotifications(XyBleManager.this, gatt.getServices())) {
                    success = true;
                    // Must happen before state 3, because setConnectionState and the poller read
                    // this device's address and name.
                    XyBleManager.this.device = gatt.getDevice();
                    setConnectionState(XyBleManager.this, 3);
                } else {
                    Log.e("Open", "onServicesDiscovered: ");
                }
            }
            if (!success) {
                setConnectionState(XyBleManager.this, 2);
            }
        }


        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        // Appends the notification after any carried-over tail, then scans byte by byte for
        // frames, consuming each complete one and keeping the rest.
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] retVals = characteristic.getValue();

            int i;
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < retVals.length; ++i) {
                int show = retVals[i] & 255;
                sb.append(show);
            }
            // If the new bytes will not fit after the kept tail, the tail is dropped: for example,
            // 1000 kept plus 30 new is over 1024, so copying restarts at 0.
            if ((receiveLength + retVals.length) > receiveBuffer.length) {
                receiveLength = 0;
            }

            try {
                System.arraycopy(retVals, 0, receiveBuffer, receiveLength, retVals.length);
            } catch (Exception e) {
                e.printStackTrace();
            }

            i = 0;
            int done = 0;
            // Valid bytes in the buffer: carried-over tail plus this notification.
            int len = receiveLength + retVals.length;

            boolean isChk;
            // Five bytes is the least needed to read a header, a reply type and a reply payload
            // length.
            while (i + 5 <= len) {
                isChk = false;
                int head = ByteUtils.bytesToShort(receiveBuffer[i], receiveBuffer[i + 1]);
                int cmd;
                // 0xFDFE frames carry pen reports, 0xFEFE frames carry command replies
                if (head == 0xFDFE) {
                    // A 10-byte pen frame is accepted only if it ends exactly at the data end or
                    // another frame header follows it. With just one extra byte neither holds, so
                    // done stays put and the bytes are kept to retry after the next notification.
                    if (i + 10 == len) {
                        isChk = true;
                    } else {
                        if (i + 12 <= len) {
                            int headCheck = ByteUtils.bytesToShort(receiveBuffer[i + 10], receiveBuffer[i + 11]);
                            if (headCheck == 0xFDFE || headCheck == 0xFEFE) {
                                isChk = true;
                            }
                        }
                    }

                    if (isChk) {
                        // Pen frame layout: command at offset 2, raw status at 3, then x, y and
                        // pressure as two-byte values at 4, 6 and 8.
                        cmd = receiveBuffer[i + 2] & 255;
                        int pen_statusP = receiveBuffer[i + 3] & 255;
                        int x = ByteUtils.bytesToValue(receiveBuffer[i + 4], receiveBuffer[i + 5]);
                        int y = ByteUtils.bytesToValue(receiveBuffer[i + 6], receiveBuffer[i + 7]);
                        int pressure = ByteUtils.bytesToValue(receiveBuffer[i + 8], receiveBuffer[i + 9]);
                        // remains 4 for status 0 unless the last status was 1 or 2
                        int pen_status = 4;
                        int buttonIndex = 0;
                        int softKey = 0;

                        // Command 1 is a key report: bytes 4 and 5 are reused as button index and
                        // soft key, callbacks fire only on raw status 1, and the packet goes out
                        // with status 0.
                        if (cmd == 1) {
                            buttonIndex = receiveBuffer[i + 4] & 255;
                            softKey = receiveBuffer[i + 5] & 255;
                            if (buttonIndex > 0 && pen_statusP == 1 && xyDataCallback != null)
                                xyDataCallback.onBtnIndexCallBack(buttonIndex);
                            if (softKey > 0 && pen_statusP == 1 && xyDataCallback != null)
                                xyDataCallback.onSoftKeyCallBack(softKey);
                            pen_status = 0;

                        } else if (cmd == 2) {
                            // Raw status 1 gives 1 (down) after 0 or 4, else 2 (move); raw 2 gives
                            // 3 (up) after 1 or 2, else 0; raw 0 gives 3 after 1 or 2; any other
                            // raw value gives 0.
                            if (pen_statusP == 1) {
                                pen_status = 1;
                                if (lastPenStatus == 0 || lastPenStatus == 4) {
                                    pen_status = 1;
                                } else {
                                    pen_status = 2;
                                }
                            } else if (pen_statusP == 2) {
                                if (lastPenStatus == 1 || lastPenStatus == 2) {
                                    pen_status = 3;
                                } else {
                                    pen_status = 0;
                                }
                            } else if (pen_statusP == 0) {
                                if (lastPenStatus == 1 || lastPenStatus == 2) {
                                    pen_status = 3;
                                }
                            } else {
                                pen_status = 0;
                            }
                        } else {
                            pen_status = 0;
                        }

                        boolean skip = false;
                        // Status-0 and status-2 samples at exactly the last position are dropped,
                        // as repeated moves carry nothing new.
                        if (pen_status == 0) {
                            int dx = x - lastX;
                            int dy = y - lastY;

                            if (Math.abs(dx) <= 0 && Math.abs(dy) <= 0) {
                                skip = true;
                            }
                        }
                        if (pen_status == 2) {
                            int dx = x - lastX;
                            int dy = y - lastY;

                            if (Math.abs(dx) <= 0 && Math.abs(dy) <= 0) {
                                skip = true;
                            }
                        }
                        // Keeps penDown in line with emitted statuses: a move with no open stroke
                        // is sent as a down, and a closing sample with x or y at or below 0 reuses
                        // the last position and is sent as up (3).
                        if(!skip){
                            switch (pen_status){
                                case 1:
                                    penDown = true;
                                    break;
                                case 2:
                                    if (!penDown){
                                        penDown = true;
                                        pen_status = 1;
                                    }
                                    break;
                                default:
                                    if (penDown){
                                        if (x <= 0 || y <= 0){
                                            x = lastX;
                                            y = lastY;
                                            pen_status = 3;
                                        }
                                        penDown = false;
                                    }
                                    break;
                            }
                            XYDataPacket xyDataPacket = new XYDataPacket();
                            xyDataPacket.x = x;
                            xyDataPacket.y = y;
                            // sx and sy are fractions of the tablet size; tx and ty scale into
                            // screenRect with the offset truncated, so x 10000 on a 20000-wide
                            // tablet and a 1000-wide rect at left 0 gives tx 500.
                            xyDataPacket.sx = x/tabletWidth;
                            xyDataPacket.sy = y/tabletHeight;
                            xyDataPacket.tx = screenRect.left + (int)(xyDataPacket.x * screenRect.width()/ tabletWidth);
                            xyDataPacket.ty = screenRect.top + (int)(xyDataPacket.y * screenRect.height()/ tabletHeight);
                            // For example, 1024 with pressureMax 2048 gives 0.5.
                            xyDataPacket.pressure = pressure*1.0f/pressureMax;
                            xyDataPacket.penStatus = pen_status;
                            xyDataPacket.buttonIndex = buttonIndex;
                            xyDataPacket.softKey = softKey;
                            if (xyDataCallback != null) {
                                xyDataCallback.onXYPackDataProc(xyDataPacket);
                            }
                            // Updated only for emitted samples, so dropped duplicates do not
                            // change the reference point or previous status.
                            lastX = x;
                            lastY = y;
                            lastPenStatus = pen_status;
                        }

                        i += 10;
                        done = i;
                    }
                } else if (head == 0xFEFE) {
                    // Reply frame layout: type at offset 2, payload length at 3, payload starting
                    // at offset 7, so the whole frame is 7 plus the length.
                    int type = receiveBuffer[i + 2] & 255;
                    int pos = ByteUtils.bytesToShort(receiveBuffer[i + 3], receiveBuffer[i + 4]);
                    // Out-of-range type or length is treated as noise and the scan moves on one
                    // byte.
                    if (type < 200 && pos < 512) {
                        int pl = i + 7 + pos;
                        // A reply whose payload has not fully arrived is left unconsumed and waits
                        // for more data.
                        if (pl <= len) {
                            int num;
                            int zzz;
                            switch (type) {
                                case 0x03:
                                    String word = "";
                                    // Each payload byte becomes one char with that byte's value,
                                    // so the payload is read as 8-bit text and added to the
                                    // session.
                                    for (num = i + 7; num < pl; ++num) {
                                        zzz = receiveBuffer[num] & 255;
                                        String zzzStr = String.valueOf(zzz);
                                        StringBuffer sb1 = new StringBuffer();
                                        //将字符串按,（逗号）截取成数组
                                        String strings[] = zzzStr.split(",");
                                        //将数组中的每一个数字转成char类型的ASCII码。
                                        for (int j = 0; j < strings.length; j++) {
                                            sb1.append((char) (Integer.parseInt(strings[j])));
                                        }
                                        word += sb1.toString();
                                    }
                                    if (penSession != null) {
                                        penSession.appendText(word);
                                    }
                                    Log.e("ble", "onBLECharacteristicChanged2: 0x03");
                                    break;
                                case 0x22:
                                    Log.e("ble", "onBLECharacteristicChanged2: 0x22");
                                    break;
                                // Payload: byte count, width, height and maximum pressure. Only
                                // the first reply creates the session and replaces the size and
                                // pressure fields; later ones leave them alone.
                                case 0x61:
                                    if (pos < 7) {
                                        break;
                                    }
                                    num = receiveBuffer[i + 7] & 255;
                                    int w = ByteUtils.bytesToShort(receiveBuffer[i + 8], receiveBuffer[i + 9]);
                                    int h = ByteUtils.bytesToShort(receiveBuffer[i + 10], receiveBuffer[i + 11]);
                                    int pmax = ByteUtils.bytesToShort(receiveBuffer[i + 12], receiveBuffer[i + 13]);
                                    if (penSession == null) {
                                        pressureMax = pmax;
                                        tabletWidth = w;
                                        tabletHeight = h;
                                        penSession = new PenSession(num, w, h, pmax);
                                    }
                                    if (penSession.getDeviceInfo() == null) {
                                        String handshakeCmd = "FEFE" + "0200" + "000000";
                                        writeCommand(handshakeCmd);
                                        Log.e("ble", "onBLECharacteristicChanged: 0x21");
                                    }
                                    Log.e("ble", "onBLECharacteristicChanged2: 0x61");
                                    break;
                                case 0x79:
                                    if (pos < 2) {
                                        break;
                                    }
                                    // Passes payload bytes 0 and 1 to onStorageInfo as they are.
                                    num = receiveBuffer[i + 7] & 255;
                                    zzz = receiveBuffer[i + 8] & 255;
                                    if (storageCallback != null) {
                                        storageCallback.onStorageInfo(num, zzz);
                                    }
                                    Log.e("test", "0x79:" + num+"---percent:"+zzz);
                                    break;
                                // Page header: page index plus a 24-bit page size, so bytes 0x00,
                                // 0x10, 0x00 give 4096.
                                case 0x81:
                                    if (pos < 4) {
                                        break;
                                    }
                                    num = receiveBuffer[i + 7] & 255;
                                    int z1 = receiveBuffer[i + 8] & 255;
                                    int z2 = receiveBuffer[i + 9] & 255;
                                    int z3 = receiveBuffer[i + 10] & 255;
                                    zzz = z1 << 16 | z2 << 8 | z3;
                                    Log.e("test", "0x81:" + num+"----pageZ:"+zzz);
                                    // An empty page is parsed into an empty PenPageData, reported,
                                    // and the next page is requested at once without a 0x82
                                    // command.
                                    if (zzz <= 0) {
                                        prepareBuffer(num, zzz);
                                        PenPageData pageData=parsePageData();
                                        if (storageCallback != null){
                                            storageCallback.onPageData(num,pageData);
                                        }
                                        reportProgress();
                                        num++;
                                        if (num < totalPages) {
                                            startPageDownload(num);
                                        }
                                        break;
                                    }

                                    // With a resume offset, the buffer and receivedSize from the
                                    // earlier attempt are kept and only the error state is
                                    // cleared.
                                    if (resumePosition>0){
                                        Log.e("断点续传","不初始化");

                                        //断点续传——不初始化
                                        pageState=0;
                                    }else {
                                        Log.e("断点续传","初始化");
                                        //正常流程——正常初始化缓存
                                        prepareBuffer(num, zzz);
                                    }

                                    // Page index as two hex digits: 5 gives "05", 26 gives "1a".
                                    String pageStr = Integer.toHexString(num);
                                    if (pageStr.length() < 2) {
                                        pageStr = "0" + pageStr;
                                    }

                                    String posStr="000000";
                                    if (resumePosition>0){
                                        // Resume offset as six hex digits, so 4096 gives "001000".
                                        posStr = String.format("%06x", resumePosition );
                                        Log.e("断点续传","开始0x82:"+posStr+"--原始数据："+resumePosition);
                                    }
                                    String msg="FEFE" + "8200" + "0500" + "00" + pageStr + "00" + "" + posStr;
                                    // A write that cannot be sent is reported with code -3.
                                    if (!writeCommand(msg)){
                                        reportError(num, -3);
                                    }
                                    break;
                                // Data chunk: page, 24-bit offset, a length byte, then that many
                                // data bytes from offset 12.
                                case 0x83:
                                    if (pos < 5) {
                                        break;
                                    }
                                    int page = receiveBuffer[i + 7] & 255;
                                    int cz1 = receiveBuffer[i + 8] & 255;
                                    int cz2 = receiveBuffer[i + 9] & 255;
                                    int cz3 = receiveBuffer[i + 10] & 255;
                                    int pos83 = cz1 << 16 | cz2 << 8 | cz3;
                                    int num1 = receiveBuffer[i + 11] & 255;
                                    int res2 = -2;
                                    Log.e("test", "0x83:" + page+"----pageZ:"+pos83);

                                    int res3 = -1;
                                    // The chunk is rejected with -1 if its length is zero, larger
                                    // than the payload after the 5 header bytes, for another page,
                                    // or arrives after an error.
                                    if (num1 <= 0 || num1 >= 2048 || num1 > pos - 5 || currentPage != page || pageState == -1) {
                                        Log.e("test", "onCurPageData: ERR_CODE_PAGEPARAM");
                                        res2 = -1;
                                    } else {
                                        byte[] data = new byte[num1];

                                        try {
                                            System.arraycopy(receiveBuffer, i + 12, data, 0, num1);
                                            res3 = 0;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (res3 == 0) {
                                            // A false result leaves res2 at -2, which is reported
                                            // as an error below.
                                            boolean isContinute = appendPageData(data, page,pos83);
                                            if (isContinute) {
                                                // A full page is parsed, delivered and the next page
                                                // requested; after the last page the state becomes
                                                // -2 and nothing more is requested.
                                                if (pageState == 1) {
                                                    PenPageData pageData=parsePageData();
                                                    Log.e("test", "onCurPageData: 下载完成");
                                                    if (storageCallback != null){
                                                        storageCallback.onPageData(page,pageData);
                                                    }
                                                    reportProgress();
                                                    page++;
                                                    if (page < totalPages) {
                                                        startPageDownload(page);
                                                    } else {
                                                        pageState = -2;
                                                    }
                                                } else {
                                                    reportProgress();
                                                }

                                                res2 = res3;
                                            }
                                        } else {
                                            res2 = res3;
                                        }
                                    }
                                    // Negative codes go to reportError, which drops repeats within
                                    // two seconds.
                                    if (res2<0){
                                        reportError(page,res2);
                                    }
                                    break;
                            }

                            // Known and unknown reply types alike consume the whole frame once it
                            // is complete.
                            i += 7 + pos;
                            done = i;
                            continue;
                        }
                    }
                }
                // No frame recognised here, so move one byte on to find the next header.
                if (!isChk) {
                    ++i;
                }
            }

            // The unconsumed tail moves to the front: with len 25 and done 20, five bytes go to
            // index 0 and receiveLength becomes 5. If nothing was consumed the data stays where it
            // is.
            int remain = len - done;
            if (done > 0 && done < len && remain > 0) {
                System.arraycopy(receiveBuffer, done, receiveBuffer, 0, remain);
            }

            receiveLength = remain;
        }
    };


    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;

    /**
     * Returns true at the first characteristic in a listed service that has a listed UUID and
     * supports notify; false if none is found or the list is null.
     */
    public static boolean enableNotifications(XyBleManager manager, List<BluetoothGattService> gattServices) {
        if (gattServices == null) {
            return false;
        }
        for (BluetoothGattService service : gattServices) {
            if (!Arrays.toString(SERVICE_UUIDS).contains(service.getUuid().toString().trim())) {
                continue;
            }

            Iterator<BluetoothGattCharacteristic> characteristics = service.getCharacteristics().iterator();

            while (characteristics.hasNext()) {
                BluetoothGattCharacteristic item = characteristics.next();
                if (Arrays.toString(CHARACTERISTIC_UUIDS).contains(item.getUuid().toString()) && (item.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // Uses the manager's stored GATT rather than the callback's; if it or the
                    // adapter is null, notifications are not switched on but true is still
                    // returned.
                    BluetoothGatt gatt = manager.bluetoothGatt;
                    if (manager.bluetoothAdapter != null && gatt != null && gatt.setCharacteristicNotification(item, true)
                            && Arrays.toString(CHARACTERISTIC_UUIDS).contains(item.getUuid().toString())) {
                        BluetoothGattDescriptor descriptor = item.getDescriptor(DESCRIPTOR_UUID);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                    // the first matching characteristic ends the search
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Groups points into strokes: each 0xFEFD header record closes the current non-empty stroke,
     * and the last non-empty stroke is added after the loop.
     */
    public PenPageData parsePageData() {
        PenPageData pageData = new PenPageData();
        PenStroke penStroke = new PenStroke();

        if (pageBuffer != null ){
            byte[] strings=pageBuffer;
            int num = strings.length;
            Log.e("test", "addList: num:" + num);
            // records are 8 bytes; 0xFEFD starts a new stroke, anything else is a point
            for(int i = 0; i + 8 <= num; i += 8) {
                int head = ByteUtils.bytesToShort(strings[i], strings[i + 1]);
                if (head==0xFEFD){
                    if (penStroke.getPoints().size()>0){
                        pageData.getStrokes().add(penStroke);
                        penStroke = new PenStroke();
                    }
                    int btnIndex = ByteUtils.bytesToValue(strings[i+2],strings[i+3]);
                    int softBtnIndex =ByteUtils.bytesToValue(strings[i+4],strings[i+5]);
                    int currencyPageNo =  ByteUtils.bytesToValue(strings[i+6],strings[i+7]);
                }else {
                    int x =  ByteUtils.bytesToValue(strings[i],strings[i+1]);
                    int y =  ByteUtils.bytesToValue(strings[i+2],strings[i+3]);
                    int pressure=  ByteUtils.bytesToValue(strings[i+4],strings[i+5]);
                    int penStatus=  ByteUtils.bytesToValue(strings[i+6],strings[i+7]);
                    // Stored points use fixed scales of 21000 by 14800 and pressure over 8192, not
                    // the tablet fields, so x 10500 gives sx 0.5.
                    float sx = 1.0f*x/21000.0F;
                    float sy = 1.0f*y/14800.0F;
                    float tx = (int)(x*screenRect.width()/21000.0F) + screenRect.left;
                    float ty = screenRect.top + (int)(y*screenRect.height()/14800.0F);
                    PenPoint penPoint = new PenPoint(x, y, sx, sy, pressure/8192f, penStatus, tx, ty);
                    penStroke.getPoints().add(penPoint);
                }
            }

            if (penStroke.getPoints().size()>0){
                pageData.getStrokes().add(penStroke);
            }
        }
        // Zeroes the buffer after parsing; the array stays in pageBuffer.
        for (int i = 0, zz = pageBuffer.length; i < zz; ++i) {
            pageBuffer[i] = 0;
        }
        return pageData;
    }

    /**
     * Resets progress for a fresh page and allocates a buffer of exactly pageZ bytes; receivedSize
     * goes back to 0, so chunks must start at offset 0.
     */
    public void prepareBuffer(int pageIndex, int pageZ) {
        currentPage = pageIndex;
        pageState = 0;
        receivedSize = 0;
        lastProgress = 0;
        pageSize = pageZ;
        pageBuffer = new byte[pageZ];
    }
    /**
     * 启动页下载
     */
    public boolean startPageDownload(int page) {
        // Refuses when totalPages is not positive or the index is past the end; otherwise records
        // the page and sends the request with the index as two hex digits.
        if (totalPages <= 0 || page >= totalPages) {
            Log.e("test", "start: 下载页数，大于总页数:index" + currentPage + "---zzz:" + page+"/"+ totalPages);
            return false;
        } else {
            Log.e("test", "startCurPage: 开始下载:curLoadPage/totalPage:" + page + "/" + totalPages);
            currentPage = page;
            String str = Integer.toHexString(page);
            if (str.length() < 2) {
                str = "0" + str;
            }

            return writeCommand("FEFE" + "8000" + "0100" + "00" + str);
        }
    }

    /**
     * Accepts a chunk only while downloading, for the current page, at exactly the next offset,
     * and only if it fits. With pageSize 300 and chunks of 100 at 0, 100 and 200, the third marks
     * the page complete.
     */
    public boolean appendPageData(byte[] data, int pageIndex,int pos) {
        if (pageState == -1 || pageState == 1) {
            Log.e("断点续传","错误4444444444444444444");
            return false;
        } else if (currentPage != pageIndex) {
            Log.e("断点续传","错误3333333333333333");
            return false;
        } else if (receivedSize!= pos) {
            Log.e("断点续传","错误22222222222222222222:curSize:"+receivedSize+"--pos:"+pos);
            return false;
        } else if ((receivedSize + data.length) > pageSize) {
            Log.e("断点续传","错误1111111111111111111");
            return false;
        } else {
            try {
                //拷贝数据到缓存
                System.arraycopy(data, 0, pageBuffer, pos, data.length);
                //偏移总长
                receivedSize = pos + data.length;
                Log.e("断点续传","下载--curSize:"+receivedSize);
                //清除断点
                resumePosition=-1;

                if (receivedSize == pageSize) {
                    pageState = 1;
                    Log.e("test", "add:page: "+pageIndex );
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    /**
     * 同步发送指令
     */
    public synchronized boolean writeCommand(String cmd) {
        Log.e("Adlog", "writeCharacteristic==cmd:" + cmd);
        boolean status = false;
        if (cmd.isEmpty()) {
            return status;
        }

        if (bluetoothGatt == null) {
            return status;
        }

        BluetoothGattService service = bluetoothGatt.getService(SERVICE_UUID);
        if (service == null) {
            Log.e("Adlog", "BluetoothGattService==null:");
            return status;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        if (characteristic == null) {
            Log.e("Adlog", "characteristic==null:");
            return status;
        }

        int len = cmd.length();
        byte[] data;
        if (len % 2 == 1) {
            data = new byte[(len + 1) / 2];
            cmd = "0" + cmd;
            ++len;
        } else {
            data = new byte[len / 2];
        }

        int j = 0;
        for (int i = 0; i < len; i += 2) {
            String cmdSub = cmd.substring(i, i + 2);
            // A non-hex character makes parseInt throw NumberFormatException, which ends the call
            // without writing.
            int n = Integer.parseInt(cmdSub, 16);
            data[j++] = (byte) n;
        }

        characteristic.setValue(data);
        // Returns whether the write was queued, not whether the device got it.
        status = bluetoothGatt.writeCharacteristic(characteristic);
        Log.e("Adlog", "发送状态:" + status);
        return status;
    }

    /**
     * Starts at 4 so that the first raw-down sample is reported as a down (1), not a move.
     */
    public int lastPenStatus = 4;
    public int lastX = 0;
    public int lastY = 0;
    /**
     * Reassembly buffer for notification bytes; frames that span notifications are completed here.
     */
    public byte[] receiveBuffer = new byte[1024];
    /**
     * Length of the tail kept at the front of receiveBuffer from earlier notifications.
     */
    public int receiveLength = 0;

    public XYDataAvailableCallback xyDataCallback;
    public XYStoragePageCallback storageCallback;

    /**
     * 发送页数据返回命令
     */
    public final void reportError(int page, int errCode) {
        if (errCode >= 0 || System.currentTimeMillis() - lastErrorTime <= 2000L) {
            return;
        }
        lastErrorTime = System.currentTimeMillis();
        pageState = -1;

        String str = Integer.toHexString(page);
        if (str.length() < 2) {
            str = "0" + str;
        }
        XyBleManager.getInstance().writeCommand("FEFE" + "8200" + "0500" + "00" + str + "02000000");

        if (storageCallback!=null){
            storageCallback.onErrCode(errCode, page);
        }

    }


    /**
     * 界面显示接收数据
     */
    public final void reportProgress() {
        // With a pack size of 1, index and count equal bytes received and page size, so 150 of 300
        // reports 150 and 300; the page number is given from 1.
        int curPackSize = 1;
        int curPackIndex = receivedSize / curPackSize;
        lastProgress = curPackIndex;

        if (storageCallback != null) {
            int curPackCount = pageSize / curPackSize;
            storageCallback.onProgress(currentPage + 1, totalPages, curPackIndex, curPackCount, receivedSize);
        }
    }

    /**
     * -1 means no resume; a positive value makes the 0x81 handler keep the buffer and ask for data
     * from this offset, and appendPageData sets it back to -1.
     */
    public int resumePosition = -1;

    /**
     * Does nothing without a GATT; otherwise drops any partial frame, disconnects, closes and
     * clears the reference so writeCommand returns false until a new GATT exists.
     */
    public final void disconnectGatt() {
        if (this.bluetoothGatt == null) {
            return;
        }
        this.receiveLength = 0;
        this.bluetoothGatt.disconnect();
        BluetoothGatt temp = this.bluetoothGatt;
        if (temp != null) {
            temp.close();
        }

        this.bluetoothGatt = null;
    }

    /**
     * Clears scanning first so late results are filtered; listeners get onStopScan only when an
     * adapter exists.
     */
    public void stopScan(){
        if (this.scanning) {
            this.scanning = false;
            if (this.bluetoothAdapter != null) {
                if (this.leScanCallback != null) {
                    this.bluetoothAdapter.stopLeScan(this.leScanCallback);
                }

                Iterator keys = this.scanCallbacks.keySet().iterator();

                while (keys.hasNext()) {
                    Object lifecycle = keys.next();
                    XYScanDeviceCallback callback = (XYScanDeviceCallback) this.scanCallbacks.get(lifecycle);
                    callback.onStopScan();
                }
            }
        }
    }
}
