/*
 * Keeps a one-line marquee scrolling endlessly (a repeat limit of -1 means no limit) by reporting
 * focus it may not have, since a marquee runs only in a focused or selected view; the sole
 * constructor serves layout inflation.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一直滚动的跑马灯文字：单行，始终视为获得焦点。
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
