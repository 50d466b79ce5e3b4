/*
 * Shows a four-field form for a card check application. The submit tap rejects the first empty
 * field with a toast, and only when all are filled does submitCheck build a request carrying the
 * card id and the trimmed fields. A success result shows the server message and finishes the
 * activity. For statuses 5 and 6, three of the fields are prefilled from intent extras, and touch
 * dispatch hides the soft keyboard when a press lands outside the focused text field.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ApplyForCheckActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    private ImageButton backButton;
    /**
     * cardId comes from the "CardId" extra and status from "status"; both default to 0 when
     * missing.
     */
    private int cardId, status;
    private EditText wechatEdit, redbookEdit, repairEdit, sinaEdit;
    private TextView submitButton;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        wechatEdit = (EditText) findViewById(R.id.edit_wechat);
        wechatEdit.setOnClickListener(this);
        redbookEdit = (EditText) findViewById(R.id.edit_redbook_url);
        redbookEdit.setOnClickListener(this);
        repairEdit = (EditText) findViewById(R.id.edit_repaircard);
        repairEdit.setOnClickListener(this);
        sinaEdit = (EditText) findViewById(R.id.edit_sina_name);
        sinaEdit.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.tv_submit_check);
        submitButton.setOnClickListener(this);
    }

    /**
     * Reads the fields at call time into finals that the request's parameter method captures.
     */
    private void submitCheck() {
        final String wechat = wechatEdit.getText().toString().trim();
        final String redbook = redbookEdit.getText().toString().trim();
        final String repair = repairEdit.getText().toString().trim();
        final String sina = sinaEdit.getText().toString().trim();
        new BaseRequest() {
            @Override
            protected Map<String, String> getParams() {
                // Parameter keys differ from the field names: the third field goes as "replenish"
                // and the fourth as "weibo"; cardId is sent as its decimal string.
                Map map = new HashMap();
                map.put("cardId", cardId + "");
                map.put("wechat", wechat);
                map.put("redBook", redbook);
                map.put("replenish", repair);
                map.put("weibo", sina);
                return map;
            }

            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected void onResult(String response) {
                if (response == null) {
                    return;
                }
                // The server message is shown whatever the outcome; only success closes the form,
                // so a failure keeps the entered text for another try.
                Common common = JSON.parseObject(response, Common.class);
                ToastUtils.showToast(context, common.getMessage());
                if (common.isSuccess()) {
                    finish();
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.applyForCheck;
            }
        };
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_for_check);
        initViews();
        cardId = getIntent().getIntExtra("CardId", 0);
        status = getIntent().getIntExtra("status", 0);
        LogUtils.log("applyForCheck", cardId + "-" + status);
        // Only statuses 5 and 6 prefill, and an empty or missing extra leaves its field untouched;
        // the fourth field has no extra and is never prefilled.
        if (status == 5 || status == 6) {
            String wechat = getIntent().getStringExtra("wechat");
            String redbook = getIntent().getStringExtra("redbook");
            String replenish = getIntent().getStringExtra("replenish");
            if (wechat != null && !wechat.equals("")) {
                wechatEdit.setText(wechat);
            }
            if (redbook != null && !redbook.equals("")) {
                redbookEdit.setText(redbook);
            }
            if (replenish != null && !replenish.equals("")) {
                repairEdit.setText(replenish);
            }
        }

    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused text field the keyboard is hidden, then the event
        // continues through normal dispatch, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing there
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when a text field has focus and the point lies outside its bounds; with no
     * focus or a non-text view it returns false, so the keyboard is left alone.
     */
    public boolean isOutsideEditText(View view, MotionEvent ev) {
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            // Bounds come from getLocationInWindow and are compared using strict inequalities, so
            // a touch exactly on an edge counts as outside; e.g. a field at (0,100) sized 300x50
            // holds y only from just above 100 to just below 150.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击区域在当前view中
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in field order and stop at the first field that is empty after trimming,
            // so each tap shows at most one toast.
            case R.id.tv_submit_check:
                if (wechatEdit.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请填写微信号！");
                } else if (redbookEdit.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请填写小红书链接！");
                } else if (repairEdit.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请填写无或补卡日期！");
                } else if (sinaEdit.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请填写您的微博昵称！");
                } else {
                    submitCheck();
                }
                break;
            case R.id.iv_back:

                finish();
                break;
        }
    }
}
