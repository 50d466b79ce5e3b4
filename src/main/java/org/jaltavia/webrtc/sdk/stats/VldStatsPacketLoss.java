/*
 * Parses a packet-loss stats string into seven counters: an overall total, plus total, upload and
 * download for audio and for video. Counters start at zero and change only for keys that n
 * reports. A JSONException is printed and swallowed, so fields set before the failing read keep
 * their values.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsPacketLoss {

    public long total = 0L;
    public long audioTotal = 0L;
    public long audioUpload = 0L;
    public long audioDownload = 0L;
    public long videoTotal = 0L;
    public long videoUpload = 0L;
    public long videoDownload = 0L;

    public VldStatsPacketLoss(String jsonStats) {
        try {
            // If the string cannot become a JSONObject, all seven counters stay zero.
            JSONObject jsonObject = new JSONObject(jsonStats);
            if (jsonObject.has("total")) {
                this.total = jsonObject.getInt("total");
            }
            // The top-level total is read separately from the nested totals, and nothing here
            // checks that the audio and video totals add up to it.
            if (jsonObject.has("audio")) {
                JSONObject tmpObject =
                        jsonObject.getJSONObject("audio");
                // Example: an audio entry holding total 5 and upload 3 sets audioTotal to 5 and
                // audioUpload to 3, and leaves audioDownload at 0.
                if (tmpObject.has("total")) {
                    this.audioTotal = tmpObject.getInt("total");
                }
                if (tmpObject.has("upload")) {
                    this.audioUpload = tmpObject.getInt("upload");
                }
                if (tmpObject.has("download")) {
                    this.audioDownload = tmpObject.getInt("download");
                }
            }
            // Video uses its own local JSONObject, separate from the audio one, so a failed video read
            // cannot overwrite audio counters already set.
            if (jsonObject.has("video")) {
                JSONObject tmpObject =
                        jsonObject.getJSONObject("video");
                if (tmpObject.has("total")) {
                    this.videoTotal = tmpObject.getInt("total");
                }
                if (tmpObject.has("upload")) {
                    this.videoUpload = tmpObject.getInt("upload");
                }
                if (tmpObject.has("download")) {
                    this.videoDownload = tmpObject.getInt("download");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getAudioDownload() {
        return audioDownload;
    }

    public long getAudioTotal() {
        return audioTotal;
    }

    public long getAudioUpload() {
        return audioUpload;
    }

    public long getTotal() {
        return total;
    }

    public long getVideoDownload() {
        return videoDownload;
    }

    public long getVideoTotal() {
        return videoTotal;
    }

    public long getVideoUpload() {
        return videoUpload;
    }

    public void setAudioDownload(long audioDownload) {
        this.audioDownload = audioDownload;
    }

    public void setAudioTotal(long audioTotal) {
        this.audioTotal = audioTotal;
    }

    public void setAudioUpload(long audioUpload) {
        this.audioUpload = audioUpload;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setVideoDownload(long videoDownload) {
        this.videoDownload = videoDownload;
    }

    public void setVideoTotal(long videoTotal) {
        this.videoTotal = videoTotal;
    }

    public void setVideoUpload(long videoUpload) {
        this.videoUpload = videoUpload;
    }

    @Override
    public String toString() {
        // Prints all seven counters in field order, so a zero from an absent key looks the same as
        // a reported zero.
        return "VldStatsPacketLoss{" +
                "total=" + total +
                ", audioTotal=" + audioTotal +
                ", audioUpload=" + audioUpload +
                ", audioDownload=" + audioDownload +
                ", videoTotal=" + videoTotal +
                ", videoUpload=" + videoUpload +
                ", videoDownload=" + videoDownload +
                '}';
    }
}
