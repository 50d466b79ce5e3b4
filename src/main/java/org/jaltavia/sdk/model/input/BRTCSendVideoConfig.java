/*
 * Holds video send settings, defaulting to 640x360 at 400 kbps, 15 fps, H.264 and adaptive
 * orientation. toString prints them on one line.
 */
package org.jaltavia.sdk.model.input;

/** Video sending settings of the engine adapter. */
public class BRTCSendVideoConfig {
    public enum VideoCodec { H264, VP8 }

    /**
     * Lists the offered rates, but frameRate is a plain int, so any value can be stored. getValue
     * gives the number to store; for example, FRAME_RATE_FPS_24 gives 24.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15),
        FRAME_RATE_FPS_20(20),
        FRAME_RATE_FPS_24(24),
        FRAME_RATE_FPS_30(30);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How the captured picture is oriented; the ordinal goes to VloudStream.setVideoCapture. */
    public enum OrientationMode { ADAPTIVE, FIXED_LANDSCAPE, FIXED_PORTRAIT }

    public static class Resolution {
        public int width;
        public int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Each config gets its own Resolution object, so changing one config's width or height does
     * not affect another.
     */
    public Resolution resolution = new Resolution(640, 360);
    /** kbps */
    public int bitrate = 400;
    public int frameRate = FRAME_RATE.FRAME_RATE_FPS_15.getValue();
    public VideoCodec codec = VideoCodec.H264;
    public OrientationMode orientationMode = OrientationMode.ADAPTIVE;

    @Override
    public String toString() {
        // resolution must not be null here, or toString throws.
        return "BRTCSendVideoConfig{" + resolution.width + "x" + resolution.height + ", bitrate=" + bitrate
                + ", fps=" + frameRate + ", codec=" + codec + ", orientation=" + orientationMode + "}";
    }
}
