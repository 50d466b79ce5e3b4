package org.jaltavia.webrtc.sdk;

/** Playback events of a music file started with {@link VloudClient#StartPlayMusic}; the native engine calls it. */
public interface VloudMusicObserver {
}
