/*
 * Reads a bitrate stats string into six counters: overall upload and download, plus audio and
 * video upload and download from nested entries. The constructor sets every counter to zero before
 * parsing, so any key that n does not report reads as zero. A JSONException is printed and
 * swallowed, and whatever was assigned before it is kept.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsBitrate {

    public long upload;
    public long download;
    public long audioUpload;
    public long audioDownload;
    public long videoUpload;
    public long videoDownload;

    public  VldStatsBitrate(String jsonStats) {
        this.upload = 0L;
        this.download = 0L;
        this.audioUpload = 0L;
        this.audioDownload = 0L;
        this.videoUpload = 0L;
        this.videoDownload = 0L;


        try {
            // If the string cannot be turned into a JSONObject, the exception skips every assignment and
            // the object keeps six zeros.
            JSONObject jsonObject =
                    new JSONObject(jsonStats);

            if (jsonObject.has("upload")) {
                this.upload = jsonObject.getInt("upload");
            }

            if (jsonObject.has("download")) {
                this.download = jsonObject.getInt("download");
            }

            if (jsonObject.has("audio")) {
                JSONObject tmpAudioObject =
                        jsonObject.getJSONObject("audio");

                // Example: an audio entry holding upload 64 and no download sets audioUpload to 64
                // and leaves audioDownload at 0.
                if (tmpAudioObject.has("upload")) {
                    this.audioUpload = tmpAudioObject.getInt("upload");
                }

                if (tmpAudioObject.has("download")) {
                    this.audioDownload = tmpAudioObject.getInt("download");
                }
            }

            // Video is handled independently of audio, so a string with only a video entry still
            // fills videoUpload and videoDownload.
            if (jsonObject.has("video")) {
                JSONObject tmpVideoObject = jsonObject.getJSONObject("video");
                if (tmpVideoObject.has("upload")) {
                    this.videoUpload = tmpVideoObject.getInt("upload");
                }

                if (tmpVideoObject.has("download")) {
                    this.videoDownload = tmpVideoObject.getInt("download");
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
        // The audio and video labels use underscores, for example audio_upload, which differs from
        // the field names.
        return "VldStatsBitrate{" +
                "upload=" + upload +
                ", download=" + download +
                ", audio_upload=" + audioUpload +
                ", audio_download=" + audioDownload +
                ", video_upload=" + videoUpload +
                ", video_download=" + videoDownload +
                '}';
    }
}
