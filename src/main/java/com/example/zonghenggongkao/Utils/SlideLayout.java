/*
 * Adds swipe-to-reveal behaviour to a single row by scrolling this layout itself. onLayout places
 * the menu just past the right edge of the content, so a positive scrollX brings it into view.
 * onInterceptTouchEvent spots a horizontal drag and takes over the gesture from the children.
 * onTouchEvent follows the finger, keeping scrollX between 0 and the menu width. On release, open
 * or close starts a Scroller animation, and computeScroll carries it out frame by frame.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 左滑露出菜单的条目：第一个子视图是内容，第二个是菜单（如“删除”），菜单排在内容右边。
 * 横向拖动时滚动本布局；松手时拖出超过菜单一半就展开，否则收起。
 * 开始拖动、展开、收起时分别回调 OnStateChangeListener 的 onMove / onOpen / onClose。
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onMove(SlideLayout layout);

        void onOpen(SlideLayout layout);

        void onClose(SlideLayout layout);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private View contentView;
    private View menuView;
    private float downX, downY, lastX;
    private boolean dragging;
    private OnStateChangeListener listener;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        // The children are read once after inflation, so a content view and a menu view must both
        // be declared in XML for sliding to work.
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null && menuView != null) {
            int contentWidth = contentView.getMeasuredWidth();
            // The menu is placed at x = content width, outside the visible area until the layout
            // scrolls. For example, with content 1080 and menu 200 it sits at 1080 to 1280.
            menuView.layout(contentWidth, 0, contentWidth + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The gesture is taken only after the finger moves past the touch slop and further
                // sideways than up or down. From then on the children receive ACTION_CANCEL.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        // This stops an enclosing list from taking over the gesture as a vertical scroll once
        // dragging has started.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onMove(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // Returning true on ACTION_DOWN makes sure the later moves arrive here when no
                // child consumed the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only the horizontal distance is checked. This path runs when no child took
                // the touch, so the drag was not started by the intercept method.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event.getX());
                }
                if (dragging) {
                    // Moving the finger left raises scrollX. For example, scrollX 50, lastX 300
                    // and x 260 give a target of 90, which is then clamped to the range 0 to the
                    // menu width.
                    int target = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Half the menu width is the threshold. With a 200 px menu, a release at
                    // scrollX 101 opens it and a release at 100 closes it.
                    if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void open() {
        // The scroll distance is whatever is left to reach the full menu width. invalidate starts
        // the computeScroll loop that runs the animation.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0);
        invalidate();
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void close() {
        // onClose is called even when the row is already closed, for example when close() is
        // called from outside on a closed row.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and invalidates again until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
