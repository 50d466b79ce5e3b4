package com.baijiayun.blive.player;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

/** The default BLiveView: a SurfaceView the player renders into. */
public class SurfaceRenderView extends SurfaceView implements BLiveView {
    public SurfaceRenderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
