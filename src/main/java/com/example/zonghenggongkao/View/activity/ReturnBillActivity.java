/*
 * Runs a refund request form. It first loads the refund amount and phone number for the
 * information id passed in the launching intent, then pre-fills the phone, shows the amount
 * read-only and keeps it in `refundMoney`. On submit it checks the fields one by one and posts a
 * `RefundBillBean` as JSON, closing the screen when the server reports success. `prepareData` must
 * store `informationId` before `loadRefundInfo` builds its URL.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.RefundBillBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

public class ReturnBillActivity extends BaseActivity implements View.OnClickListener {
private EditText nameInput;
private EditText priceInput;
private EditText phoneInput;
private EditText wechatInput;
private EditText causeInput;
private ImageButton backButton;
private TextView submitText;
/**
 * Captured at construction so the anonymous request subclasses can show toasts without naming the
 * outer class.
 */
private Context context = this;
private String informationId;
/**
 * Both are filled only by the `loadRefundInfo` response; `refundMoney` stays null until then, and
 * `onClick` treats null as "amount not loaded yet".
 */
private String mobile;
private String refundMoney;


    /**
     * Posts the bean's JSON to the refund endpoint; a null result is ignored, `success` true shows
     * a toast and closes the screen, otherwise the server's `message` is shown.
     */
    private void submitRefund(final RefundBillBean bean){
        new ApiRequest("post") {
            @Override
            protected void onSuccess(String result) {
                if (result == null) {
                    return;
                }
                //解析
                JSONObject jsonObject = JSON.parseObject(result);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    ToastUtils.show(context,"提交成功!");
                    finish();
                }else {
                    ToastUtils.show(context, ""+jsonObject.getString("message"));

                }
            }

            @Override
            protected String getBody() {
                Log.e("SubmitInformation", JSON.toJSONString(bean));
                return JSON.toJSONString(bean);
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_REFUND;
            }
        }.execute(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    private void bindViews(){
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        nameInput = findViewById(R.id.edit_name);
        nameInput.setOnClickListener(this);
        phoneInput = findViewById(R.id.edit_phone);
        phoneInput.setOnClickListener(this);
        wechatInput = findViewById(R.id.edit_wechat);
        wechatInput.setOnClickListener(this);
        priceInput = findViewById(R.id.edit_price);
        priceInput.setOnClickListener(this);
        causeInput = findViewById(R.id.edit_cause);
        causeInput.setOnClickListener(this);
        submitText = findViewById(R.id.tv_submit);
        submitText.setOnClickListener(this);

    }

        /**
         * The id is appended to `REFUND_INFO` as is, with no separator or encoding; the response
         * fills both fields and the matching inputs.
         */
        private void loadRefundInfo(){
            new NetRequest("get") {
                @Override
                protected void onSuccess(String result) {
                    if (result == null) {
                        return;
                    }

                    //解析
                    JSONObject jsonObject = JSON.parseObject(result);
                    mobile = jsonObject.getString("mobile");
                    refundMoney = jsonObject.getString("refundMoney");
                    Log.e("RefundBill",mobile+"---"+refundMoney);

                    phoneInput.setText(mobile);
                    // The text gets a 元 suffix, e.g. `"50.00"` shows as `"50.00元"`. The submitted
                    // amount comes from `refundMoney`, not from this text, so the suffix never
                    // reaches the server; disabling the field keeps the shown amount fixed.
                    priceInput.setText(refundMoney+"元");
                    priceInput.setEnabled(false);
                }

                @Override
                public String getUrl() {
                    return ApiUrls.REFUND_INFO+informationId;
                }

                @Override
                protected String getBody() {
                    return null;
                }
            }.execute(this);
        }




    @Override
    protected void prepareData(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isTablet(this)) {
            //禁止横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_return_bill);
        bindViews();

        Intent intent = getIntent();
        // Must be set here, before `loadData` runs the info request that appends it to the URL.
        informationId = intent.getStringExtra("informationId");
    }

    @Override
    protected void loadData() {
        loadRefundInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                RefundBillBean refundBillBean = new RefundBillBean();
                //姓名
                if(nameInput.getText().toString().equals("")){
                    ToastUtils.show(context,"请填写姓名！");
                    return;
                }
                refundBillBean.setName(nameInput.getText().toString());
                //手机号
                if(phoneInput.getText().toString().equals("")||phoneInput.getText().toString().trim().length()!=11  ){
                    ToastUtils.show(context,"请检查手机号！");
                    return;
                }
                refundBillBean.setMobile(phoneInput.getText().toString().trim());

                //微信号
                if(wechatInput.getText().toString().equals("")){
                    ToastUtils.show(context,"请填写微信号！");
                    return;
                }
                // Every space is removed, not just the ends, e.g. `"ab c d"` becomes `"abcd"`.
                refundBillBean.setWechat(wechatInput.getText().toString().replaceAll(" ", ""));
                //原因
                if(causeInput.getText().toString().equals("")){
                    ToastUtils.show(context,"请填写原因！");
                    return;
                }
                refundBillBean.setReason(causeInput.getText().toString());
                //金额
                if(refundMoney == null){
                    ToastUtils.show(context,"退款金额加载中，请稍后再试！");
                    loadRefundInfo();
                    return;
                }
                refundBillBean.setRefundMoney(refundMoney);
                // `Integer.decode` turns the id string into the numeric id the bean expects; a
                // non-numeric string throws `NumberFormatException`.
                Integer informationIdInt = Integer.decode(informationId);
                refundBillBean.setRefundInformationId(informationIdInt);

                submitRefund(refundBillBean);
                break;
            case R.id.iv_back:
                finish();
                break;
             default:
                break;

        }
    }
}
