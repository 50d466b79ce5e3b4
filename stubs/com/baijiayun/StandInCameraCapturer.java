// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import android.content.Context;

/**
 * The capturer both enumerators hand out. There is no camera pipeline behind it: starting reports
 * the camera as opened and the capture as started, but no frames are produced.
 */
class StandInCameraCapturer implements CameraVideoCapturer {
    private final String[] deviceNames;
    private String deviceName;
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private CapturerObserver capturerObserver;
    private boolean capturing;

    StandInCameraCapturer(CameraEnumerator enumerator, String deviceName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.deviceNames = enumerator.getDeviceNames();
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(deviceName);
        }
        if (capturerObserver != null) {
            capturerObserver.onCapturerStarted(true);
        }
    }

    @Override
    public void stopCapture() {
        if (capturing) {
            capturing = false;
            if (capturerObserver != null) {
                capturerObserver.onCapturerStopped();
            }
            if (eventsHandler != null) {
                eventsHandler.onCameraClosed();
            }
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        if (deviceNames.length < 2) {
            if (handler != null) {
                handler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        int index = java.util.Arrays.asList(deviceNames).indexOf(deviceName);
        deviceName = deviceNames[(index + 1) % deviceNames.length];
        if (handler != null) {
            handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
        }
    }

    @Override
    public boolean isCameraTorchSupported() {
        return false;
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        return 1f;
    }

    @Override
    public boolean isAutoFocusEnable() {
        return false;
    }

    @Override
    public boolean isCameraZoomSupported() {
        return false;
    }

    @Override
    public int enableCameraAutoFocus(boolean enable) {
        return -1;
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
        return -1;
    }

    @Override
    public void setZoom(int zoom) {
    }
}
