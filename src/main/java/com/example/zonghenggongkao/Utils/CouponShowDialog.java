/*
 * Shows a coupon dialog with a check button and a close icon, and forwards each tap to a
 * DiaologManagerClickListener supplied through setClickListener. onCreate builds the content
 * through initView and then widens the window to 80% of the screen width, leaving its height to
 * the layout and style.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

public class CouponShowDialog extends Dialog implements View.OnClickListener{
    private Context context;

    private DiaologManagerClickListener clickListener;
    public void setClickListener(DiaologManagerClickListener clickListenerInterface){
        this.clickListener=clickListenerInterface;
    }
    public interface DiaologManagerClickListener{
        void checkCoupon();
        void doCancel();
    }

    public CouponShowDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    /**
     * Called from onCreate; calling it again inflates a fresh layout and replaces the content, so
     * the listeners are bound to the new views.
     */
    public  void initView(){
        View viewHeader = LayoutInflater.from(context).inflate(R.layout.coupon_dialog, null);
        setContentView(viewHeader);

        ImageView couponImage=(ImageView) viewHeader.findViewById(R.id.coupon_image);
        TextView couponCheck=(TextView)viewHeader.findViewById(R.id.coupon_check);
        ImageView ivClose=(ImageView)viewHeader.findViewById(R.id.iv_close);

        couponCheck.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id, so only the two views wired in initView reach the listener,
        // which must already be set.
        switch(v.getId()){
            case R.id.coupon_check:
                clickListener.checkCoupon();
                break;
            case R.id.iv_close:
                clickListener.doCancel();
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
        // A 1080-pixel-wide screen yields an 864-pixel window width.
        lp.width = (int) (dm.widthPixels * 0.8);// 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

    }
}
