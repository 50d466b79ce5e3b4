/*
 * Shows a short or long toast from any thread. Every public method funnels into toast, which shows
 * the toast directly on the main thread or posts it there from any other thread.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a toast; callable from any thread. The short-toast names are one helper. */
public class ToastUtils {

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showHint(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private static void toast(final Context context, final String message, final int duration) {
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast can be shown at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            // Toast.makeText needs a thread with a Looper, so calls from background threads post
            // the work to the main looper. The toast then appears once the main thread handles the
            // post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }
}
