/*
 * Converts video images between formats. It turns a four-byte-per-pixel bitmap into an I420 buffer
 * and center-crops and scales an I420 buffer to a target size. It also turns any video frame into
 * JPEG bytes through an NV21 layout that Android's YuvImage can compress.
 */
package org.jaltavia.webrtc.sdk.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.baijiayun.JavaI420Buffer;
import com.baijiayun.VideoFrame;
import com.baijiayun.YuvHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageUtils {
  public static JavaI420Buffer aBGRToI420(Bitmap bitmap) {
    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();

    ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
    bitmap.copyPixelsToBuffer(buf);

    // These are the bitmap's raw pixels, read below with a row stride of width * 4, so four bytes
    // per pixel are expected.
    byte[] abgrBuffer = buf.array();
    byte[] yBuffer = new byte[width * height];
    // Chroma planes are half size, rounded up in each direction; for example, a 5 x 3 image gets a
    // stride of 3 and 2 rows, so 6 bytes per plane.
    int uvStride = (width + 1) / 2;
    byte[] uBuffer = new byte[uvStride * ((height + 1) / 2)];
    byte[] vBuffer = new byte[uvStride * ((height + 1) / 2)];
    YuvHelper.ABGRToI420(abgrBuffer,
            width * 4,
            width,
            height,
            yBuffer,
            width,
            uBuffer,
            uvStride,
            vBuffer,
            uvStride);

    JavaI420Buffer testImageFrame = JavaI420Buffer.allocate(width, height);
    testImageFrame.getDataY().put(yBuffer);
    testImageFrame.getDataU().put(uBuffer);
    testImageFrame.getDataV().put(vBuffer);

    return testImageFrame;
  }

  public static VideoFrame.Buffer cropAndScale(JavaI420Buffer bgraImage, int targetWidth, int targetHeight) {
    // Picks the largest region with the target aspect ratio that fits the source. For example,
    // 1280 x 720 to 640 x 640 gives 720 x 720, offset by 280 horizontally and 0 vertically before
    // scaling.
    int width = Math.min(bgraImage.getWidth(), bgraImage.getHeight() * targetWidth / targetHeight);
    int height = Math.min(bgraImage.getHeight(), bgraImage.getWidth() * targetHeight / targetWidth);
    VideoFrame.Buffer testImageBuffer = bgraImage.cropAndScale(
            (bgraImage.getWidth() - width) / 2, (bgraImage.getHeight() - height) / 2, width, height, targetWidth, targetHeight);
    return testImageBuffer;
  }

  public static byte[] videoFrameToJpegByteArray(VideoFrame videoFrame, int quality) {
    VideoFrame.I420Buffer imageBuffer = videoFrame.getBuffer().toI420();

    final int sizeY = imageBuffer.getStrideY() * imageBuffer.getHeight();
    final int sizeU = imageBuffer.getStrideU() * imageBuffer.getHeight() / 2;
    final int sizeV = imageBuffer.getStrideV() * imageBuffer.getHeight() / 2;

    ByteBuffer nv12Buffer = ByteBuffer.allocateDirect(sizeY + sizeU + sizeV);
    // Passing V where U is expected makes the interleaved plane V-first, which is the NV21 order
    // that YuvImage is told to expect.
    YuvHelper.I420ToNV12(imageBuffer.getDataY(),
            imageBuffer.getStrideY(),
            imageBuffer.getDataV(), // Swap U and V.
            imageBuffer.getStrideV(),
            imageBuffer.getDataU(),
            imageBuffer.getStrideU(),
            nv12Buffer,
            imageBuffer.getWidth(),
            imageBuffer.getHeight());

    byte[] nv12Array = new byte[sizeY + sizeU + sizeV];
    nv12Buffer.rewind();
    nv12Buffer.get(nv12Array);

    YuvImage yuvImage = new YuvImage(
            nv12Array,
            ImageFormat.NV21,
            imageBuffer.getWidth(),
            imageBuffer.getHeight(),
            null);

    ByteArrayOutputStream aos = new ByteArrayOutputStream(sizeY + sizeU + sizeV);
    yuvImage.compressToJpeg(
            new Rect(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()),
            quality,
            aos);

    // toI420 returns a buffer the caller must release; it is freed here only after its bytes have
    // been copied and compressed.
    imageBuffer.release();

    return aos.toByteArray();
  }

}
