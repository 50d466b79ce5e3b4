package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.ILayer;

/**
 * A layer of the small-class room screen: holds windows and reaches the room through the
 * activity's router; unless isDestroyRouter says otherwise, it lets go of the router when it
 * leaves the screen.
 */
public class BaseLayer extends FrameLayout implements ILayer {
    protected IRouter router;

    public BaseLayer(Context context) {
        this(context, null);
    }

    public BaseLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof RouterListener) {
            router = ((RouterListener) context).getRouter();
        }
    }

    protected boolean isDestroyRouter() {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isDestroyRouter()) router = null;
    }

    @Override
    public FrameLayout getLayerView() {
        return this;
    }
}
