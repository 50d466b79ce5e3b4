/*
 * Shows a dialog whose body is an HTML message in a WebView and whose single acknowledge button
 * reports taps through DiaologManagerClickListener. The constructor only stores the message,
 * countdown length and flags, and onCreate inflates the layout, loads the HTML, colours the button
 * and sizes the window. When the countdown is enabled, a CountDownTimer keeps the button
 * unclickable and shows the remaining seconds, then restores the acknowledge label when it
 * finishes. The listener must be set before the button is tapped, because onClick calls it without
 * a check.
 */
package com.example.zonghenggongkao.Utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

public class CountDownDialog extends Dialog implements View.OnClickListener {

    public interface DiaologManagerClickListener{

        void tvKnow();
    }

    private Context context;
    private String message;
    /**
     * Countdown length in milliseconds, read only when countDownEnabled is true.
     */
    private int countDownMillis;
    private boolean countDownEnabled=false;
    private boolean isRed=false;

    private DiaologManagerClickListener clickListener;
    public void setClickListener(DiaologManagerClickListener clickListenerInterface){
        this.clickListener=clickListenerInterface;
    }

    public CountDownDialog(Context context,String message,int countDownMillis,boolean countDownEnabled,boolean isRedTxt) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.message=message;
        this.countDownMillis=countDownMillis;
        this.countDownEnabled=countDownEnabled;
        this.isRed=isRedTxt;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_iknow:
                clickListener.tvKnow();
                break;
        }
    }
    /*初始化布局及控件*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.count_down_dialog, null);

        setContentView(view);

        RelativeLayout llShared = (RelativeLayout) this.findViewById(R.id.ll_shared);
        final TextView tvIknow=(TextView)this.findViewById(R.id.tv_iknow);
        WebView tvContent=(WebView)this.findViewById(R.id.wv_notice);

        // The HTML is loaded with a null base URL, which WebView treats as about:blank, so
        // relative links in the message have no page to resolve against.
        tvContent.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
        tvContent.getSettings().setJavaScriptEnabled(true);
        tvContent.getSettings().setLoadsImagesAutomatically(true);
        tvContent.getSettings().setJavaScriptEnabled(true);
        tvContent.requestFocus();
        // Returning true after loadUrl keeps tapped links inside this WebView instead of handing
        // them to another app.
        tvContent.setWebViewClient(new WebViewClient() {
                                       @Override
                                       public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                           // 在当前WebView中打开链接
                                           view.loadUrl(url);
                                           return true;
                                       }
                                   }
        );
        // isRed only picks the button's resting text colour; while the countdown runs, each tick's
        // font tag sets its own colour for the label.
        if (isRed==true){
            tvIknow.setTextColor(context.getResources().getColor(R.color.colorNoticeRed));
        }else {
            tvIknow.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
        }
        tvIknow.setOnClickListener(this);

        if (countDownEnabled){

            // setOnClickListener above made the view clickable, so each tick, at 1000 ms
            // intervals, switches that off again and only onFinish turns it back on.
            new CountDownTimer(countDownMillis, 1000) {


            @Override
            public void onFinish() {
                tvIknow.setClickable(true);
                tvIknow.setText("我知道了");
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so a tick with 4300 ms left shows 4.
                tvIknow.setText(Html.fromHtml("<font color='#989893'>"+"倒计时"+millisUntilFinished/1000+"秒</font>"));
                tvIknow.setClickable(false);
            }
        }.start();}
        else {tvIknow.setText("我知道了");}
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a 1080 x 1920 pixel screen this gives an 864 x 1536 window.
        lp.width = (int) (dm.widthPixels * 0.8);// 宽度设置为屏幕的0.8
        lp.height = (int) (dm.heightPixels * 0.8);// 高度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

    }
}
