// Stand-in for MPAndroidChart (not served by Maven Central): axis line, grid lines, labels and range settings shared by the x and y axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawAxisLine = true;
    protected int axisLineColor = Color.GRAY;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected boolean granularityEnabled;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean customMinimum;
    protected boolean customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** With granularity on, labels fall on whole numbers only. */
    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        // Only the lower bound is clamped here; the library also caps the label count at 25.
        this.labelCount = Math.max(2, count);
        this.forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        this.customMinimum = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customMaximum = true;
        this.axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range from the data, except for ends fixed with setAxisMinimum/Maximum. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
        // An empty range is widened only upward here, so min 3 and max 3 give 3 to 4; the library
        // widens it by 1 on both sides, giving 2 to 4.
        if (axisMaximum - axisMinimum <= 0f) {
            axisMaximum = axisMinimum + 1f;
        }
    }

    /** The values at which labels and grid lines are drawn. */
    public List<Float> getLabelValues() {
        List<Float> values = new ArrayList<>();
        float range = axisMaximum - axisMinimum;
        // The labels split the range evenly, so 0 to 7 with 6 labels gives a step of 1.4; the
        // library rounds an unforced interval to a readable value instead.
        float step = range / (labelCount - 1);
        if (!forceLabels && granularityEnabled) {
            step = Math.max(1f, (float) Math.ceil(step));
            for (float v = (float) Math.ceil(axisMinimum); v <= axisMaximum + 1e-4f; v += step) {
                values.add(v);
            }
        } else {
            for (int i = 0; i < labelCount; i++) {
                values.add(axisMinimum + i * step);
            }
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        if (Math.abs(value - Math.round(value)) < 1e-3f) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
