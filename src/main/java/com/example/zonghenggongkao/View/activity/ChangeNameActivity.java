/*
 * Lets the user change their nickname. Validation runs when Save is tapped, and the request object
 * is created with a "nickname" parameter. When a reply reports success, a main-thread Handler
 * writes the new name to two preference stores, puts it on the Intent under "NAME" and finishes
 * with result code 10. The layout is set up in onLoad, while setup does nothing.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.changeNickNameRequest;
import com.example.zonghenggongkao.Bean.changeNickNameRequestItem;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backButton;
    private TextView saveView;
    private EditText nameEdit;
    private ImageView clearButton;
    private RelativeLayout rootLayout;

    /**
     * Store that keeps the nickname under "NAME"; it is assigned only on the Save path, before the
     * request is created.
     */
    private SharedPreferences nameStore;

    /**
     * Store that keeps the nickname under "userName"; like nameStore, it is set only when Save
     * passes validation.
     */
    private SharedPreferences userPrefs;

    private String resultStatus;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Layout inflation and view binding happen in onLoad, so this hook stays empty.
     */
    @Override
    protected void setup(Bundle savedInstanceState) {
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals(""))
                    clearButton.setVisibility(View.GONE);
                else
                    clearButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the current text to the caller under the "NAME" extra with result code 10, reusing
     * the launching Intent as the result data.
     */
    private void finishWithName() {
        Intent data = getIntent();
        String result = nameEdit.getText().toString();

        data.putExtra("NAME", result);
        if ("".equals(result)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            finish();
        }
        Log.e("TAG", "etChangeName" + nameEdit.getText().toString());
        setResult(10, data);
        finish();
    }

    /**
     * Created during activity construction, so it is bound to the main thread's Looper; the reply
     * handler posts an empty message here instead of touching the views and preferences directly.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both stores must already be assigned on the Save path, because this handler reads
            // them without null checks.
            nameStore.edit().putString("NAME", nameEdit.getText().toString())
                    .commit();
            userPrefs.edit()
                    .putString("userName", nameEdit.getText().toString())
                    .commit();
            finishWithName();
        }
    };

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        nameEdit = (EditText) findViewById(R.id.et_change_name);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_change_name);
        clearButton = (ImageView) findViewById(R.id.iv_delete_all);

    }

    // 判断字符长度，中文等全角字符按 2 计
    public static int getByteLength(String _val) {
        // Sums 2 for each character in the given range and 1 for every other character, so "a中"
        // gives 3, and a single "中" gives 2.
        int initLen = 0;
        for (int i = 0; i < _val.length(); i++) {
            String temp = _val.substring(i, i + 1);
            // Each one-character substring is matched against a character class, so the test is
            // made per UTF-16 unit.
            if (temp.matches("[\u0391-\uFFE5]")) {
                initLen += 2;
            } else {
                initLen += 1;
            }
        }
        return initLen;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_change_name);
        bindViews();
        initListener();
    }

    @Override
    protected void onRelease() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_save_my:

                changeNickNameRequestItem item = new changeNickNameRequestItem();
                changeNickNameRequest requst = new changeNickNameRequest();

                // The checks run in this order: empty, more than 20 UTF-16 characters, then a
                // weighted length under 2. So a single ASCII letter is rejected, while a single
                // character inside the range passes.
                if ("".equals(nameEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nameEdit.getText().toString().trim().length() > 20) {
                    Toast.makeText(this, "字符长度范围为2-20", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getByteLength(nameEdit.getText().toString().trim()) < 2) {
                    Toast.makeText(this, "字符长度范围为2-20", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request carries the untrimmed text, while validation used the trimmed text.
                item.setName(nameEdit.getText().toString());
                // The preference stores are fetched here so that the success handler and the back
                // button can write to them later.
                userPrefs = PrefsManager.getInstance().getUserPrefs();
                nameStore = PrefsManager.getInstance().getNamePrefs();

                requst.setChangeNickNameRequest(item);
                new BaseRequest() {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("nickname", nameEdit.getText().toString());

                        return params;
                    }

                    @Override
                    protected Context getContext() {
                        return ChangeNameActivity.this.getActivityContext();
                    }

                    @Override
                    protected void onResult(String result) {

                        Log.e("TAG", "netConfigUtils" + result);

                        // A null result is ignored silently, so neither the toast nor the update
                        // runs.
                        if (null == result) {
                            return;
                        }
                        // The reply is parsed into Common: on success the name is stored and the
                        // screen closes, otherwise the server's message is shown.
                        Common common = JSON.parseObject(result, Common.class);
                        if (common.isSuccess()) {
                            updateHandler.sendEmptyMessage(0);
                        } else {
                            Toast.makeText(ChangeNameActivity.this,
                                    common.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public String getUrl() {
                        Log.e("TAG", "netConfigUtils" + ApiUrls.CHANGE_NICKNAME);
                        return ApiUrls.CHANGE_NICKNAME;
                    }
                };
                break;
            case R.id.iv_back:
                // The name is stored and returned only when resultStatus equals "success";
                // otherwise the screen just closes with no result set.
                if ("success".equals(resultStatus)) {
                    userPrefs.edit()
                            .putString("userName", nameEdit.getText().toString())
                            .commit();
                    nameStore.edit()
                            .putString("NAME", nameEdit.getText().toString())
                            .commit();
                    finishWithName();
                } else {
                    this.finish();
                }
                break;
            case R.id.iv_delete_all:
                nameEdit.setText("");
                break;
        }
    }

}
