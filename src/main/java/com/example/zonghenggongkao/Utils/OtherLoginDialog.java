/*
 * Tells the user the account has been logged in on another device, with one confirm button whose
 * click goes to the listener given to setListener. onCreate builds the view through initView, then
 * sets the window to 80% of the screen width.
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
 * 账号在另一台设备登录
 */
public class OtherLoginDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DiaologManagerClickListener listener;

    public OtherLoginDialog(Context context) {
        // Uses the same ActionSheetDialogStyle theme as the other prompts. The context is kept for
        // inflation and display metrics.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public void setListener(DiaologManagerClickListener clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.other_login, null);
        setContentView(view);
        TextView otherTv = view.findViewById(R.id.other_tv);
        TextView yes = view.findViewById(R.id.other_yes);
        // Only the confirm button gets a click handler, so onClick only ever receives that id.
        yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_yes:
                // The listener is called without a null check, so setListener must be called
                // before any click.
                listener.tvYes();
                break;
        }
    }

    public interface DiaologManagerClickListener {

        void tvYes();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //调整窗体的大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        m.width = (int) (d.widthPixels * 0.8);//调整宽度
        dialogWindow.setAttributes(m);
    }
}
