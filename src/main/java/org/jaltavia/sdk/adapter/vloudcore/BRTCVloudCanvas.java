/*
 * Adapts BRTCVideoView to a VloudViewRenderer shown inside a FrameLayout. init creates the
 * renderer and ties its init and release to window attach and detach through eglContextCreated.
 * Mode, rotation, mirror and z-order setters store or post their work on the inherited
 * mainHandler, so view changes run on that handler's thread. Mode and rotation are only applied
 * once setViewContainer has stored a FrameLayout; setViewContainer replays them and then adds the
 * renderer at full size.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.Logging;
import com.baijiayun.RendererCommon;
import com.baijiayun.utils.LogUtil;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.webrtc.sdk.VloudViewRenderer;

/**
 * 功能说明 ：视频画布适配 VloudViewRenderer
 */
class BRTCVloudCanvas extends BRTCVideoView {
    private static final String TAG = "BRTCVloudCanvas";

    /**
     * Applied to all four sides of the renderer's layout params when enableVideoColored is set.
     */
    private static final int MARGIN = 10;
    private FrameLayout viewContainer;
    /**
     * Flipped on the calling thread before the posted work runs, so repeated attach or detach
     * callbacks queue at most one init or release each.
     */
    private boolean eglContextCreated = false;
    /**
     * Last z-order passed in. setZOrderMediaOverlay compares against it to skip redundant re-adds,
     * and setViewContainer applies it before adding the view.
     */
    private boolean isZorderOnTop;

    private boolean horizontalMirror;
    private boolean verticalMirror;

    private String attachedName;
    public String getAttachedName() {
        return attachedName;
    }

    /**
     * attachedName is used only in log lines; the one-argument constructor leaves it null.
     */
    BRTCVloudCanvas(Context context, String attachedName) {
        super(context);
        this.attachedName = attachedName;
    }

    BRTCVloudCanvas(Context context) {
        super(context);
    }

    @Override
    protected void init() {

        this.view = new VloudViewRenderer(this.context);
        ((VloudViewRenderer)this.view).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                LogUtil.i(TAG, "onViewAttachedToWindow(" + attachedName + ")");
                createEglContext();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                LogUtil.i(TAG, "onViewDetachedFromWindow(" + attachedName + ")");
                destroyEglContext();
            }
        });
        setMirror(horizontalMirror, verticalMirror);
        setRenderMode(renderMode);
        setRenderRotation(renderRotation);
    }

    /**
     * The renderer events are only logged and reported; nothing else reacts to them.
     */
    private void initVloudViewRenderer(final VloudViewRenderer videoView) {
        if (videoView != null) {
            LogUtil.i(TAG, "init VloudViewRenderer(" + attachedName + ")");
            videoView.init(new RendererCommon.RendererEvents() {
                @Override
                public void onFirstFrameRendered() {
                    String msg = "onFirstFrameRendered(" + attachedName + ")";
                    Logging.report(Logging.Severity.LS_INFO, TAG, msg);
                    LogUtil.i(TAG, msg);
                }

                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    String msg = "onFrameResolutionChanged(" + attachedName + ")(" + videoWidth + "x" + videoHeight + "," + rotation + ")";
                    Logging.report(Logging.Severity.LS_INFO, TAG, msg);
                    LogUtil.i(TAG, msg);
                }
            });
        }
    }

    private void releaseVloudViewRenderer(final VloudViewRenderer videoView) {
        if (videoView != null) {
            LogUtil.i(TAG, "release VloudViewRenderer(" + attachedName + ")");
            videoView.release();
        }
    }

    private void createEglContext() {
        if (!eglContextCreated) {
            mainHandler.post(() -> initVloudViewRenderer((VloudViewRenderer) this.view));
            eglContextCreated = true;
        }
    }

    private void destroyEglContext() {
        if (eglContextCreated) {
            mainHandler.post(() -> releaseVloudViewRenderer((VloudViewRenderer) this.view));
            eglContextCreated = false;
        }
    }

    /**
     * Removes every child of the container, not just the renderer. The removal detaches the
     * renderer, which fires the release listener.
     */
    void clearAllViews() {
        mainHandler.post(() -> {
            if (viewContainer != null) {
                viewContainer.removeAllViews();
                LogUtil.i(TAG, "clearAllViews(" + attachedName + "), remove surface view. FrameLayout: " + viewContainer + " surface:" + BRTCVloudCanvas.this.view);
            }
        });
    }

    @Override
    public void setRenderMode(BRTCDef.BRTCVideoFillMode viewMode) {
        this.renderMode = viewMode;
        if( viewContainer == null) {
            return;
        }
        final VloudViewRenderer videoView = (VloudViewRenderer) this.view;
        mainHandler.post(() -> {
            switch (viewMode) {
                case BRTCVideoFillMode_Fill:
                    videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    break;
                default:
                    videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    break;
            }
            videoView.requestLayout();
        });
    }

    @Override
    public void setRenderRotation(int videoRotation) {
        this.renderRotation = videoRotation;
        if( viewContainer == null) {
            return;
        }
        final VloudViewRenderer videoView = (VloudViewRenderer) this.view;
        // The int is used as an ordinal into BRTCVideoRotation.values(). A value outside that
        // range throws ArrayIndexOutOfBoundsException on the calling thread before anything is
        // posted.
        final BRTCDef.BRTCVideoRotation videoRotationEnum = BRTCDef.BRTCVideoRotation.values()[videoRotation];
        mainHandler.post(() -> {
            switch (videoRotationEnum) {
                case BRTCVideoRotation_90:
                    // View.setRotation turns the whole view, in degrees about its pivot.
                    videoView.setRotation(90);
                    break;
                case BRTCVideoRotation_180:
                    videoView.setRotation(180);
                    break;
                case BRTCVideoRotation_270:
                    videoView.setRotation(270);
                    break;
                default:
                case BRTCVideoRotation_0:
                    videoView.setRotation(0);
                    break;
            }
            videoView.requestLayout();
        });
    }

    @Override
    public void setMirror(boolean horizontalMirror, boolean verticalMirror) {
        final VloudViewRenderer videoView = (VloudViewRenderer) this.view;
        mainHandler.post(() -> {
            videoView.setMirror(horizontalMirror);
            videoView.setMirrorVertically(verticalMirror);
            videoView.requestLayout();
        });
    }

    @Override
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        mainHandler.post(() -> {
            if(viewContainer != null && Boolean.compare(zOrderMediaOverlay, BRTCVloudCanvas.this.isZorderOnTop) != 0){
                VloudViewRenderer videoView = (VloudViewRenderer) BRTCVloudCanvas.this.view;
                videoView.setZOrderMediaOverlay(zOrderMediaOverlay);
                viewContainer.removeAllViews();
                viewContainer.addView(videoView, videoView.getLayoutParams());
                LogUtil.i(TAG, "setZOrderMediaOverlay(" + attachedName + "), remove and add surface view. FrameLayout: " + viewContainer + " surface:" + BRTCVloudCanvas.this.view);
            }
            // Saved even when no container exists, so setViewContainer applies it later.
            BRTCVloudCanvas.this.isZorderOnTop = zOrderMediaOverlay;
        });
    }

    /**
     * Null or non-FrameLayout arguments are ignored and leave any earlier container in place.
     */
    void setViewContainer(View viewArg) {

        if (viewArg == null || !(viewArg instanceof FrameLayout)) {
            return;
        }
        viewContainer = (FrameLayout) viewArg;
        setRenderMode(renderMode);
        setRenderRotation(renderRotation);

        mainHandler.post(() -> {
            FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            // Leaves a 10-pixel strip of the container uncovered on each side.
            if(BRTCVloudCanvas.this.enableVideoColored) {
                videoLayoutParams.bottomMargin = MARGIN;
                videoLayoutParams.topMargin = MARGIN;
                videoLayoutParams.leftMargin = MARGIN;
                videoLayoutParams.rightMargin = MARGIN;
            }
            ((VloudViewRenderer) BRTCVloudCanvas.this.view).setZOrderMediaOverlay(this.isZorderOnTop);
            viewContainer.addView(BRTCVloudCanvas.this.view, videoLayoutParams);
            LogUtil.i(TAG, "setViewContainer(" + attachedName + "), add surface view. FrameLayout: " + viewContainer + " surface:" + BRTCVloudCanvas.this.view);
        });
    }




}
