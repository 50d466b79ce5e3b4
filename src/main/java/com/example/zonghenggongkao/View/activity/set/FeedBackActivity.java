/*
 * Collects free-text feedback and posts it to the feedback endpoint. initView binds the title-bar
 * views and an input field, shows the back button and relabels the save view as the submit action,
 * routing both clicks to onClick. Submitting non-empty text creates an anonymous BaseRequest whose
 * getParams sends the text under the key content. A non-null reply is parsed, a statistics event
 * is recorded and the activity closes.
 */
package com.example.zonghenggongkao.View.activity.set;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements OnClickListener{

    private ImageButton backButton;
    private TextView titleView;
    private TextView saveView;
    private EditText inputField;

    /**
     * Constructing a java.util.Timer starts its background thread, which onDestroy cancels so it
     * does not outlive the activity.
     */
    final Timer timer = new Timer();
    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.back_my);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        inputField = (EditText) findViewById(R.id.et_i_want);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if(!DeviceUtils.isTablet(this)) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_feed_back);
        bindViews();
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText("反馈");
        saveView.setText("提交");
        saveView.setOnClickListener(this);

    }

    @Override
    protected void onInitData(Bundle bundle) {
        
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both the back button and the submit label register this activity as listener, so the
        // clicked view's id selects the branch.
        switch (v.getId()) {
            case R.id.back_my:
                finish();
                break;
            case R.id.tv_save_my:
                // Declared final so the anonymous request can capture it inside getParams.
                final String feedback = inputField.getText().toString();
                // Only the exact empty string is rejected; text made only of spaces, for example "
                // ", is still sent.
                if("".equals(feedback)){
                    Toast.makeText(this, "您还没有填写内容呢", Toast.LENGTH_SHORT).show();
                } else{
                    // the request is sent when the instance is created
                    new BaseRequest() {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("content", feedback);
                            return params;
                        }

                        @Override
                        protected Context getContext() {
                            // The request's context comes from BaseActivity's getActivityContext
                            // on the outer activity, not from the anonymous class.
                            return FeedBackActivity.this.getActivityContext();
                        }

                        @Override
                        protected void onResult(String result) {
                            // A null result leaves the screen open with the typed text, so the
                            // user can submit again.
                            if (result == null) return;
                            Common common = JSON.parseObject(result, Common.class);
                            // Any non-null reply counts as success whatever its content: the event
                            // is recorded and the screen is closed.
                            StatisticsUtils.getInstance().record(20, "e");
                            FeedBackActivity.this.finish();
                        }

                        @Override
                        public String getUrl() {
                            return ApiUrls.FEEDBACK_URL;
                        }
                    };
                }
                break;
            default:
                break;
        }
    }
}
