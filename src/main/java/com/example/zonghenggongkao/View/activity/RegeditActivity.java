/*
 * Registration screen: collects a nickname, mobile number, password and SMS code, validates them,
 * and submits an account request. On success it stores the credentials and the auth value from the
 * response, then checks for pop-up welfare offers before opening the main screen. Getting the SMS
 * code takes two steps: the send-code button fetches an image captcha and a forward token, and the
 * captcha dialog's confirm button then requests an SMS code (or a voice code, depending on
 * verifyType) using that token. The fields forward, verifyType and verifyDialog carry state
 * between these steps, and a 60-second countdown locks the send button after a code is sent.
 * Touches outside the focused text box hide the soft keyboard.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.JudgeFirseBean;
import com.example.zonghenggongkao.Bean.ResponseBean;
import com.example.zonghenggongkao.Bean.login.verifyCodeRequest;
import com.example.zonghenggongkao.Bean.login.verifyCodeRequestItem;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DialogWelfare;
import com.example.zonghenggongkao.Utils.ParamUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.MyDialog;
import com.example.zonghenggongkao.View.PunchCard.utils.BitmapDecoder;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;
import com.example.zonghenggongkao.network.ForwardRequest;
import com.example.zonghenggongkao.network.HeaderRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with ActivityStack in initContent so the welfare flow can close it through
 * ActivityStack after navigating away; every bound view routes its clicks to the single onClick
 * switch.
 */
public class RegeditActivity extends BaseActivity implements View.OnClickListener {

    private TextView regeditButton;
    private EditText nicknameInput, mobileInput, passwordInput;
    private String nickname;
    private String mobile;
    private String password;
    /**
     * Time in ms of the last accepted send-code click; it starts at 0, so the first click always
     * passes the 1000 ms debounce because the current time is far larger.
     */
    private long lastClickTime;
    /**
     * Captcha dialog created in sendMobileVerifyCode; SubmitVoice and sendMobileCode dismiss it in
     * their result handlers, which relies on it existing. That holds because both are reached only
     * from its confirm button, SubmitVoice by way of showVoice.
     */
    private AlertDialog verifyDialog;
    private TextView postAuthButton;
    private ImageView mobileClear;
    private ImageView passwordClear;
    private ImageView nicknameClear;
    private EditText verifyCodeInput;
    private ImageView verifyCodeClear;
    /**
     * Chooses what the captcha confirm button requests: "mobileCode" goes to sendMobileCode and
     * "voiceCode" to showVoice; any other value makes the confirm button do nothing after its
     * empty check.
     */
    private String verifyType;
    /**
     * Name of the SharedPreferences file where the auth value from a successful registration is
     * kept under the key "auth".
     */
    String authPrefsName = "auth";
    /**
     * Token from the image-captcha response, combined with the typed captcha by ParamUtils.build
     * in sendMobileCode; it is replaced on every captcha response, even a failed one, because the
     * assignment comes before the msg check.
     */
    private String forward;
    private ImageView agreeCheck;
    private TextView privacyLink;

    private TextView userAgreementLink;
    /**
     * The "mobile" preferences, opened in initContent; sendMobileCode writes the typed mobile
     * number into them under the key "mobile".
     */
    private SharedPreferences mobilePrefs;
    private TextView loginLink;
    /**
     * Welfare entries from the latest byFuli response that have popUp == 1 and type == 1; it is
     * cleared on each response, so repeat calls don't accumulate entries.
     */
    private List<JudgeFirseBean.DataBean> welfareList = new ArrayList<>();
    /**
     * Toggled by the check icon or its tv_text label; both registration and the send-code button
     * refuse to proceed while this is false.
     */
    private boolean agreedToTerms = false;

    /**
     * Defines a request to the voice-code endpoint carrying the mobile number as currently typed
     * and the captcha text Code. The result handler dismisses the captcha dialog before its null
     * check, so the dialog closes even when no result arrives, then shows the server's message as
     * a toast.
     */
    private void SubmitVoice(final String Code) {
        new BaseRequest() {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params2 = new HashMap<>();
                params2.put("mobile", mobileInput.getText().toString());
                params2.put("verifyCode", Code);
                return params2;
            }

            @Override
            protected Context getContext() {
                return RegeditActivity.this.getActivityContext();
            }


            @Override
            protected void onResult(String result) {
                verifyDialog.dismiss();
                if (result == null) {
                    return;
                }
                Common registeBean = JSON.parseObject(result, Common.class);
                ToastUtils.show(RegeditActivity.this, registeBean.getMessage());
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_VOICE_CODE;
            }
        };
    }

    //判断是否有福利信息
    private void byFuli() {
        //判断是否有弹窗福利信息
        NetRequest request = new NetRequest("get") {

            // Handles the welfare-list response. Entries are kept only when both popUp and type
            // equal 1; for example (popUp 1, type 1), (popUp 1, type 2) and (popUp 0, type 1)
            // leave one entry. With nothing kept, the user goes straight to MainActivity;
            // otherwise a non-cancelable welfare dialog is shown for each kept entry, and leaving
            // this screen then waits on a successful claim.
            @Override
            protected void onSuccess(String result) {
                if (result == null) {
                    return;
                }
                JudgeFirseBean judgeFirseBean = JSON.parseObject(result, JudgeFirseBean.class);
                welfareList.clear();
                for (int i = 0; i < judgeFirseBean.getData().size(); i++) {
                    if (judgeFirseBean.getData().get(i).getPopUp() == 1 && judgeFirseBean.getData().get(i).getType() == 1) {
                        welfareList.add(judgeFirseBean.getData().get(i));
                    }
                }

                // The inner type check repeats the filter above, so every kept entry gets its own
                // dialog; two kept entries show two dialogs at once.
                if (welfareList.size() != 0) {
                    for (int i = 0; i < welfareList.size(); i++) {
                        if (welfareList.get(i).getType() == 1) {
                            // Captured as a final local so the claim request's getUrl, inside the
                            // click listener, reads the id of this particular entry.
                            final int welfareId = welfareList.get(i).getWelfareId();
                            DialogWelfare dialog = new DialogWelfare(RegeditActivity.this.getActivityContext(), "new");
                            // Both outside touches and the back key are disabled, so this dialog
                            // closes only through a successful claim in doIt.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.setClickListener(new DialogWelfare.DialogHomeAdClickListener() {
                                @Override
                                public void doIt() {

                                    // Claim request: when msg is "success" it closes the dialog
                                    // and makes the same MainActivity jump as the no-offer branch;
                                    // any other msg leaves the dialog open and shows a failure
                                    // toast.
                                    NetRequest request = new NetRequest("get") {
                                        @Override
                                        protected void onSuccess(String result) {
                                            if (result == null) {
                                                return;
                                            }
                                            ResponseBean baseRespose = JSON.parseObject(result, ResponseBean.class);
                                            String code = baseRespose.getMsg();
                                            if (code.equals("success")) {
                                                ToastUtils.show(RegeditActivity.this, "领取成功");
                                                dialog.dismiss();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("login", "old");
                                                ActivityJumper.from(RegeditActivity.this.getActivityContext(), MainActivity.class).putBundle(bundle).start();
                                                // Closes this screen through the same ActivityStack
                                                // it registered with in initContent.
                                                ActivityStack.getInstance().finishActivity(RegeditActivity.this);
                                            } else {
                                                ToastUtils.show(RegeditActivity.this, "领取失败");
                                            }
                                        }

                                        @Override
                                        protected String getBody() {
                                            return null;
                                        }

                                        @Override
                                        public String getUrl() {
                                            // userId defaults to 0 if never stored. The welfare id
                                            // is appended right after RECEIVE_WELFARE and the user
                                            // id after "&userId="; for example, welfareId 7 and
                                            // userId 0 give RECEIVE_WELFARE + "7&userId=0".
                                            int userId = PrefsManager.getInstance().getPreferences().getInt("userId", 0);
                                            return ApiUrls.RECEIVE_WELFARE + welfareId + "&userId=" + userId;
                                        }
                                    };
                                    request.setContext(RegeditActivity.this);

                                }
                            });

                            dialog.show();
                        }
                    }
                } else {
                    // No pop-up offers: go straight to MainActivity with the same "login" bundle
                    // the claim path uses, then close this screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("login", "old");
                    ActivityJumper.from(RegeditActivity.this.getActivityContext(), MainActivity.class).putBundle(bundle).start();
                    ActivityStack.getInstance().finishActivity(RegeditActivity.this);

                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.WELFARE_POPUP;
            }

            @Override
            protected String getBody() {
                return null;
            }
        };

        request.setContext(RegeditActivity.this);
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    private void sendMobileVerifyCode(final String mobile) {
        new ForwardRequest() {

            // The response is read as JSON with the fields msg and randomCode, the captcha image
            // data that BitmapDecoder turns into a bitmap; forward arrives as a separate argument.
            // A msg other than "success" is shown as a toast, and an empty forward also stops
            // here, because the SMS request needs it.
            @Override
            protected void onSuccess(String result, String forward) {
                if (result == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                String verifyCodeImg = jsonObject.getString("randomCode");

                // Stored before the checks below, so even a failed response replaces the previous
                // token.
                RegeditActivity.this.forward = forward;
                if (!msg.equals("success")) {
                    ToastUtils.show(RegeditActivity.this, msg);
                    return;
                }
                if (TextUtils.isEmpty(forward)) {
                    ToastUtils.show(RegeditActivity.this, "forward is null");
                    return;
                }
                // A new dialog is built on every successful captcha fetch and replaces
                // verifyDialog. It is non-cancelable, so back and outside touches don't close it;
                // the cancel button and the send handlers do.
                AlertDialog.Builder builder = new AlertDialog.Builder(RegeditActivity.this, R.style.dialog_soft_input);
                verifyDialog = builder.create();
                View view = View.inflate(RegeditActivity.this, R.layout.verify_code_popwindow, null);
                verifyDialog.setView(view);
                verifyDialog.setCancelable(false);
                verifyDialog.show();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = verifyDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                // The dialog is 70% of the display width, e.g. 1080 px gives 756; this is applied
                // after show(), with the dialog window already displayed.
                p.width = (int) (d.getWidth() * 0.7);

                verifyDialog.getWindow().setAttributes(p);

                ImageView iv_verify = view.findViewById(R.id.iv_verify);
                final EditText editCode = view.findViewById(R.id.edit_code);
                TextView cancelDialog = view.findViewById(R.id.tv_cancel);
                TextView confirmDialog = view.findViewById(R.id.tv_comfirm);
                iv_verify.setImageBitmap(BitmapDecoder.decode(verifyCodeImg));
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyDialog.dismiss();
                    }
                });

                confirmDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The empty check compares untrimmed text, so a code made only of spaces
                        // passes here and is then passed on as an empty string after trim().
                        if (editCode.getText().toString().equals("")) {
                            ToastUtils.show(RegeditActivity.this, "请填写图中验证码!");
                            return;
                        }

                        // The send-code button sets verifyType to "mobileCode" before this dialog
                        // exists; the "voiceCode" branch goes through the showVoice confirmation
                        // first.
                        if (verifyType.equals("mobileCode")) {
                            sendMobileCode(editCode.getText().toString().trim());
                        } else if (verifyType.equals("voiceCode")) {
                            showVoice(editCode.getText().toString().trim());
                        }

                    }
                });
            }

            @Override
            public String getUrl() {
                // The mobile number is appended to the endpoint as given; onClick has already
                // trimmed it and checked that it has 11 characters.
                return ApiUrls.IMAGE_VERIFY_CODE + mobile;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    /**
     * Defines the SMS-code request. Its body comes from ParamUtils.build using the stored forward
     * token and the captcha text, while its params carry the mobile number as currently typed (not
     * the trimmed value that onClick checked) and the captcha text.
     */
    private void sendMobileCode(final String verifyCode) {
        verifyCodeRequest verifyCodeBean = new verifyCodeRequest();
        verifyCodeRequestItem verifyCodeRequestItem = new verifyCodeRequestItem();
        verifyCodeRequestItem.setMobile(mobileInput.getText().toString());
        verifyCodeBean.setVerifyCodeRequest(verifyCodeRequestItem);


        // forward holds the latest captcha response's token; sendMobileVerifyCode returns before
        // creating the dialog when it is empty, so it is non-empty here.
        String json = ParamUtils.build(forward, verifyCode);

        new HeaderRequest(json) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobileInput.getText().toString());
                params.put("verifyCode", verifyCode);
                // Building the params also saves the typed number to the "mobile" preferences with
                // a synchronous commit and reports it to MobclickAgent as the profile sign-in id.
                mobilePrefs.edit().putString("mobile", mobileInput.getText().toString()).commit();
                MobclickAgent.onProfileSignIn(mobileInput.getText().toString());
                return params;
            }

            @Override
            protected Context getContext() {
                return RegeditActivity.this.getActivityContext();
            }

            @Override
            protected void onResult(String result) {
                if (result == null) {
                    return;
                }
                Common common = JSON.parseObject(result, Common.class);
                if (common.isSuccess()) {
                    // On success the send button is locked for 60000 ms with a tick every 1000 ms,
                    // and the captcha dialog closes; on failure the dialog stays open so the
                    // captcha can be entered again.
                    new SendCodeTimer(postAuthButton, 60000, 1000).start();
                    verifyDialog.dismiss();
                    ToastUtils.show(RegeditActivity.this, common.getMessage());
                } else {
                    ToastUtils.show(RegeditActivity.this, common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SEND_MOBILE_CODE;
            }
        };

    }

    /**
     * Validates the form in a fixed order, showing the first failing rule and stopping: terms
     * accepted, nickname non-empty, SMS code non-empty, nickname length 2–20, mobile non-empty,
     * password non-empty, password length 6–30. Nickname, mobile and password are trimmed and kept
     * in fields that the request's getParams reads; the SMS code is read untrimmed from its box.
     */
    private void SystemLogin() {
        nickname = nicknameInput.getText().toString().trim();
        if (!agreedToTerms) {
            ToastUtils.show(RegeditActivity.this, "请先同意服务条款");
            return;
        }
        if (nickname.equals("")) {
            ToastUtils.show(RegeditActivity.this, "昵称不能为空");
            return;
        }

        if (verifyCodeInput.getText().toString().equals("")) {
            ToastUtils.show(RegeditActivity.this, "验证码不能为空");
            return;
        }

        // Lengths are counted after trimming: " A " becomes "A" (1 char) and is rejected, "AB" (2)
        // passes, and a 21-char nickname is rejected by the next check.
        if (nickname.length() < 2) {
            ToastUtils.show(RegeditActivity.this, "字符长度范围为2-20");
            return;
        }

        if (nickname.length() > 20) {
            ToastUtils.show(RegeditActivity.this, "字符长度范围为2-20");
            return;
        }

        // Unlike the send-code button, registration checks only that the mobile number is
        // non-empty, not that it has 11 characters.
        mobile = mobileInput.getText().toString().trim();
        if (mobile.equals("")) {
            ToastUtils.show(RegeditActivity.this, "手机号不能为空");
            return;
        }
        password = passwordInput.getText().toString().trim();
        if (password.equals("")) {
            ToastUtils.show(RegeditActivity.this, "密码不能为空");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.show(RegeditActivity.this, "您输入的密码不能少于6位");
            return;
        }
        if (password.length() > 30) {
            ToastUtils.show(RegeditActivity.this, "您输入的密码不能多于30位");
            return;
        }


        new BaseRequest() {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("nickname", nickname);
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("verifyCode", verifyCodeInput.getText().toString());
                return params;
            }

            @Override
            protected Context getContext() {
                return RegeditActivity.this.getActivityContext();
            }

            @Override
            protected void onResult(String result) {
                // A null result is reported as a registration failure, whereas the other result
                // handlers here return silently.
                if (result == null) {
                    ToastUtils.show(RegeditActivity.this, "注册失败");
                    return;
                }
                Common common = JSON.parseObject(result, Common.class);
                if (common.isSuccess()) {
                    SpUtils.putString(RegeditActivity.this, "loginMobile", mobile);
                    SpUtils.putString(RegeditActivity.this, "loginPassword", password);
                    // The response message serves as the auth value: any old "auth" entry is
                    // removed and the message is then written, so after both apply() calls the key
                    // holds common.getMessage().
                    SharedPreferences authSp = MyApplication.getAppContext().getSharedPreferences(authPrefsName, Context.MODE_PRIVATE);
                    String auth = authSp.getString("auth", "");
                    if (!auth.equals("")) {
                        SharedPreferences.Editor editor = authSp.edit();
                        editor.remove("auth");
                        editor.apply();
                    }
                    authSp.edit().putString("auth", common.getMessage()).apply();
                    // byFuli decides where the user goes next: straight to MainActivity, or
                    // through the welfare dialogs first.
                    byFuli();
                } else {
                    ToastUtils.show(RegeditActivity.this, common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.REGISTER;
            }
        };


    }

    /**
     * Each watcher shows its field's clear icon while the field has text and hides it (GONE) when
     * the field is empty, for example after that icon's own setText(""). The views must already be
     * bound, which is why initContent calls this last.
     */
    private void addTextClickListener() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();

                if (phone.equals("")) {
                    mobileClear.setVisibility(View.GONE);
                } else {
                    mobileClear.setVisibility(View.VISIBLE);
                }
            }
        });

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the nickname field and only drives the icon's visibility; the
                // field is set in SystemLogin.
                String nickname = s.toString();

                if (nickname.equals("")) {
                    nicknameClear.setVisibility(View.GONE);
                } else {
                    nicknameClear.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();

                if (password.equals("")) {
                    passwordClear.setVisibility(View.GONE);
                } else {
                    passwordClear.setVisibility(View.VISIBLE);
                }

            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String verifyCode = s.toString();

                if (verifyCode.equals("")) {
                    verifyCodeClear.setVisibility(View.GONE);
                } else {
                    verifyCodeClear.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Asks for confirmation before a voice code is requested. The sharedWX callback closes this
     * dialog and passes the captcha text to SubmitVoice, while doCancel only closes it and leaves
     * the captcha dialog open.
     */
    private void showVoice(String editCode) {
        MyDialog dialog = new MyDialog(this);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setClickListener(new MyDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                dialog.dismiss();
            }

            @Override
            public void sharedWX() {
                dialog.dismiss();
                SubmitVoice(editCode);
            }
        });
    }

    /**
     * Bound to tv_text; clicking it toggles agreement in the same way as the check icon.
     */
    private TextView mTvText;

    @Override
    protected void initContent(Bundle bundle) {
        // Binds every view and routes its clicks to onClick, registers with ActivityStack, opens
        // the "mobile" preferences that sendMobileCode writes to, and finally attaches the text
        // watchers.
        setContentView(R.layout.activity_regedit);
        mTvText = findViewById(R.id.tv_text);
        mTvText.setOnClickListener(this);
        //用户许可协议
        userAgreementLink = findViewById(R.id.tv_user);
        userAgreementLink.setOnClickListener(this);
        nicknameInput = findViewById(R.id.txt_nickname);
        nicknameInput.setOnClickListener(this);
        mobileInput = findViewById(R.id.txt_mobile);
        mobileInput.setOnClickListener(this);
        passwordInput = findViewById(R.id.txt_password);
        passwordInput.setOnClickListener(this);
        regeditButton = findViewById(R.id.btn_regedit);
        regeditButton.setOnClickListener(this);
        loginLink = findViewById(R.id.tv_login_link);
        loginLink.setOnClickListener(this);
        postAuthButton = findViewById(R.id.btn_post_auth);
        postAuthButton.setOnClickListener(this);
        // The SMS code box uses the txt_password1 layout id.
        verifyCodeInput = findViewById(R.id.txt_password1);
        verifyCodeInput.setOnClickListener(this);
        nicknameClear = findViewById(R.id.iv_nickname_delete);
        nicknameClear.setOnClickListener(this);
        mobileClear = findViewById(R.id.iv_phone_delete);
        mobileClear.setOnClickListener(this);
        passwordClear = findViewById(R.id.iv_password_delete);
        passwordClear.setOnClickListener(this);
        verifyCodeClear = findViewById(R.id.iv_anthcode_delete);
        verifyCodeClear.setOnClickListener(this);
        agreeCheck = findViewById(R.id.iv_checked);
        agreeCheck.setOnClickListener(this);
        privacyLink = findViewById(R.id.tv_privacy);
        privacyLink.setOnClickListener(this);
        ActivityStack.getInstance().addActivity(this);
        mobilePrefs = MyApplication.getAppContext().getSharedPreferences("mobile", Context.MODE_PRIVATE);
        addTextClickListener();
    }


    /**
     * 判断触摸点是否落在当前输入框之外
     *
     * @return 在EditText之外时为true
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Compares the event's x and y with the view's rectangle from getLocationInWindow, using
        // strict bounds: with left 100 and width 200, x 150 counts as inside while x 100 or 300
        // counts as outside. A null view or one that is not an EditText gives false, so no
        // keyboard hiding happens.
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * initParams and initExtras are left empty; all setup is done in initContent.
     */
    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected: if the focused view is an EditText and the press lands
        // outside it, the keyboard is hidden, and the event then continues through normal
        // dispatch. Other actions go to the window first and fall back to onTouchEvent when no
        // view consumes them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//判断是否为按下事件
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {//点击的是非EditText外，则隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here, because isTouchOutsideEditText returns false for
                    // null.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(event);

        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Used only by the two link cases, which open pages through ACTION_VIEW intents.
        Intent intent = null;
        switch (v.getId()) {
            /**加入同意协议**/
            case R.id.iv_checked:
            // The check icon and tv_text share one toggle that flips agreedToTerms and swaps the
            // icon between the checked and unchecked drawables.
            case R.id.tv_text:
                if (agreedToTerms) {
                    agreedToTerms = false;
                    agreeCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_nocheck));
                } else {
                    agreedToTerms = true;
                    agreeCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
                }
                break;
            /**隐私政策**/
            case R.id.tv_privacy:
                //使用 Intent 开启页面
                intent = new Intent();
                //设置意图动作为 ACTION_VIEW
                intent.setAction(Intent.ACTION_VIEW);
                //设置要打开的链接
                Uri privacyContent = Uri.parse("https://www.exam-prep.example/#/applepage");
                intent.setData(privacyContent);
                //启动 Activity
                startActivity(intent);
                break;
            /**用户许可协议**/
            case R.id.tv_user:
                // Opens the user agreement page with an ACTION_VIEW intent, just as the privacy
                // case does.
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri userContent = Uri.parse("https://www.exam-prep.example/#/appuseragreement");
                intent.setData(userContent);
                startActivity(intent);
                break;
            // Each clear icon empties its field; the matching watcher then hides the icon.
            case R.id.iv_nickname_delete:
                nicknameInput.setText("");
                break;
            case R.id.iv_phone_delete:
                mobileInput.setText("");
                break;
            case R.id.iv_password_delete:
                passwordInput.setText("");
                break;
            case R.id.iv_anthcode_delete:
                verifyCodeInput.setText("");
                break;
            // The login link simply closes this screen.
            case R.id.tv_login_link:
                finish();
                break;
            case R.id.btn_regedit:
                SystemLogin();
                break;
            case R.id.btn_post_auth:
                // Checks run in order: terms accepted, number non-empty, exactly 11 characters (a
                // 10-character number is rejected), then a 1000 ms debounce. With clicks at t,
                // t+800 and t+1001, only the first and third go through. lastClickTime changes
                // only when every check passes, and only then is verifyType set and the captcha
                // fetched.
                String phone = mobileInput.getText().toString().trim();

                if(!agreedToTerms){
                    ToastUtils.show(RegeditActivity.this, "请先同意服务条款");
                    return;
                }
                if (phone.equals("")) {
                    ToastUtils.show(RegeditActivity.this, "手机号不能为空");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.show(RegeditActivity.this, "请输入正确的手机号码");
                    return;
                }

                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                verifyType = "mobileCode";
                sendMobileVerifyCode(phone);
                break;
        }
    }

    /**
     * 短信验证码倒计时
     */
    public class SendCodeTimer extends CountDownTimer {

        private TextView sendBtn;

        /**
         * Counts down on btn; sendMobileCode passes 60000 ms in total with 1000 ms intervals.
         */
        public SendCodeTimer(TextView btn, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            sendBtn = btn;
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the original label returns and clicks are enabled again.
            sendBtn.setText("获取验证码");
            sendBtn.setClickable(true);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left by integer division;
            // for example, 42500 ms shows "42秒".
            sendBtn.setClickable(false);
            sendBtn.setText(millisUntilFinished / 1000 + "秒");
        }

    }
}
