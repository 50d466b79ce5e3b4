/*
 * Routes face-smoothing and whitening levels to whichever engine adapter is attached, and keeps
 * the last requested levels so they can be pushed again later. The setters clamp input to the
 * range 0 to 1 and forward it at once when that engine's manager is present. setBRTCAdapter
 * chooses the engine by adapter type, stores that engine's beauty manager and then replays the
 * stored state through updateParams. Until an adapter is attached, the setters only record values.
 */
package org.jaltavia.sdk;

import com.tencent.liteav.beauty.TXBeautyManager;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.txcore.TXRTC;
import org.jaltavia.sdk.adapter.vloudcore.VloudRTC;
import org.jaltavia.sdk.factory.BRTCFactory;
import org.jaltavia.webrtc.sdk.VloudBeautyManager;

/**
 * BRTCBeautyManager 类的实现类，设置美颜信息到对应的音视频引擎中
 */
public class BRTCBeautyManagerImpl implements BRTCBeautyManager {

    private static final String TAG = "BRTCBeautyManagerImpl";
    /**
     * Defaults to BRTC, so the TRTC branches in the setters are never taken before setBRTCAdapter
     * sees a TXRTC adapter.
     */
    private BRTCFactory.Engine engineType = BRTCFactory.Engine.BRTC;
    private VloudBeautyManager vloudBeautyManager;
    private TXBeautyManager txBeautyManager;
    /**
     * Derived from the two levels. The TX path in updateParams reads it to choose between the real
     * levels and zero.
     */
    private boolean enabled = false;
    private float beautyLevel = 0f;
    private float whitenessLevel = 0f;

    /**
     * Either level above zero enables the filter: beauty 0 with whiteness 0.3 gives true, and only
     * 0 with 0 gives false.
     */
    private void updateEnableState() {
        boolean enable = true;
        if (!(beautyLevel > 0) && !(whitenessLevel > 0)) {
            enable = false;
        }
        enabled = enable;
        if (null != vloudBeautyManager) {
            vloudBeautyManager.setEnabled(enable);
        }
    }

    /**
     * The TX manager takes integers, so each level is multiplied by ten and truncated: 0.57
     * becomes 5. While enabled is false, both TX levels are sent as 0.
     */
    private void updateParams() {
        enabled = beautyLevel > 0 || whitenessLevel > 0;
        if (null != txBeautyManager) {
            txBeautyManager.setBeautyStyle(1);
            txBeautyManager.setBeautyLevel(enabled ? (int) (beautyLevel * 10) : 0);
            txBeautyManager.setWhitenessLevel(enabled ? (int) (whitenessLevel * 10) : 0);
        }

        if (null != vloudBeautyManager) {
            vloudBeautyManager.setEnabled(enabled);
            vloudBeautyManager.setBeautyLevel(beautyLevel);
            vloudBeautyManager.setWhitenessLevel(whitenessLevel);
        }
    }

    /**
     * SDK 内部调用，兼容不同音视频引擎
     */
    public void setBRTCAdapter(ABRTC adapter) {
        // An adapter of any other type leaves the engine and managers unchanged, but updateParams
        // still runs.
        if (adapter instanceof TXRTC) {
            engineType = BRTCFactory.Engine.TRTC;
            txBeautyManager = ((TXRTC) adapter).getBeautyManager();
        } else if (adapter instanceof VloudRTC) {
            engineType = BRTCFactory.Engine.BRTC;
            vloudBeautyManager = ((VloudRTC) adapter).getVloudBeautyManager();
        }
        updateParams();
    }

    @Override
    public void setBeautyLevel(float level) {
        // Clamps to the range 0 to 1: -0.2 becomes 0 and 1.4 becomes 1.
        beautyLevel = Math.min(1f, Math.max(0, level));
        if (engineType == BRTCFactory.Engine.TRTC && txBeautyManager != null) {
            /// TRTC 下最大值限制为 0.9
            beautyLevel = Math.min(0.9f, beautyLevel);
            // For example, 0.95 is capped to 0.9 and sent as 9; the capped value is also what gets
            // stored.
            txBeautyManager.setBeautyLevel((int) (beautyLevel * 10));
        } else if (engineType == BRTCFactory.Engine.BRTC && vloudBeautyManager != null) {
            // The enable state is refreshed before the level is set, so lowering both levels to
            // zero switches the Vloud filter off.
            updateEnableState();
            vloudBeautyManager.setBeautyLevel(beautyLevel);
        }
    }

    @Override
    public void setWhitenessLevel(float level) {
        // Applies the same clamping and TRTC cap as setBeautyLevel, but to whitening.
        whitenessLevel = Math.min(1f, Math.max(0, level));
        if (engineType == BRTCFactory.Engine.TRTC && txBeautyManager != null) {
            /// TRTC 下最大值限制为 0.9
            whitenessLevel = Math.min(0.9f, whitenessLevel);
            txBeautyManager.setWhitenessLevel((int) (whitenessLevel * 10));
        } else if (engineType == BRTCFactory.Engine.BRTC && vloudBeautyManager != null) {
            updateEnableState();
            vloudBeautyManager.setWhitenessLevel(whitenessLevel);
        }
    }
}
