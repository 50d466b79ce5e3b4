/*
 * Static helpers built on the application object. They read the shared context and main-thread
 * handler from MyApplication, run work on the UI thread, inflate layouts, read string arrays, show
 * toasts and convert between dp and px.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.example.zonghenggongkao.MyApplication;

public class AndroidUtils {
    public static void runOnUiThread(Runnable runnable){
        // On the main thread the runnable runs inline and finishes before this method returns. On
        // any other thread it is only queued on the main handler.
        if (isMainThread()){
            runnable.run();
        }else {
            getMainHandler().post(runnable);
        }
    }

    public static View inflateView(int viewId){
        return View.inflate(getAppContext(),viewId,null);
    }
    public static Context getAppContext(){
        return MyApplication.context;
    }
    public static String[] getStringArray3(int strArrId){
        return getAppContext().getResources().getStringArray(strArrId);
    }
    public static Handler getMainHandler(){
        return MyApplication.mainHandler;
    }
    //判断当前线程是否在主线程
    private static boolean isMainThread() {
        int currentTid = android.os.Process.myTid();
        return MyApplication.processId == currentTid;
    }

    public static void showToast(String text ,boolean islong){


        Toast.makeText(getAppContext(),text,islong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();

        }

    public static int dpToPx(int dpValue) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (int) (dpValue * scale + 0.5);
    }

    public static int pxToDp(int pxValue) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5);
    }
}
