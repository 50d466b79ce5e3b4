/*
 * Lets the user set a new password after proving control of a phone number through a two-step code
 * flow. The number comes from the launch extras or, if none is given, from a user-info request,
 * and it is shown with its middle four digits masked. Tapping the get-code button fetches an image
 * captcha and a forward token. Confirming the captcha sends the typed image code with that token
 * to request an SMS code, and on success it starts a 60-second lockout on the button. Saving
 * checks the SMS code and the two password fields locally, then sends them with the phone number
 * to the reset endpoint and closes the screen on success.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.User;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ParamUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.PunchCard.utils.BitmapDecoder;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.BaseRequest;
import com.example.zonghenggongkao.network.ForwardRequest;
import com.example.zonghenggongkao.network.HeaderRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePassActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvSave;
    private TextView tvPhone;
    private EditText etNewPass;
    private EditText etInputCode;//验证码
    /**
     * Get-code button. While the countdown runs it shows the seconds left and stays disabled until
     * the countdown ends.
     */
    private TextView tvGainCode;
    /**
     * Token returned with the latest image captcha. It is joined with the typed image code when
     * requesting the SMS code, so it has to belong to the captcha currently shown.
     */
    private String forwardToken;
    /**
     * Captcha dialog currently on screen. It is replaced on each successful captcha request and
     * closed by its cancel button or by a successful SMS request.
     */
    private AlertDialog dialog;
    private EditText etAgain;
    private ImageView ivAnthCodeDelete;
    private ImageView ivNewPassDelete;
    private ImageView ivNewPassAgain;
    /**
     * Number that the codes and the reset are sent for. It stays null until it is set from the
     * launch extras or from the user-info response.
     */
    private String phone;
    /**
     * Time of the last accepted save tap, in milliseconds since the epoch, used to drop repeated
     * taps.
     */
    private long lastClickTime;
    /**
     * Kept so onDestroy can cancel it. Only the most recently started timer is held here.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_change_pass);

        // initData attaches watchers to these fields, so they have to be bound first.
        bindViews();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(this);

        etInputCode.setInputType(InputType.TYPE_CLASS_PHONE);
        /**
         * 输入内容变化时显示或隐藏清空按钮
         */
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even a single space, shows the clear icon. An empty field
                // hides it.
                if (s.toString().equals("")){
                    ivAnthCodeDelete.setVisibility(View.GONE);
                }else {
                    ivAnthCodeDelete.setVisibility(View.VISIBLE);
                }


            }
        });
        // Applies the same show/hide rule to the new-password clear icon.
        etNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")){
                    ivNewPassDelete.setVisibility(View.GONE);
                }else {
                    ivNewPassDelete.setVisibility(View.VISIBLE);
                }

            }
        });
        // Applies the same show/hide rule to the confirm-password clear icon.
        etAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")){
                    ivNewPassAgain.setVisibility(View.GONE);
                }else {
                    ivNewPassAgain.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // 登录页“忘记密码”进入时未登录，手机号由登录页带来
        if (extras != null) {
            // Bundle.getString returns null when the key is missing. That leaves phone null, so
            // loadData falls back to the user-info request.
            phone = extras.getString("mobile");
        }
    }

    @Override
    protected void loadData() {
        // A null phone means no number came with the launch, so it is fetched. Otherwise it is
        // masked right away: for example, 12345678901 becomes 123****8901, and a string with no
        // run of 11 digits is shown unchanged.
        if (phone == null) {
            loadUserMobile();
        } else {
            tvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

    }

    @Override
    public void onClick(View view) {
        // One handler for every click registered in bindViews, chosen by view id.
        switch (view.getId()) {
            case R.id.tv_gaincode:
                requestImageCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save_my:
                // 防重复提交
                if ((System.currentTimeMillis() - lastClickTime) <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                submitNewPassword();
                break;
            //验证码删除点击
            case R.id.iv_anthcode_delete:
                //验证码清空
                etInputCode.setText("");
                break;
            //新密码删除点击
            case R.id.iv_newpass_delete:
                //新密码清空
                etNewPass.setText("");
                break;
            //再次输入新密码删除点击
            case R.id.iv_newpass_again:
                //再次输入新密码清空
                etAgain.setText("");
                break;

        }
    }

    /**
     * 请求信息
     */
    private void loadUserMobile() {
        // GETs the current user's profile and masks its mobile number the same way loadData does.
        // If parsing yields null, phone stays unset and nothing is shown.
        new ApiRequest("get") {
            @Override
            protected void onResult(String json) {
                User user = JSON.parseObject(json, User.class);
                if (user != null) {
                    phone = user.getMobile();
                    String subPhone = phone.toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tvPhone.setText(subPhone);
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.USER_INFO;
            }

            @Override
            protected String getParams() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Looks up the form views and routes the back, save, get-code and three clear-icon clicks to
     * onClick.
     */
    private void bindViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvSave = (TextView) findViewById(R.id.tv_save_my);
        tvSave.setOnClickListener(this);
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        tvGainCode = (TextView) findViewById(R.id.tv_gaincode);
        tvGainCode.setOnClickListener(this);

        etNewPass = (EditText) findViewById(R.id.et_newpass);
        etInputCode = (EditText) findViewById(R.id.et_inputcode);
        etAgain = (EditText) findViewById(R.id.et_again);

        //验证码清空，点击事件
        ivAnthCodeDelete = (ImageView) findViewById(R.id.iv_anthcode_delete);
        ivAnthCodeDelete.setOnClickListener(this);

        //新密码清空，点击事件
        ivNewPassDelete = (ImageView) findViewById(R.id.iv_newpass_delete);
        ivNewPassDelete.setOnClickListener(this);

        //再次输入新密码清空，点击事件
        ivNewPassAgain = (ImageView) findViewById(R.id.iv_newpass_again);
        ivNewPassAgain.setOnClickListener(this);


    }




    /**
     * Second step of the code flow. It sends the phone and the typed image code to the SMS-code
     * endpoint, and gives the request the forward token joined with that same code.
     */
    private void submitVerifyCode(final String verifyCode) {
        String forward = ParamUtils.joinForward(forwardToken, verifyCode);
        new HeaderRequest(forward) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> map = new HashMap<>();
                map.put("mobile", phone);
                map.put("verifyCode", verifyCode);
                return map;
            }

            @Override
            protected Context getContext() {
                return ChangePassActivity.this;
            }

            @Override
            protected void onResult(String json) {
                // A null response ends handling without any feedback to the user.
                if (json == null) {
                    return;
                }
                Common common = JSON.parseObject(json, Common.class);
                // On success it starts the countdown and closes the captcha dialog. On failure
                // only the server message is shown and the dialog stays open for another try.
                if (common.isSuccess()) {
                    startCountDown();
                    dialog.dismiss();
                    ToastUtils.show(ChangePassActivity.this, common.getMessage());
                } else {
                    ToastUtils.show(ChangePassActivity.this, common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SEND_SMS_CODE;
            }
        };
    }

    /**
     * First step of the code flow. It requests an image captcha for the current phone. The JSON
     * carries a status msg and the captcha as randomCode, and the forward token arrives as a
     * separate argument.
     */
    private void requestImageCode() {
        new ForwardRequest() {

            @Override
            protected void onSuccess(String json, String forward) {
                if (json == null) {
                    return;
                }
                JSONObject object = JSON.parseObject(json);
                String msg = object.getString("msg");
                String randomCode = object.getString("randomCode");
                // The token is stored before the checks below, so it changes even when the
                // response reports a failure.
                forwardToken = forward;
                // Any msg other than exactly "success" is shown to the user and no dialog opens.
                if (!msg.equals("success")) {
                    ToastUtils.show(ChangePassActivity.this, msg);
                    return;
                }
                if (TextUtils.isEmpty(forward)) {
                    ToastUtils.show(ChangePassActivity.this, "forward is null");
                    return;
                }
                // A new dialog is built on each successful response and replaces the dialog field.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassActivity.this, R.style.dialog_soft_input);
                dialog = builder.create();
                View view = View.inflate(ChangePassActivity.this, R.layout.verify_code_popwindow, null);
                dialog.setView(view);
                // Because it is not cancelable, back presses and outside touches leave it open. It
                // closes only through its cancel button or a successful SMS request.
                dialog.setCancelable(false);
                dialog.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The width is 70% of the display, so a 1000 px display gives 700 px. The cast
                // drops any fraction.
                lp.width = (int) (display.getWidth() * 0.7); //设置宽度

                dialog.getWindow().setAttributes(lp);

                //图形验证码
                ImageView imageCode = (ImageView) view.findViewById(R.id.iv_verify);
                //输入的验证码
                EditText etInputCode = (EditText) view.findViewById(R.id.edit_code);
                //取消按钮
                TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                //确定按钮
                TextView tvConfirm = (TextView) view.findViewById(R.id.tv_comfirm);

                // randomCode is decoded into the bitmap shown as the captcha image.
                imageCode.setImageBitmap(BitmapDecoder.decode(randomCode));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty captcha entry is rejected locally. Otherwise the raw, untrimmed
                        // text is sent.
                        if (etInputCode.getText().toString().equals("")) {
                            ToastUtils.show(ChangePassActivity.this, "请填写图中验证码!");
                        } else {
                            //提交验证码
                            submitVerifyCode(etInputCode.getText().toString());
                        }
                    }
                });
            }

            @Override
            public String getUrl() {
                return ApiUrls.IMAGE_CODE + phone;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // Runs for 60 s in 1 s ticks. Each tick shows whole seconds by integer division (45800 ms
        // shows "45秒") and keeps the button disabled with the normal background until onFinish
        // re-enables it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGainCode.setText(millisUntilFinished / 1000 + "秒");
                tvGainCode.setEnabled(false);
                tvGainCode.setBackgroundResource(R.drawable.bg_identify_code_normal);
            }

            @Override
            public void onFinish() {
                tvGainCode.setText("重新获取验证码");
                tvGainCode.setEnabled(true);
                tvGainCode.setBackgroundResource(R.drawable.bg_identify_yellow_press);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks from updating the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void submitNewPassword() {

        // All three inputs are trimmed before checking. The checks run in order, so only the first
        // failure is reported.
        final String verifyCode = etInputCode.getText().toString().trim();
        final String newPass = etNewPass.getText().toString().trim();
        final String confirmPass = etAgain.getText().toString().trim();

        if (verifyCode.equals("")) {
            ToastUtils.show(this, "验证码不能为空");
            return;
        }
        if (newPass.equals("")) {
            ToastUtils.show(this, "新密码不能为空");
            return;
        }
        // Length must be 6 to 30 characters inclusive after trimming. For example, "abc12" (5) is
        // rejected and a 30-character password passes.
        if (newPass.length() < 6) {
            ToastUtils.show(this, "您输入的新密码不能少于6位");
            return;
        }
        if (newPass.length() > 30) {
            ToastUtils.show(this, "您输入的新密码不能多于30位");
            return;
        }
        // Compared after trimming, so the two entries may differ only in leading or trailing
        // spaces.
        if (!newPass.equals(confirmPass)) {
            ToastUtils.show(this, "您两次输入的密码不一致");
            return;
        }
        // Sends phone, SMS code and both passwords. On success it shows a confirmation and closes
        // the screen; otherwise it shows the server message.
        new BaseRequest() {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parm = new HashMap<>();
                parm.put("mobile", phone);
                parm.put("verifyCode", verifyCode);
                parm.put("password", newPass);
                parm.put("confirmPassword", confirmPass);
                return parm;
            }

            @Override
            protected Context getContext() {
                return ChangePassActivity.this;
            }

            @Override
            protected void onResult(String result) {
                if (result == null) {
                    return;
                }
                Common resetPassword = JSON.parseObject(result, Common.class);
                boolean isSuccess = resetPassword.isSuccess();
                String message = resetPassword.getMessage();
                if (isSuccess) {
                    ToastUtils.show(ChangePassActivity.this, "修改密码成功");
                    finish();
                } else {
                    ToastUtils.show(ChangePassActivity.this, message);
                }
            }

            @Override
            public String getUrl() {
                String url = ApiUrls.RESET_PASSWORD;
                // The reset URL is logged at error level every time it is read.
                Log.e("RESETPASSWORD", url);
                return url;
            }
        };
    }
}
