/*
 * Waits for a broadcast whose action matches, ignoring case, and then starts the system
 * screen-capture consent screen. It does this from the capture activity held in a static field of
 * BRTCScreenCapture. It links that activity to its sender and creates the MediaProjectionManager
 * only if the sender has none. If no activity is registered, the broadcast does nothing.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    BRTCScreenCapture mSender;

    public ScreenBroadcastReceiver(BRTCScreenCapture sender) {
        super();
        mSender = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("BRTCScreenCapture.OnAssistantActivityCreated")) {
            BRTCScreenCapture sender = mSender;
            BRTCScreenCapture.BRTCScreenCaptureActivity activity = BRTCScreenCapture.mScreenCaptureActivity;
            if (activity != null) {
                activity.mScreenCapture = sender;
                if (sender.mMediaProjectManager == null) {
                    sender.mMediaProjectManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                }
                // 1001 is the request code that the activity's result for this consent screen will
                // carry.
                activity.startActivityForResult(activity.mScreenCapture.mMediaProjectManager.createScreenCaptureIntent(), 1001);
            }
        }
    }
}
