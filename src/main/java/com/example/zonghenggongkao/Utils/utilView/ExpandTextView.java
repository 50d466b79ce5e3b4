/*
 * Each click switches between four lines ending in an ellipsis and an unlimited number of lines,
 * through the view's own click listener.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：默认最多显示 COLLAPSED_LINES 行（末尾省略），点击在展开与收起之间切换。
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        // A View keeps a single click listener, so a later setOnClickListener from outside
        // replaces this one and the toggling stops.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
