/*
 * Base for router-driven windows that react to the room turning active or inactive. The
 * constructor registers with a RouterListener context and watches view attach and detach. A status
 * change that arrives before the view is attached is stored and replayed on attach, and detach
 * unregisters the listener. doOnCreateView fetches the router, which isAdmin and setBasePresenter
 * depend on. A presenter given to setBasePresenter is destroyed by unSubscribe, which runs when
 * the room goes inactive, and again by onDestroy.
 */
package com.baijiayun.groupclassui.window;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.ILayer;

public abstract class InteractiveBaseWindow extends BaseWindow implements IRoomStatusListener {

    protected IRouter iRouter;
    protected BasePresenter basePresenter;

    private View.OnAttachStateChangeListener onAttachStateChangeListener;
    /**
     * Set when a status change arrives before attach; the attach callback replays isRoomActive
     * once and then clears it.
     */
    private boolean laterCallback;
    /**
     * True from view attach until onDestroy; decides whether a status change acts at once or
     * waits.
     */
    protected boolean isWindowInit;
    private boolean isRoomActive;
    protected final String[] pushStreamPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};


    @UiThread
    public InteractiveBaseWindow(Context context) {
        super(context);
        if (context instanceof RouterListener) {
            ((RouterListener) context).addRoomStatusListener(this);
        }
        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isWindowInit = true;
                if (laterCallback) {
                    onRoomStatusChange(isRoomActive);
                    laterCallback = false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Registration happens only in the constructor, so after a detach nothing in this
                // class registers the window again on a later attach.
                if (context instanceof RouterListener) {
                    ((RouterListener) context).removeRoomStatusListener(InteractiveBaseWindow.this);
                }
            }
        };
        view.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    @Override
    protected boolean canBringToForeground() {
        // Only teachers or assistants, including group ones, may bring the window to the front.
        return isAdmin();
    }

    @Override
    protected void doOnCreateView(Context context) {
        super.doOnCreateView(context);
        if (context instanceof RouterListener) {
            // iRouter stays null when the context is not a RouterListener; isAdmin then returns
            // false.
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    protected boolean hasPermissions(String[] perms) {
        for (String perm : perms) {
            // Returns false at the first permission that is not granted; an empty array yields
            // true.
            if (ContextCompat.checkSelfPermission(view.getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isAdmin() {
        return iRouter != null && (iRouter.getLiveRoom().isTeacherOrAssistant() || iRouter.getLiveRoom().isGroupTeacherOrAssistant());
    }

    @Override
    public void moveTo(int type, int left, int top) {
        super.moveTo(type, left, top);
    }

    @Override
    public void moveTo(ILayer dest) {
        super.moveTo(dest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        if (view != null) {
            // Removing the attach listener stops a late attach from replaying a stored status
            // change after destroy.
            view.removeOnAttachStateChangeListener(onAttachStateChangeListener);
        }
        isWindowInit = false;
    }

    protected void requestPermissions(String[] pushStreamPermissions, int code) {
        // The view's context must be an Activity, or the cast throws; the result comes back to
        // that Activity under the given request code.
        ActivityCompat.requestPermissions((Activity) (view.getContext()), pushStreamPermissions, code);
    }

    protected void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
        // Hands over whatever iRouter holds now, so this must be called after doOnCreateView has
        // set the router.
        basePresenter.setRouter(iRouter);
        basePresenter.subscribe();
    }

    @Override
    protected void unSubscribe() {
        super.unSubscribe();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
    }

    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        // Before attach the status is only recorded and a replay is requested. After attach, an
        // inactive room unsubscribes and an active room changes nothing here. The return value
        // tells whether the change was applied now; for example, false arriving before attach
        // returns false and sets laterCallback.
        if (isWindowInit) {
            if (!isActive) {
                unSubscribe();
            }
        } else {
            laterCallback = true;
        }
        isRoomActive = isActive;
        return isWindowInit;
    }

    public String getId() {
        return "";
    }
}
