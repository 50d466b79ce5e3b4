/*
 * Html.fromHtml calls getDrawable once per image source and embeds the returned drawable right
 * away, before any pixels exist. The getter hands back an empty LevelListDrawable. When Glide
 * delivers the bitmap, the getter adds it as level 1, sets the bounds and sets the TextView's text
 * again so the layout picks up the new size. The fullWidth flag, fixed through forContent or
 * forMaterial, picks the sizing rule.
 */
package com.example.zonghenggongkao.View.activity.newTopic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.ImageGetter for question text: each &lt;img&gt; is loaded with Glide in the background and
 * the TextView's text is set again once the picture has arrived. Stem, option and analysis
 * pictures keep their size (in dp) and shrink to the TextView's width when wider; material
 * pictures (charts, tables) always take the full width.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    private final boolean fullWidth;

    /**
     * Package-private, so outside code chooses a sizing rule through the factories; the nested
     * subclass in HtmlImageUtils reaches it from the same package.
     */
    HtmlImageGetter(Context context, TextView textView, boolean fullWidth) {
        this.context = context;
        this.textView = textView;
        this.fullWidth = fullWidth;
    }

    /**
     * Same as forContent.
     */
    public static HtmlImageGetter create(Context context, TextView textView) {
        return forContent(context, textView);
    }

    public static HtmlImageGetter forContent(Context context, TextView textView) {
        return new HtmlImageGetter(context, textView, false);
    }

    public static HtmlImageGetter forMaterial(Context context, TextView textView) {
        return new HtmlImageGetter(context, textView, true);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Holds no level and zero bounds until the bitmap arrives, so the placeholder takes no
        // space in the text.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                float density = context.getResources().getDisplayMetrics().density;
                // Width available inside the TextView's padding; getWidth() is 0 before the first
                // layout.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth <= 0) {
                    // Falls back to the screen width when the TextView is not measured yet or its
                    // padding leaves no room.
                    maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                // The bitmap's pixel width is treated as dp and scaled. For example, 200 px at
                // density 2 gives 400; with maxWidth 600 it stays 400, and with maxWidth 300 it
                // becomes 300.
                int width = (int) (bitmap.getWidth() * density);
                if (fullWidth || width > maxWidth) {
                    width = maxWidth;
                }
                // Height follows the aspect ratio of the chosen width, e.g. a 200x100 bitmap drawn
                // 300 wide gets 150. A zero-width bitmap gets height 0 instead of dividing by
                // zero.
                int height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay out its image spans afresh
                // with the new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
