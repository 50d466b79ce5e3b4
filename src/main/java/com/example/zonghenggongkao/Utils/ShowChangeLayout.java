/*
 * Shows an overlay with a fast-forward or rewind icon and the target time. The overlay starts out
 * GONE. Callers set the icon and text, then call show(), which makes it visible and schedules hide
 * one second later.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 手势调节提示（快进 / 快退图标 + 目标时间），show() 后显示一秒自动隐藏。
 */
public class ShowChangeLayout extends LinearLayout {

    private static final long SHOW_MILLIS = 1000;

    private final ImageView imageView;
    private final TextView textView;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The background is black at alpha 0x88, which is about half transparent.
        setBackgroundColor(0x88000000);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(imageView);
        addView(textView);
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing the pending hide first restarts the one-second timer on each call, so the
        // overlay hides one second after the last call to show().
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
    }
}
