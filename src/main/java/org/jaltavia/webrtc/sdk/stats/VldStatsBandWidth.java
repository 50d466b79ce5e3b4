/*
 * Parses a bandwidth stats string into six counters: top-level upload and download, plus upload
 * and download inside nested audio and video entries. Every field starts at zero and is
 * overwritten only when has() reports its key, so an absent key reads as zero. A JSONException is
 * printed and swallowed, which leaves fields read before it set and the rest at zero.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsBandWidth {

    public long upload = 0L;
    public long download = 0L;
    public long audioUpload = 0L;
    public long audioDownload = 0L;
    public long videoUpload = 0L;
    public long videoDownload = 0L;

    public VldStatsBandWidth(String jsonStats) {
        try {
            // The whole string goes to JSONObject's constructor; if that throws, every field stays zero.
            JSONObject jsonObject =
                    new JSONObject(jsonStats);

            // Example: for a string whose only key is download with value 300, download becomes
            // 300 and upload stays 0.
            if (jsonObject.has("upload")) {
                this.upload = jsonObject.getInt("upload");
            }
            if (jsonObject.has("download")) {
                this.download = jsonObject.getInt("download");
            }
            if (jsonObject.has("audio")) {
                JSONObject tmpAudioObject =
                        jsonObject.getJSONObject("audio");
                // A null nested audio value is skipped and both audio counters stay at zero; the
                // video branch below works the same way.
                if (tmpAudioObject != null) {
                    if (tmpAudioObject.has("upload")) {
                        this.audioUpload = tmpAudioObject.getInt("upload");
                    }
                    if (tmpAudioObject.has("download")) {
                        this.audioDownload = tmpAudioObject.getInt("download");
                    }
                }
            }
            if (jsonObject.has("video")) {
                JSONObject tmpVideoObject = jsonObject.getJSONObject("video");
                if (tmpVideoObject != null) {
                    if (tmpVideoObject.has("upload")) {
                        this.videoUpload = tmpVideoObject.getInt("upload");
                    }
                    if (tmpVideoObject.has("download")) {
                        this.videoDownload = tmpVideoObject.getInt("download");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getAudioDownload() {
        return audioDownload;
    }

    public long getAudioUpload() {
        return audioUpload;
    }

    public long getDownload() {
        return download;
    }

    public long getUpload() {
        return upload;
    }

    public long getVideoDownload() {
        return videoDownload;
    }

    public long getVideoUpload() {
        return videoUpload;
    }

    /**
     * Setters overwrite parsed values directly and keep any long as given, including a negative
     * one.
     */
    public void setAudioDownload(long audioDownload) {
        this.audioDownload = audioDownload;
    }

    public void setAudioUpload(long audioUpload) {
        this.audioUpload = audioUpload;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public void setUpload(long upload) {
        this.upload = upload;
    }

    public void setVideoDownload(long videoDownload) {
        this.videoDownload = videoDownload;
    }

    public void setVideoUpload(long videoUpload) {
        this.videoUpload = videoUpload;
    }

    @Override
    public String toString() {
        return "VldStatsBandWidth{" +
                "upload=" + upload +
                ", download=" + download +
                ", audioUpload=" + audioUpload +
                ", audioDownload=" + audioDownload +
                ", videoUpload=" + videoUpload +
                ", videoDownload=" + videoDownload +
                '}';
    }
}
