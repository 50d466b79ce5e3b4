/*
 * Lets the rows of this list slide sideways to show a menu. A drag is traced from touchedItem, the
 * row under the finger at ACTION_DOWN, through the intercept check, to onTouchEvent, which scrolls
 * that row. On release the row snaps fully open or fully closed without animation. openItem
 * records the one row that is open, so a touch on any other row closes it first.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目可左滑露出菜单的 RecyclerView。条目根布局是横向排列的 ViewGroup：
 * 第一个子视图为内容（与列表同宽），最后一个子视图为菜单。横向拖动条目时滚动该条目，
 * 松手时拖出超过菜单一半就停在展开位置，否则收起；同一时间只有一个条目展开。
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private ViewGroup touchedItem;
    private ViewGroup openItem;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 收起展开着的条目 */
    public void closeMenu() {
        if (openItem != null) {
            // The row jumps back at once, with no animation.
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    private static int menuWidth(ViewGroup item) {
        // The menu is the last child, measured by its laid-out width. A row with a single child
        // has a menu width of 0, so it cannot slide.
        return item.getChildCount() > 1 ? item.getChildAt(item.getChildCount() - 1).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                touchedItem = child instanceof ViewGroup ? (ViewGroup) child : null;
                // A touch on any row other than the open one closes that row and consumes the
                // gesture, so the tap does not reach the touched row.
                if (openItem != null && openItem != touchedItem) {
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                // Sliding needs a row under the finger and a move that passes the touch slop and
                // is more horizontal than vertical. Intercepting sends ACTION_CANCEL to the row's
                // children.
                if (touchedItem != null && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (sliding && touchedItem != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left adds to the row's scrollX. For example, scrollX 0
                    // with a 40 px leftward move gives 40, clamped to the range 0 to the menu
                    // width.
                    int target = (int) (touchedItem.getScrollX() + lastX - e.getX());
                    touchedItem.scrollTo(Math.max(0, Math.min(menuWidth(touchedItem), target)), 0);
                    lastX = e.getX();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sliding = false;
                    if (touchedItem.getScrollX() > menuWidth(touchedItem) / 2) {
                        // Releasing past half the menu width snaps the row fully open and records
                        // it as the open row. Otherwise the row closes and no row is open.
                        touchedItem.scrollTo(menuWidth(touchedItem), 0);
                        openItem = touchedItem;
                    } else {
                        touchedItem.scrollTo(0, 0);
                        openItem = null;
                    }
                    return true;
            }
            // All other events are consumed while sliding, so RecyclerView does not scroll the
            // list during a sideways drag.
            return true;
        }
        return super.onTouchEvent(e);
    }
}
