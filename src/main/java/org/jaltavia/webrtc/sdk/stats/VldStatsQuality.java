/*
 * Parses a quality stats string into optional audio and video VldStatsQualityData objects, each
 * holding a codec, an ssrc and several counters. The outer constructor parses the text and hands
 * each nested h to the inner constructor, which reads only the keys n reports. A JSONException in
 * an inner read is caught inside the inner constructor, so the outer one still gets an object and
 * moves on to video.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.h;

public class VldStatsQuality {

    /**
     * Null when the audio key is absent or the outer parse failed first, so callers must check
     * getAudio() before use; video behaves the same.
     */
    public VldStatsQualityData audio;
    public VldStatsQualityData video;

    public VldStatsQuality(String jsonStats) {
        try {
            h jsonObject =
                    new h(jsonStats);
            if (jsonObject.n("audio")) {
                this.audio = new VldStatsQualityData(
                        jsonObject.i("audio")
                );
            }
            if (jsonObject.n("video")) {
                this.video = new VldStatsQualityData(
                        jsonObject.i("video")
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
        public VldStatsQualityData(h jsonObject) {
            try {
                if (jsonObject.n("codec")) {
                    this.codec = jsonObject.m("codec");
                }
                if (jsonObject.n("ssrc")) {
                    // ssrc is read through j into a long, while the count fields go through g into
                    // ints; jitter also uses g but is stored in a long.
                    this.ssrc = jsonObject.j("ssrc");
                }
                // Example: an entry with nacks 12 and plis 2 sets nacks to 12 and plis to 2, and
                // leaves firs, delay and jitter at 0.
                if (jsonObject.n("nacks")) {
                    this.nacks = jsonObject.g("nacks");
                }
                if (jsonObject.n("plis")) {
                    this.plis = jsonObject.g("plis");
                }
                if (jsonObject.n("firs")) {
                    this.firs = jsonObject.g("firs");
                }
                if (jsonObject.n("delay")) {
                    this.delay = jsonObject.g("delay");
                }
                if (jsonObject.n("jitter")) {
                    this.jitter = jsonObject.g("jitter");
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
