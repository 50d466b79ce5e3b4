/*
 * Returns an empty level-list drawable at once and lets Glide fill it later: when the image
 * arrives it becomes level 1 of that same drawable, and the text view's text is set again so the
 * span holding it draws anew.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads an image URL into a drawable sized to the text, for use in a span; the text view redraws when it arrives. */
class URLImageParser {
    private final TextView textView;
    private final float textSize;

    URLImageParser(TextView textView, float textSize) {
        this.textView = textView;
        this.textSize = textSize;
    }

    Drawable getDrawable(String url) {
        LevelListDrawable drawable = new LevelListDrawable();
        // The square edge is one and a half times the text size, truncated, e.g. a text size of 20
        // gives 30 pixels.
        int size = (int) (textSize * 1.5f);
        // Bounds are set before the load so the span reserves its space while the drawable is
        // still empty.
        drawable.setBounds(0, 0, size, size);
        Glide.with(textView.getContext()).load(url).into(new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Until this runs no level has a drawable, so the span shows nothing; the image is
                // added as level 1 and then selected.
                drawable.addLevel(1, 1, resource);
                resource.setBounds(0, 0, size, size);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay out and draw its spans anew,
                // now with the loaded image.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return drawable;
    }
}
