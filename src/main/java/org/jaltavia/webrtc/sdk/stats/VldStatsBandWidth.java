/*
 * Parses a bandwidth stats string into six counters: top-level upload and download, plus upload
 * and download inside nested audio and video entries. Every field starts at zero and is
 * overwritten only when n reports its key, so an absent key reads as zero. A JSONException is
 * printed and swallowed, which leaves fields read before it set and the rest at zero.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.h;

public class VldStatsBandWidth {

    public long upload = 0L;
    public long download = 0L;
    public long audioUpload = 0L;
    public long audioDownload = 0L;
    public long videoUpload = 0L;
    public long videoDownload = 0L;

    public VldStatsBandWidth(String jsonStats) {
        try {
            // The whole string goes to h's constructor; if that throws, every field stays zero.
            h jsonObject =
                    new h(jsonStats);

            // Example: for a string whose only key is download with value 300, download becomes
            // 300 and upload stays 0.
            if (jsonObject.n("upload")) {
                this.upload = jsonObject.g("upload");
            }
            if (jsonObject.n("download")) {
                this.download = jsonObject.g("download");
            }
            if (jsonObject.n("audio")) {
                h tmpAudioObject =
                        jsonObject.i("audio");
                // A null nested audio value is skipped and both audio counters stay at zero; the
                // video branch below works the same way.
                if (tmpAudioObject != null) {
                    if (tmpAudioObject.n("upload")) {
                        this.audioUpload = tmpAudioObject.g("upload");
                    }
                    if (tmpAudioObject.n("download")) {
                        this.audioDownload = tmpAudioObject.g("download");
                    }
                }
            }
            if (jsonObject.n("video")) {
                h tmpVideoObject = jsonObject.i("video");
                if (tmpVideoObject != null) {
                    if (tmpVideoObject.n("upload")) {
                        this.videoUpload = tmpVideoObject.g("upload");
                    }
                    if (tmpVideoObject.n("download")) {
                        this.videoDownload = tmpVideoObject.g("download");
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
