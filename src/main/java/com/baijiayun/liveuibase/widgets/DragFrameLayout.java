/*
 * Moves the layout with the finger by changing its x and y, and keeps it fully inside the parent.
 * Touches that a child consumes never reach this method, so a drag starts only from areas no child
 * handles.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A FrameLayout that the user can drag inside its parent. */
public class DragFrameLayout extends FrameLayout {
    private float lastX, lastY;
    private boolean dragEnable = true;

    public DragFrameLayout(Context context) { super(context); }
    public DragFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDragEnable(boolean dragEnable) { this.dragEnable = dragEnable; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable || !(getParent() instanceof View)) return super.onTouchEvent(event);
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because they do not shift as the view moves,
                // unlike coordinates relative to the view.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true on down is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The position is clamped to 0..parent size minus own size. In a 1000 px parent, a
                // 300 px view at x 650 moved 100 px right stops at 700. A view wider than its
                // parent is pinned at 0.
                float nx = Math.max(0, Math.min(getX() + event.getRawX() - lastX, parent.getWidth() - getWidth()));
                float ny = Math.max(0, Math.min(getY() + event.getRawY() - lastY, parent.getHeight() - getHeight()));
                setX(nx);
                setY(ny);
                // The last point is updated on every move, so each step adds only the latest
                // movement.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
