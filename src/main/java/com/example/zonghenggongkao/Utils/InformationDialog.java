/*
 * Shows a prompt asking the user to fill in a 督学班信息表, with a skip button and a fill-in button
 * whose clicks go to the listener given to setListener. onCreate builds the view through initView,
 * then sets the window width to 80% of the screen width.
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
 * 督学填写信息单
 */
public class InformationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DiaologManagerClickListener listener;

    public InformationDialog(Context context) {
        // Applies the ActionSheetDialogStyle theme. The context is kept because initView and
        // onCreate need it for inflation and for the display metrics.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public void setListener(DiaologManagerClickListener clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.information_dialog, null);
        setContentView(view);
        TextView tiaoguo = view.findViewById(R.id.tv_tiaoguo);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView gotoFill = view.findViewById(R.id.tv_goto);
        // The prompt text is set here in code, so it replaces any text the layout declares.
        tv_content.setText("为了给您个性化的督学服务\n请先填写一个“督学班信息表”\n仅需1分钟哦~");
        tiaoguo.setOnClickListener(this);
        gotoFill.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is passed to the listener with no null check, so setListener must be called
        // before the user can tap a button.
        switch (v.getId()) {
            case R.id.tv_goto:
                listener.gotoFill();
                break;
            case R.id.tv_tiaoguo:
                listener.tiaoguo();
                break;
        }
    }

    public interface DiaologManagerClickListener {
        void tiaoguo();

        void gotoFill();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //调整窗体的大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The cast truncates the width: a 1080-pixel-wide screen gives 864 pixels, and a
        // 1081-pixel one also gives 864 (864.8 cut down).
        m.width = (int) (d.widthPixels * 0.8);//调整宽度
        dialogWindow.setAttributes(m);
    }
}
