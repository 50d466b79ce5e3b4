/*
 * Copies frames between the engine's VideoFrame and BRTCVideoFrame. BRTCVideoFrame's data holds
 * the Y plane followed by U and V, with no row padding. Converting out goes through toI420 and
 * copies plane by plane, dropping stride padding. Converting in allocates a new I420 buffer and
 * fills its planes from the packed array. Both directions return null for null input.
 */
package org.jaltavia.sdk.utils;

import com.baijiayun.JavaI420Buffer;
import com.baijiayun.VideoFrame;

import java.nio.ByteBuffer;

import org.jaltavia.sdk.BRTCVideoFrame;

/** Converts frames between the engine (VideoFrame, I420) and the app's BRTCVideoFrame (packed I420 bytes). */
public class VideoFrameConverter {
    public static BRTCVideoFrame convertToBRTCVideoFrame(VideoFrame videoFrame) {
        if (videoFrame == null) {
            return null;
        }
        VideoFrame.I420Buffer i420 = videoFrame.getBuffer().toI420();
        int width = i420.getWidth();
        int height = i420.getHeight();
        // Chroma planes are half size, rounded up. For example, a 641x361 frame has 321x181
        // chroma, so data holds 231401 + 2*116202/2 = 347603 bytes.
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        byte[] data = new byte[width * height + 2 * cw * ch];
        int pos = copyPlane(i420.getDataY(), i420.getStrideY(), width, height, data, 0);
        pos = copyPlane(i420.getDataU(), i420.getStrideU(), cw, ch, data, pos);
        copyPlane(i420.getDataV(), i420.getStrideV(), cw, ch, data, pos);
        // toI420 hands back a buffer the caller must release. The incoming videoFrame stays owned
        // by the caller.
        i420.release();
        BRTCVideoFrame frame = new BRTCVideoFrame();
        frame.width = width;
        frame.height = height;
        frame.rotation = videoFrame.getRotation();
        frame.timestampNs = videoFrame.getTimestampNs();
        frame.data = data;
        return frame;
    }

    public static VideoFrame convertBRTCToVideoFrame(BRTCVideoFrame frame) {
        if (frame == null || frame.data == null) {
            return null;
        }
        JavaI420Buffer buffer = JavaI420Buffer.allocate(frame.width, frame.height);
        int cw = (frame.width + 1) / 2;
        int ch = (frame.height + 1) / 2;
        int ySize = frame.width * frame.height;
        // frame.data must hold at least width*height + 2*cw*ch bytes, or put throws.
        buffer.getDataY().put(frame.data, 0, ySize);
        buffer.getDataU().put(frame.data, ySize, cw * ch);
        buffer.getDataV().put(frame.data, ySize + cw * ch, cw * ch);
        return new VideoFrame(buffer, frame.rotation, frame.timestampNs);
    }

    private static int copyPlane(ByteBuffer src, int stride, int width, int height, byte[] dst, int pos) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The absolute get reads by index, leaving the source buffer's position unchanged.
                dst[pos++] = src.get(y * stride + x);
            }
        }
        return pos;
    }
}
