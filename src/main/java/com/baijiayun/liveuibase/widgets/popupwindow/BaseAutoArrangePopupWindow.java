package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown beside a view: below (direction 1), above (-1), right (2) or left (-2) of it; in
 * direction mode 1 it is centred on the view along the other axis, else it starts where the view
 * starts. Subclasses give the content with createView.
 */
public abstract class BaseAutoArrangePopupWindow extends PopupWindow {
    private final Context context;
    private int directionMode;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public Context getContext() {
        return context;
    }

    public int getDirectionMode() {
        return directionMode;
    }

    public void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
    }

    /** Sets the popup's content; a focusable popup takes the keys and closes on an outside touch. */
    protected void createView(View content, boolean focusable) {
        setContentView(content);
        setFocusable(focusable);
        initViewDataHashMap();
        initColorsSelect();
    }

    public abstract void show(View anchor);

    public abstract void initViewDataHashMap();

    /** Sets up the popup's colour choices; answers whether it has any (the base has none). */
    protected boolean initColorsSelect() {
        return false;
    }

    /** The colour chosen for all drawing tools; popups with colour choices show it. */
    protected void handleColorAllChangeRst(String color) {
    }

    protected void showWithViewOfDirection(View anchor, int direction) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        int y;
        switch (direction) {
            case 1:
                x = along(location[0], anchor.getWidth(), width);
                y = location[1] + anchor.getHeight();
                break;
            case -1:
                x = along(location[0], anchor.getWidth(), width);
                y = location[1] - height;
                break;
            case 2:
                x = location[0] + anchor.getWidth();
                y = along(location[1], anchor.getHeight(), height);
                break;
            default:
                x = location[0] - width;
                y = along(location[1], anchor.getHeight(), height);
                break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    private int along(int start, int anchorSize, int size) {
        return directionMode == 1 ? start + (anchorSize - size) / 2 : start;
    }

    public void onDestroy() {
        dismiss();
    }
}
