/*
 * Exposes BaseTitleWindow2's content container as clContentContainer and makes its title setter
 * public.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.ViewGroup;

/** A titled window whose subclass fills clContentContainer in onCreateContentView. */
public abstract class BaseTitleWindow extends BaseTitleWindow2 {
    protected ViewGroup clContentContainer;

    public BaseTitleWindow(Context context) {
        super(context);
    }

    @Override
    protected void onCreateTopView(Context context) {
        super.onCreateTopView(context);
        // Taken after super.onCreateTopView has run, so subclasses use the same container as the
        // parent.
        clContentContainer = rlContentContainer;
    }

    public void setTitle(String title) {
        title(title);
    }
}
