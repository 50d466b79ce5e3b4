/*
 * The next runnable re-posts itself every INTERVAL, and each run advances index and shows the
 * following title through setText, which plays the slide animations set up in the constructor.
 * setmTexts resets the position and restarts that chain, while the attach and detach hooks stop
 * and restart it along with the window. makeView supplies the switcher's text children from
 * textColor, and setBackColor also pushes a new color to the children that already exist.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.zonghenggongkao.Bean.ADEnity;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的消息条：逐条显示消息标题，每 3 秒向上换下一条。
 * getType / getMessageId / getRelateId 返回当前显示的那条消息的值。
 */
public class VerticalText extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;

    private List<ADEnity> mTexts = new ArrayList<>();
    private int index = -1;
    private int textColor = 0xFF333333;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext(true);
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming title starts one own height below its place and slides up over 300 ms.
        TranslateAnimation in = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        // The outgoing title slides from its place up by one own height, so the two titles move
        // together like a ticker.
        TranslateAnimation out = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        return textView;
    }

    /** 设置要轮播的消息并从第一条开始 */
    public void setmTexts(List<ADEnity> texts) {
        mTexts = texts;
        // Resetting to -1 makes the following showNext land on item 0.
        index = -1;
        // Cancels any chain still running for the old list, so two chains never post in parallel.
        removeCallbacks(next);
        // The first title appears without animation; a single item never rotates because the chain
        // starts only for two or more items.
        showNext(false);
        if (mTexts.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    /** 消息文字的颜色 */
    public void setBackColor(int color) {
        textColor = color;
        ((TextView) getChildAt(0)).setTextColor(color);
        ((TextView) getChildAt(1)).setTextColor(color);
    }

    private void showNext(boolean animate) {
        if (mTexts.isEmpty()) {
            return;
        }
        // With three items, index runs 0, 1, 2, 0, and so on.
        index = (index + 1) % mTexts.size();
        if (animate) {
            setText(mTexts.get(index).getTitle());
        } else {
            setCurrentText(mTexts.get(index).getTitle());
        }
    }

    /**
     * Valid only after a non-empty list has been set; before that, index is -1.
     */
    private ADEnity current() {
        return mTexts.get(index);
    }

    public int getType() {
        return current().getType();
    }

    public int getMessageId() {
        return current().getId();
    }

    public int getRelateId() {
        return current().getRelateId();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from adding a second chain next to one that is already
        // queued.
        removeCallbacks(next);
        if (mTexts.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
