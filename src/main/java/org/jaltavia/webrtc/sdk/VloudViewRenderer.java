/*
 * Surface view renderer whose one-argument init reuses the SDK's root EGL context, so callers pass
 * only event callbacks; both constructors just forward to the superclass.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.EglBase;
import com.baijiayun.GlRectDrawer;
import com.baijiayun.RendererCommon;
import com.baijiayun.SurfaceViewRenderer;

public class VloudViewRenderer extends SurfaceViewRenderer {
    public VloudViewRenderer(Context context) {
        super(context);
    }

    public VloudViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initializes the renderer with the SDK's shared root EGL context.
     *
     * @param rendererEvents renderer event callbacks
     */
    public void init(RendererCommon.RendererEvents rendererEvents) {
        // Reads VloudClient's root EglBase at call time and uses a plain EGL config and a new
        // GlRectDrawer on each call.
        init(VloudClient.getRootEglBase().getEglBaseContext(), rendererEvents, EglBase.CONFIG_PLAIN,
                new GlRectDrawer());
    }
}
