// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** A camera capturer and its control calls. */
public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);

    boolean isCameraTorchSupported();

    boolean enableTorch(boolean enable);

    float getCameraZoomMaxRatio();

    boolean isAutoFocusEnable();

    boolean isCameraZoomSupported();

    int enableCameraAutoFocus(boolean enable);

    int setCameraFocusPosition(int x, int y);

    void setZoom(int zoom);
}
