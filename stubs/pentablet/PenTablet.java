// Stand-in for the BLE handwriting board (smart pen tablet) that com.jalnono.zxybbaselib.XyBleManager drives, which
// can't be had here: a device that speaks the tablet protocol as XyBleManager reads and writes it. Its GATT table is
// service 0000fff0 with a notify characteristic 0000fff1 (client configuration 2902) and a write characteristic
// 0000fff2. link() puts it at the far end of a BluetoothGatt (a test's Robolectric GATT hands it the app's writes);
// its answers come as notifications of at most 20 bytes (the default ATT MTU), on the main looper, in order.
//   on notifications enabled: 0x61 tablet info (number, width, height, maximum pressure; big-endian)
//   FEFE 02 handshake:        0x03 device info text, then 0x79 storage info (pages stored, percent used)
//   FEFE 80 page request:     0x81 (page, size in 3 bytes)
//   FEFE 82 page go-ahead:    (page, 00, resume position) -> 0x83 chunks (page, position, length, data) to the end;
//                             (page, 02, ..) stops
//   stroke():                 live pen reports FDFE 02 status x y pressure (little-endian), status 1 touching, 0 lifted
// Stored pages are 8-byte records: FEFD + button, soft key, page number starts a stroke; a point is x, y, pressure,
// status (little-endian).
package pentablet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PenTablet {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int MTU_PAYLOAD = 20;
    private static final int CHUNK = 96;
    private static final int STORAGE_PAGES = 64;

    public final String name;
    public final String address;
    public final String deviceInfo;
    public final int number = 1, width = 21000, height = 14800, pressureMax = 8192;
    /** Pages stored in the tablet, encoded as it sends them. */
    public final List<byte[]> pages = new ArrayList<>();

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final Handler radio = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private int sending = -1;

    public PenTablet(String name, String address, String deviceInfo) {
        this.name = name;
        this.address = address;
        this.deviceInfo = deviceInfo;
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    public BluetoothGattService service() {
        return service;
    }

    public BluetoothGattCharacteristic notifyCharacteristic() {
        return notify;
    }

    /** Advertising data: flags, the complete local name, the 16-bit service UUID fff0. */
    public byte[] scanRecord() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        out.write(3);
        out.write(0x03);
        out.write(0xf0);
        out.write(0xff);
        return out.toByteArray();
    }

    /** The tablet's advertisement as a scanner (the LeScanCallback) receives it; device is this tablet's. */
    public void advertise(BluetoothAdapter.LeScanCallback scanner, BluetoothDevice device, int rssi) {
        radio.post(() -> scanner.onLeScan(device, rssi, scanRecord()));
    }

    /** Stores a page of strokes, each {x, y, pressure} points; returns its page number. */
    public int storePage(int[][]... strokes) {
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (int[][] stroke : strokes) {
            page.write(0xFE);
            page.write(0xFD);
            le(page, 0);
            le(page, 0);
            le(page, pages.size());
            for (int i = 0; i < stroke.length; i++) {
                le(page, stroke[i][0]);
                le(page, stroke[i][1]);
                le(page, stroke[i][2]);
                le(page, i == 0 ? 1 : i == stroke.length - 1 ? 3 : 2);
            }
        }
        pages.add(page.toByteArray());
        return pages.size() - 1;
    }

    /** Writes live: one report per {x, y, pressure} point with the pen touching, then one with it lifted. */
    public void stroke(int[]... points) {
        for (int[] p : points) report(1, p[0], p[1], p[2]);
        int[] last = points[points.length - 1];
        report(0, last[0], last[1], 0);
    }

    /**
     * Puts the tablet at the far end of gatt: the returned callback is the one the GATT calls; it passes
     * everything on to the app's callback and gives the tablet what the app writes.
     */
    public BluetoothGattCallback link(BluetoothGatt gatt, BluetoothGattCallback app) {
        this.gatt = gatt;
        this.app = app;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
                if (d.getUuid().equals(CLIENT_CONFIG) && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    reply(0x61, new byte[]{(byte) number, (byte) (width >> 8), (byte) width, (byte) (height >> 8),
                            (byte) height, (byte) (pressureMax >> 8), (byte) pressureMax});
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(WRITE)) command(c.getValue());
            }
        };
    }

    /** A command frame FEFE type length(2) 0000 payload. */
    private void command(byte[] cmd) {
        if (cmd.length < 7 || (cmd[0] & 0xff) != 0xFE || (cmd[1] & 0xff) != 0xFE) return;
        byte[] payload = Arrays.copyOfRange(cmd, 7, cmd.length);
        switch (cmd[2] & 0xff) {
            case 0x02:
                reply(0x03, deviceInfo.getBytes(StandardCharsets.US_ASCII));
                reply(0x79, new byte[]{(byte) pages.size(), (byte) (100 * pages.size() / STORAGE_PAGES)});
                break;
            case 0x80: {
                int page = payload[0] & 0xff;
                int size = page < pages.size() ? pages.get(page).length : 0;
                reply(0x81, new byte[]{(byte) page, (byte) (size >> 16), (byte) (size >> 8), (byte) size});
                break;
            }
            case 0x82: {
                int page = payload[0] & 0xff;
                if (payload[1] != 0 || page >= pages.size()) {
                    sending = -1;
                    break;
                }
                sending = page;
                byte[] data = pages.get(page);
                for (int pos = (payload[2] & 0xff) << 16 | (payload[3] & 0xff) << 8 | (payload[4] & 0xff);
                     pos < data.length; pos += CHUNK) {
                    int n = Math.min(CHUNK, data.length - pos);
                    byte[] chunk = new byte[5 + n];
                    chunk[0] = (byte) page;
                    chunk[1] = (byte) (pos >> 16);
                    chunk[2] = (byte) (pos >> 8);
                    chunk[3] = (byte) pos;
                    chunk[4] = (byte) n;
                    System.arraycopy(data, pos, chunk, 5, n);
                    reply(0x83, chunk);
                }
                break;
            }
        }
    }

    private void reply(int type, byte[] payload) {
        byte[] frame = new byte[7 + payload.length];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xFE;
        frame[2] = (byte) type;
        frame[3] = (byte) (payload.length >> 8);
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        send(frame, type == 0x83);
    }

    private void report(int status, int x, int y, int pressure) {
        send(new byte[]{(byte) 0xFD, (byte) 0xFE, 2, (byte) status, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8),
                (byte) pressure, (byte) (pressure >> 8)}, false);
    }

    /** Notifies the frame in MTU-sized pieces; page data stops going out once the app stops the page. */
    private void send(byte[] frame, boolean pageData) {
        int page = sending;
        for (int at = 0; at < frame.length; at += MTU_PAYLOAD) {
            byte[] piece = Arrays.copyOfRange(frame, at, Math.min(frame.length, at + MTU_PAYLOAD));
            radio.post(() -> {
                if (pageData && sending != page) return;
                notify.setValue(piece);
                app.onCharacteristicChanged(gatt, notify);
            });
        }
    }

    private static void le(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
