package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;

/** Loading dialogs for screens that keep their own reference to the dialog. */
public class DialogUtils {

    public static Dialog showLoadingDialog(Context context, String msg) {
        Dialog dialog = new LoadingDialog(context, true, msg);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
