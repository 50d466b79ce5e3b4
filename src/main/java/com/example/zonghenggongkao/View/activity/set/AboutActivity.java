/*
 * Builds a static about screen. initView inflates the layout, reads the installed version name
 * from PackageManager and appends it to a fixed contact text, then sets up the shared title bar
 * with a visible back button and a hidden save label. The privacy and user-agreement labels get
 * click listeners that replace their text with an underlined span wrapped in LinkSpan. Both
 * listeners are fired once at the end of initView, so the links are in place before any tap. The
 * back button finishes the activity, and the data hooks inherited from BaseActivity are left
 * empty.
 */
package com.example.zonghenggongkao.View.activity.set;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LinkSpan;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements OnClickListener {

    TextView aboutText;
    ImageButton backButton;
    TextView titleView;
    TextView saveView;
    EditText editText;
    private TextView userAgreementView;
    private TextView privacyView;
    /**
     * Set during construction to the activity itself, so the anonymous listeners and isTablet can
     * use it without qualifying the outer instance.
     */
    private Context context = this;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Phones are locked to portrait; when DeviceUtils.isTablet returns true, the orientation
        // is left to the system.
        if(!DeviceUtils.isTablet(context)) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_about);
        backButton = (ImageButton) findViewById(R.id.back_my);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);


                // Stays null if the package lookup throws, and string concatenation then shows the
                // word null after the version label.
                String versionName = null;
                try {
                    PackageManager pm = this.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                    versionName = pi.versionName;
                }catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
        String about = "\n\n您可以通过以下方式联系我们：\n\n"+
                "  1.官方微博：示例教育\n\n  2.微信公众平台：示例教育\n\n"+
                "  3.官方网址：www.sample-edu.example\n\n  4.当前版本为："+versionName;
        aboutText = (TextView) findViewById(R.id.tv_about_item);
        aboutText.setText(about);


        backButton = (ImageButton) findViewById(R.id.back_my);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        privacyView = (TextView) findViewById(R.id.tv_privacy);
        userAgreementView = (TextView) findViewById(R.id.tv_user);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("关于");
        saveView.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        privacyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpannableStringBuilder style=new SpannableStringBuilder("隐私政策");
                // LinkMovementMethod lets touches inside the text be handed to clickable spans
                // such as the one set below; without it the span would only be drawn.
                privacyView.setMovementMethod(LinkMovementMethod.getInstance());
                privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                style.setSpan(new LinkSpan(context, 2),0,style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyView.setText(style);
            }
        });
        userAgreementView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpannableStringBuilder style=new SpannableStringBuilder("用户协议");
                userAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
                userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                style.setSpan(new LinkSpan(context, 3),0,style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userAgreementView.setText(style);
            }
        });
        // Running both listeners here applies the underlined link text at start-up; later taps on
        // the labels rerun them and rebuild the same text.
        privacyView.callOnClick();
        userAgreementView.callOnClick();
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so every call closes the screen.
        finish();
    }

    @Override
    protected void onInitData(Bundle bundle) {

    }

    @Override
    protected void onLoadData() {

    }
}
