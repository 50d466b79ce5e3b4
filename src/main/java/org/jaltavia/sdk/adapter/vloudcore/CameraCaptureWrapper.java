/*
 * Wraps a camera capturer from the com.baijiayun video library. It picks the Camera2 or Camera1
 * enumerator and chooses a device by the requested facing. The capturer is created lazily on the
 * first getCameraCapture call, and the device's capture formats are recorded as a deduplicated
 * list sorted by pixel count. Capture events and switch results are forwarded to an optional
 * CameraDeviceEventListener, and a completed switch also updates the stored facing. Torch, zoom
 * and focus calls pass through to the capturer and return false, 0 or nothing while none exists.
 * stopCapture and dispose release the capturer, after which getCameraCapture builds a new one with
 * the facing set at that time.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baijiayun.Camera1Enumerator;
import com.baijiayun.Camera2Enumerator;
import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.CameraEnumerator;
import com.baijiayun.CameraVideoCapturer;
import com.baijiayun.Size;
import com.baijiayun.VideoCapturer;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraCaptureWrapper {
    private static final String TAG = "CameraCaptureWrapper";

    private Context context;
    private CameraEnumerator cameraEnumerator;
    private CameraVideoCapturer cameraCapturer;
    /**
     * Filled by createCameraCapturer with the chosen device's formats, then deduplicated and
     * sorted; cameraSize holds the same entries as width and height pairs in the same order.
     */
    private List<CameraEnumerationAndroid.CaptureFormat> cameraFormatList = new ArrayList();
    private List<Size> cameraSize = new ArrayList();
    /**
     * Read only when a capturer is created, so changing it later has no effect on a running
     * camera; a completed switch overwrites it with the facing actually in use.
     */
    private CameraFacing cameraFacing = CameraFacing.FRONT;
    private CameraDeviceEventListener eventListener;

    /**
     * Passed to every switchCamera call; recording the new facing here is what lets
     * getCameraFacing and enableTorch reflect the camera now in use.
     */
    private final CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler = new CameraVideoCapturer.CameraSwitchHandler() {
        @Override
        public void onCameraSwitchDone(boolean frontCameraFacing) {
            cameraFacing = frontCameraFacing ? CameraFacing.FRONT : CameraFacing.BACK;
            if (eventListener != null) {
                eventListener.onCameraSwitchDone(frontCameraFacing);
            }
        }

        @Override
        public void onCameraSwitchError(String errorDescription) {
            if (eventListener != null) {
                eventListener.onCameraSwitchError(errorDescription);
            }
        }
    };

    public enum CameraFacing {
        FRONT(0, "FRONT"),
        BACK(1, "BACK");

        private int id;
        private String type;
        CameraFacing(int id, String type) {
            this.id = id;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    public interface CameraDeviceEventListener {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraSwitchDone(boolean cameraFacing);

        void onCameraSwitchError(String errorDescription);

        void onCameraClosed();
    }

    public CameraCaptureWrapper(Context context) {
        this.context = context;
    }

    /**
     * Clearing the enumerator as well makes the next creation choose between Camera2 and Camera1
     * again.
     */
    public synchronized void dispose() {
        stopCapture();

        cameraEnumerator = null;
        cameraCapturer = null;
    }

    public void setCameraDeviceListener(CameraDeviceEventListener listener) {
        eventListener = listener;
    }

    /**
     * Returns true at once if a capturer already exists; otherwise each failed precondition
     * (permission, enumerator, at least one device) logs and returns false, leaving the format
     * lists untouched.
     */
    private boolean createCameraCapturer() {
        if (cameraCapturer != null) {
            return true;
        }

        if (!hasCameraPermission(context)) {
            LogUtil.w(TAG, "Failed to create camera capture because Insufficient permissions");
            return false;
        }

        if (!createCameraEnumerator()) {
            LogUtil.w(TAG, "Failed to create camera capture because CameraEnumerator is null object");
            return false;
        }

        if (cameraEnumerator.getDeviceNames().length == 0) {
            LogUtil.e(TAG, "Failed to create camera capture because not found any camera device name");
            return false;
        }

        LogUtil.i(TAG, "Create camera capture with facing " + cameraFacing.toString());

        // Takes the first device whose facing matches the stored cameraFacing and stops searching
        // there.
        String cameraDeviceName = "";
        for (String deviceName : cameraEnumerator.getDeviceNames()) {
            if (cameraFacing == CameraFacing.FRONT) {
                if (cameraEnumerator.isFrontFacing(deviceName)) {
                    cameraDeviceName = deviceName;
                    break;
                }
            } else if (cameraFacing == CameraFacing.BACK) {
                if (cameraEnumerator.isBackFacing(deviceName)) {
                    cameraDeviceName = deviceName;
                    break;
                }
            }
        }

        // Fallback when nothing matches: with FRONT requested on a device that reports only back
        // cameras, the first listed name is used and the stored facing stays FRONT.
        if (cameraDeviceName.isEmpty()) {
            cameraDeviceName = cameraEnumerator.getDeviceNames()[0];
            LogUtil.w(TAG, "Not found camera device name by facing(" + cameraFacing.toString() + "), use the first one");
        } else {
            LogUtil.i(TAG, "Select camera (" + cameraDeviceName + "), facing: " + cameraFacing.toString());
        }

        // Error, disconnect and close clear only the enumerator, so the next creation builds a
        // fresh one; the capturer itself stays until stopCapture.
        cameraCapturer = cameraEnumerator.createCapturer(cameraDeviceName, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String errorCode) {
                cameraEnumerator = null;
                if (eventListener != null) {
                    eventListener.onCameraError(errorCode);
                }
            }

            @Override
            public void onCameraDisconnected() {
                cameraEnumerator = null;
                if (eventListener != null) {
                    eventListener.onCameraDisconnected();
                }
            }

            @Override
            public void onCameraFreezed(String errorDescription) {
                if (eventListener != null) {
                    eventListener.onCameraFreezed(errorDescription);
                }
            }

            @Override
            public void onCameraOpening(String camraName) {

            }

            @Override
            public void onFirstFrameAvailable() {
                LogUtil.i(TAG, "The first camera frame available");
            }

            @Override
            public void onCameraClosed() {
                cameraEnumerator = null;
                if (eventListener != null) {
                    eventListener.onCameraClosed();
                }
            }
        });

        // Cleared first so a later creation does not mix in the formats of a previously selected
        // device.
        cameraFormatList.clear();
        cameraSize.clear();
        for (CameraEnumerationAndroid.CaptureFormat format: cameraEnumerator.getSupportedFormats(cameraDeviceName)) {
            cameraFormatList.add(format);
        }

        // Order matters, because sizes are built from the list after it is deduplicated and
        // sorted: 1280x720, 640x480, 720x1280 becomes 640x480 (307200 px) then 1280x720 (921600
        // px).
        removeRepeatFormat();
        sortCaptureFormat();
        formatCameraSize();

        return (cameraCapturer != null);
    }

    /**
     * Camera2 is used when the platform reports support; an existing enumerator is reused until
     * dispose or a camera event clears it.
     */
    private boolean createCameraEnumerator() {
        if (cameraEnumerator == null) {
            if (Camera2Enumerator.isSupported(context)) {
                cameraEnumerator = new Camera2Enumerator(context);
                LogUtil.i(TAG, "Use Camera2 API.");
            } else {
                cameraEnumerator = new Camera1Enumerator(true);
                LogUtil.i(TAG, "Does not support Camera2 API, use Camera1 instead");
            }
        }
        return (cameraEnumerator != null);
    }

    private List<Size> formatCameraSize() {
        if (cameraFormatList != null && !cameraFormatList.isEmpty()) {
            for (int index = 0; index < cameraFormatList.size(); index++) {
                // Appends to cameraSize, which relies on createCameraCapturer having cleared it
                // just before.
                Size size = new Size(cameraFormatList.get(index).width, cameraFormatList.get(index).height);
                LogUtil.i(TAG, "Camera size: [" + size.width + "x" + size.height +
                        ", fps range: [" + cameraFormatList.get(index).framerate.min + "~" +
                        cameraFormatList.get(index).framerate.max + "]");
                cameraSize.add(size);
            }
        }
        return cameraSize;
    }

    public boolean isCameraTorchSupported() {
        return (null != cameraCapturer && cameraCapturer.isCameraTorchSupported());
    }

    public boolean enableTorch(boolean enable) {
        // Returns false without calling the capturer while the stored facing is FRONT; otherwise
        // the capturer's own answer is returned.
        return (cameraFacing != CameraFacing.FRONT && null != cameraCapturer && cameraCapturer.enableTorch(enable));
    }

    public void setCameraFacing(CameraFacing cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * Static so callers can check the CAMERA permission before constructing a wrapper or
     * requesting a capturer.
     */
    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    // Drops formats whose resolution repeats another one, in either orientation
    private void removeRepeatFormat() {
        for (int i = 0; i < cameraFormatList.size(); i++) {
            for (int j = i + 1; j < cameraFormatList.size(); j++) {
                // Because && binds tighter than ||, this matches either equal dimensions or
                // swapped ones; the later entry j is removed, so 1920x1080 at i survives and
                // 1080x1920 at j goes.
                if (cameraFormatList.get(i).width == cameraFormatList.get(j).width &&
                        cameraFormatList.get(i).height == cameraFormatList.get(j).height ||
                        cameraFormatList.get(i).width == cameraFormatList.get(j).height &&
                        cameraFormatList.get(i).height == cameraFormatList.get(j).width) {
                    cameraFormatList.remove(j);
                    removeRepeatFormat();
                }
            }
        }
    }

    // Sorts formats by pixel count, smallest first
    private void sortCaptureFormat() {
        for (int i = 0; i < cameraFormatList.size(); i++) {
            for (int j = i + 1; j < cameraFormatList.size(); j++) {
                // An exchange sort by width times height: each inner pass leaves the smallest
                // remaining area at position i.
                if (cameraFormatList.get(i).width * cameraFormatList.get(i).height >
                        cameraFormatList.get(j).width * cameraFormatList.get(j).height) {
                    CameraEnumerationAndroid.CaptureFormat formatTemp = cameraFormatList.get(i);
                    cameraFormatList.set(i, cameraFormatList.get(j));
                    cameraFormatList.set(j, formatTemp);
                }
            }
        }
    }

    /**
     * Creates the capturer on first use; returns null when creation fails, for example without
     * camera permission or with no camera devices.
     */
    public VideoCapturer getCameraCapture() {
        if (cameraCapturer == null) {
            createCameraCapturer();
        }
        return cameraCapturer;
    }

    public float getCameraZoomMaxRatio() {
        return (cameraCapturer == null) ? 0F : cameraCapturer.getCameraZoomMaxRatio();
    }

    /**
     * Before any formats are recorded the request is echoed back, so 1280x720 returns 1280x720;
     * otherwise the library picks the nearest recorded size.
     */
    public Size getClosestSizeByResolution(int width, int height) {
        if (cameraSize.isEmpty()) {
            return new Size(width, height);
        }

        return CameraEnumerationAndroid.getClosestSupportedSize(cameraSize, width, height);
    }

    public boolean isCameraAutoFocusEnable() {
        return (cameraCapturer != null && cameraCapturer.isAutoFocusEnable());
    }

    public boolean isCameraZoomSupported() {
        return (cameraCapturer != null && cameraCapturer.isCameraZoomSupported());
    }

    /**
     * 0 when no capturer exists; other values come straight from the capturer.
     */
    public int enableCameraAutoFocus(boolean enable) {
        return (cameraCapturer == null) ? 0 : cameraCapturer.enableCameraAutoFocus(enable);
    }

    public int setFocusPosition(int x, int y) {
        return (cameraCapturer == null) ? 0 : cameraCapturer.setCameraFocusPosition(x, y);
    }

    public void setZoom(int zoomRatio) {
        if (cameraCapturer != null) {
            cameraCapturer.setZoom(zoomRatio);
        }
    }

    public CameraFacing getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Synchronized with dispose so a stop and a release cannot interleave; if stopCapture is
     * interrupted, the capturer's dispose and the null reset are skipped, and the thread's
     * interrupt flag is set again.
     */
    public synchronized void stopCapture() {
        try {
            if (cameraCapturer != null) {
                cameraCapturer.stopCapture();
                cameraCapturer.dispose();
                cameraCapturer = null;
            }
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "Exception when dispose " + this.getClass().getName() + ", error :" + e.getMessage());
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Only starts the switch; true means a request was issued, and success or failure arrives
     * later through cameraSwitchHandler.
     */
    public boolean switchCamera() {
        if (cameraCapturer != null) {
            cameraCapturer.switchCamera(cameraSwitchHandler);
            return true;
        }
        return false;
    }
}
