/*
 * Builds a themed LinearLayout as the popup's whole content, and subclasses append tappable square
 * swatches to it with addChoice. addColorChoices adds one swatch per entry of COLORS, each sending
 * its colour as a selected ColorSelectData to onChangeColor. Choices appear in the order they are
 * added, so a constructor's calls fix the layout.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/** The popup under a drawing tool: a row (or, in direction mode 1, a column) of choices. */
public abstract class BaseToolbarPopupWindow extends PopupWindow {
    /**
     * Eight drawing colours, shown in this order by addColorChoices.
     */
    protected static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    protected final Context context;
    protected final LinearLayout content;

    protected BaseToolbarPopupWindow(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** 0: choices in a row; 1: in a column (pads). */
    public void setDirectionMode(int mode) {
        // Any mode other than 1 gives a row; choices already added are laid out again in the new
        // direction.
        content.setOrientation(mode == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    protected View addChoice(int color, View.OnClickListener listener) {
        View v = new View(context);
        // Each swatch is 24 dp square, e.g. 72 pixels at density 3, with a margin of a quarter of
        // that, 18 pixels, on every side.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(size / 4, size / 4, size / 4, size / 4);
        lp.gravity = Gravity.CENTER;
        v.setBackgroundColor(color);
        v.setOnClickListener(listener);
        content.addView(v, lp);
        return v;
    }

    protected void addColorChoices() {
        for (int c : COLORS) {
            addChoice(c, v -> onChangeColor(new ColorSelectData(c, true)));
        }
    }

    protected abstract void onChangeColor(ColorSelectData colorSelectData);
}
