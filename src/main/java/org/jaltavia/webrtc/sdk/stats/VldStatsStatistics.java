/*
 * Copies byte, packet and jitter-buffer counters for audio and video out of a JSONObject built by the
 * caller. The constructor looks for nested audio and video entries and reads five keys from each
 * through j. Fields are private and start at zero. A missing key leaves zero, and a JSONException
 * is printed and swallowed after any earlier assignments.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsStatistics {

    /**
     * All ten fields default to zero, so a partial or failed parse still yields readable counters.
     */
    private long audioBytesReceived = 0L;
    private long audioBytesSent = 0L;
    private long videoBytesReceived = 0L;
    private long videoBytesSent = 0L;
    private long audioPacketsReceived = 0L;
    private long audioPacketsSent = 0L;
    private long videoPacketsReceived = 0L;
    private long videoPacketsSent = 0L;
    private long audioJitterBufferMs = 0L;
    private long videoJitterBufferMs = 0L;

    /**
     * Despite the parameter name, the audio and video branches both read from this one argument,
     * which must not be null because n is called on it.
     */
    public VldStatsStatistics(JSONObject jsonAudioStatistics) {
        try {
            if (jsonAudioStatistics.has("audio")) {
                JSONObject audioObject =
                        jsonAudioStatistics.getJSONObject("audio");
                if (audioObject.has("bytesReceived")) {
                    // Example: an audio entry holding bytesReceived 2048 and packetsReceived 16
                    // sets those two fields and leaves the sent counters at 0.
                    this.audioBytesReceived = audioObject.getLong("bytesReceived");
                }
                if (audioObject.has("bytesSent")) {
                    this.audioBytesSent = audioObject.getLong("bytesSent");
                }
                if (audioObject.has("packetsReceived")) {
                    this.audioPacketsReceived = audioObject.getLong("packetsReceived");
                }
                if (audioObject.has("packetsSent")) {
                    this.audioPacketsSent = audioObject.getLong("packetsSent");
                }
                // The jitter-buffer value comes from the googJitterBufferMs key, and the video
                // branch uses the same key name.
                if (audioObject.has("googJitterBufferMs")) {
                    this.audioJitterBufferMs = audioObject.getLong("googJitterBufferMs");
                }
            }
            // Video is read independently, so an input with only a video entry leaves all five
            // audio fields at zero.
            if (jsonAudioStatistics.has("video")) {
                JSONObject videoObject =
                        jsonAudioStatistics.getJSONObject("video");
                if (videoObject.has("bytesReceived")) {
                    this.videoBytesReceived = videoObject.getLong("bytesReceived");
                }
                if (videoObject.has("bytesSent")) {
                    this.videoBytesSent = videoObject.getLong("bytesSent");
                }
                if (videoObject.has("packetsReceived")) {
                    this.videoPacketsReceived = videoObject.getLong("packetsReceived");
                }
                if (videoObject.has("packetsSent")) {
                    this.videoPacketsSent = videoObject.getLong("packetsSent");
                }
                if (videoObject.has("googJitterBufferMs")) {
                    this.videoJitterBufferMs = videoObject.getLong("googJitterBufferMs");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getAudioBytesReceived() {
        return audioBytesReceived;
    }

    public long getAudioBytesSent() {
        return audioBytesSent;
    }

    /**
     * The two jitter-buffer values have getters but no setters, so only the constructor ever sets
     * them.
     */
    public long getAudioJitterBufferMs() {
        return audioJitterBufferMs;
    }

    public long getAudioPacketsReceived() {
        return audioPacketsReceived;
    }

    public long getAudioPacketsSent() {
        return audioPacketsSent;
    }

    public long getVideoBytesReceived() {
        return videoBytesReceived;
    }

    public long getVideoBytesSent() {
        return videoBytesSent;
    }

    public long getVideoJitterBufferMs() {
        return videoJitterBufferMs;
    }

    public long getVideoPacketsReceived() {
        return videoPacketsReceived;
    }

    public long getVideoPacketsSent() {
        return videoPacketsSent;
    }

    /**
     * Setters cover the eight byte and packet counters and store any long exactly as given.
     */
    public void setAudioBytesReceived(long audioBytesReceived) {
        this.audioBytesReceived = audioBytesReceived;
    }

    public void setAudioBytesSent(long audioBytesSent) {
        this.audioBytesSent = audioBytesSent;
    }

    public void setAudioPacketsReceived(long audioPacketsReceived) {
        this.audioPacketsReceived = audioPacketsReceived;
    }

    public void setAudioPacketsSent(long audioPacketsSent) {
        this.audioPacketsSent = audioPacketsSent;
    }

    public void setVideoBytesReceived(long videoBytesReceived) {
        this.videoBytesReceived = videoBytesReceived;
    }

    public void setVideoBytesSent(long videoBytesSent) {
        this.videoBytesSent = videoBytesSent;
    }

    public void setVideoPacketsReceived(long videoPacketsReceived) {
        this.videoPacketsReceived = videoPacketsReceived;
    }

    public void setVideoPacketsSent(long videoPacketsSent) {
        this.videoPacketsSent = videoPacketsSent;
    }

    @Override
    public String toString() {
        // Prints the eight byte and packet counters only; the jitter-buffer fields are reachable
        // only through their getters.
        return "VldStatsStatistics{" +
                "audioBytesReceived=" + audioBytesReceived +
                ", audioBytesSent=" + audioBytesSent +
                ", audioPacketsReceived=" + audioPacketsReceived +
                ", audioPacketsSent=" + audioPacketsSent +
                ", videoBytesReceived=" + videoBytesReceived +
                ", videoBytesSent=" + videoBytesSent +
                ", videoPacketsReceived=" + videoPacketsReceived +
                ", videoPacketsSent=" + videoPacketsSent +
                '}';
    }
}
