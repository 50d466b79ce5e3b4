/*
 * Shifts the whole canvas so that the left compound drawable and the text are drawn as one
 * horizontally centered block; a view without a left drawable draws unchanged.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 左侧图标和文字一起水平居中的 TextView。
 */
public class TextDrawableCenter extends AppCompatTextView {

    public TextDrawableCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Example: width 300, left padding 10, text 100, icon 24 and drawable padding 6 give a
            // body of 130 and a shift of (300 − 130) / 2 − 10 = 75. The icon then starts at 85 and
            // the block ends at 215; subtracting the padding cancels the offset where the normal
            // draw already places the icon.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
