// Stand-in for MPAndroidChart (not served by Maven Central): a View that draws LineData on a Canvas with a bottom x axis, a left y axis, fill, circles and value labels; touch, drag and zoom are not supported.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.List;

/**
 * Unlike the library's LineChart, this stub draws no legend and no highlight, and it never draws
 * the right axis.
 */
public class LineChart extends View implements LineDataProvider {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis's range is computed in notifyDataSetChanged, but the axis is never drawn
     * here; the library draws the right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private LineData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float phaseX = 1f;
    private float phaseY = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    /** Gestures are not supported by the stand-in; the flags are accepted. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Recomputes the axis ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null && data.getDataSetCount() > 0) {
            float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
                if (set.getValues().isEmpty()) {
                    continue;
                }
                xMin = Math.min(xMin, set.getXMin());
                xMax = Math.max(xMax, set.getXMax());
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
            if (xMin <= xMax) {
                xAxis.calculate(xMin, xMax);
                // The y range spans exactly the data's minimum and maximum here; the library's y
                // axes add 10% space above and below the data by default.
                axisLeft.calculate(yMin, yMax);
                axisRight.calculate(yMin, yMax);
            }
        }
        invalidate();
    }

    /** Animates the lines growing along x and y over the given durations (ms). */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animX = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator animY = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animX.start();
        animY.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 8 * density;
        paint.setTextSize(axisLeft.getTextSize() * density);
        float left = pad + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                ? paint.measureText(axisLeft.getFormattedLabel(axisLeft.getAxisMaximum())) + pad : 0);
        paint.setTextSize(xAxis.getTextSize() * density);
        float bottom = getHeight() - pad - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getTextSize() + pad : 0);
        float top = pad;
        float right = getWidth() - pad;
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (data != null && data.getDataSetCount() > 0) {
            drawXAxis(canvas, left, top, right, bottom);
            drawYAxis(canvas, left, top, right, bottom);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                drawDataSet(canvas, (LineDataSet) data.getDataSetByIndex(i), left, top, right, bottom);
            }
        }
        if (description.isEnabled()) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, bottom - pad, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private float px(float x, float left, float right) {
        return left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * (right - left);
    }

    private float py(float y, float top, float bottom) {
        return bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * (bottom - top);
    }

    /**
     * The x labels are always drawn below the plot here, and setPosition has no effect; the
     * library honours setPosition and puts the x axis on top by default.
     */
    private void drawXAxis(Canvas canvas, float left, float top, float right, float bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(density);
        paint.setTextSize(xAxis.getTextSize() * density);
        List<Float> labels = xAxis.getLabelValues();
        for (float value : labels) {
            float x = px(value, left, right);
            if (xAxis.isDrawGridLinesEnabled()) {
                // Grid lines are always light gray here; the library draws them in a grid colour
                // that can be set and defaults to gray.
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String text = xAxis.getFormattedLabel(value);
                float width = paint.measureText(text);
                float tx = x - width / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    tx = Math.max(0, Math.min(tx, getWidth() - width));
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(text, tx, bottom + paint.getTextSize() + 4 * density, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas, float left, float top, float right, float bottom) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(density);
        paint.setTextSize(axisLeft.getTextSize() * density);
        for (float value : axisLeft.getLabelValues()) {
            float y = py(value, top, bottom);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                String text = axisLeft.getFormattedLabel(value);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(text, left - 4 * density - paint.measureText(text), y + paint.getTextSize() / 3, paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float left, float top, float right, float bottom) {
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * phaseX);
        if (count == 0) {
            return;
        }
        float base = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            xs[i] = px(e.getX(), left, right);
            ys[i] = py(base + (e.getY() - base) * phaseY, top, bottom);
        }
        if (set.isDrawFilledEnabled()) {
            path.reset();
            path.moveTo(xs[0], py(base, top, bottom));
            for (int i = 0; i < count; i++) {
                path.lineTo(xs[i], ys[i]);
            }
            path.lineTo(xs[count - 1], py(base, top, bottom));
            path.close();
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            // The fill colour is painted fully opaque here, so it covers the grid lines drawn
            // before it; the library blends the fill with a default fill alpha of 85.
            paint.setColor(set.getFillColor());
            canvas.drawPath(path, paint);
        }
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            path.lineTo(xs[i], ys[i]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        if (set.getDashIntervals() != null) {
            float[] intervals = set.getDashIntervals();
            paint.setPathEffect(new DashPathEffect(new float[]{intervals[0] * density, intervals[1] * density}, set.getDashPhase() * density));
        }
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.getValueTextSize() * density);
        float radius = set.getCircleRadius() * density;
        for (int i = 0; i < count; i++) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, paint);
            }
            String text = axisLeft.getFormattedLabel(values.get(i).getY());
            paint.setColor(Color.DKGRAY);
            canvas.drawText(text, xs[i] - paint.measureText(text) / 2, ys[i] - radius - 2 * density, paint);
        }
    }
}
