/*
 * Shows the order serial number after a successful payment and offers three exits: back, the
 * user's courses, or the home page. The serial number is read from the extras before setupView
 * puts it on screen; nothing is loaded from the network.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;

/**
 * 支付成功页（支付宝 / 微信支付返回成功后打开），extra "serialNumber" 为订单流水号。
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    private String serialNumber;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            serialNumber = extras.getString("serialNumber");
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_pay_result);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        TextView serialText = findViewById(R.id.tv_serial_number);
        // A missing serial number shows only the label text.
        serialText.setText("订单号：" + (serialNumber == null ? "" : serialNumber));
        findViewById(R.id.tv_my_course).setOnClickListener(this);
        findViewById(R.id.tv_back_home).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_my_course:
                // finish() keeps the result page out of the back stack behind the courses page.
                startActivity(new Intent(this, MyCoursesActivity.class));
                finish();
                break;
            case R.id.tv_back_home:
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if a MainActivity is already in the task, the activities above
                // it are closed and that instance is reused instead of a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
