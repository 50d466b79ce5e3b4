/*
 * A vertical LinearLayout that stretches its inflated children to fill its height and appends its
 * own drag bar as the last child. Moving a finger on the bar turns the change in raw screen Y into
 * a new layout height for this view. That height is clamped between the bar's height and the
 * parent's height. The bar colour is the only thing callers change from outside.
 */
package com.example.zonghenggongkao.View.activity.newTopic.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可拉伸的材料区：布局里的内容下方加一条拖动条，上下拖动它改变本视图的高度。
 * setLinearLayoutBack 按夜间模式切换拖动条的底色。
 */
public class FlexibleView extends LinearLayout {

    private static final int DARK_BAR = 0xFF2B2B2B;
    private static final int LIGHT_BAR = 0xFFE6E6E6;

    private final LinearLayout dragBar;
    /**
     * Both the drag bar's height and the smallest height the view can be dragged to: 24 dp, e.g.
     * 72 px at density 3.
     */
    private final int minHeight;
    /**
     * Raw screen Y of the last handled touch. Raw coordinates are used because the bar moves with
     * the view while it resizes, so a view-relative Y would shift under the finger.
     */
    private float lastY;

    public FlexibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        minHeight = (int) (24 * density);
        dragBar = new LinearLayout(context);
        dragBar.setGravity(Gravity.CENTER);
        dragBar.setBackgroundColor(LIGHT_BAR);
        View grip = new View(context);
        grip.setBackgroundColor(0xFF999999);
        dragBar.addView(grip, new LayoutParams((int) (40 * density), (int) (4 * density)));
        dragBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        // Returning true on DOWN claims the gesture, so the MOVE events keep
                        // arriving.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Resizes by the change since the previous event, e.g. raw Y going from
                        // 500 to 530 grows the view by 30 px. lastY is updated afterwards so the
                        // changes do not add up twice.
                        resizeBy((int) (event.getRawY() - lastY));
                        lastY = event.getRawY();
                        return true;
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的内容占满剩余高度，拖动条在最下面
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because inflated children of a LinearLayout get this params type.
            // Height 0 with weight 1 splits the leftover height evenly among them, and the bar
            // added after the loop keeps its fixed height.
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        addView(dragBar, new LayoutParams(LayoutParams.MATCH_PARENT, minHeight));
    }

    private void resizeBy(int dy) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without a View parent there is no upper bound.
        int max = getParent() instanceof View ? ((View) getParent()).getHeight() : Integer.MAX_VALUE;
        // For example, with a current height of 300, dy of -400 and a minHeight of 72, max(72,
        // -100) gives 72, so the view never shrinks below the bar.
        lp.height = Math.max(minHeight, Math.min(max, getHeight() + dy));
        setLayoutParams(lp);
    }

    public void setLinearLayoutBack(boolean dark) {
        dragBar.setBackgroundColor(dark ? DARK_BAR : LIGHT_BAR);
    }
}
