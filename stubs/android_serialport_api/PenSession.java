// Stand-in for the closed pen-tablet / serial-port library (package android_serialport_api, the handwriting
// board protocol types): called members only.
package android_serialport_api;

/**
 * A connection to one tablet: its number, coordinate range and maximum pressure (from the 0x61
 * report), and the device information text the tablet sends in reply to the handshake (0x03
 * frames, appended as they come). The handshake is done once that text is non-empty.
 */
public class PenSession {
    public final int number;
    public final int width;
    public final int height;
    public final int pressureMax;
    public String name;
    public String address;
    private final StringBuilder deviceInfo = new StringBuilder();

    public PenSession(int number, int width, int height, int pressureMax) {
        this.number = number;
        this.width = width;
        this.height = height;
        this.pressureMax = pressureMax;
    }

    public synchronized void appendText(String text) {
        deviceInfo.append(text);
    }

    /** The device information text, or null until the tablet has sent it. */
    public synchronized String getDeviceInfo() {
        return deviceInfo.length() == 0 ? null : deviceInfo.toString();
    }
}
