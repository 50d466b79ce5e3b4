/*
 * Text view that draws a pie-like arc behind its text, its sweep set by a ratio from 0 to 1. The
 * arc takes the theme's product colour unless setCircleBackgroundColor replaces it.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * 圆环文字自定义view
 */
public class CircleTextView extends AppCompatTextView {
    private Paint mPaint;
    private float ratio = 1;
    private RectF oval;

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The fill style, combined with useCenter false in onDraw, fills the region between the arc
     * and its chord, so the stroke width has no visible effect.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        oval = new RectF();
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Only stored here; the new value shows on the next draw.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int radius = getHeight() / 2;
        // A square whose side equals the view height, centred horizontally and touching the top;
        // integer division drops the half pixel for odd widths.
        oval.set(width / 2 - radius, radius - radius, width / 2 + radius, radius + radius);
        // The sweep starts at 12 o'clock (-90 degrees) and runs clockwise, so ratio 0.25 gives 90
        // degrees. The arc is drawn before super.onDraw so the text lands on top of it.
        float arc = ratio * 360;
        canvas.drawArc(oval, -90, arc, false, mPaint);
        super.onDraw(canvas);
    }

    public void setCircleBackgroundColor(@ColorInt int circleBackgroundColor) {
        this.mPaint.setColor(circleBackgroundColor);
    }
}
