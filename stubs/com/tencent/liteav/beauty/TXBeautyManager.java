// Stand-in for Tencent LiteAV's TXBeautyManager (the TRTC engine's beauty controls; the LiteAV SDK is not
// part of this build). Called members only.
package com.tencent.liteav.beauty;

/** Beauty controls of the TRTC engine. */
public interface TXBeautyManager {
    void setBeautyStyle(int style);

    void setBeautyLevel(int level);

    void setWhitenessLevel(int level);
}
