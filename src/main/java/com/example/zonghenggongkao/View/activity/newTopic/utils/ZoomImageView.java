/*
 * Starts in FIT_CENTER and switches to MATRIX on the first pinch, seeding its matrix from the
 * fitted one so the picture does not jump. Every touch goes to a ScaleGestureDetector, which
 * scales the matrix around the pinch focus. It also goes to a GestureDetector, which pans once
 * zoomed in and turns a confirmed single tap into performClick. The field scale tracks total zoom
 * against the fitted image and bounds each step.
 */
package com.example.zonghenggongkao.View.activity.newTopic.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：先按居中适配显示，双指缩放（1～4 倍），放大后单指拖动；单击触发 OnClickListener。
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept between 1 and MAX_SCALE by clamping each step.
     */
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startMatrixMode();
                // Clamps the step so the product stays in range. At scale 3 a factor of 2 becomes
                // 4/3, reaching exactly 4; at scale 1 a factor of 0.5 becomes 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap is reported only after the double-tap timeout, so a
                // double tap is not counted as two clicks.
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size, scrolling moves nothing.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /** 第一次缩放时，从当前居中适配的矩阵接着变换 */
    private void startMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copying the current image matrix keeps the fitted position and scale as the base for
            // postScale.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            // The tracked zoom restarts at 1 because the copied matrix already contains the fit.
            scale = 1f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view even when neither acts.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
