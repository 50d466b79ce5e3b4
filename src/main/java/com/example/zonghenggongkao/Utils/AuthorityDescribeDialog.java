/*
 * Shows a dialog whose title and body text are given at construction and whose cancel and ok
 * buttons call listeners supplied beforehand. Views are looked up and filled in onCreate, which
 * then widens the window to 85% of the screen width. Both listeners must be set before a button is
 * tapped, because the click handlers call them directly.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

public class AuthorityDescribeDialog extends Dialog {
    private TextView cancelView;
    private TextView okView;
    private TextView titleView;
    private TextView contentView;
    private String title,content;
    private Context context;
    private OnCancleListener cancelListener;
    private OnConfirmListener confirmListener;

    /**
     * The constructor only stores the texts. Views are built in onCreate, and there are no setters
     * for title or content, so the texts are fixed once the dialog exists.
     */
    public AuthorityDescribeDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.content = content;
        this.title = title;
    }

    public void setCancelListener(OnCancleListener onCancleListener) {
        this.cancelListener = onCancleListener;
    }

    // Other names callers use for setCancelListener and setConfirmListener.
    public void setOnCancleListener(OnCancleListener onCancleListener) { setCancelListener(onCancleListener); }
    public void setOnConfirmListener(OnConfirmListener onComfirmClick) { setConfirmListener(onComfirmClick); }

    public void setConfirmListener(OnConfirmListener onComfirmClick) {
        this.confirmListener = onComfirmClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authority_describe_layout);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        okView = (TextView) findViewById(R.id.tv_ok);
        contentView.setText(content);
        titleView.setText(title);
        //设置确定取消按钮的回调
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it, if wanted, is left to the
                // listener.
                cancelListener.onCancle();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm();
            }
        });
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a display 1080 pixels wide gives a dialog width of (int)(1080 × 0.85) = 918
        // pixels; the height keeps the window's existing setting.
        lp.width = (int) (d.widthPixels * 0.85);
        dialogWindow.setAttributes(lp);

    }

    public interface OnCancleListener {
        void onCancle();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
