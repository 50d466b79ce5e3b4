// Stand-in for Tencent LiteAV's TXDeviceManager (the TRTC engine's device controls; the LiteAV SDK is not
// part of this build). Called members only.
package com.tencent.liteav.device;

/** Camera and audio device controls of the TRTC engine. */
public interface TXDeviceManager {
    enum TXAudioRoute { TXAudioRouteSpeakerphone, TXAudioRouteEarpiece }

    enum TXSystemVolumeType { TXSystemVolumeTypeAuto, TXSystemVolumeTypeMedia, TXSystemVolumeTypeVOIP }

    int enableCameraAutoFocus(boolean enable);

    boolean enableCameraTorch(boolean enable);

    float getCameraZoomMaxRatio();

    boolean isAutoFocusEnabled();

    boolean isFrontCamera();

    int setAudioRoute(TXAudioRoute route);

    int setCameraFocusPosition(int x, int y);

    int setCameraZoomRatio(float ratio);

    int setSystemVolumeType(TXSystemVolumeType type);

    int switchCamera(boolean frontCamera);
}
