/*
 * Draws a two-segment pill switch and tracks which half is selected in rightSelected. onDraw reads
 * that flag to decide which half to fill and which text colour to use. onTouchEvent changes the
 * flag on finger lift, redraws, and then calls the listener. clickEnabled is checked before any of
 * that, so a disabled switch keeps its current side. setPaintColor redraws right away, while
 * setClicked and setOnSwitchListener only store their values.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 题库模式开关：左“答题”、右“背题”两段，选中的一段用 paintColor 填充。
 * 点中哪一段就切到哪一段并回调 OnLeftClick / OnRightClick；setClicked(false) 时不响应点击。
 */
public class QuestionBankBtn extends View {

    public interface IOnSwitchListener {
        void OnLeftClick();

        void OnRightClick();
    }

    private static final String LEFT_TEXT = "答题";
    private static final String RIGHT_TEXT = "背题";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int paintColor = Color.parseColor("#3F8CFF");
    private boolean rightSelected;
    private boolean clickEnabled = true;
    private IOnSwitchListener switchListener;

    public QuestionBankBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 14 scaled pixels, so it follows the user's font-size setting, just as sp
        // units would.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPaintColor(int color) {
        paintColor = color;
        invalidate();
    }

    public void setClicked(boolean clicked) {
        clickEnabled = clicked;
    }

    public void setOnSwitchListener(IOnSwitchListener listener) {
        switchListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 120 by 30 dp, which resolveSize uses unless the parent's spec
        // forces another size. For example, density 3 under wrap_content gives 360 by 90 px.
        setMeasuredDimension(resolveSize((int) (120 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        float stroke = getResources().getDisplayMetrics().density;
        // The outline is inset by one stroke width so the stroke is not cut off at the view's
        // edges.
        rect.set(stroke, stroke, w - stroke, h - stroke);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // The filled rounded rect is clipped to the selected half, so only that half is painted,
        // with its outer corner rounded and its inner edge straight.
        canvas.clipRect(rightSelected ? w / 2 : 0, 0, rightSelected ? w : w / 2, h);
        canvas.drawRoundRect(rect, r, r, paint);
        canvas.restore();
        // This centres the text vertically. ascent is negative, so for ascent -40 and descent 10
        // on a 90 px view the baseline is 45 + 15 = 60.
        float baseline = h / 2 - (paint.ascent() + paint.descent()) / 2;
        paint.setColor(rightSelected ? paintColor : Color.WHITE);
        canvas.drawText(LEFT_TEXT, w / 4, baseline, paint);
        paint.setColor(rightSelected ? Color.WHITE : paintColor);
        canvas.drawText(RIGHT_TEXT, w * 3 / 4, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickEnabled) {
            // Returning false while disabled passes the whole gesture on to the parent.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The side is decided only on ACTION_UP, from where the finger lifts. Lifting on the
            // already selected side still calls the listener again.
            rightSelected = event.getX() > getWidth() / 2f;
            invalidate();
            if (switchListener != null) {
                if (rightSelected) {
                    switchListener.OnRightClick();
                } else {
                    switchListener.OnLeftClick();
                }
            }
        }
        // Consuming ACTION_DOWN is what lets this view receive the later ACTION_UP.
        return true;
    }
}
