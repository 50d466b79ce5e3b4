/*
 * Shows a delete-confirmation dialog with a cancel button and a delete button, and passes each
 * click to the DialogListener given to setListener. onCreate inflates the view through initView,
 * then narrows the window to 80% of the display width.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

/**
 * 删除消息记录
 */
public class MsgRemoveDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DialogListener listener;

    public MsgRemoveDialog(Context context) {
        // Uses the ActionSheetDialogStyle theme. The context is kept for later inflation and for
        // measuring the screen.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public void setListener(DialogListener clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_remove_dialog, null);
        setContentView(view);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_goto = view.findViewById(R.id.tv_goto);
        // The title and both button labels are set in code, so they replace any text the layout
        // declares.
        tv_title.setText("确认删除吗");
        tv_goto.setText("删除");
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(this);
        tv_goto.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Neither click dismisses the dialog here, so closing it is up to the listener. The
        // listener is called without a null check and must be set before any click.
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.tvCancel();
                break;
            case R.id.tv_goto:
                listener.tvGoto();
                break;
        }

    }

    public interface DialogListener {

        void tvCancel();

        void tvGoto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //调整窗体的大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For example, a 720-pixel-wide display yields a 576-pixel-wide dialog.
        m.width = (int) (d.widthPixels * 0.8);//调整宽度
        dialogWindow.setAttributes(m);
    }
}
