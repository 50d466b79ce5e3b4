/*
 * Converts images between Bitmap and Base64 text. Decoding turns the text into bytes and lets
 * BitmapFactory build the image. Encoding compresses a Bitmap to JPEG at quality 100 and
 * Base64-encodes the resulting bytes.
 */
package com.example.zonghenggongkao.View.PunchCard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapDecoder {
    // 解码Base64
    public static Bitmap decodeBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Yields null when the decoded bytes are not a recognised image format.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    // The captcha screens call decodeBitmap by this name.
    public static Bitmap decode(String base64Data) { return decodeBitmap(base64Data); }
    // Base64编码
    public static String encodeBitmap(Bitmap bitmap) {
        // Stays null when the bitmap is null or writing fails, so callers get null rather than an
        // exception.
        String base64 = null;
        ByteArrayOutputStream stream = null;
        if (bitmap != null) {
            try {
                stream = new ByteArrayOutputStream();// 字节数组输出流
                // 压缩到流中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();

                // Reading after close still works, because closing a ByteArrayOutputStream does
                // not discard its buffer.
                byte[] bytes = stream.toByteArray();// 字节数组
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);// 编码为Base64字符串
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (stream != null) {
                        stream.flush();
                        stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
}
