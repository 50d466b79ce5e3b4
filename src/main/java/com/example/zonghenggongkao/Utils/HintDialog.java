/*
 * Shows a two-button prompt from the hint_dialog layout and passes taps on its cancel and confirm
 * views to callbacks that the caller registers. The callbacks are plain fields set through the two
 * setters. onCreate, which runs when the dialog is first shown, wires each view's click to the
 * matching field, so the setters can be called before or after show.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

public class HintDialog extends Dialog {
    private String message;
    private Context context;
    private TextView cancelView,confirmView;
    private OnCancleListener cancelListener;
    private OnConfirmListener confirmListener;
    public HintDialog(Context context)
    {
        super(context);
        this.context=context;
    }

    public interface OnCancleListener
    {
        void onCancel();
    }
    public interface OnConfirmListener
    {
        void onConfirm();
    }
    public void setCancelAction(OnCancleListener onCancleListener){
        cancelListener=onCancleListener;
    }
    public void setConfirmAction(OnConfirmListener onComfirmClick){
        confirmListener=onComfirmClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_dialog);
        cancelView=findViewById(R.id.tv_cancel);
        confirmView=findViewById(R.id.tv_ok);
        // The click handlers read the listener fields only when a view is tapped, so each callback
        // must be set by then; neither is null-checked.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm();
            }
        });
    }

}
