package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;

/**
 * The video view apps pass to BRTC/BLive: a FrameLayout container. The engine puts its own
 * renderer canvas into it ({@link #setCanvas}), and the render settings made here are passed on to
 * that canvas.
 */
public class BRTCAdaptCanvas extends BRTCVideoView {
    private BRTCVideoView canvas;
    /**
     * The mirror and overlay flags are kept here, unlike renderMode and renderRotation, which are
     * inherited. All three start false, so a canvas attached before any setter call gets no
     * mirroring and no overlay.
     */
    private boolean horizontalMirror;
    private boolean verticalMirror;
    private boolean zOrderMediaOverlay;

    public BRTCAdaptCanvas(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Only a container is made here; nothing renders until setCanvas supplies a renderer view.
        view = new FrameLayout(context);
    }

    public BRTCVideoView getCanvas() {
        return canvas;
    }

    /**
     * The argument must not be null, because the replay below dereferences it at once. Attaching a
     * new canvas leaves the previous one as it was.
     */
    public void setCanvas(BRTCVideoView canvas) {
        this.canvas = canvas;
        canvas.setRenderMode(renderMode);
        canvas.setRenderRotation(renderRotation);
        canvas.setMirror(horizontalMirror, verticalMirror);
        canvas.setZOrderMediaOverlay(zOrderMediaOverlay);
    }

    @Override
    public void setRenderMode(BRTCDef.BRTCVideoFillMode renderMode) {
        this.renderMode = renderMode;
        if (canvas != null) {
            canvas.setRenderMode(renderMode);
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
        if (canvas != null) {
            canvas.setRenderRotation(rotation);
        }
    }

    @Override
    public void setMirror(boolean horizontalMirror, boolean verticalMirror) {
        this.horizontalMirror = horizontalMirror;
        this.verticalMirror = verticalMirror;
        if (canvas != null) {
            canvas.setMirror(horizontalMirror, verticalMirror);
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        this.zOrderMediaOverlay = zOrderMediaOverlay;
        if (canvas != null) {
            canvas.setZOrderMediaOverlay(zOrderMediaOverlay);
        }
    }
}
