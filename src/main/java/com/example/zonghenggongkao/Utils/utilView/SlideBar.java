/*
 * A vertical index strip that draws 27 labels in equal-height cells and maps each touch position
 * back to one of those cells. onTouchEvent is the only code that writes touchedIndex and the
 * optional popup. It then calls invalidate, so onDraw repaints the touched label in the highlight
 * color and every other label in gray.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 竖直字母索引条（A～Z、#）：手指按住或滑过时高亮对应字母，并在 setPopTextView 给出的
 * 提示框里放大显示它；松手后提示框隐藏。
 */
public class SlideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView popTextView;
    private int touchedIndex = -1;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is 12 scaled by scaledDensity, which is 12sp, so the labels follow the user's
        // font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPopTextView(TextView popTextView) {
        this.popTextView = popTextView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#3F8CFF") : Color.GRAY);
            // ascent is negative, so subtracting the midpoint of ascent and descent puts the
            // glyph's vertical middle at the cell center.
            float y = cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540 px each cell is 20 px; a touch at y = 105 gives 105 / 540 × 27 =
        // 5.25, which is cast to 5, the label "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Dragging past either end gives an index below 0 or above 26; clamping holds it on "A" or
        // "#".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchedIndex = index;
                if (popTextView != null) {
                    popTextView.setText(LETTERS[index]);
                    popTextView.setVisibility(VISIBLE);
                }
                break;
            // Up, cancel and every other action clear the highlight and hide the popup.
            default:
                touchedIndex = -1;
                if (popTextView != null) {
                    popTextView.setVisibility(GONE);
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the later move and up events keep arriving here.
        return true;
    }
}
