/*
 * Pairs the status bar view with its presenter. The presenter hands itself to the view. The view
 * shows the class name, the class time and the network figures the presenter sends.
 */
package com.baijiayun.groupclassui.window.status;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.context.LPConstants;

/** The room status bar (class name, time and the network figures) and its presenter. */
public interface StatusBarContract {
    interface View {
        /**
         * StatusBarPresenter calls this from its constructor.
         */
        void setPresenter(Presenter presenter);

        void showClassName(String className);

        void showClassTime(String classTime);

        void showResetStatusBarText();

        void updateWorstNetworkQuality(LPConstants.MediaNetworkQuality quality1, LPConstants.MediaNetworkQuality quality2);

        /**
         * Each loss rate and bitrate arrives paired with a network quality for the same link or
         * media.
         */
        void showUpLinkLossRate(double upLossRate, LPConstants.MediaNetworkQuality upLinkNetStatus);

        void showDownLinkLossRate(double downLossRate, LPConstants.MediaNetworkQuality downLinkNetStatus);

        void showUpAudioBitrate(double audioBitrate, LPConstants.MediaNetworkQuality audioNetWorkQuality);

        void showDownAudioBitrate(double audioBitrate, LPConstants.MediaNetworkQuality audioNetWorkQuality);

        void showUpVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality videoNetWorkQuality);

        void showDownVideoBitrate(double videoBitrate, LPConstants.MediaNetworkQuality videoNetWorkQuality);
    }

    /**
     * Adds nothing to BasePresenter: it gets the router, subscribes and is destroyed the same way.
     */
    interface Presenter extends BasePresenter {
    }
}
