// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import java.nio.ByteBuffer;

/** Pixel format conversions, done in Java here. */
public class YuvHelper {
    /** Converts ABGR bytes (R,G,B,A in memory order) to I420 (BT.601, video range). */
    public static void ABGRToI420(byte[] src, int srcStride, int width, int height,
                                  byte[] dstY, int dstStrideY, byte[] dstU, int dstStrideU, byte[] dstV, int dstStrideV) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * srcStride + x * 4;
                int r = src[p] & 255, g = src[p + 1] & 255, b = src[p + 2] & 255;
                dstY[y * dstStrideY + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int i = (y / 2) * dstStrideU + x / 2;
                    if (i < dstU.length) {
                        dstU[i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    }
                    int j = (y / 2) * dstStrideV + x / 2;
                    if (j < dstV.length) {
                        dstV[j] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
        }
    }

    /** Copies I420 planes into one NV12 buffer (Y plane, then interleaved U/V). */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
                                  ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst.put(pos++, srcY.get(y * srcStrideY + x));
            }
        }
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                dst.put(pos++, srcU.get(y * srcStrideU + x));
                dst.put(pos++, srcV.get(y * srcStrideV + x));
            }
        }
    }
}
