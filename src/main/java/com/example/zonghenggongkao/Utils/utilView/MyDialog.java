/*
 * Builds its content in onCreate: a white column with the message and a row of two equal-width
 * buttons. Each button forwards its click to the ClickListenerInterface set beforehand. Neither
 * button closes the dialog, so doCancel and sharedWX are where the dialog must be dismissed.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 语音验证码确认框：说明将以语音电话告知验证码，“取消”回调 doCancel，“确定”回调 sharedWX。
 */
public class MyDialog extends Dialog {

    public interface ClickListenerInterface {
        void doCancel();

        void sharedWX();
    }

    /**
     * May stay null, in which case both buttons do nothing.
     */
    private ClickListenerInterface clickListener;

    public MyDialog(Context context) {
        super(context);
    }

    /**
     * Read at click time, so it can be set before or after the dialog is shown.
     */
    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, because the window rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels, e.g. 48 px at density 3, used for the message and both buttons.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(context);
        message.setText("我们将以电话形式告知您验证码，请注意接听");
        message.setTextColor(Color.BLACK);
        message.setPadding(padding, padding, padding, padding);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton(context, "取消", padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
        TextView confirm = newButton(context, "确定", padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.sharedWX();
                }
            }
        });
        // Zero width with weight 1 makes the two buttons split the row in half.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView newButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
