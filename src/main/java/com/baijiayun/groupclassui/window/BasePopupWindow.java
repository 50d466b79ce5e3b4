/*
 * Popup window base that, whenever the parent's color-selection setup reports success, subscribes
 * to the router's DrawColorAllChange subject and hands each String event to
 * handleColorAllChangeRst. The subscription is replaced on every successful setup and released in
 * onDestroy.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import io.reactivex.disposables.Disposable;

public abstract class BasePopupWindow extends BaseAutoArrangePopupWindow implements LifecycleObserver {
    protected IRouter iRouter;

    public BasePopupWindow(Context context) {
        this(context, null);
    }

    public BasePopupWindow(Context context, IRouter router) {
        super(context);
        this.iRouter = router;
    }

    @Override
    protected boolean initColorsSelect() {
        boolean valid = super.initColorsSelect();
        if (valid) {
            // Dispose the earlier subscription first, so repeated setup calls never leave two
            // listeners firing for one event.
            if (null != disposableOfColorAllChange) {
                disposableOfColorAllChange.dispose();
            }
            // Needs a router: a window built with the one-argument constructor holds a null
            // iRouter here.
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(o -> handleColorAllChangeRst(o));
        }
        return valid;
    }

    private Disposable disposableOfColorAllChange;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != disposableOfColorAllChange) {
            disposableOfColorAllChange.dispose();
            // Clearing the field means a second onDestroy call skips the dispose.
            disposableOfColorAllChange = null;
        }
    }
}
