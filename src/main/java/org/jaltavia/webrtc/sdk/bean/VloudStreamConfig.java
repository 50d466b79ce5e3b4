/*
 * Describes the audio and video settings for one published stream, and native code reads each
 * value through the CalledByNative getters. Callers assemble it with Builder, whose getConfig
 * folds the legacy width/height into the layer list, sorts layers by pixel area and derives the
 * total video bandwidth. It then logs its state and calls the private constructor, which copies
 * the layers into a new list. On a built config the codec setters reduce names to a fixed set. The
 * nested enums turn native integer indexes into constants, and the string constants at the end
 * name keys for the audio processing map.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 发流配置 class 类,音频和视频配置.比较全面
 */
public class VloudStreamConfig {

    private static final String TAG = "VloudStreamConfig";
    /**
     * Final and set only by the constructor; a config built without calling setStreamId carries
     * null here.
     */
    private final String streamId;

    private boolean hasVideo;
    private boolean hasAudio;
    private boolean videoEnable;
    private boolean audioEnable;
    /**
     * Empty until a codec setter runs on the built config; values from Builder arrive here exactly
     * as the caller set them, with no normalization.
     */
    private String audioCodec = "";
    private String videoCodec = "";
    private int audioBandWidth;
    private int videoBandWidth;
    private int fps;
    /**
     * Fixed at construction from the builder's layer count; addVideoResolution later grows
     * videoInfos without changing it, while toString prints the current list size instead.
     */
    private final int videoStreamCount;
    private VideoStreamType videoStreamType;
    private boolean audioProcessing;
    private boolean audioNack;
    private boolean audioRedundancy;
    /**
     * Configs from Builder.getConfig always start at NONE; only setVideoLevel changes it
     * afterwards.
     */
    private VideoLevel videoLevel;
    private String analysis = "";
    private ArrayList<VideoInfo> videoInfos;
    /**
     * Holds the builder's own map, not a copy, so later setAudioProcessConfig calls on the same
     * Builder also show up in configs already built from it.
     */
    private Map<String, String> audioProcessConfig;
    private VloudDegradationPreference degradationPreference;

    /**
     * One video layer; a bitrate of -1 marks a layer with no bitrate of its own, which makes
     * getConfig keep the separately set total bandwidth.
     */
    public static class VideoInfo implements Comparable<VideoInfo> {
        private int width;
        private int height;
        private int bitrate;

        @CalledByNative("VideoInfo")
        public VideoInfo(int width, int height, int bitrate) {
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
        }

        @CalledByNative("VideoInfo")
        public int getBitrate() {
            return bitrate;
        }

        @CalledByNative("VideoInfo")
        public int getHeight() {
            return height;
        }

        @CalledByNative("VideoInfo")
        public int getWidth() {
            return width;
        }

        /**
         * Orders by pixel area, smaller first: 640x360 (230400) against 1280x720 (921600) gives
         * -691200. Layers of equal area such as 640x360 and 360x640 compare as 0, so
         * Collections.sort, being stable, keeps their insertion order.
         */
        @Override
        public int compareTo(VideoInfo info) {
            return this.width * this.height - info.width * info.height;
        }
    }

    /**
     * Private and read only through native code; the values are the strings "true" or "false"
     * produced by Builder.setAudioProcessConfig, keyed by the AUDIO_ constants or any other string
     * the caller passed.
     */
    @CalledByNative
    private Map<String, String> getAudioProcessConfig() {
        return audioProcessConfig;
    }

    /**
     * Appends after construction, so the new layer is not sorted into place and neither
     * videoStreamCount nor videoBandWidth is recomputed.
     */
    public void addVideoResolution(VideoInfo info) {
        this.videoInfos.add(info);
    }

    @CalledByNative
    public String getAnalysis() {
        return analysis;
    }

    @CalledByNative
    public int getAudioBandWidth() {
        return audioBandWidth;
    }

    @CalledByNative
    public String getAudioCodec() {
        return audioCodec;
    }

    @CalledByNative
    public boolean getAudioEnable() {
        return audioEnable;
    }

    @CalledByNative
    public boolean getAudioNack() {
        return audioNack;
    }

    @CalledByNative
    public boolean getAudioProcessing() {
        return audioProcessing;
    }

    @CalledByNative
    public boolean getAudioRedundancy() {
        return audioRedundancy;
    }

    @CalledByNative
    public VloudDegradationPreference getDegradationPreference() {
        return degradationPreference;
    }

    @CalledByNative
    public int getFps() {
        return fps;
    }

    @CalledByNative
    public boolean getHasAudio() {
        return hasAudio;
    }

    @CalledByNative
    public boolean getHasVideo() {
        return hasVideo;
    }

    @CalledByNative
    public String getStreamId() {
        return streamId;
    }

    @CalledByNative
    public int getVideoBandWidth() {
        return videoBandWidth;
    }

    @CalledByNative
    public String getVideoCodec() {
        return videoCodec;
    }

    @CalledByNative
    public boolean getVideoEnable() {
        return videoEnable;
    }

    /**
     * Returns the live list, so a caller that modifies it changes what this getter later hands to
     * native code.
     */
    @CalledByNative
    public ArrayList<VideoInfo> getVideoInfos() {
        return this.videoInfos;
    }

    @CalledByNative
    public VideoLevel getVideoLevel() {
        return videoLevel;
    }

    @CalledByNative
    public int getVideoStreamCount() {
        return videoStreamCount;
    }

    @CalledByNative
    public VideoStreamType getVideoStreamType() {
        return videoStreamType;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAudioBandWidth(int audioBandWidth) {
        this.audioBandWidth = audioBandWidth;
    }

    /**
     * Matching ignores case through toUpperCase, so "opus" becomes "OPUS" and "aac" becomes
     * "MPEG4-GENERIC"; any unlisted name, e.g. "G722", also falls back to "MPEG4-GENERIC". A null
     * argument throws NullPointerException.
     */
    public void setAudioCodec(String audioCodec) {
        switch (audioCodec.toUpperCase()) {
            case "OPUS":
                this.audioCodec = "OPUS";
                break;
            case "PCMU":
                this.audioCodec = "PCMU";
                break;
            case "MPEG4-GENERIC":
            case "AAC":
                this.audioCodec = "MPEG4-GENERIC";
                break;
            case "ISAC":
                this.audioCodec = "ISAC";
                break;
            default:
                this.audioCodec = "MPEG4-GENERIC";
        }
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setAudioNack(boolean audioNack) {
        this.audioNack = audioNack;
    }

    public void setAudioProcessing(boolean audioProcessing) {
        this.audioProcessing = audioProcessing;
    }

    public void setAudioRedundancy(boolean audioRedundancy) {
        this.audioRedundancy = audioRedundancy;
    }

    public void setDegradationPreference(VloudDegradationPreference degradationPreference) {
        this.degradationPreference = degradationPreference;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setVideoBandWidth(int videoBandWidth) {
        this.videoBandWidth = videoBandWidth;
    }

    /**
     * Same pattern as setAudioCodec: "vp9" becomes "VP9" and any unlisted name falls back to
     * "H264"; a null argument throws NullPointerException.
     */
    public void setVideoCodec(String videoCodec) {
        switch (videoCodec.toUpperCase()) {
            case "H264":
                this.videoCodec = "H264";
                break;
            case "VP8":
                this.videoCodec = "VP8";
                break;
            case "VP9":
                this.videoCodec = "VP9";
                break;
            default:
                this.videoCodec = "H264";
                break;
        }
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setVideoLevel(VideoLevel videoLevel) {
        this.videoLevel = videoLevel;
    }

    public void setVideoStreamType(VideoStreamType videoStreamType) {
        this.videoStreamType = videoStreamType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("streamId: ").append(streamId).append("; ")
                .append("hasVideo: ").append(hasVideo).append("; ")
                .append("hasAudio: ").append(hasAudio).append("; ")
                .append("videoEnable: ").append(videoEnable).append("; ")
                .append("audioEnable: ").append(audioEnable).append("; ")
                .append("audioCodec: ").append(audioCodec).append("; ")
                .append("videoCodec: ").append(videoCodec).append("; ")
                .append("audioBandWidth: ").append(audioBandWidth).append("; ")
                .append("videoBandWidth: ").append(videoBandWidth).append("; ")
                .append("fps: ").append(fps).append("; ")
                .append("resolutions: ");

        // Lists each layer as [widthxheight] in stored order; per-layer bitrates are not printed.
        for (VideoInfo info : this.videoInfos) {
            builder.append("[").append(info.getWidth()).append("x").append(info.getHeight()).append("]");
        }

        builder.append("; ")
                .append("videoStreamCount: ").append(this.videoInfos.size()).append("; ")
                .append("videoStreamType: ").append(videoStreamType).append("; ")
                .append("audioProcessing: ").append(audioProcessing).append("; ")
                .append("audioNack: ").append(audioNack).append("; ")
                .append("analysis: ").append(analysis).append("; ")
                .append("audioRedundancy: ").append(audioRedundancy).append("; ")
                .append("degradationPreference: ").append(degradationPreference).append("; ");

        return builder.toString();
    }

    /**
     * Starts with audio and video both present and enabled, audio processing on, NACK and
     * redundancy off, BIG stream type and MAINTAIN_FRAMERATE; codecs stay empty unless set. Obtain
     * one through create().
     */
    public static class Builder {

        private String streamId;

        private boolean hasVideo = true;
        private boolean hasAudio = true;
        private boolean videoEnable = true;
        private boolean audioEnable = true;
        private String audioCodec = "";
        private String videoCodec = "";
        private int audioBandWidth;
        private int videoBandWidth;
        private int fps;
        private VideoStreamType videoStreamType = VideoStreamType.BIG;
        private boolean audioProcessing = true;
        private boolean audioNack = false;
        private boolean audioRedundancy = false;
        private String analysis = "";
        private ArrayList<VideoInfo> videoInfos;
        private Map<String, String> audioProcessConfig;

        private VloudDegradationPreference degradationPreference =
                VloudDegradationPreference.MAINTAIN_FRAMERATE;

        /**
         * Legacy single-resolution fields; getConfig adds them as a layer only when both are
         * non-zero.
         */
        @Deprecated
        private int width = 0;
        @Deprecated
        private int height = 0;

        /**
         * Allocates the layer list that getConfig sorts and the audio processing map that every
         * built config shares.
         */
        private Builder() {
            videoInfos = new ArrayList<>();
            audioProcessConfig = new HashMap<>();
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder addVideoInfo(int width, int height, int bitrate) {
            this.videoInfos.add(new VideoInfo(width, height, bitrate));
            return this;
        }

        /**
         * Adds a layer with bitrate -1, so any config built with it keeps the bandwidth from
         * setVideoBandWidth instead of a per-layer sum.
         */
        @Deprecated
        public Builder addVideoResolution(int width, int height) {
            this.addVideoInfo(width, height, -1);
            return this;
        }

        public VloudStreamConfig getConfig() {
            // The legacy layer is appended to the builder's own list, so each further getConfig
            // call appends it again.
            if (this.height != 0 && this.width != 0) {
                this.videoInfos.add(new VideoInfo(this.width, this.height, -1));
            }

            // Sorts the builder's list in place; the array copy below carries this sorted order
            // into the config.
            Collections.sort(this.videoInfos);
            int videoStreamCount = this.videoInfos.size();
            VideoInfo[] infos = new VideoInfo[videoStreamCount];
            this.videoInfos.toArray(infos);

            // A layer without its own bitrate keeps the configured total bandwidth
            boolean sim = false;
            // Example: layers 320x180 at 200 and 1280x720 at 1200 give a sum of 1400, which
            // replaces videoBandWidth. If either had -1, the sum is discarded and the set
            // bandwidth (0 by default) stays. With no layers at all the sum 0 is used, clearing
            // any set bandwidth.
            int currentVideoBandWidth = 0;
            for (int i = 0; i < videoStreamCount; ++i) {
                VideoInfo info = infos[i];
                if (info.getBitrate() == -1) {
                    sim = true;
                }
                currentVideoBandWidth += info.getBitrate();
            }
            // Writes back into the builder, so if a -1 layer is added before another getConfig
            // call, that call keeps the sum derived by the previous one.
            this.videoBandWidth = sim ? this.videoBandWidth : currentVideoBandWidth;
            // A null passed to setVideoStreamType ends up as BIG here.
            this.videoStreamType = (this.videoStreamType == null) ?
                    VideoStreamType.BIG : this.videoStreamType;

            // Logged after the bandwidth step, so the line shows the derived videoBandWidth rather
            // than the value passed to the setter.
            LogUtil.i(TAG, this.toString());
            // The video level is always NONE here, and the codec strings pass through as set,
            // without the normalization that VloudStreamConfig's own codec setters apply.
            return new VloudStreamConfig(streamId, hasVideo, hasAudio, videoEnable, audioEnable,
                    audioCodec, videoCodec, fps, audioBandWidth, videoBandWidth, infos, videoStreamCount,
                    videoStreamType, audioProcessing, audioNack, audioRedundancy,
                    VideoLevel.NONE, analysis, audioProcessConfig, degradationPreference);
        }

        public Builder setAnalysis(String analysis) {
            this.analysis = analysis;
            return this;
        }

        public Builder setAudioBandWidth(int audioBandWidth) {
            this.audioBandWidth = audioBandWidth;
            return this;
        }

        public Builder setAudioCodec(String audioCodec) {
            this.audioCodec = audioCodec;
            return this;
        }

        public Builder setAudioEnable(boolean audioEnable) {
            this.audioEnable = audioEnable;
            return this;
        }

        public Builder setAudioNack(boolean audioNack) {
            this.audioNack = audioNack;
            return this;
        }

        /**
         * Merges into the map without clearing earlier keys, and each Boolean is stored as its
         * string form, so true becomes "true". A null value throws NullPointerException from
         * toString, leaving entries copied before it in place.
         */
        public Builder setAudioProcessConfig(Map<String, Boolean> audioProcessConfig) {
            for (Map.Entry<String, Boolean> entry : audioProcessConfig.entrySet()) {
                this.audioProcessConfig.put(entry.getKey(), entry.getValue().toString());
            }
            return this;
        }

        public Builder setAudioProcessing(boolean audioProcessing) {
            this.audioProcessing = audioProcessing;
            return this;
        }

        public Builder setAudioRedundancy(boolean audioRedundancy) {
            this.audioRedundancy = audioRedundancy;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setHasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
            return this;
        }

        public Builder setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
            return this;
        }

        public Builder setStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        /**
         * Only takes effect when at least one layer has bitrate -1; otherwise getConfig replaces
         * it with the sum of the layer bitrates.
         */
        @Deprecated
        public Builder setVideoBandWidth(int videoBandWidth) {
            this.videoBandWidth = videoBandWidth;
            return this;
        }

        public Builder setVideoCodec(String videoCodec) {
            this.videoCodec = videoCodec;
            return this;
        }

        public Builder setVideoEnable(boolean videoEnable) {
            this.videoEnable = videoEnable;
            return this;
        }

        @Deprecated
        public Builder setVideoHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setVideoStreamType(VideoStreamType videoStreamType) {
            this.videoStreamType = videoStreamType;
            return this;
        }

        @Deprecated
        public Builder setVideoWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setVloudDegradationPreference(VloudDegradationPreference degradationPreference) {
            this.degradationPreference = degradationPreference;
            return this;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("streamId: ").append(streamId).append("; ")
                    .append("hasVideo: ").append(hasVideo).append("; ")
                    .append("hasAudio: ").append(hasAudio).append("; ")
                    .append("videoEnable: ").append(videoEnable).append("; ")
                    .append("audioEnable: ").append(audioEnable).append("; ")
                    .append("audioCodec: ").append(audioCodec).append("; ")
                    .append("videoCodec: ").append(videoCodec).append("; ")
                    .append("audioBandWidth: ").append(audioBandWidth).append("; ")
                    .append("videoBandWidth: ").append(videoBandWidth).append("; ")
                    .append("fps: ").append(fps).append("; ")
                    .append("resolutions: ");

            for (VideoInfo info : this.videoInfos) {
                builder.append("[").append(info.getWidth()).append("x").append(info.getHeight()).append("]");
            }

            builder.append("; ")
                    .append("videoStreamCount: ").append(this.videoInfos.size()).append("; ")
                    .append("videoStreamType: ").append(videoStreamType).append("; ")
                    .append("audioProcessing: ").append(audioProcessing).append("; ")
                    .append("audioNack: ").append(audioNack).append("; ")
                    .append("analysis: ").append(analysis).append("; ")
                    .append("audioRedundancy: ").append(audioRedundancy).append("; ")
                    .append("degradationPreference: ").append(degradationPreference).append("; ");

            return builder.toString();
        }
    }

    public enum VloudDegradationPreference {
        DISABLED,
        MAINTAIN_FRAMERATE,
        MAINTAIN_RESOLUTION,
        BALANCED;

        /**
         * Indexes 0 to 3 map to the constant of that ordinal; anything else, e.g. -1 or 7, gives
         * BALANCED.
         */
        @CalledByNative("VloudDegradationPreference")
        static VloudDegradationPreference fromNativeIndex(int index) {
            if (index >= DISABLED.ordinal() && index <= BALANCED.ordinal()) {
                return values()[index];
            }
            return values()[BALANCED.ordinal()];
        }
    }

    public enum VideoStreamType {
        SUB,
        BIG;

        /**
         * 0 gives SUB and 1 gives BIG; any other index also gives BIG.
         */
        @CalledByNative("VideoStreamType")
        static VideoStreamType fromNativeIndex(int index) {
            if (index != 0 && index != 1) {
                return values()[BIG.ordinal()];
            }
            return values()[index];
        }
    }

    public enum VideoLevel {
        MAIN,
        MID,
        LOW,
        TINY,
        NONE;

        /**
         * No range check: indexes 0 to 4 map to MAIN through NONE, and anything else throws
         * ArrayIndexOutOfBoundsException.
         */
        @CalledByNative("VideoLevel")
        static VideoLevel fromNativeIndex(int index) {
            return values()[index];
        }
    }

    /**
     * Also marked CalledByNative, so its parameter order and types form the signature the native
     * side uses; note fps comes before the two bandwidths here.
     */
    @CalledByNative
    private VloudStreamConfig(String streamId, boolean hasVideo, boolean hasAudio, boolean videoEnable,
                              boolean audioEnable, String audioCodec, String videoCodec, int fps,
                              int audioBandWidth, int videoBandWidth, VideoInfo[] infos, int videoStreamCount,
                              VideoStreamType videoStreamType, boolean audioProcessing, boolean audioNack,
                              boolean audioRedundancy, VideoLevel videoLevel, String analysis,
                              Map<String, String> audioProcessConfig,
                              VloudDegradationPreference degradationPreference) {
        this.streamId = streamId;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.videoEnable = videoEnable;
        this.audioEnable = audioEnable;
        this.audioCodec = audioCodec;
        this.videoCodec = videoCodec;
        this.audioBandWidth = audioBandWidth;
        this.videoBandWidth = videoBandWidth;
        this.fps = fps;
        this.videoStreamCount = videoStreamCount;
        this.videoStreamType = videoStreamType;
        this.audioProcessing = audioProcessing;
        this.audioNack = audioNack;
        this.audioRedundancy = audioRedundancy;
        this.videoLevel = videoLevel;
        this.analysis = analysis;
        // Copies the sorted array into a new list, so the config's layers are separate from the
        // builder's list.
        this.videoInfos = new ArrayList<>(Arrays.asList(infos));
        this.audioProcessConfig = audioProcessConfig;
        this.degradationPreference = degradationPreference;
    }

    /**
     * Keys for Builder.setAudioProcessConfig; the map accepts any key, so using these names is not
     * enforced.
     */
    public static final String AUDIO_ECHO_CANCELLATION = "echo_cancellation";
    public static final String AUDIO_AUTO_GAIN_CONTROL = "auto_gain_control";
    public static final String AUDIO_NOISE_SUPPRESSION = "noise_suppression";
    public static final String AUDIO_HIGHPASS_FILTER = "highpass_filter";
    public static final String AUDIO_STEREO_SWAPPING = "stereo_swapping";
    public static final String AUDIO_TYPING_DETECTION = "typing_detection";
    public static final String AUDIO_AUDIO_NETWORK_ADAPTOR = "audio_network_adaptor";
    public static final String AUDIO_EXTENDED_FILTER_AEC = "extended_filter_aec";
    public static final String AUDIO_DELAY_AGNOSTIC_AEC = "delay_agnostic_aec";
    public static final String AUDIO_EXPERIMENTAL_NS = "experimental_ns";
    public static final String AUDIO_EXPERIMENTAL_AGC = "experimental_agc";
    public static final String AUDIO_RESIDUAL_ECHO_DETECTOR = "residual_echo_detector";
    public static final String AUDIO_AEC_DUMPFILE = "aec_dump_file_enable";

}
