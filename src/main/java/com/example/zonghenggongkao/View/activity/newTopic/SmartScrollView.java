/*
 * A NestedScrollView that tracks whether it sits at its top or bottom edge, tells one listener
 * when it gets there, and keeps mostly vertical drags from being taken by its parent.
 * dispatchTouchEvent records the down point and the current point, and updateParentIntercept
 * compares the two offsets. The edge state comes from onOverScrolled. onScrollChanged works it out
 * from the scroll position only on SDK versions below 9.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * @Description: NestedScrollView的辅助类，提供滚动到顶部和底部的监听
 */
public class SmartScrollView extends NestedScrollView {
    /**
     * Starts as true and atBottom as false, so before any scrolling the view counts as being at
     * the top.
     */
    private boolean atTop = true;
    private boolean atBottom = false;
    /**
     * View-local touch coordinates of the last down event, and of the last move or up event.
     */
    float downX = 0;
    float downY = 0;
    float moveX = 0;
    float moveY = 0;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                Log.e("SmartScrollView", "DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                updateParentIntercept();
                break;
            case MotionEvent.ACTION_UP:
                moveX = ev.getX();
                moveY = ev.getY();
                Log.e("SmartScrollView", "UP");
                updateParentIntercept();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据滑动方向决定是否禁止父控件拦截事件
     */
    private void updateParentIntercept() {
        // Movement counts as horizontal only when |dx| is greater than |dy|; a tie, including no
        // movement at all, counts as vertical. For example, a drag from (100,100) to (160,120)
        // gives dx=60 and dy=20, so the parent may intercept again. Only the axis matters, because
        // both directions on an axis make the same call.
        float deltaX = moveX - downX;
        float deltaY = moveY - downY;
        if (Math.abs(deltaX) > Math.abs(deltaY)) {//横方向
            if (deltaX > 0) {
                //手指右滑
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                //手指左滑
                getParent().requestDisallowInterceptTouchEvent(false);
            }

        } else {//竖方向
            if (deltaY > 0) {
                //手指下滑
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                //手指上滑
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At scrollY 0 the view counts as at the top only if the scroll was clamped. At any other
        // position a clamped overscroll counts as the bottom, for example scrollY 800 with
        // clampedY true.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
            Log.e("SmartScrollView", "Top");
        } else {
            atTop = false;
            atBottom = clampedY;
            Log.e("SmartScrollView", "Bottom");
        }
        notifyScrollEdge();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {//版本问题，官方推荐使用onOverScrolled方法
        super.onScrollChanged(left, top, oldLeft, oldTop);

        // Only runs below SDK 9. The view is at the bottom when the scroll offset plus the height
        // inside the padding equals the height of the first child.
        if (Build.VERSION.SDK_INT < 9) {
            if (this.getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atTop = false;
                atBottom = false;
            }
            notifyScrollEdge();
        }
    }

    //滚到顶部或者底部通知
    private void notifyScrollEdge() {
        // Top is checked first, so if both flags were ever set, only onScrolledToTop fires. The
        // listener can fire again on each clamped overscroll while the view stays at an edge.
        if (atTop) {
            if (scrollListener != null) {
                scrollListener.onScrolledToTop();
            }

        } else if (atBottom) {
            if (scrollListener != null) {
                scrollListener.onScrolledToBottom();
            }
        }
    }


    /**
     * A single listener, null until set and replaced by each call; with no listener, edge changes
     * are only tracked in the flags.
     */
    private ISmartScrollChangedListener scrollListener;

    /**
     * 设置scrollview滚动到边界的监听器
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        scrollListener = smartScrollChangedListener;
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public boolean isAtTop() {
        return atTop;
    }

    /**
     * 到达底部或者顶部的监听接口
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
