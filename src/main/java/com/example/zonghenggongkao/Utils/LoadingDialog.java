/*
 * Shows one app-wide loading dialog at a time, with an optional message, and dismisses it from
 * anywhere. The static showDialog keeps the shown instance in currentDialog, refuses a second one
 * while it is showing, and skips activities that are finishing. dismissCurrent clears that
 * reference on every path, errors included. Every static show method creates the dialog as
 * cancelable.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.zonghenggongkao.R;

/**
 * 自定义的对话框
 */
public class LoadingDialog extends  Dialog {
    /**
     * A dialog closed with the back key stays referenced here, but isShowing is then false, so the
     * next show replaces it.
     */
    private static LoadingDialog currentDialog;

    private boolean cancelable;
    private String tipMsg;

    public LoadingDialog(final Context ctx, boolean cancelable, String tipMsg) {
        super(ctx);
        this.cancelable = cancelable;
        this.tipMsg = tipMsg;

        // The theme is set on the context before setContentView, so the layout is inflated with
        // it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.dialog_layout);
        initWindow();
        TextView noticeTV = (TextView) findViewById(R.id.tvLoad);
        // When the message is null or empty, the text view keeps the visibility the layout gives
        // it.
        if(!TextUtils.isEmpty(tipMsg)) {
            noticeTV.setVisibility(View.VISIBLE);
            noticeTV.setText(tipMsg);
        }
    }

    public static void dismissCurrent(Context context) {
      try {
          // If the caller's activity is finishing, the reference is only dropped, without calling
          // dismiss.
          if ((context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing())) {
              currentDialog = null;
              return;
          }
          if (currentDialog != null && currentDialog.isShowing()) {
              Context context1 = currentDialog.getContext();
              if (context1 != null && context1 instanceof AppCompatActivity){
                  if (((AppCompatActivity) context1).isFinishing()) {

                      currentDialog = null;
                      return;
                  }
              }
              currentDialog.dismiss();
              currentDialog = null;
          }
      }catch (Exception e){
          e.printStackTrace();
          currentDialog = null;
      }
    }

    private void initWindow() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the display width, truncated: on a 1080-pixel-wide display that is
        // 864.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        View view = window.getDecorView();
        // Alpha 10 out of 255 leaves the window background almost fully transparent; with the dim
        // and blur flags cleared, the screen behind stays visible.
        view.getBackground().setAlpha(10);
    }

    public static void showLoading(Context context) {
        showDialog(context, null, true);
    }

    // Other names callers use for showLoading and dismissCurrent.
    public static void show(Context context) { showLoading(context); }
    public static void dismiss(Context context) { dismissCurrent(context); }

    public static void showLoadingWithResource(Context context, int resourceId) {
        showDialog(context, context.getResources().getString(resourceId), true);
    }

    public static void showLoadingWithMessage(Context context, String message) {
        showDialog(context, message, true);
    }

    private static void showDialog(Context context, String message, boolean cancelable) {
        if (context instanceof AppCompatActivity){
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.isFinishing()){
                return;
            }
        }

        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        currentDialog = new LoadingDialog(context, cancelable, message);
        currentDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When not cancelable, the back key is consumed and the tip message is shown as a toast
        // instead of the dialog closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            Toast.makeText(getContext(), tipMsg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
