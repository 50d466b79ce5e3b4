/*
 * Parses a quality stats string into optional audio and video VldStatsQualityData objects, each
 * holding a codec, an ssrc and several counters. The outer constructor parses the text and hands
 * each nested JSONObject to the inner constructor, which reads only the keys has() reports. A JSONException in
 * an inner read is caught inside the inner constructor, so the outer one still gets an object and
 * moves on to video.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsQuality {

    /**
     * Null when the audio key is absent or the outer parse failed first, so callers must check
     * getAudio() before use; video behaves the same.
     */
    public VldStatsQualityData audio;
    public VldStatsQualityData video;

    public VldStatsQuality(String jsonStats) {
        try {
            JSONObject jsonObject =
                    new JSONObject(jsonStats);
            if (jsonObject.has("audio")) {
                this.audio = new VldStatsQualityData(
                        jsonObject.getJSONObject("audio")
                );
            }
            if (jsonObject.has("video")) {
                this.video = new VldStatsQualityData(
                        jsonObject.getJSONObject("video")
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public VldStatsQualityData getAudio() {
        return audio;
    }

    public VldStatsQualityData getVideo() {
        return video;
    }

    public void setAudio(VldStatsQualityData audio) {
        this.audio = audio;
    }

    public void setVideo(VldStatsQualityData video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and an absent one prints as null.
        return "VldStatsQuality{" +
                "audio=" + audio +
                ", video=" + video +
                '}';
    }

    /**
     * Fields keep their defaults, zero or a null codec, for any key that n does not report.
     */
    public static class VldStatsQualityData {
        public String codec;
        public long ssrc = 0L;
        public int nacks = 0;
        public int plis = 0;
        public int firs = 0;
        public int delay = 0;
        public long jitter = 0L;

        /**
         * The argument must not be null, because n is called on it directly.
         */
        public VldStatsQualityData(JSONObject jsonObject) {
            try {
                if (jsonObject.has("codec")) {
                    this.codec = jsonObject.getString("codec");
                }
                if (jsonObject.has("ssrc")) {
                    // ssrc is read through getLong into a long, while the count fields go through getInt into
                    // ints; jitter also uses getInt but is stored in a long.
                    this.ssrc = jsonObject.getLong("ssrc");
                }
                // Example: an entry with nacks 12 and plis 2 sets nacks to 12 and plis to 2, and
                // leaves firs, delay and jitter at 0.
                if (jsonObject.has("nacks")) {
                    this.nacks = jsonObject.getInt("nacks");
                }
                if (jsonObject.has("plis")) {
                    this.plis = jsonObject.getInt("plis");
                }
                if (jsonObject.has("firs")) {
                    this.firs = jsonObject.getInt("firs");
                }
                if (jsonObject.has("delay")) {
                    this.delay = jsonObject.getInt("delay");
                }
                if (jsonObject.has("jitter")) {
                    this.jitter = jsonObject.getInt("jitter");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getCodec() {
            return codec;
        }

        public int getDelay() {
            return delay;
        }

        public int getFirs() {
            return firs;
        }

        public long getJitter() {
            return jitter;
        }

        public int getNacks() {
            return nacks;
        }

        public int getPlis() {
            return plis;
        }

        public long getSsrc() {
            return ssrc;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setFirs(int firs) {
            this.firs = firs;
        }

        public void setJitter(long jitter) {
            this.jitter = jitter;
        }

        public void setNacks(int nacks) {
            this.nacks = nacks;
        }

        public void setPlis(int plis) {
            this.plis = plis;
        }

        public void setSsrc(long ssrc) {
            this.ssrc = ssrc;
        }

        @Override
        public String toString() {
            return "VldStatsQualityData{" +
                    "codec='" + codec + '\'' +
                    ", ssrc=" + ssrc +
                    ", nacks=" + nacks +
                    ", plis=" + plis +
                    ", firs=" + firs +
                    ", delay=" + delay +
                    ", jitter=" + jitter +
                    '}';
        }
    }
}
