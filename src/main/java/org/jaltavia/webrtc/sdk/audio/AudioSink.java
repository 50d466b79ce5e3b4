/*
 * Takes one buffer of PCM audio with its sample size, rate, channel count and format.
 */
package org.jaltavia.webrtc.sdk.audio;

import java.nio.ByteBuffer;

/** Receives PCM audio samples. */
public interface AudioSink {
    void onData(ByteBuffer audioData, int bitsPerSample, int sampleRate, int numberOfChannels, int audioFormat);
}
