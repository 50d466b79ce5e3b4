/*
 * Declares the callbacks an app implements for room events. BRTC stores one instance and hands it
 * to the engine adapter both on setListener and when the adapter is first created, so the adapter
 * gets it whichever call comes first. The two nested interfaces are passed in separate calls
 * instead.
 */
package org.jaltavia.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

import org.jaltavia.sdk.model.output.BRTCStatistics;

/** Events of a BRTC room. */
public interface BRTCListener {

    /** Processes local camera frames (set with setLocalVideoProcessListener). */
    interface BRTCVideoFrameListener {
        /**
         * The processor reaches the adapter through BRTC.setLocalVideoProcessListener, which
         * returns -1 without forwarding when no adapter exists, so it takes effect only after
         * enterRoom.
         */
        void onGLContextCreated();

        /** Fills dstFrame from srcFrame; returns 0 on success. */
        int onProcessVideoFrame(BRTCVideoFrame srcFrame, BRTCVideoFrame dstFrame);

        void onGLContextDestroy();
    }

    interface BRTCSnapShotListener {
        void onSnapShotVideo(String userId, Bitmap bitmap);
    }

    void onEnterRoom(long elapsed);

    void onExitRoom(int reason);

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onFirstAudioFrame(String userId);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onSendFirstLocalVideoFrame(int streamType);

    void onSendFirstLocalAudioFrame();

    void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume);

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onTryToReconnect();

    void onConnectionRecovery();

    void onConnectionLost();

    void onStatistics(BRTCStatistics statistics);

    void onScreenCaptureStarted();

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStoped(int reason);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);

    void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed);

    void onRecvSEIMsg(String userId, byte[] data);

    /**
     * state is one of the six BRTCStreamState values, from Inited to Closed.
     */
    void onStreamConnectionChange(String userId, BRTCDef.BRTCStreamState state);

    void onSwitchRole(int errCode, String errMsg);
}
