/*
 * Draws a pie from setDataList's items, each slice's angle proportional to its value, starting at
 * 12 o'clock and going clockwise. A legend of color squares and names sits to the right of the
 * pie, centered vertically.
 */
package com.example.zonghenggongkao.Utils.pieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：左侧按数值占比画扇形（从顶部顺时针），右侧逐行列出色块和说明文字。
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<PieItem> dataList = new ArrayList<>();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The list must not be null, because onDraw iterates it. invalidate schedules a redraw with
     * the new data.
     */
    public void setDataList(List<PieItem> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieItem item : dataList) {
            total += item.getValue();
        }
        // The pie fits a square no wider than half the view and no taller than the view, e.g. a
        // 600x200 view gives 200.
        float size = Math.min(getWidth() / 2f, getHeight());
        oval.set(0, 0, size, size);
        float start = -90;
        for (PieItem item : dataList) {
            // Values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees. A zero total
            // gives zero sweeps instead of dividing by zero.
            float sweep = total == 0 ? 0 : 360 * item.getValue() / total;
            paint.setColor(item.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        float lineHeight = paint.getTextSize() * 2;
        float x = size + lineHeight;
        float y = (getHeight() - lineHeight * dataList.size()) / 2;
        for (PieItem item : dataList) {
            paint.setColor(item.getColor());
            canvas.drawRect(x, y + lineHeight / 4, x + lineHeight / 2, y + lineHeight * 3 / 4, paint);
            paint.setColor(Color.DKGRAY);
            // Subtracting half of ascent plus descent centers the text on the middle of its row,
            // level with the square.
            canvas.drawText(item.getName(), x + lineHeight, y + lineHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            y += lineHeight;
        }
    }
}
