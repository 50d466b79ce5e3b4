/*
 * Decides at launch whether to show the first-run guide pages. It returns early when this activity
 * is not the task root, or jumps to login when the "isfrist" preference already holds a non-empty
 * string. Otherwise it puts one WelcomFragment per guide image into a ViewPager. It then asks
 * SignatureVerifier for a result and shows either a blocking warning dialog or the privacy
 * agreement dialog.
 */
package com.example.zonghenggongkao.View.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.PrivacyDialog;
import com.example.zonghenggongkao.Utils.SignCheckDialog;
import com.example.zonghenggongkao.Utils.SignatureVerifier;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.ViewPagerAdapter;
import com.example.zonghenggongkao.View.fragment.WelcomFragment;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

    ViewPagerAdapter adapter;      // ViewPager适配器
    private ViewPager viewPager;   // ViewPager控件
    private SharedPreferences prefs; // 存放是否是第一次运行的变量
    private ArrayList<BaseFragment> fragments = new ArrayList<>();  // fragment集合
    private ArrayList<Integer> guideImageIds = new ArrayList<>();  // 圖片集合

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 不是任务栈的根Activity时直接结束
        if (!isTaskRoot()) {
            // An instance opened on top of an existing task closes here, before any preference or
            // layout work.
            finish();
            return;
        }

        // 判断是否是第一次运行程序
        prefs = MyApplication.getAppContext().getSharedPreferences("isfrist", Activity.MODE_PRIVATE);
        // 如果不是第一次运行，进入登陆页面，直接跳过欢迎界面
        if (!TextUtils.isEmpty(prefs.getString("isfrist", null))) {
            // Only a non-empty value counts as already run: a missing key reads as null, and an
            // empty string also leads to the guide.
            ActivityJumper.of(WelcomeActivity.this,LoginActivity.class).jump();
            // Returning skips setContentView and everything below it, so no guide pages are built.
            return;
        }

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Only the guide path registers with ActivityStack; both early returns above never reach
        // this line.
        ActivityStack.getInstance().addActivity(this);

        // 添加图片资源
        guideImageIds.add(R.drawable.icon_guideimage2);
        guideImageIds.add(R.drawable.icon_guideimage3);

        // Each fragment gets its drawable id and its index, so the two images added above become
        // positions 0 and 1.
        for (int i = 0; i < guideImageIds.size(); i++) {
            // 将参数加入bundle中
            Bundle bundle = new Bundle();
            bundle.putInt("ImageResouse", guideImageIds.get(i));
            bundle.putInt("Position", i);
            // 生成一个Fragment与携带数据
            WelcomFragment welcomeFragment = new WelcomFragment();
            welcomeFragment.setArguments(bundle);
            fragments.add(welcomeFragment);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager_welcome);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // 判断是否签名被篡改||签名不一致，彈出警告框提示用戶
        if (new SignatureVerifier(this, "56:48:CC:24:E7:E2:AA:8C:1D:9B:DD:D8:5E:FF:F0:98:91:02:BE:37").isSignatureValid() == false){
            SignCheckDialog dialog = new SignCheckDialog(WelcomeActivity.this);
                dialog.setCanceledOnTouchOutside(false);  // 点击屏幕不消失
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setConfirmClickListener(new SignCheckDialog.setDialogComfirmClick() {
                    @Override
                    public void comfirmClick() {
                        System.exit(0);
                    }
                });
                dialog.show();
        }else {
            // 彈出隱私協議彈出框
            PrivacyDialog privacyDialog = new PrivacyDialog(WelcomeActivity.this);
            privacyDialog.setConfirmListener(new PrivacyDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Agreeing only closes the dialog and leaves the guide pages showing.
                    privacyDialog.dismiss();     // 同意隱私協議
                }
            });
            privacyDialog.setCancelListener(new PrivacyDialog.OnCancleListener() {
                @Override
                public void onCancel() {
                    privacyDialog.dismiss();
                    // Declining dismisses the dialog and then exits the whole process, so the app
                    // cannot be used without agreeing.
                    System.exit(0);
                }
            });
            // Both cancel flags are off, so back or an outside tap cannot skip the choice between
            // the two buttons.
            privacyDialog.setCancelable(false);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            privacyDialog.show();
        }

    }

}
