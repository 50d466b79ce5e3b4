package com.baijiayun.groupclassui.window.status;

import android.content.Context;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;

/** Fills the status bar from the room: the class name, and the network figures. */
public class StatusBarPresenter implements StatusBarContract.Presenter {
    private final StatusBarContract.View view;
    private IRouter router;

    public StatusBarPresenter(StatusBarContract.View view, Context context) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        view.showClassName(router.getLiveRoom().getRoomInfo().title);
        view.showResetStatusBarText();
        // The room gives no media statistics: every figure shows as unknown (-1).
        LPConstants.MediaNetworkQuality quality = LPConstants.MediaNetworkQuality.EXCELLENT;
        view.showUpLinkLossRate(-1, quality);
        view.showDownLinkLossRate(-1, quality);
        view.showUpAudioBitrate(-1, quality);
        view.showDownAudioBitrate(-1, quality);
        view.showUpVideoBitrate(-1, quality);
        view.showDownVideoBitrate(-1, quality);
    }

    @Override
    public void destroy() {
        router = null;
    }
}
