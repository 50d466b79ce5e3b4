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
        return Glide.with(context).asBitmap().load(uri).q1(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).g().load(gifUri)
                .u1(com.bumptech.glide.load.d.e.c_2.m())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    @Override
    public void loadPhoto(Context context, Uri photoUri, ImageView imageView) {
        Glide.with(context).load(photoUri)
                .u1(com.bumptech.glide.load.d.e.c_2.m())
                .into(imageView);
    }
}
