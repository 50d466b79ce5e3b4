/*
 * Crops bitmaps to a circle through Glide's TransformationUtils.circleCrop. It identifies itself
 * by one fixed ID in equals, hashCode and the disk cache key, so every instance counts as the same
 * transformation in Glide's caches.
 */
package com.example.zonghenggongkao.Utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that crops an image to a circle (for avatars). */
public class CircleCropTransform extends BitmapTransformation {
    private static final String ID = "com.example.zonghenggongkao.Utils.CircleCropTransform";
    /**
     * The disk cache key is built from these bytes, so changing ID makes images cached earlier
     * under it unreachable.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, which matches hashCode depending only on ID.
        return o instanceof CircleCropTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
