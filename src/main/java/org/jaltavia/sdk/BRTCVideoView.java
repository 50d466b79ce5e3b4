package org.jaltavia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A view that shows one video stream. Subclasses create their Android view in {@link #init()},
 * which the constructor calls.
 */
public abstract class BRTCVideoView {
    protected final Context context;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected View view;
    protected BRTCDef.BRTCVideoFillMode renderMode = BRTCDef.BRTCVideoFillMode.BRTCVideoFillMode_Fit;
    protected int renderRotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0.ordinal();
    protected boolean enableVideoColored;

    protected BRTCVideoView(Context context) {
        this.context = context;
        init();
    }

    protected abstract void init();

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public BRTCDef.BRTCVideoFillMode getRenderMode() {
        return renderMode;
    }

    public abstract void setRenderMode(BRTCDef.BRTCVideoFillMode renderMode);

    /** rotation: a {@link BRTCDef.BRTCVideoRotation} ordinal. */
    public abstract void setRenderRotation(int rotation);

    public abstract void setMirror(boolean horizontalMirror, boolean verticalMirror);

    public abstract void setZOrderMediaOverlay(boolean zOrderMediaOverlay);

    /** Debug aid: leaves a coloured margin around the video. */
    public void setEnableVideoColored(boolean enable) {
        this.enableVideoColored = enable;
    }
}
