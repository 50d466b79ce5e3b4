/*
 * Keeps one process-wide application context and one activity lifecycle watcher; both are set on
 * the first init call, and later init calls are ignored. The watcher counts started activities and
 * tells its listeners when the count goes from 0 to 1 (foreground) or back to 0 (background).
 * getActivityLifecycle can create a watcher before init, but that one is never registered and
 * never notifies. A later init replaces it, dropping listeners added to it. The rotation helpers
 * read a system setting and the default display.
 */
package org.jaltavia.sdk.adapter.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Surface;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/** Device helpers of the engine adapters: screen rotation and app foreground/background changes. */
public class Utils {
    /**
     * Null until init; NetworkUtils then reports "NONE" and an empty operator name.
     */
    private static Context appContext;
    private static ActivityLifecycle activityLifecycle;

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    /** Counts started activities; tells the listeners when the app goes to the background (0) or back. */
    public static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        /**
         * Keyed by a caller-chosen object, so adding under an existing key replaces that listener.
         * HashMap gives no notification order.
         */
        private final Map<Object, OnAppStatusChangedListener> listeners = new HashMap<>();
        /**
         * Changed only from lifecycle callbacks, which Android delivers on the main thread, so it
         * is not guarded by the lock.
         */
        private int startedCount;

        public synchronized void addOnAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
            listeners.put(key, listener);
        }

        public synchronized void removeOnAppStatusChangedListener(Object key) {
            listeners.remove(key);
        }

        /**
         * Listeners must not add or remove entries from inside the callback: the same thread
         * re-enters the lock and would change the map during iteration.
         */
        private synchronized void notifyStatus(boolean foreground) {
            for (OnAppStatusChangedListener listener : listeners.values()) {
                if (foreground) {
                    listener.onForeground();
                } else {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment, so only the first start (0 to 1) reports foreground. Moving from
            // activity A to B starts B (1 to 2) before stopping A (2 to 1), so no event fires.
            if (startedCount++ == 0) {
                notifyStatus(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement, so only the stop that brings the count to 0 reports background.
            if (--startedCount == 0) {
                notifyStatus(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Keeps the application context and registers the activity lifecycle watcher once. */
    public static synchronized void init(Context context) {
        if (appContext == null) {
            // Prefers the application context so that a passed Activity is not kept in the static
            // field. Falls back to the given context when that is null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            activityLifecycle = new ActivityLifecycle();
            // Only an Application can register lifecycle callbacks. Otherwise the watcher exists
            // but never counts.
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(activityLifecycle);
            }
        }
    }

    public static Context getApp() {
        return appContext;
    }

    public static synchronized ActivityLifecycle getActivityLifecycle() {
        if (activityLifecycle == null) {
            activityLifecycle = new ActivityLifecycle();
        }
        return activityLifecycle;
    }

    /** Whether the system auto-rotate setting is on. */
    public static boolean isAutoRotateOn(Context context) {
        // Reads 0 (off) when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** The display rotation as a Surface.ROTATION_* value (0-3). */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Falls back to ROTATION_0 when no window manager is available.
        return wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
    }
}
