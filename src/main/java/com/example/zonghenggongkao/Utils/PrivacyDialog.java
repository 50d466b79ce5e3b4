/*
 * Shows the privacy prompt: an agreement sentence whose two bracketed titles are clickable, plus
 * cancel and confirm buttons. Everything is wired in onCreate. The buttons call the listeners from
 * setCancelListener and setConfirmListener without null checks, so both must be set before the
 * user taps.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

/**
 * 隐私政策协议提示
 */
public class PrivacyDialog extends Dialog {
    
    private Context context;
    private TextView contentView, cancelView, confirmView;
    /**
     * The span offsets in onCreate depend on this exact wording, so any change to the text
     * requires recomputing them.
     */
    private String agreementText = "您可阅读《用户协议》或《隐私政策》了解详细信息。如您同意，请点击“同意并继续”开始接受我们的服务。";
    private OnCancleListener cancelListener;
    private OnConfirmListener confirmListener;
    private String text;


    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setCancelListener(OnCancleListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);

        contentView = findViewById(R.id.tv_content2);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_ok);

        // The movement method set below is what lets taps reach the link spans. Without it, the
        // styled text would show but would not respond to clicks.
        SpannableStringBuilder str = new SpannableStringBuilder(agreementText);
        //设置可点击
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置协议链接
        str.setSpan(new LinkSpan(context, 3), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ranges include the start index and exclude the end index. So 4 to 10 covers 《用户协议》,
        // 11 to 17 covers 《隐私政策》, and 或 at index 10 stays unlinked.
        str.setSpan(new LinkSpan(context, 2), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(str);

        //设置监听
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


    public interface OnCancleListener{
        void onCancel();
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
