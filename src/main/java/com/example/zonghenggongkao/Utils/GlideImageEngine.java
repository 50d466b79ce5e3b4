/*
 * Implements the EasyPhotos ImageEngine with Glide, as a lazily created singleton. Photos and GIFs
 * are loaded into views with a cross-fade, a GIF can be shown as a still bitmap, and a bitmap can
 * be fetched synchronously.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 加载图片/GIF动图的引擎
 */
public class GlideImageEngine implements ImageEngine {
    private static GlideImageEngine instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    private GlideImageEngine() {

    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws
            Exception {
        // submit(...).get() blocks the calling thread until the bitmap is ready, and Glide rejects
        // this call on the main thread. Load failures propagate through the declared Exception.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        // Loading with asBitmap decodes a single static frame instead of the animation.
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    @Override
    public void loadPhoto(Context context, Uri photoUri, ImageView imageView) {
        Glide.with(context).load(photoUri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
