// Stand-in for the closed pen-tablet / serial-port library (package android_serialport_api, the handwriting
// board protocol types): called members only.
package android_serialport_api;

/** Tablet defaults: the coordinate range of the writing area. */
public class PenConstants {
    public static final float TABLET_WIDTH = 21000f;
    public static final float TABLET_HEIGHT = 14800f;
}
