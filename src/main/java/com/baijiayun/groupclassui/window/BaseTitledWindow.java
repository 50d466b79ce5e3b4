package com.baijiayun.groupclassui.window;

import android.content.Context;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.BaseTitleWindow2;

/** A titled window of the small-class room: the shared titled window, with the room's router. */
public abstract class BaseTitledWindow extends BaseTitleWindow2 {
    protected IRouter iRouter;

    protected BaseTitledWindow(Context context) {
        super(context);
    }

    @Override
    protected void doOnCreateView(Context context) {
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
        super.doOnCreateView(context);
    }
}
