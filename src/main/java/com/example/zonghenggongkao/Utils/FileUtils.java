package com.example.zonghenggongkao.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies and compresses picked photos before they are uploaded. */
public class FileUtils {
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 720;
    private static final int MAX_BYTES = 200 * 1024;

    /** Copies src to dest; copying a file onto itself leaves it as it is. Returns false on failure. */
    public static boolean copyFile(String src, String dest) {
        File from = new File(src);
        File to = new File(dest);
        try {
            if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
                return from.isFile();
            }
            InputStream in = new FileInputStream(from);
            OutputStream out = null;
            try {
                out = new FileOutputStream(to);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.e("copyFile", e.toString());
            return false;
        }
    }

    /**
     * Scales the image at src down to at most 1024x720 and writes it to dest as a JPEG of at most
     * about 200 KB (src and dest may be the same file). Returns false if src is not an image or
     * dest cannot be written.
     */
    public static boolean compressImage(String src, String dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_WIDTH || options.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            LogUtils.e("compressImage", e.toString());
            return false;
        }
    }
}
