/*
 * Holds a window's view, its drag and resize logic, and the listeners told about them. The
 * constructor builds the view through doOnCreateView, so a subclass's onCreateView runs before
 * that subclass's own constructor body and field initializers. Dragging goes through onTouchEvent,
 * which works only while allowTouch is true and feeds moveTo(x, y). moveTo clamps the position
 * into the parent and reports it to the reposition listener, and scaleTo does the same for size.
 * onDestroy unsubscribes and detaches the view.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A window shown on a layer of the room screen: its view is made by onCreateView when the window
 * is constructed; it can be moved (dragged), scaled, brought to the front and destroyed. The room
 * activity (a RouterListener) is reached through the context.
 */
public abstract class BaseWindow {
    /**
     * Told the clamped position after each moveTo(x, y) and the new size after each scaleTo;
     * maximize does not notify it.
     */
    public interface OnWindowRepositionListener {
        void OnWindowScale(int width, int height);

        void onWindowMove(int x, int y);
    }

    public interface OnSingleTapListener {
        void onSingleTap(BaseWindow window);
    }

    protected Context context;
    protected View view;
    protected QueryPlus $;
    protected RouterListener routerListener;
    protected GestureDetector gestureDetector;
    /**
     * False by default, so a window cannot be dragged until a subclass enables it.
     */
    protected boolean allowTouch;
    /**
     * Checked in doOnCreateView right after onCreateView, so a subclass calling
     * setNeedShowShadow(true) inside onCreateView gets the shadow there; later calls apply it
     * directly.
     */
    private boolean needShowShadow;
    protected OnWindowRepositionListener onWindowRepositionListener;
    private OnSingleTapListener onSingleTapListener;
    /**
     * Raw screen coordinates of the last handled touch, so each move applies only the change since
     * the previous event.
     */
    private float lastX, lastY;

    public BaseWindow(Context context) {
        this.context = context;
        // routerListener stays null when the context is not a RouterListener, and isAdmin then
        // returns false.
        if (context instanceof RouterListener) {
            routerListener = (RouterListener) context;
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onSingleTapListener != null) onSingleTapListener.onSingleTap(BaseWindow.this);
                return false;
            }
        });
        // Runs inside the constructor, before subclass fields are initialised.
        doOnCreateView(context);
    }

    protected void doOnCreateView(Context context) {
        view = onCreateView(context);
        $ = QueryPlus.with(view);
        view.setOnTouchListener(this::onTouchEvent);
        // Converts 8 dp of elevation to pixels; for example, density 2.0 gives 16 px.
        if (needShowShadow) view.setElevation(8 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract View onCreateView(Context context);

    public View getView() {
        return view;
    }

    public ViewGroup getParentViewGroup() {
        return view == null ? null : (ViewGroup) view.getParent();
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    protected void showToastMessage(String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void setOnWindowRepositionListener(OnWindowRepositionListener listener) {
        onWindowRepositionListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    protected void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        if (view != null && needShowShadow) view.setElevation(8 * context.getResources().getDisplayMetrics().density);
    }

    protected boolean canBringToForeground() {
        return true;
    }

    protected boolean isAdmin() {
        return routerListener != null && routerListener.getLiveRoom() != null && routerListener.getLiveRoom().isTeacherOrAssistant();
    }

    /** Drags the window while touched (when touch is allowed). */
    protected boolean onTouchEvent(View v, MotionEvent event) {
        // Returning false leaves the events to other handlers when dragging is off.
        if (!allowTouch) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Raises the window above its sibling windows on touch down.
                if (canBringToForeground()) v.bringToFront();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new corner is the current position plus the raw movement since the last
                // event. For example, left 100 and a finger moving from 300 to 320 asks for x 120.
                moveTo((int) (v.getLeft() + event.getRawX() - lastX), (int) (v.getTop() + event.getRawY() - lastY));
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return false;
        }
    }

    /** Moves the window's top-left corner to (x, y) in its layer, kept inside the layer. */
    public void moveTo(int x, int y) {
        ViewGroup parent = getParentViewGroup();
        if (view == null || parent == null) return;
        // Clamps so the whole window stays inside the parent. For example, with a parent 1000 wide
        // and a window 300 wide, x 900 becomes 700 and x -20 becomes 0; a window wider than its
        // parent gets x 0.
        x = Math.max(0, Math.min(x, parent.getWidth() - view.getWidth()));
        y = Math.max(0, Math.min(y, parent.getHeight() - view.getHeight()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margin params move the window through a relayout; other params only translate the view
        // with setX and setY.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = y;
            view.setLayoutParams(lp);
        } else {
            view.setX(x);
            view.setY(y);
        }
        if (onWindowRepositionListener != null) onWindowRepositionListener.onWindowMove(x, y);
    }

    /** Moves the window; type is how the move was asked for (kept for the listeners). */
    public void moveTo(int type, int left, int top) {
        // The type argument is not passed on, so this behaves the same as moveTo(left, top).
        moveTo(left, top);
    }

    /** Moves the window into another layer. */
    public void moveTo(ILayer dest) {
        ViewGroup parent = getParentViewGroup();
        // The view is detached first, because a view that still has a parent cannot be added to
        // another ViewGroup.
        if (parent != null) parent.removeView(view);
        dest.getLayerView().addView(view);
    }

    public void scaleTo(int width, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that is not yet in a layer has no params, so new FrameLayout params are made.
        if (lp == null) lp = new FrameLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
        if (onWindowRepositionListener != null) onWindowRepositionListener.OnWindowScale(width, height);
    }

    /** Makes the window fill its layer. */
    public void maximize() {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Margins are zeroed so that a window placed by margins still covers the whole layer.
        if (lp instanceof ViewGroup.MarginLayoutParams) ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, 0, 0);
        view.setLayoutParams(lp);
    }

    protected void unSubscribe() {
    }

    public void onDestroy() {
        // Subclasses release their subscriptions in unSubscribe before the view is detached.
        unSubscribe();
        ViewGroup parent = getParentViewGroup();
        if (parent != null) parent.removeView(view);
    }
}
