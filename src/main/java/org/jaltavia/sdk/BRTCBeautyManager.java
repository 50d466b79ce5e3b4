package org.jaltavia.sdk;

/** Beauty filter levels, each 0 to 1 (from BRTC.getBeautyManager()). */
public interface BRTCBeautyManager {
    void setBeautyLevel(float level);

    void setWhitenessLevel(float level);
}
