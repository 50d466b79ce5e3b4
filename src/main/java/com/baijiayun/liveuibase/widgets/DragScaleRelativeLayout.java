/*
 * Relative layout that takes over touch streams starting in either of two zones, a bottom-right
 * square for scaling and a top strip for dragging, so its children never receive those streams.
 * Interception is decided on ACTION_DOWN only. canScaleOrDrag switches both zones off, and
 * forceNotConsume blocks all interception, including the parent class's.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.utils.DisplayUtils;

public class DragScaleRelativeLayout extends RelativeLayout {

    private int threshold;
    private int dragThresholdY;
    private int dragThresholdXExcludeRight;
    private boolean forceNotConsume;
    private boolean canScaleOrDrag = true; //是否可以拖动和缩放

    public DragScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The scale zone is a 24dp square at the bottom-right corner.
        threshold = DisplayUtils.dip2px(getContext(), 24);
        // With a height of 0 the drag zone matches no down event until setDragThreshold is called.
        dragThresholdY = 0;
    }

    public void setCanScaleOrDrag(boolean canScaleOrDrag) {
        this.canScaleOrDrag = canScaleOrDrag;
    }

    public void setDragThreshold(int threshold) {
        // Sets no horizontal exclusion, so the drag strip spans the full width.
        setDragThreshold(0, threshold);
    }

    public void setDragThreshold(int thresholdXExcludeRight, int thresholdY) {
        this.dragThresholdY = thresholdY;
        this.dragThresholdXExcludeRight = thresholdXExcludeRight;
    }

    public void setForceNotConsume(boolean forceNotConsume) {
        this.forceNotConsume = forceNotConsume;
    }

    /**
     * Example: with width 1000, exclusion 200 and thresholdY 80, a down at (500,40) hits the zone
     * but one at (900,40) does not.
     */
    private boolean isDownActionInDragThreshold(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getY() < dragThresholdY
                && ev.getX() < getWidth() - dragThresholdXExcludeRight;
    }

    public boolean isDownActionInScaleThreshold(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_DOWN
                && (getWidth() - (int) ev.getX()) < threshold
                && (getHeight() - (int) ev.getY() < threshold);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Parsed as (canScaleOrDrag && zone hit) || super result, so the parent's own interception
        // still applies when dragging is disabled.
        boolean intercept = canScaleOrDrag && (isDownActionInScaleThreshold(ev) || isDownActionInDragThreshold(ev)) || super.onInterceptTouchEvent(ev);
        return !forceNotConsume && intercept;
    }
}
