/*
 * Shows a dialog saying the app's signature does not match. Its layout is built in onCreate, and
 * the only action, tapping tv_ok, is handed to the registered confirm listener.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.zonghenggongkao.R;

/** Tells the user that the app's signature does not match; confirming is handed to the listener. */
public class SignCheckDialog extends Dialog {
    private setDialogComfirmClick confirmClickListener;

    public SignCheckDialog(Context context) {
        super(context);
    }

    /**
     * The listener must be set before the user can tap the button, because the click handler calls
     * it directly.
     */
    public void setConfirmClickListener(setDialogComfirmClick listener) {
        this.confirmClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_check_dialog);
        // The dialog does not dismiss itself on this click, so closing it or quitting is up to the
        // listener.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClickListener.comfirmClick();
            }
        });
    }

    public interface setDialogComfirmClick {
        void comfirmClick();
    }
}
