/*
 * Wraps a listener so that each callback, from whatever thread it is called, is re-posted to the
 * given Handler and delivered there in posting order. Every method checks for a null listener,
 * then posts a lambda that captures the arguments. The call returns before the listener runs.
 * Arguments are captured as references, not copied, so mutable ones are read later on the
 * handler's thread.
 */
package org.jaltavia.sdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.model.output.BRTCStatistics;

/** Passes every event to the app's listener on the main thread. */
public class MainThreadProxyEventHandler implements BRTCListener {
    /**
     * Events run on this handler's looper thread; nothing here checks that it is the main looper.
     */
    private final Handler mainHandler;
    /**
     * Final and possibly null; when null, every event is dropped without posting anything.
     */
    private final BRTCListener listener;

    public MainThreadProxyEventHandler(Handler mainHandler, BRTCListener listener) {
        this.mainHandler = mainHandler;
        this.listener = listener;
    }

    @Override
    public void onEnterRoom(long elapsed) {
        // Each method follows this pattern: check, then post. A listener that throws does so on
        // the handler's thread, not in the caller of this method.
        if (listener != null) {
            mainHandler.post(() -> listener.onEnterRoom(elapsed));
        }
    }

    @Override
    public void onExitRoom(int reason) {
        if (listener != null) {
            mainHandler.post(() -> listener.onExitRoom(reason));
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (listener != null) {
            mainHandler.post(() -> listener.onRemoteUserEnterRoom(userId));
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        if (listener != null) {
            mainHandler.post(() -> listener.onRemoteUserLeaveRoom(userId, reason));
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        if (listener != null) {
            mainHandler.post(() -> listener.onUserVideoAvailable(userId, available));
        }
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        if (listener != null) {
            mainHandler.post(() -> listener.onUserSubStreamAvailable(userId, available));
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        if (listener != null) {
            mainHandler.post(() -> listener.onUserAudioAvailable(userId, available));
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        if (listener != null) {
            mainHandler.post(() -> listener.onFirstAudioFrame(userId));
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        if (listener != null) {
            mainHandler.post(() -> listener.onFirstVideoFrame(userId, streamType, width, height));
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        if (listener != null) {
            mainHandler.post(() -> listener.onSendFirstLocalVideoFrame(streamType));
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        if (listener != null) {
            mainHandler.post(() -> listener.onSendFirstLocalAudioFrame());
        }
    }

    /**
     * The list itself is posted, not a copy. Changes the caller makes to it before the message
     * runs are visible to the listener.
     */
    @Override
    public void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
        if (listener != null) {
            mainHandler.post(() -> listener.onUserVoiceVolume(userVolumes, totalVolume));
        }
    }

    /**
     * The Bundle is captured by reference like the list above, so later edits by the caller can
     * show up in the listener.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        if (listener != null) {
            mainHandler.post(() -> listener.onError(errCode, errMsg, extraInfo));
        }
    }

    @Override
    public void onTryToReconnect() {
        if (listener != null) {
            mainHandler.post(() -> listener.onTryToReconnect());
        }
    }

    @Override
    public void onConnectionRecovery() {
        if (listener != null) {
            mainHandler.post(() -> listener.onConnectionRecovery());
        }
    }

    @Override
    public void onConnectionLost() {
        if (listener != null) {
            mainHandler.post(() -> listener.onConnectionLost());
        }
    }

    /**
     * The same statistics object reaches the listener. If the caller refills it before the posted
     * message runs, the listener sees the newer figures.
     */
    @Override
    public void onStatistics(BRTCStatistics statistics) {
        if (listener != null) {
            mainHandler.post(() -> listener.onStatistics(statistics));
        }
    }

    @Override
    public void onScreenCaptureStarted() {
        if (listener != null) {
            mainHandler.post(() -> listener.onScreenCaptureStarted());
        }
    }

    @Override
    public void onScreenCapturePaused() {
        if (listener != null) {
            mainHandler.post(() -> listener.onScreenCapturePaused());
        }
    }

    @Override
    public void onScreenCaptureResumed() {
        if (listener != null) {
            mainHandler.post(() -> listener.onScreenCaptureResumed());
        }
    }

    @Override
    public void onScreenCaptureStoped(int reason) {
        if (listener != null) {
            mainHandler.post(() -> listener.onScreenCaptureStoped(reason));
        }
    }

    /**
     * The byte array is shared, not copied, with the listener.
     */
    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        if (listener != null) {
            mainHandler.post(() -> listener.onRecvCustomCmdMsg(userId, cmdID, seq, message));
        }
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        if (listener != null) {
            mainHandler.post(() -> listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed));
        }
    }

    /**
     * As with the command message, the SEI data array is handed over by reference.
     */
    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        if (listener != null) {
            mainHandler.post(() -> listener.onRecvSEIMsg(userId, data));
        }
    }

    @Override
    public void onStreamConnectionChange(String userId, BRTCDef.BRTCStreamState state) {
        if (listener != null) {
            mainHandler.post(() -> listener.onStreamConnectionChange(userId, state));
        }
    }

    /**
     * Success and failure both arrive through this one callback, with errCode and errMsg forwarded
     * unchanged.
     */
    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        if (listener != null) {
            mainHandler.post(() -> listener.onSwitchRole(errCode, errMsg));
        }
    }
}
