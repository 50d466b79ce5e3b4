/*
 * Static UI helpers built on the application-wide context, main handler and process id held by
 * MyApplication. They cover dp, px and sp conversion, string arrays, toasts, inflation, and
 * running a runnable on the main thread either at once or through a post.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.example.zonghenggongkao.MyApplication;

public class UiUtils {

    public static Handler getHandler() {
        // The main-thread handler that runOnUiThread posts to from other threads.
        return MyApplication.mainHandler;
    }

    public static String[] getStringArray2(int strArrId) {
        return getContext().getResources().getStringArray(strArrId);
    }

    public static int pxToDp(int px) {
        float density = UiUtils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest whole number.
        // Example: 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
        return (int) (px / density + 0.5);
    }

    public static int dpToPx(int dp) {
        float density = UiUtils.getContext().getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5);
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font-size setting, so the result grows with larger
        // system text.
        float density = UiUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    /**
     * 得到上下文对象
     * 返回应用程序的上下文,ApplicationContext
     */

    public static Context getContext() {
        // Returns MyApplication's context, so callers get the same application-wide object rather
        // than an activity.
        return MyApplication.context;
    }

    /**
     * 判断是否运行在主线程
     */

    private static boolean isMainThread() {
        //获取主线程的Id
        int tid = android.os.Process.myTid();
        int mainTid = MyApplication.processId;
        // True only when the calling thread's id equals MyApplication.processId. runOnUiThread
        // then runs the runnable immediately on the caller; otherwise it posts the runnable to the
        // main handler to run later.
        return tid == mainTid;
    }

    /**
     * 运行在主线程,如果当前是主线程执行
     *
     * @param runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        //判断当前是否是运行在主线程
        if(isMainThread()) {
            //直接执行
            runnable.run();
        }else {
            //把它添加到主线程执行
            getHandler().post(runnable);
        }

    }

    /**
     * 显示Toast
     */
    public static void showToast(String content,boolean isLengthLong){
        // The toast uses the application context, so it needs no activity.
        Toast.makeText(getContext(),content,isLengthLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();

    }
    /*根据布局文件（Id）生成View对象*/

    public static View inflateView(int resId) {
        // Inflating with a null root means the layout's root layout_* attributes are not applied
        // until the view is added to a parent.
        return View.inflate(UiUtils.getContext(), resId, null);
    }
}
