/*
 * A Glide BitmapTransformation that redraws the source into an ARGB_8888 bitmap of the same size,
 * with corners rounded to a radius set in dp and converted to pixels from the system display
 * density.
 */
package com.example.zonghenggongkao.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 加载圆角图片工具
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    //圆角半径
    private float radius;

    /**
     * Defaults to a 4 dp radius.
     */
    public RoundedCornersTransformation() {
        this(4);
    }

    public RoundedCornersTransformation(int dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Uses the system display density. Example: at density 3.0, 4 dp becomes a 12 px radius.
        radius = dm.density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the source bitmap's dimensions.
        return roundBitmap(pool, toTransform);
    }

    /**
     * 将矩形位图 转换成 圆角位图
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (null == bitmap) return null;
        int width = bitmap.getWidth(), height = bitmap.getHeight();

        // 优先从BitmapPool中复用同尺寸的位图，没有则新建
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (null == result) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Through the CLAMP shader the rounded rectangle is filled with the source pixels, and
        // corner areas outside it are not drawn on.
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * Adds no bytes to the disk cache key digest.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
