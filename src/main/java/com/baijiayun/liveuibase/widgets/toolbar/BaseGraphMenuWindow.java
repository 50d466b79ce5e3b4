/*
 * Fills the popup with four light-grey shape choices, shape codes 0 to 3 each paired with 0, then
 * three grey width choices, 2, 4 and 8, and the shared colours.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;

import com.baijiayun.liveuibase.ppt.popupwindow.OnShapeChangeModel;

/** Shape, line width and colour popup of the graph (shape) tool. */
public abstract class BaseGraphMenuWindow extends BaseToolbarPopupWindow {
    public BaseGraphMenuWindow(Context context) {
        super(context);
        OnShapeChangeModel first = null;
        for (int shape = 0; shape < 4; shape++) {
            OnShapeChangeModel model = new OnShapeChangeModel(shape, 0);
            if (first == null) first = model;
            addChoice(Color.LTGRAY, v -> onChangeShape(model));
        }
        // Called from this constructor, so a subclass override runs before the subclass's own
        // fields are set; it gets the model for shape 0.
        initDefaultDrawable(first);
        for (float w : new float[]{2f, 4f, 8f}) {
            // Width choices here always send the marker flag false.
            addChoice(Color.GRAY, v -> onChangeWidth(new WidthSelectData(w, false)));
        }
        addColorChoices();
    }

    protected abstract void initDefaultDrawable(OnShapeChangeModel initShapeModel);

    protected abstract void onChangeShape(OnShapeChangeModel onShapeChangeModel);

    protected abstract void onChangeWidth(WidthSelectData widthSelectData);
}
