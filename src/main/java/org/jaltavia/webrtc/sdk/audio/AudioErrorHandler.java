/*
 * Forwards audio recording and playback error events from the audio device module to listeners
 * that can be set at any time, even after this handler has been given to the module. Each override
 * checks its own listener field and drops the event when that field is null. Record events go only
 * to recordErrorCallback and track events only to trackErrorCallback, so the two listeners are set
 * independently.
 */
package org.jaltavia.webrtc.sdk.audio;

import com.baijiayun.audio.JavaAudioDeviceModule;

public class AudioErrorHandler implements JavaAudioDeviceModule.AudioRecordErrorCallback,
        JavaAudioDeviceModule.AudioTrackErrorCallback {

  /**
   * Null until setRecordErrorCallback is called. While it is null, the three record error events
   * are discarded.
   */
  private JavaAudioDeviceModule.AudioRecordErrorCallback recordErrorCallback = null;
  private JavaAudioDeviceModule.AudioTrackErrorCallback trackErrorCallback = null;

  @Override
  public void onWebRtcAudioRecordError(String errorMessage) {
    if (recordErrorCallback != null) {
      recordErrorCallback.onWebRtcAudioRecordError(errorMessage);
    }
  }

  @Override
  public void onWebRtcAudioRecordInitError(String errorMessage) {
    if (recordErrorCallback != null) {
      recordErrorCallback.onWebRtcAudioRecordInitError(errorMessage);
    }
  }

  @Override
  public void onWebRtcAudioRecordStartError(
      JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
    if (recordErrorCallback != null) {
      recordErrorCallback.onWebRtcAudioRecordStartError(errorCode, errorMessage);
    }
  }

  @Override
  public void onWebRtcAudioTrackError(String errorMessage) {
    JavaAudioDeviceModule.AudioTrackErrorCallback callback = trackErrorCallback;
    if (callback != null) {
      callback.onWebRtcAudioTrackError(errorMessage);
    }
  }

  @Override
  public void onWebRtcAudioTrackInitError(String errorMessage) {
    JavaAudioDeviceModule.AudioTrackErrorCallback callback = trackErrorCallback;
    if (callback != null) {
      callback.onWebRtcAudioTrackInitError(errorMessage);
    }
  }

  @Override
  public void onWebRtcAudioTrackRun() {
    // This run notification also goes through the track error listener, so it is lost when no
    // track error listener is set.
    JavaAudioDeviceModule.AudioTrackErrorCallback callback = trackErrorCallback;
    if (callback != null) {
      callback.onWebRtcAudioTrackRun();
    }
  }

  @Override
  public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode,
      String errorMessage) {
    JavaAudioDeviceModule.AudioTrackErrorCallback callback = trackErrorCallback;
    if (callback != null) {
      callback.onWebRtcAudioTrackStartError(errorCode, errorMessage);
    }
  }

  public void setRecordErrorCallback(
      JavaAudioDeviceModule.AudioRecordErrorCallback recordErrorCallback) {
    this.recordErrorCallback = recordErrorCallback;
  }

  /**
   * Replaces any earlier listener. Passing null stops all four track events, including
   * onWebRtcAudioTrackRun.
   */
  public void setTrackErrorCallback(
      JavaAudioDeviceModule.AudioTrackErrorCallback trackErrorCallback) {
    this.trackErrorCallback = trackErrorCallback;
  }
}
