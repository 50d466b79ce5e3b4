/*
 * Builds an overlay through Builder, adds it to the activity's decor view with show() and removes
 * it with dismiss(). On each layout it looks up the target by id in the activity and converts the
 * target's window position into its own coordinates to get the hole. It then places customView
 * directly against that hole. onDraw fills the whole overlay with an even-odd path, so the hole's
 * shape is left uncovered.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导层：盖在整个窗口上的半透明遮罩，在目标控件处留出高亮的洞，
 * 说明视图（customView）放在洞的上方（目标在屏幕上半部时放在下方）。
 * style 1 为圆角矩形洞（圆角 radius dp），style 2 为以目标中心、半径 radius dp 的圆洞。
 * 点击遮罩回调 clickListener；show() 加到窗口上，dismiss() 移除。
 */
public class GuideView extends FrameLayout {

    public static final int STYLE_RECT = 1;
    public static final int STYLE_CIRCLE = 2;

    private final Activity activity;
    private int targetId;
    private View customView;
    private float radius;
    private int style = STYLE_RECT;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF hole = new RectF();

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // A ViewGroup skips onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
        maskPaint.setColor(0xB2000000);
    }

    public void show() {
        // The parent check makes repeated show() calls add the overlay only once.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** 目标控件在本视图坐标中的洞 */
    private void computeHole() {
        View target = activity.findViewById(targetId);
        // Cleared first, so a missing target leaves no hole: onLayout then skips positioning
        // customView, and onDraw covers the whole overlay.
        hole.setEmpty();
        if (target == null) {
            return;
        }
        int[] t = new int[2];
        int[] self = new int[2];
        target.getLocationInWindow(t);
        getLocationInWindow(self);
        // Both positions are window coordinates, so subtracting this overlay's own position gives
        // the target's offset inside it: a target at (100, 300) with the overlay at (0, 0) gives a
        // hole starting at (100, 300).
        float left = t[0] - self[0];
        float top = t[1] - self[1];
        if (style == STYLE_CIRCLE) {
            float cx = left + target.getWidth() / 2f;
            float cy = top + target.getHeight() / 2f;
            // The circle's bounds are a square of side 2*radius around the target's centre; the
            // target's own size does not change the circle.
            hole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        } else {
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputed on every layout so the hole follows the target's current position; the
        // target's size and location are only meaningful once it has been laid out itself.
        computeHole();
        if (customView != null && !hole.isEmpty()) {
            int h = customView.getMeasuredHeight();
            // If the hole's top is in the lower half, customView ends at the hole's top edge;
            // otherwise it starts at the hole's bottom edge. Its height comes from the measure
            // pass.
            if (hole.top > getHeight() / 2f) {
                customView.layout(0, (int) hole.top - h, getWidth(), (int) hole.top);
            } else {
                customView.layout(0, (int) hole.bottom, getWidth(), (int) hole.bottom + h);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        // With EVEN_ODD, the area covered by both the full rectangle and the hole counts twice and
        // stays unfilled.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            if (style == STYLE_CIRCLE) {
                maskPath.addCircle(hole.centerX(), hole.centerY(), radius, Path.Direction.CW);
            } else {
                // For any style other than STYLE_CIRCLE, radius is used as the corner radius of
                // the rectangle.
                maskPath.addRoundRect(hole, radius, radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    public static class Builder {
        private final GuideView guideView;

        public Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public Builder targetId(int targetId) {
            guideView.targetId = targetId;
            return this;
        }

        public Builder customView(View view) {
            guideView.customView = view;
            // Added as a full-width, wrap-content child, so the measure pass gives it the height
            // that onLayout reads.
            guideView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return this;
        }

        /** 圆洞半径 / 矩形洞圆角，单位 dp */
        public Builder radius(int radius) {
            // Converts dp to pixels with the display density; a radius of 8 at density 2 gives 16
            // px.
            guideView.radius = radius * guideView.getResources().getDisplayMetrics().density;
            return this;
        }

        public Builder style(int style) {
            guideView.style = style;
            return this;
        }

        public Builder clickListener(OnClickListener listener) {
            // The listener is set on the overlay itself, which covers the whole window.
            guideView.setOnClickListener(listener);
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
