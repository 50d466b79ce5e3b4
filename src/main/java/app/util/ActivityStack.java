/*
 * Keeps a process-wide stack of host activities so the top one can be looked up and individual
 * ones finished.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    /**
     * Double-checked locking on a volatile field; the instance holds no state of its own because
     * the activity stack is static.
     */
    public volatile static ActivityStack instance = null;

    public static final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }


    public static Activity getTopActivity() {
        // Locks on the Stack itself, so size and get see a consistent pair.
        synchronized (activities) {
            int size = activities.size();
            if (size > 0) {
                return activities.get(size - 1);
            }
        }

        return null;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed before it is finished; one that was never pushed is still
            // finished.
            activities.remove(activity);
            activity.finish();
        }
    }
}
