/*
 * Runs the screen-capture permission flow and manages an optional overlay view. start moves mState
 * from IDLE to INITIALIZING and posts MSG_SCREEN_START to the handler given to setHandler.
 * doScreenSetup registers a receiver and launches BRTCScreenCaptureActivity, which stores itself
 * in a static field and broadcasts its creation. When its mScreenCapture field is set, the
 * activity's onActivityResult posts the request code, result code and Intent as
 * MSG_SCREEN_INIT_PROJECTION. initProjection turns that result into a ScreenCapturerAndroid that
 * pause and resume toggle. setHandler must be called before start or stop, and stop posts
 * MSG_SCREEN_STOP and returns to IDLE at once.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.jaltavia.sdk.adapter.MainThreadProxyEventHandler;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BRTCScreenCapture {

    private Context mContext;
    private MainThreadProxyEventHandler mEventHandler;
    private ScreenCapturerAndroid mScreenCapturerAndroid;//插件类
    /**
     * Created with the object, registered in doScreenSetup, and unregistered in initProjection or
     * in the activity's cancel branch.
     */
    private BroadcastReceiver mScreenBroadcastReceiver = new ScreenBroadcastReceiver(this);//广播  用于接收外部结果集

    /**
     * Set true when the activity forwards a result and false on stop or cancel; getEnable returns
     * it.
     */
    private boolean isScreen;//录屏状态值
    private View mFloatingWindow;
    private Handler mScreenSetupHandler;

    //录屏相关变量
    private AtomicInteger mState;
    public MediaProjectionManager mMediaProjectManager;

    public enum SCREEN_SHARE_ERROR_CODE {
        NO_ERROR,
        INVALID_STATE,
        OS_VERSION_UNSUPPORT,
        ALREADY_START,
    }

    public BRTCScreenCapture(Context context) {
        this.mContext = context;
        this.mState = new AtomicInteger(SCREEN_STATE_IDLE);

    }

    private static final String TAG = "BRTCScreenCapture";
    public static final String ASSISTANT_ACTIVITY_CREATED_INTENT = "BRTCScreenCapture.OnAssistantActivityCreated";

    /**
     * initProjection accepts only this code; any other code raises error -1308 and returns null.
     */
    public static final int MEDIA_PROJECTION_REQUEST_CODE = 1001;

    public static final int SCREEN_STATE_IDLE = 0;
    public static final int SCREEN_STATE_INITIALIZING = 1;

    /**
     * The MSG_SCREEN_INIT_PROJECTION message carries requestCode in arg1, resultCode in arg2 and
     * the result Intent in obj.
     */
    public static final int MSG_SCREEN_INIT_PROJECTION = 2;
    public static final int MSG_SCREEN_START = 3;
    public static final int MSG_SCREEN_STOP = 4;
    public static final int MSG_SCREEN_QUIT = 5;

    /**
     * Non-null from the activity's onCreate until its onActivityResult. Because it is static,
     * start refuses with ALREADY_START across all instances while a permission activity is alive.
     */
    public static BRTCScreenCaptureActivity mScreenCaptureActivity;

    //录屏开始
    public SCREEN_SHARE_ERROR_CODE start() {
        if (mState.get() != SCREEN_STATE_IDLE) {
            return SCREEN_SHARE_ERROR_CODE.INVALID_STATE;
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return SCREEN_SHARE_ERROR_CODE.OS_VERSION_UNSUPPORT;
        }

        if (mScreenCaptureActivity != null) {
            LogUtil.e(TAG, "start failed you may best confim the user permission");
            return SCREEN_SHARE_ERROR_CODE.ALREADY_START;
        }

        mState.set(SCREEN_STATE_INITIALIZING);
        mScreenSetupHandler.removeMessages(MSG_SCREEN_START);
        mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_START);
        return SCREEN_SHARE_ERROR_CODE.NO_ERROR;
    }

    //录屏结束
    public boolean stop() {
        if (mState.get() == SCREEN_STATE_IDLE) {
            return false;
        }
        mScreenSetupHandler.removeMessages(MSG_SCREEN_STOP);
        mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_STOP);
        mState.set(SCREEN_STATE_IDLE);
        isScreen = false;
        return true;
    }

    public boolean getEnable() {
        return isScreen;
    }

    //录屏暂停
    public boolean pause() {
        if (mScreenCapturerAndroid == null) {
            return false;
        }

        mScreenCapturerAndroid.enableScreenStream(false);
        return true;
    }

    //录屏恢复
    public boolean resume() {
        if (mScreenCapturerAndroid == null) {
            return false;
        }
        mScreenCapturerAndroid.enableScreenStream(true);
        return true;
    }

    //录屏准备
    public void doScreenSetup() {

        if (mMediaProjectManager == null) {
            mMediaProjectManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ASSISTANT_ACTIVITY_CREATED_INTENT);
        mContext.registerReceiver(mScreenBroadcastReceiver, filter);

        //启动录屏API
        Intent intent = new Intent(mContext, BRTCScreenCaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * Unregistering first makes this the pairing step for doScreenSetup; without that
     * registration, unregisterReceiver throws IllegalArgumentException. Both reject paths report
     * -1308 and return null. On success, the projection's onStop reports -7001.
     */
    public final ScreenCapturerAndroid initProjection(int requestCode, int resultCode, Intent data) {

        //注销广播
        mContext.unregisterReceiver(this.mScreenBroadcastReceiver);

        if (requestCode != MEDIA_PROJECTION_REQUEST_CODE) {
            LogUtil.d(TAG,"Unknown request code: " + requestCode);
            if (mEventHandler != null) {
                mEventHandler.onError(-1308, "", null);
            }
            return null;
        }
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG,"Screen Cast Permission Denied, resultCode: " + resultCode);
            if (mEventHandler != null) {
                mEventHandler.onError(-1308, "", null);
            }
            return null;
        }

        mScreenCapturerAndroid = new ScreenCapturerAndroid(data, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                LogUtil.w(TAG,"User stopped MediaProjection");
                if (mEventHandler != null) {
                    mEventHandler.onError(-7001, "", null);
                }
            }
        });

        return mScreenCapturerAndroid;
    }

    //设置消息handle
    public void setHandler(Handler handler) {
        mScreenSetupHandler = handler;
    }

    //设置事件回调
    public void setEventHandler(MainThreadProxyEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
    }

    //录屏监听器
    public static class BRTCScreenCaptureActivity extends Activity {
        public BRTCScreenCapture mScreenCapture;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // requestWindowFeature must run before any content is set on the window.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mScreenCaptureActivity = this;

            sendBroadcast(new Intent(BRTCScreenCapture.ASSISTANT_ACTIVITY_CREATED_INTENT));
        }

        /**
         * Forwards the result only when bound, not IDLE and given data. For example, after stop()
         * has set IDLE, it takes the else branch instead: it unregisters the receiver and resets
         * the flags. Both paths then finish and clear the static reference, so start can be called
         * again.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            if (mScreenCapture != null && mScreenCapture.mState != null &&
                    mScreenCapture.mState.get() != BRTCScreenCapture.SCREEN_STATE_IDLE &&
                    data != null) {

                Message msg = new Message();
                msg.what = BRTCScreenCapture.MSG_SCREEN_INIT_PROJECTION;
                msg.arg1 = requestCode;
                msg.arg2 = resultCode;
                msg.obj = data;
                mScreenCapture.isScreen = true;
                // Drops any pending init message so only this result is handled.
                mScreenCapture.mScreenSetupHandler.removeMessages(BRTCScreenCapture.MSG_SCREEN_INIT_PROJECTION);
                mScreenCapture.mScreenSetupHandler.sendMessage(msg);
                if (mScreenCapture.mEventHandler != null) {
                    // Fired as soon as the result is posted, before initProjection builds the
                    // capturer.
                    mScreenCapture.mEventHandler.onScreenCaptureStarted();
                }
            } else if (this.mScreenCapture != null && this.mScreenCapture.mState != null) {
                mScreenCapture.mContext.unregisterReceiver(mScreenCapture.mScreenBroadcastReceiver);
                mScreenCapture.mState.set(BRTCScreenCapture.SCREEN_STATE_IDLE);
                mScreenCapture.isScreen = false;
            }

            finish();
            mScreenCapture = null;
            mScreenCaptureActivity = null;
        }
    }

    /**
     * On M and later, a missing overlay permission shows a toast and returns before
     * mFloatingWindow is stored. Window type by SDK: O and later uses APPLICATION_OVERLAY, 25 uses
     * PHONE, and 24 or lower uses TOAST.
     */
    public void showFloatingWindow(View floating) {
        if (floating != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(floating.getContext())) {
                    Toast.makeText(mContext.getApplicationContext(), "Can't show floating window for no drawing overlay permission", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mFloatingWindow = floating;

            WindowManager windowManager = (WindowManager) floating.getContext().getSystemService(Context.WINDOW_SERVICE);

            final int LAYOUT_FLAG;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_TOAST;
            }

            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(LAYOUT_FLAG);

            // NOT_FOCUSABLE leaves key input with the app behind the overlay; WATCH_OUTSIDE_TOUCH
            // still reports touches outside it.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.format = PixelFormat.TRANSLUCENT;

            windowManager.addView(floating, localLayoutParams);
        }
    }

    /**
     * Clears the reference after removal, so a second call does nothing.
     */
    public void hideFloatingWindow() {
        if (mFloatingWindow != null) {
            WindowManager windowManager = (WindowManager) mFloatingWindow.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(mFloatingWindow);
            mFloatingWindow = null;
        }
    }

}
