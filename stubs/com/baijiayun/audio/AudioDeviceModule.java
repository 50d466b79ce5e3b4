// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun.audio;

/** The audio device module the native engine records and plays through. */
public interface AudioDeviceModule {
    long getNativeAudioDeviceModulePointer();

    int getMicrophoneVolume();

    void setMicrophoneVolume(int volume);

    void setMicrophoneMute(boolean mute);

    void setSpeakerMute(boolean mute);

    void release();
}
