/*
 * Collects drawable settings in fields and applies them in build, which creates a new
 * GradientDrawable on each call and sets only what was given. A later setter overrides an earlier
 * one, so the same builder can be adjusted and built again.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds a GradientDrawable: shape, fill, stroke, corners and size, chained. */
public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    /**
     * Boxed so that null can mean no fill, which no colour value could express.
     */
    private Integer solidColor;
    private int strokeColor;
    private int strokeWidth;
    private float cornerRadius;
    private float[] cornerRadii;
    /**
     * -1 means no size was given, and build then leaves the drawable's intrinsic size unset.
     */
    private int width = -1;
    private int height = -1;

    public DrawableBuilder rectangle() { shape = GradientDrawable.RECTANGLE; return this; }
    public DrawableBuilder oval() { shape = GradientDrawable.OVAL; return this; }
    public DrawableBuilder shape(int shape) { this.shape = shape; return this; }
    public DrawableBuilder solidColor(int color) { solidColor = color; return this; }
    public DrawableBuilder strokeColor(int color) { strokeColor = color; return this; }
    public DrawableBuilder strokeWidth(int width) { strokeWidth = width; return this; }
    public DrawableBuilder cornerRadius(int radius) { cornerRadius = radius; return this; }
    public DrawableBuilder cornerRadius(float radius) { cornerRadius = radius; return this; }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // GradientDrawable expects an x and a y radius for each corner, so each value appears
        // twice: cornerRadii(8, 8, 0, 0) gives {8,8,8,8,0,0,0,0}.
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    public DrawableBuilder size(int size) { width = height = size; return this; }
    public DrawableBuilder size(int width, int height) { this.width = width; this.height = height; return this; }

    public Drawable build() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        if (solidColor != null) d.setColor(solidColor);
        // A stroke is applied only with a positive width. Without a strokeColor call its colour is
        // 0, which is fully transparent.
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
        // Per-corner radii take precedence: once cornerRadii has been called, cornerRadius is
        // ignored. A radius of 0 leaves the corners square.
        if (cornerRadii != null) d.setCornerRadii(cornerRadii);
        else if (cornerRadius > 0) d.setCornerRadius(cornerRadius);
        // Both size setters assign width and height together.
        if (width >= 0 || height >= 0) d.setSize(width, height);
        return d;
    }
}
