// Stand-in for the closed pen-tablet / serial-port library (package android_serialport_api, the handwriting
// board protocol types): called members only.
package android_serialport_api;

/** Live pen data from a tablet. */
public interface XYDataAvailableCallback {
    void onXYPackDataProc(XYDataPacket packet);

    void onBtnIndexCallBack(int buttonIndex);

    void onSoftKeyCallBack(int softKey);
}
