package org.jaltavia.sdk.model.input;

import android.view.View;

/** Screen-share settings passed to the engine adapter. */
public class BRTCScreenShareConfig {
    /** Shown floating over other apps while sharing, or null. */
    public View floatingView;

    public BRTCScreenShareConfig(View floatingView) {
        this.floatingView = floatingView;
    }
}
