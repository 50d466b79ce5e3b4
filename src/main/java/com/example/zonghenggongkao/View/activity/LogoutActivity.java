/*
 * Runs the account-cancellation screen. The user must tick an agreement toggle before the confirm
 * button opens a non-dismissable HintDialog. Confirming posts an empty body to LOGOUT_URL. On a
 * true "success" flag it clears the "auth" preferences and the SpUtils store, then opens
 * LoginActivity. It also closes MainActivity and SetActivity through ActivityStack and finishes
 * itself. The only state shared between clicks is the agreed flag and the last accepted confirm
 * time.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.HintDialog;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

public class LogoutActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton backButton;
    private TextView titleText,confirmLogoutText,okText;
    private RelativeLayout agreeLayout;
    private ImageView checkIcon;
    /**
     * Set only by taps on rela_agree; while false, the confirm button shows a hint toast instead
     * of the dialog.
     */
    private  boolean agreed = false;
    private LinearLayout finishLayout,applyLayout;
    private Context context = this;
    /**
     * Holds the time of the last accepted confirm tap, in milliseconds. It starts at 0, so the
     * first tap always passes the debounce check.
     */
    private long lastClickTime;

    @Override
    protected void prepareData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logout);
        initViews();
        // Shows the apply panel when the screen opens; the finish panel keeps whatever visibility
        // the layout gives it.
        applyLayout.setVisibility(View.VISIBLE);
        titleText.setText("注销账号");
    }

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        titleText.setOnClickListener(this);
        checkIcon = findViewById(R.id.iv_checked);
        agreeLayout = findViewById(R.id.rela_agree);
        agreeLayout.setOnClickListener(this);
        confirmLogoutText = findViewById(R.id.tv_confirm_logout);
        confirmLogoutText.setOnClickListener(this);
        finishLayout = findViewById(R.id.linear_finish);
        applyLayout = findViewById(R.id.linear_apply);
        okText = findViewById(R.id.tv_ok);
        okText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.rela_agree:
                // Flips the flag and swaps the icon in the same branch, so the drawn icon always
                // matches agreed.
                if (agreed){
                    agreed = false;
                    checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_nocheck));
                }else {
                    agreed = true;
                    checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_check));
                }
                break;
            case R.id.tv_confirm_logout:
                // Debounce example: a tap at 5000 ms is accepted and stored. A tap at 5800 ms
                // gives 800 ≤ 1000 and is dropped. A tap at 6001 ms passes.
                if ((System.currentTimeMillis() - lastClickTime) <= 1000) {
                    return;
                }
                // The time is stored before the agreed check, so a tap that only produces the hint
                // toast also starts a new one-second window.
                lastClickTime = System.currentTimeMillis();
                if (agreed){
                    final HintDialog hintDialog = new HintDialog(context);
                    hintDialog.setConfirmAction(new HintDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The request is started first and the dialog is closed afterwards;
                            // the screen changes only later, in onSuccess.
                            logout();
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.setCancelAction(new HintDialog.OnCancleListener() {
                        @Override
                        public void onCancel() {
                            hintDialog.dismiss();
                        }
                    });
                    // With both flags off, back and outside touches do nothing, so only the
                    // confirm or cancel button can close the dialog.
                    hintDialog.setCancelable(false);
                    hintDialog.setCanceledOnTouchOutside(false);
                    // Clears the window's default background so only the dialog layout's own
                    // drawing shows.
                    hintDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    hintDialog.show();
                }else {
                    ToastUtils.showHint(context, "请勾选注销详情");
                }
                break;
            case R.id.tv_ok:
                // The OK button simply closes the screen, the same as the back button.
                finish();
                break;
            default:
                break;
        }

    }
    private void logout() {
        new ApiRequest("post"){

            @Override
            protected void onSuccess(String responseText) {
                JSONObject jsonObject = JSON.parseObject(responseText);
                Boolean success = (Boolean) jsonObject.get("success");
                // When the flag is false nothing happens and the user stays on this screen with no
                // message.
                if (success){
                    // Wipes the whole "auth" preferences file, not single keys. apply() writes it
                    // without waiting for the disk.
                    final SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("auth", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();
                    SpUtils.clear(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    // Closes the main and settings screens so going back from the login screen
                    // cannot reach them; finish() then closes this one last.
                    ActivityStack.getInstance().finishActivity(MainActivity.class);
                    ActivityStack.getInstance().finishActivity(SetActivity.class);
                    finish();
                }
            }

            @Override
            public String tryMakeApiCall() {
                return ApiUrls.LOGOUT_URL;
            }
            @Override
            protected String getBody() {
                // The post is sent with an empty string as its body.
                String body = "";
                return body;
            }
        }.execute(context);
    }
}
