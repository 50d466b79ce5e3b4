// Stand-in for the closed pen-tablet / serial-port library (package android_serialport_api, the handwriting
// board protocol types): called members only.
package android_serialport_api;

/**
 * One pen report: tablet coordinates (x, y), their 0-1 fractions (sx, sy), screen coordinates
 * (tx, ty), pressure 0-1, pen status (0 hover, 1 down, 2 move, 3 up, 4 away), and the pressed
 * button / soft key (0 none).
 */
public class XYDataPacket {
    public int x;
    public int y;
    public float sx;
    public float sy;
    public float tx;
    public float ty;
    public float pressure;
    public int penStatus;
    public int buttonIndex;
    public int softKey;
}
