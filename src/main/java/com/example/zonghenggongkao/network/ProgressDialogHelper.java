/*
 * Keeps at most one ProgressDialog in a static field. Each show call first dismisses and forgets
 * the previous dialog, dismissDialog clears the field, and message updates reach only the dialog
 * currently held.
 */
package com.example.zonghenggongkao.network;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * progressDialog帮助类
 */
public class ProgressDialogHelper {

    /**
     * Shared by all callers; null before the first show and after each dismissDialog.
     */
    private static ProgressDialog dialog;

    //dismiss dialog
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showDialog(Context context) {
        showDialogWithOptions(context, "", true);
    }

    public static void showDialogWithMessage(Context context, String msg) {
        showDialogWithOptions(context,msg,true);
    }

    /**
     * Dismissing first means a second show replaces the dialog instead of stacking a new one on
     * top.
     */
    public static void showDialogWithOptions(Context context, String msg, boolean cancellable) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancellable);
        dialog.show();
    }

    public static void showDialogCancelable(Context context, boolean cancellable) {
        showDialogWithOptions(context,"",cancellable);
    }

    // Other names SingleFileUploader uses.
    public static void show(Context context) { showDialog(context); }
    public static void dismiss() { dismissDialog(); }

    /**
     * Does nothing when no dialog is held, so it is harmless after dismiss.
     */
    public static void setDialogMessage(String msg){
        if(dialog != null){
            dialog.setMessage(msg);
        }
    }
}
