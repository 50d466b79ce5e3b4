/*
 * Changes the account's mobile number once the new number passes an image-captcha and SMS-code
 * check. Tapping the send-code button requests a captcha for the typed number and shows it in a
 * dialog. Confirming sends the typed image code, joined with the captcha's forward token, to
 * request an SMS code, and on success starts a 60-second timer on the button. Saving sends the new
 * number and the SMS code to the change-mobile endpoint. On success it returns the number to the
 * caller as the "PHONE" extra with result code 20.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.login.verifyCodeRequest;
import com.example.zonghenggongkao.Bean.login.verifyCodeRequestItem;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.GetCodeTimer;
import com.example.zonghenggongkao.Utils.ParamUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.PunchCard.utils.BitmapDecoder;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;
import com.example.zonghenggongkao.network.ForwardRequest;
import com.example.zonghenggongkao.network.HeaderRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换新手机号
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {



    private EditText etPhone;

    /**
     * Send-code button. It is also passed to the 60-second timer started after a successful SMS
     * request.
     */
    private Button btnPostAuth;
    /**
     * Captcha dialog currently on screen. It is replaced on each successful captcha request and
     * closed by cancel or by a successful SMS request.
     */
    private AlertDialog dialog;
    /**
     * SMS code typed by the user, sent with the new number when saving.
     */
    private EditText etAuth;

    private ImageView ivBack;
    private ImageView ivDeleteAll;
    private TextView tvSave;
    private LinearLayout llPhone;
    private RelativeLayout rootLayout;
    /**
     * Token from the latest captcha response, joined with the typed image code when requesting the
     * SMS code.
     */
    private String forwardToken;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_change_phone);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Views are looked up before listeners are attached, because initListeners uses these
        // fields.
        initView();
        initListeners();
    }

    @Override
    protected void loadData() {

    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivDeleteAll = (ImageView) findViewById(R.id.iv_delete_all);
        tvSave = (TextView) findViewById(R.id.tv_save_my);

        etPhone = (EditText) findViewById(R.id.et_phone);
        btnPostAuth = (Button) findViewById(R.id.btn_post_auth);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);

        etAuth = (EditText) findViewById(R.id.et_auth);
        // The SMS code field uses the phone keypad.
        etAuth.setInputType(InputType.TYPE_CLASS_PHONE);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_change_phone);
    }


    /**
     * Requests the SMS code. Unlike requestImageCode, it reads the phone field again, trimmed, so
     * it uses whatever the field holds at confirm time.
     */
    private void sendSmsCode(final String verifyCode) {
        verifyCodeRequest verifyCodeRequest = new verifyCodeRequest();
        verifyCodeRequestItem verifyCodeRequestItem = new verifyCodeRequestItem();
        verifyCodeRequestItem.setMobile(etPhone.getText().toString());
        verifyCodeRequest.setVerifyCodeRequest(verifyCodeRequestItem);
        String forward = ParamUtils.joinForward(forwardToken, verifyCode);
        new HeaderRequest(forward) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", etPhone.getText().toString().trim());
                map.put("verifyCode", verifyCode);
                return map;
            }

            @Override
            protected Context getContext() {
                return ChangePhoneActivity.this;
            }

            @Override
            protected void onResult(String json) {
                // A null response ends handling without any feedback.
                if (json == null) {
                    return;
                }
                Common common = JSON.parseObject(json, Common.class);
                // On success a new timer starts on the send-code button and the captcha dialog
                // closes. On failure the message is shown and the dialog stays open for another
                // try.
                if (common.isSuccess()) {
                    final GetCodeTimer timer = new GetCodeTimer(btnPostAuth, 60 * 1000, 1000);
                    timer.start();
                    dialog.dismiss();
                    ToastUtils.show(ChangePhoneActivity.this, common.getMessage());
                } else {
                    ToastUtils.show(ChangePhoneActivity.this, common.getMessage());
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.SEND_SMS_CODE;
            }
        };
    }

    /**
     * The number is captured once as mobile and appended to the captcha URL.
     */
    private void requestImageCode(final String phone) {
        final String mobile = phone;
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
                    ToastUtils.show(ChangePhoneActivity.this, msg);
                    return;
                }
                if (TextUtils.isEmpty(forward)) {
                    ToastUtils.show(ChangePhoneActivity.this, "forward is null");
                    return;
                }
                // A new dialog is built on each successful response and replaces the dialog field.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePhoneActivity.this, R.style.dialog_soft_input);
                dialog = builder.create();
                View dialogView = View.inflate(ChangePhoneActivity.this, R.layout.verify_code_popwindow, null);
                dialog.setView(dialogView);
                // Because it is not cancelable, back presses and outside touches leave it open
                // until cancel or a successful SMS request.
                dialog.setCancelable(false);
                dialog.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The width is 70% of the display, so a 1000 px display gives 700 px. The cast
                // drops any fraction.
                lp.width = (int) (display.getWidth() * 0.7); //设置宽度

                dialog.getWindow().setAttributes(lp);
                //图形验证码
                ImageView imageCode = (ImageView) dialogView.findViewById(R.id.iv_verify);
                //输入的验证码
                EditText etInputCode = (EditText) dialogView.findViewById(R.id.edit_code);
                //取消按钮
                TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                //确定按钮
                TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_comfirm);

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
                            ToastUtils.show(ChangePhoneActivity.this, "请填写图中验证码!");
                        } else {
                            //提交验证码
                            sendSmsCode(etInputCode.getText().toString());
                        }

                    }
                });
            }

            @Override
            public String getUrl() {
                return ApiUrls.IMAGE_CODE + mobile;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    /**
     * Makes the back icon visible, routes the four clicks to onClick, and toggles the clear icon
     * for the SMS-code field: it is shown for any non-empty text and hidden when the field is
     * empty.
     */
    private void initListeners() {

        ivBack.setVisibility(View.VISIBLE);

        btnPostAuth.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivDeleteAll.setOnClickListener(this);
        etAuth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")){
                    ivDeleteAll.setVisibility(View.GONE);
                }else {
                    ivDeleteAll.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One handler for every click registered in initListeners, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_post_auth:
                // The emptiness check looks at the raw text, while the captcha request gets the
                // trimmed number.
                if (!etPhone.getText().toString().isEmpty()) {
                    requestImageCode(etPhone.getText().toString().trim());
                } else {
                    ToastUtils.show(this, "请填写手机号");
                    return;
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_all:

                etAuth.setText("");
                break;
            case R.id.tv_save_my:
                // Both checks look at the untrimmed text, but the request sends trimmed values.
                // Only the first failing check's message is shown.
                if (!etPhone.getText().toString().isEmpty()) {

                } else {
                    ToastUtils.show(this, "请填写手机号");
                    return;
                }
                if (!etAuth.getText().toString().isEmpty()) {

                } else {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                // Sends the new number and the SMS code to the change-mobile endpoint. A failure
                // shows the server message and keeps the screen open.
                new BaseRequest() {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> parm = new HashMap<String, String>();
                        parm.put("mobile", etPhone.getText().toString().trim());
                        parm.put("verifyCode", etAuth.getText().toString().trim());

                        return parm;
                    }

                    @Override
                    protected Context getContext() {
                        return ChangePhoneActivity.this.getActivityContext();
                    }

                    @Override
                    protected void onResult(String json) {
                        if (json == null) {
                            return;
                        }
                        Common common = JSON.parseObject(json, Common.class);
                        String message = common.getMessage();
                        if (common.isSuccess()) {
                            // The new number is put on this activity's own intent and returned
                            // with result code 20, so the caller can read it as the "PHONE" extra.
                            Intent i = getIntent();
                            String newPhone = etPhone.getText().toString();
                            if (newPhone == null) {
                                return;
                            }

                            i.putExtra("PHONE", newPhone);
                            setResult(20, i);
                            finish();
                        } else {

                            ToastUtils.show(ChangePhoneActivity.this, message);
                        }
                    }


                    @Override
                    public String getUrl() {
                        return ApiUrls.CHANGE_MOBILE;
                    }
                };
                break;

        }
    }

}
