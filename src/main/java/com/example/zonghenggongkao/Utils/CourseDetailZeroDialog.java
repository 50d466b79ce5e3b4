/*
 * Shows a two-choice dialog whose confirm button carries caller-supplied text, with a cancel
 * button beside it; each tap goes to the DialogListener set through setClickListener. onCreate
 * calls initView to inflate and wire the views, then sets the window width to 80% of the screen
 * width.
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

public class CourseDetailZeroDialog extends Dialog implements View.OnClickListener{
    private Context context;
    /**
     * Label for the tv_goto button, applied in initView.
     */
    private String text;

    private DialogListener clickListener;
    public void setClickListener(DialogListener dialogListener){
        this.clickListener=dialogListener;
    }
    public interface DialogListener{
        void tvGoto();
        void tvCancel();
    }

    public CourseDetailZeroDialog(Context context,String text) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.text = text;
    }

    public  void initView(){
        View viewHeader = LayoutInflater.from(context).inflate(R.layout.course_zero_dialog, null);
        setContentView(viewHeader);

        TextView tvCancel=(TextView) viewHeader.findViewById(R.id.tv_cancel);
        TextView tvGoto=(TextView)viewHeader.findViewById(R.id.tv_goto);
        tvGoto.setText(text);

        tvCancel.setOnClickListener(this);
        tvGoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases end in break, so a tap triggers exactly one callback; the listener must be
        // set before the dialog is tapped.
        switch(v.getId()){
            case R.id.tv_cancel:
                clickListener.tvCancel();
                break;
            case R.id.tv_goto:
                clickListener.tvGoto();
                break;
        }
    }

    /*初始化布局及控件*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // On a 720-pixel-wide screen this gives a width of 576 pixels.
        lp.width = (int) (dm.widthPixels * 0.8);// 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

    }
}
