/*
 * Confirmation screen shown after signing; it keeps the pdfUrl extra for sharing and uses
 * ActivityStack to close screens. The back and check-contract buttons close only this screen,
 * returning to whatever lies beneath it. The back-to-order button also closes the registered
 * SignContractActivity, and the save button shares the PDF link.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;

public class SignSuccessActivity extends BaseActivity implements View.OnClickListener {
    private String pdfUrl;
    private ImageButton backButton;
    private TextView checkContractView;
    private TextView saveContractView;
    private TextView backOrderView;

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        checkContractView = findViewById(R.id.tv_check_contract);
        checkContractView.setOnClickListener(this);
        saveContractView = findViewById(R.id.tv_save_contract);
        saveContractView.setOnClickListener(this);
        backOrderView = findViewById(R.id.tv_back_order);
        backOrderView.setOnClickListener(this);
    }

    @Override
    protected void setupActivity(Bundle savedInstanceState) {
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sign_success);
        initViews();
        // Null if the launcher omitted the extra; only the save-contract share reads it.
        pdfUrl = getIntent().getStringExtra("pdfUrl");

        ActivityStack.getInstance().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }


    @Override
    public void onBackPressed() {
        // Only finishes this screen, the same as the back button.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
            // The back button falls through to this case, so both buttons do the same thing.
            case R.id.tv_check_contract:
                ActivityStack.getInstance().finishActivity(SignSuccessActivity.class);
                break;
            case R.id.tv_back_order:
                // The contract screen is closed first, so after both calls the user lands on
                // whatever was below it.
                ActivityStack.getInstance().finishActivity(SignContractActivity.class);
                ActivityStack.getInstance().finishActivity(SignSuccessActivity.class);
                break;
            case R.id.tv_save_contract:
            ShareUtils.sharePdfLink(SignSuccessActivity.this, pdfUrl, "明远教育合同", "--勿发给其他人--");
                break;
        }
    }

}
