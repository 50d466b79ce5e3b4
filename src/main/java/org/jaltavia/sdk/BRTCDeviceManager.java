/*
 * Most of these calls return an int code, while the torch, autofocus and front-camera calls return
 * booleans and the zoom limit a float; setAudioRoute here takes the enum, not an ordinal.
 */
package org.jaltavia.sdk;

/** Camera and audio device controls (from BRTC.getDeviceManager()). */
public interface BRTCDeviceManager {
    int enableCameraAutoFocus(boolean enable);

    boolean enableCameraTorch(boolean enable);

    float getCameraZoomMaxRatio();

    boolean isAutoFocusEnabled();

    boolean isFrontCamera();

    int setAudioRoute(BRTCDef.BRTCAudioRoute audioRoute);

    int setCameraFocusPosition(int x, int y);

    int setCameraZoomRatio(float ratio);

    int setSystemVolumeType(BRTCDef.BRTCSystemVolumeType volumeType);

    int switchCamera(boolean front);
}
