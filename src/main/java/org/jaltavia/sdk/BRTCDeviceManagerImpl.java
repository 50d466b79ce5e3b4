/*
 * Forwards camera, torch, zoom, focus, audio-route and volume-type requests to the engine chosen
 * by setBRTCAdapter. A VloudRTC adapter is kept and called directly, while a TXRTC adapter
 * supplies its TXDeviceManager. Every method checks both the engine type and a non-null target,
 * and otherwise returns a neutral default of 0 or false, so calls made before an adapter is
 * attached do nothing. BRTC enum values are translated to their TX counterparts by explicit
 * comparisons.
 */
package org.jaltavia.sdk;

import com.tencent.liteav.device.TXDeviceManager;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.txcore.TXRTC;
import org.jaltavia.sdk.adapter.vloudcore.VloudRTC;
import org.jaltavia.sdk.factory.BRTCFactory;

public class BRTCDeviceManagerImpl implements BRTCDeviceManager {

    private static final String TAG = "BRTCDeviceManagerImpl";

    /**
     * Starts as BRTC. While vloudRTC is still null, every method falls through to its default.
     */
    private BRTCFactory.Engine engineType = BRTCFactory.Engine.BRTC;

    /**
     * The whole adapter is held because the Vloud engine exposes its device calls on the adapter
     * itself.
     */
    private VloudRTC vloudRTC;
    private TXDeviceManager txDeviceManager;

    @Override
    public int enableCameraAutoFocus(boolean enable) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.enableCameraAutoFocus(enable);
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.enableCameraAutoFocus(enable);
        }
        return 0;
    }

    @Override
    public boolean enableCameraTorch(boolean enable) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.enableTorch(enable);
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.enableCameraTorch(enable);
        }
        return false;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.getCameraZoomMaxRatio();
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.getCameraZoomMaxRatio();
        }
        return 0;
    }

    @Override
    public boolean isAutoFocusEnabled() {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.isCameraAutoFocusEnable();
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.isAutoFocusEnabled();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.isFrontCamera();
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.isFrontCamera();
        }
        return false;
    }

    @Override
    public int setAudioRoute(BRTCDef.BRTCAudioRoute audioRoute) {
        // The Vloud call's outcome is not passed on; this path always reports 0.
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            vloudRTC.setAudioRoute(audioRoute);
            return 0;
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            // The route starts as speakerphone, so every value other than earpiece, including
            // null, maps to speakerphone.
            TXDeviceManager.TXAudioRoute audioMode = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            if (audioRoute == BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone) {
                audioMode = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            } else if (audioRoute == BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece) {
                audioMode = TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
            }
            return txDeviceManager.setAudioRoute(audioMode);
        }
        return 0;
    }

    /**
     * Each call sets only the field for its own engine. An earlier engine's reference stays in
     * place, but engineType decides which one the methods use.
     */
    public void setBRTCAdapter(ABRTC adapter) {
        if (adapter instanceof TXRTC) {
            engineType = BRTCFactory.Engine.TRTC;
            txDeviceManager = ((TXRTC) adapter).getDeviceManager();
        } else if (adapter instanceof VloudRTC) {
            engineType = BRTCFactory.Engine.BRTC;
            vloudRTC = (VloudRTC) adapter;
        }
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
        // The coordinates are passed to either engine unchanged, with no scaling or bounds check
        // here.
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.setFocusPosition(x, y);
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.setCameraFocusPosition(x, y);
        }
        return 0;
    }

    @Override
    public int setCameraZoomRatio(float ratio) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            // The ratio is truncated for Vloud: 2.7 becomes 2 and anything below 1.0 becomes 0.
            // This path always reports 1 instead of an engine result.
            vloudRTC.setZoom((int) ratio);
            return 1;
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.setCameraZoomRatio(ratio);
        }
        return 0;
    }

    @Override
    public int setSystemVolumeType(BRTCDef.BRTCSystemVolumeType volumeType) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            vloudRTC.setSystemVolumeType(volumeType);
            // As with setAudioRoute, the Vloud path reports 0 without an engine result.
            return 0;
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            // Auto is the starting value, so a null or unmatched type falls back to auto.
            TXDeviceManager.TXSystemVolumeType systemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            if (volumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto) {
                systemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            } else if (volumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeMedia) {
                systemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
            } else if (volumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeVOIP) {
                systemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
            }
            return txDeviceManager.setSystemVolumeType(systemVolumeType);
        }
        return 0;
    }

    @Override
    public int switchCamera(boolean front) {
        // Returns the engine's code for the switch, or 0 when no engine is attached.
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.switchCamera(front);
        }
        if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.switchCamera(front);
        }
        return 0;
    }

}
