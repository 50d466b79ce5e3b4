/*
 * Pairs a view interface, whose methods enable or disable single controls and show states or
 * errors, with a presenter interface that answers room queries and passes on beauty, whitening,
 * music-mode and Bluetooth actions.
 */
package com.baijiayun.liveuibase.widgets.setting;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPMirrorModeModel;

import java.util.List;
import java.util.Set;

/** The settings window (view) and what it asks of the room (presenter). */
public interface BaseSettingContract {
    /**
     * Every member returns void: the enable setters turn one control on or off each, and the show
     * methods report a state or a failure.
     */
    interface BaseSettingView {
        void onMirrorModeChange(LPMirrorModeModel mirrorModeModel, Set<String> horizontalMirrorSet, Set<String> verticalMirrorSet);

        void setCameraEnable(boolean enable);

        void setCameraAboutEnable(boolean enable);

        void setWhichCameraEnable(boolean enable);

        void setDefinitionEnable(boolean enable);

        void setMicEnable(boolean enable);

        void setChangePPTEnable(boolean enable);

        void setPPTShowTypeEnable(boolean enable);

        void showSwitchForbid();

        void onChangePPTForbidFailed();

        void showCameraSwitchStatus(boolean isOpen);

        void showWhichCamera(boolean isBackCamera);

        void showUpLinkType(boolean isSmallType);

        void showDownLinkType(boolean isSmallType);

        void showSwitchLinkTypeError();

        void showVisitorFail();
    }

    /**
     * Apart from the two level setters, changeMusicMode and showBleDialog, every member here only
     * reads.
     */
    interface BaseSettingPresenter {
        LiveRoom getLiveRoom();

        String getRoomId();

        LiveRoom.PartnerConfig getPartnerConfig();

        int getWebrtcType();

        boolean isReplaceCamera();

        boolean isVideoAttached();

        boolean enableBeauty();

        float getBeautyLevel();

        float getWhitenessLevel();

        void setBeautyLevel(float level);

        void setWhitenessLevel(float level);

        boolean enableMusicMode();

        boolean isMusicModeOn();

        void changeMusicMode(boolean on);

        List<LPBleDevice> getRecentBleDevices();

        LPBleDevice getConnectedDevice();

        void showBleDialog();
    }
}
