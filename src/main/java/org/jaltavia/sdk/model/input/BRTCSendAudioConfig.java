/*
 * Holds audio send settings, defaulting to Opus at 32 kbps with every processing switch on except
 * the AEC dump file. toString renders all fields on a single line.
 */
package org.jaltavia.sdk.model.input;

/** Audio sending settings of the engine adapter. */
public class BRTCSendAudioConfig {
    public enum AudioCodec { OPUS }

    public AudioCodec codec = AudioCodec.OPUS;
    /** kbps */
    public int bitrate = 32;
    public boolean enableAec = true;
    public boolean enableNs = true;
    public boolean enableAgc = true;
    public boolean enableHighpassFilter = true;
    public boolean enableDaAec = true;
    public boolean enableAecDumpFile = false;

    @Override
    public String toString() {
        return "BRTCSendAudioConfig{codec=" + codec + ", bitrate=" + bitrate + ", aec=" + enableAec + ", ns=" + enableNs
                + ", agc=" + enableAgc + ", highpass=" + enableHighpassFilter + ", daaec=" + enableDaAec
                + ", aecDump=" + enableAecDumpFile + "}";
    }
}
