/*
 * Shows a message in a one-button dialog built from the themecard_dialog layout and reports taps
 * on its tv_iknow view through a DiaologManagerClickListener. The text comes from the constructor
 * and is applied in onCreate, which runs when the dialog is first shown. onCreate also sizes the
 * window as a fraction of the screen.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

public class IKnowDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DiaologManagerClickListener clickListener;
    private String message;
    public IKnowDialog(Context context, String message) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context=context;
        this.message=message;
    }


    public void setClickListener(DiaologManagerClickListener listener){
        this.clickListener=listener;
    }
    public interface DiaologManagerClickListener{
        public void tvKnow();
    }

    @Override
    public void onClick(View v)
    {
        // Only tv_iknow is given this listener, so the id check passes for its taps; clickListener
        // must be set before then, since it is called without a null check.
        if(v.getId()==R.id.tv_iknow)
        {
            clickListener.tvKnow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.themecard_dialog,null);
        RelativeLayout ll_shared=contentView.findViewById(R.id.ll_shared);
        TextView ok=contentView.findViewById(R.id.tv_iknow);
        TextView content=contentView.findViewById(R.id.tv_name);
        ok.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
        content.setText(message);
        // A scrolling movement method lets a long message scroll inside the TextView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        ok.setOnClickListener(this);
        setContentView(contentView);
        Window window=this.getWindow();
        WindowManager.LayoutParams  attributes=window.getAttributes();
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        // The window takes a fixed share of the screen: on a 1080 by 1920 display the dialog is
        // 756 by 1536 pixels, and the int cast drops any fraction.
        attributes.width=(int)(metrics.widthPixels*0.7);
        attributes.height=(int)(metrics.heightPixels*0.8);
        window.setAttributes(attributes);
    }
}
