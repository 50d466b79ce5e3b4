package com.baijiayun.liveuibase.utils;

import android.graphics.Color;
import android.widget.ImageView;

import com.baijiayun.liveuibase.widgets.RoundImageView;
import com.bumptech.glide.Glide;

/** What the data binding layouts call to show an avatar. */
public class DatabindingUtils {
    public static void loadImg(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /** A user's avatar circle gets the colour of the user's number. */
    public static void setCircleBackgroundByUserNumber(RoundImageView imageView, String number) {
        imageView.setCircleBackgroundColor(Color.HSVToColor(ColorUtil.getColor(number)));
    }
}
