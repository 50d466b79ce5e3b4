/*
 * A dialog base that, when created, passes its window to DisplayUtils.hideBottomUIMenu and adds a
 * GaussianBlurView beneath the window's existing content. Subclasses such as CommonDialog call
 * super.onCreate first and set their own content afterwards.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.GaussianBlurView;

public class BaseDialog extends Dialog {
    /**
     * Defaults to the translucent, full-screen, no-title platform theme.
     */
    public BaseDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss is caught and dropped, so it never reaches the caller,
        // including the click handlers in subclasses.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window there is nothing to decorate, so neither step below runs.
        if (window == null) {
            return;
        }
        DisplayUtils.hideBottomUIMenu(window);
        //添加模糊背景效果
        GaussianBlurView gaussianBlurView = new GaussianBlurView(getContext());
        ViewGroup decorView = (ViewGroup) window.getDecorView().getRootView();
        decorView.addView(gaussianBlurView);
        // addView appended the blur view as the last child, drawn on top; moving child 0, the view
        // that was already there, to the front leaves the blur beneath it.
        decorView.getChildAt(0).bringToFront();
    }
}
