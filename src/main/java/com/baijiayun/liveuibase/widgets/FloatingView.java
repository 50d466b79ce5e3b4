/*
 * Puts the content view in its own window and moves that window with the finger. Window parameters
 * are prepared once in the constructor. show fills in size and position and adds the window, and
 * dismiss removes it; the showing flag blocks a second add, and a remove of a window that was
 * never added. A gesture's start is recorded on down, the gesture is taken from the content once
 * the finger has moved far enough, and the window is then offset from where it began.
 */
package com.baijiayun.liveuibase.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small window floating over other apps (picture in picture) that holds a content view; it can be
 * dragged. show() adds it to the window manager at a size and position, dismiss() removes it.
 */
public class FloatingView extends FrameLayout {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean showing;
    private float downRawX, downRawY;
    private int downX, downY;

    public FloatingView(Context context, View contentView) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // A view can have only one parent, so the content is detached from its current parent
        // before it is added here.
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // From Android O on, the window uses TYPE_APPLICATION_OVERLAY, and TYPE_PHONE before that.
        // Both types need the draw-over-other-apps permission.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // As a non-focusable window, key events go to other windows, and touches outside this
        // window pass to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-start gravity, x and y are offsets from the top-left of the screen.
        params.gravity = Gravity.START | Gravity.TOP;
    }

    public void show(int width, int height, int x, int y) {
        // A second call while the window is shown is ignored, including its new size and position.
        if (showing) return;
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        windowManager.addView(this, params);
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        windowManager.removeView(this);
        showing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            downX = params.x;
            downY = params.y;
        }
        // Intercepts only once the finger has moved more than 10 px on either axis, so taps and
        // small movements still reach the content view.
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getRawX() - downRawX) > 10 || Math.abs(ev.getRawY() - downRawY) > 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && showing) {
            // The window is placed at its position at touch down plus the finger's total travel.
            // Down at raw x 200 with window x 50, then the finger at 260, puts the window at x
            // 110.
            params.x = downX + (int) (ev.getRawX() - downRawX);
            params.y = downY + (int) (ev.getRawY() - downRawY);
            windowManager.updateViewLayout(this, params);
        }
        // Always returning true keeps the rest of the gesture coming here.
        return true;
    }
}
