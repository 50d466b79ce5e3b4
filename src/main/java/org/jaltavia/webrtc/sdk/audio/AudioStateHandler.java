/*
 * Forwards microphone and playback start/stop events from the audio device module to record and
 * track state listeners that can be set at any time. Each override forwards only when its listener
 * field is non-null; otherwise the event is dropped.
 */
package org.jaltavia.webrtc.sdk.audio;

import com.baijiayun.audio.JavaAudioDeviceModule;

public class AudioStateHandler implements JavaAudioDeviceModule.AudioRecordStateCallback,
        JavaAudioDeviceModule.AudioTrackStateCallback {

  /**
   * Null by default. Once set, it receives the mic conflict, record start and record stop events.
   */
  private volatile JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback;
  private JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback;

  @Override
  public void onWebRtcAudioRecordMicConflict() {
    JavaAudioDeviceModule.AudioRecordStateCallback callback = audioRecordStateCallback;
    if (callback != null) {
      callback.onWebRtcAudioRecordMicConflict();
    }
  }

  @Override
  public void onWebRtcAudioRecordStart() {
    JavaAudioDeviceModule.AudioRecordStateCallback callback = audioRecordStateCallback;
    if (callback != null) {
      callback.onWebRtcAudioRecordStart();
    }
  }

  @Override
  public void onWebRtcAudioRecordStop() {
    JavaAudioDeviceModule.AudioRecordStateCallback callback = audioRecordStateCallback;
    if (callback != null) {
      callback.onWebRtcAudioRecordStop();
    }
  }

  @Override
  public void onWebRtcAudioTrackStart() {
    if (audioTrackStateCallback != null) {
      audioTrackStateCallback.onWebRtcAudioTrackStart();
    }
  }

  @Override
  public void onWebRtcAudioTrackStop() {
    if (audioTrackStateCallback != null) {
      audioTrackStateCallback.onWebRtcAudioTrackStop();
    }
  }

  public void setAudioRecordStateCallback(
      JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback) {
    this.audioRecordStateCallback = audioRecordStateCallback;
  }

  /**
   * Replaces any earlier listener. Passing null turns off forwarding of track start and stop.
   */
  public void setAudioTrackStateCallback(
      JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback) {
    this.audioTrackStateCallback = audioTrackStateCallback;
  }
}
