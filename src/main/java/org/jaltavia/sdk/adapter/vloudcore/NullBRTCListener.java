/*
 * Implements every BRTCListener callback with a body that only reads the runtime class name into a
 * local and returns. So no event has any effect: no state changes, nothing is logged and no
 * callback throws. An instance can be handed to code that needs a listener object, and every event
 * it receives is ignored. A subclass can override only the callbacks it cares about and inherit
 * the rest unchanged.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.model.output.BRTCStatistics;

/**
 * Holds no fields besides TAG, so one instance can be shared without any per-caller state.
 */
public class NullBRTCListener implements BRTCListener {

    private static final String TAG = "NullBRTCListener";

    @Override
    public void onEnterRoom(long elapsed) {
        // getClass returns the runtime class, so in a subclass this reads the subclass name; the
        // value is then discarded.
        String funName = this.getClass().getName();
    }

    @Override
    public void onExitRoom(int reason) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        String funName = this.getClass().getName();
    }

    /**
     * The volume list and total are ignored; the list is never read or changed.
     */
    @Override
    public void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
        String funName = this.getClass().getName();
    }

    /**
     * errCode, errMsg and extraInfo are dropped, so errors sent to this listener are not reported
     * anywhere.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onTryToReconnect() {
        String funName = this.getClass().getName();
    }

    @Override
    public void onConnectionRecovery() {
        String funName = this.getClass().getName();
    }

    @Override
    public void onConnectionLost() {
        String funName = this.getClass().getName();
    }

    @Override
    public void onStatistics(BRTCStatistics statistics) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onScreenCaptureStarted() {
        String funName = this.getClass().getName();
    }

    @Override
    public void onScreenCapturePaused() {
        String funName = this.getClass().getName();
    }

    @Override
    public void onScreenCaptureResumed() {
        String funName = this.getClass().getName();
    }

    @Override
    public void onScreenCaptureStoped(int reason) {
        String funName = this.getClass().getName();
    }

    /**
     * The message bytes are neither read nor kept, so the caller's array is left untouched.
     */
    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        String funName = this.getClass().getName();
    }

    @Override
    public void onStreamConnectionChange(String roomId, BRTCDef.BRTCStreamState state) {
        String funName = this.getClass().getName();
    }

    /**
     * Role switch results, including failures, are ignored like every other callback here.
     */
    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        String funName = this.getClass().getName();
    }
}
