/*
 * Logs the user in with a mobile number and password and sends them to MainActivity, or skips the
 * form when a saved token and a saved user id already exist. The base hooks are used in the order
 * extras, view, then data: handleIntentExtras decides whether this is a session-expired open,
 * setupView wires the views, and loadData restores the last mobile number and agreement state
 * before the skip check. login() checks the form, sends the credentials, and on success stores the
 * token, the mobile number and the agreement flag so the next visit can restore them. The
 * sessionExpired flag also changes what the back key does.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页：手机号 + 密码登录，登录成功后保存 token（prefs 文件 "auth" 的 "auth" 键）并进入首页。
 * 请求客户端收到 401 时带着 "GetNet"="401" 打开本页。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobileInput, passwordInput;
    /**
     * Checkbox image only; its drawable mirrors agreedToTerms, and that boolean is what login()
     * reads.
     */
    private ImageView agreeCheck;
    private boolean agreedToTerms = false;
    // 登录失效（401）时打开的登录页，返回键直接退出应用
    private boolean sessionExpired = false;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Null extras or any value other than "401" leave the flag false, so a normal launch may
        // skip to the home page and the back key works as usual.
        sessionExpired = extras != null && "401".equals(extras.getString("GetNet"));
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_login);
        mobileInput = findViewById(R.id.txt_mobile);
        passwordInput = findViewById(R.id.txt_password);
        agreeCheck = findViewById(R.id.iv_checked);
        // The box and the text label beside it share one onClick case, so tapping either toggles
        // the same state.
        agreeCheck.setOnClickListener(this);
        findViewById(R.id.tv_text).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.iv_phone_delete).setOnClickListener(this);
        findViewById(R.id.iv_password_delete).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_regedit).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Both values are written only by a successful login(), so on a first launch the field is
        // empty and the box is unticked.
        mobileInput.setText((String) SpUtils.get(this, "loginMobile", ""));
        agreedToTerms = (boolean) SpUtils.get(this, "loginChecked", false);
        // Uses agreeCheck, so this relies on setupView having run first.
        agreeCheck.setImageResource(agreedToTerms ? R.drawable.icon_check : R.drawable.icon_nocheck);
        // 已登录过：存有 token，且首页已存下用户信息（退出登录、401 和注销都会清掉其一），直接进入首页
        if (!sessionExpired && !PrefsManager.getInstance().getAuthPrefs().getString("auth", "").equals("")
                && PrefsManager.getInstance().getUserPrefs().contains("userId")) {
            // finish() drops the login page, so pressing back on the home page does not return
            // here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void login() {
        final String mobile = mobileInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        // Checks run in the order terms, mobile, password, and the first failure shows its toast
        // and stops; for example, an empty mobile with an unticked box shows only the terms toast.
        if (!agreedToTerms) {
            ToastUtils.show(LoginActivity.this, "请先同意服务条款");
            return;
        }
        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        if (mobile.equals("")) {
            ToastUtils.show(LoginActivity.this, "手机号不能为空");
            return;
        }
        if (password.equals("")) {
            ToastUtils.show(LoginActivity.this, "密码不能为空");
            return;
        }
        // The anonymous request supplies the form parameters, the context, the result handler and
        // the URL.
        new BaseRequest() {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }

            @Override
            protected Context getContext() {
                return LoginActivity.this;
            }

            @Override
            protected void onResult(String result) {
                // A null result gets a generic failure toast instead of being parsed.
                if (result == null) {
                    ToastUtils.show(LoginActivity.this, "登录失败");
                    return;
                }
                Common common = JSON.parseObject(result, Common.class);
                if (common.isSuccess()) {
                    // 登录接口和注册接口一样，在 message 中返回 token
                    SharedPreferences authSp = MyApplication.getAppContext().getSharedPreferences("auth", Context.MODE_PRIVATE);
                    authSp.edit().putString("auth", common.getMessage()).apply();
                    // Remembering the mobile number and the ticked box lets loadData prefill them
                    // on the next visit.
                    SpUtils.putString(LoginActivity.this, "loginMobile", mobile);
                    SpUtils.put(LoginActivity.this, "loginChecked", true);
                    // The process-wide flag is set before MainActivity starts, so it is already
                    // true when the home page opens.
                    MyApplication.loggedIn = true;
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    // On failure the server's message is shown as it is.
                    ToastUtils.show(LoginActivity.this, common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.LOGIN;
            }
        };
    }

    @Override
    public void onBackPressed() {
        // When opened because the session expired, back exits the app through ActivityStack
        // instead of returning to the previous page.
        if (sessionExpired) {
            ActivityStack.getInstance().exitApp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_checked:
            case R.id.tv_text:
                // The toggle only flips the state and redraws the icon; it is saved to prefs only
                // by a successful login.
                agreedToTerms = !agreedToTerms;
                agreeCheck.setImageResource(agreedToTerms ? R.drawable.icon_check : R.drawable.icon_nocheck);
                break;
            /**隐私政策**/
            case R.id.tv_privacy:
                // ACTION_VIEW hands the URL to whatever app handles web links.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.exam-prep.example/#/applepage"));
                startActivity(intent);
                break;
            /**用户许可协议**/
            case R.id.tv_user:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.exam-prep.example/#/appuseragreement"));
                startActivity(intent);
                break;
            case R.id.iv_phone_delete:
                mobileInput.setText("");
                break;
            case R.id.iv_password_delete:
                passwordInput.setText("");
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_regedit:
                startActivity(new Intent(this, RegeditActivity.class));
                break;
            case R.id.tv_forget_password:
                // 未登录时修改密码页不能取用户信息，手机号由这里带过去
                if (mobileInput.getText().toString().trim().equals("")) {
                    ToastUtils.show(LoginActivity.this, "手机号不能为空");
                    break;
                }
                // The trimmed mobile goes along as extra "mobile"; an empty field stops above with
                // a toast.
                startActivity(new Intent(this, ChangePassActivity.class).putExtra("mobile", mobileInput.getText().toString().trim()));
                break;
        }
    }
}
