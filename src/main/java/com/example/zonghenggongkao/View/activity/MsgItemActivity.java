/*
 * Shows one message in detail. The message id comes from the "detail" intent extra, with 1 used
 * when it is missing. loadDetail issues a GET to MESSAGE_DETAIL_URL with the id appended, parses
 * the reply into a MessageItem and fills the avatar, content, time and title views. The activity
 * registers itself with ActivityStack, and both the toolbar back button and system back close it
 * through that stack.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.MessageItem;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.CircleCropTransform;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

public class MsgItemActivity extends BaseActivity {
    private TextView titleNameText,timeText,contentText,toolbarTitle;
    private ImageView backButton;
    /**
     * The id used when the launching intent carries no "detail" extra.
     */
    private static final int DEFAULT_ID=1;
    private  int messageId;
    private Context context = this;
    private ImageView headImage;

    @Override
    protected void prepareData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        loadDetail();
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_msg_item);
        initViews();
        final Intent intent=getIntent();
        // Registered so that ActivityStack.finishActivity(MsgItemActivity.class) can find and
        // close this instance.
        ActivityStack.getInstance().addActivity(this);
        messageId=intent.getIntExtra("detail",DEFAULT_ID);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the stack instead of calling finish(), so the stack entry is
                // handled along with the screen.
                ActivityStack.getInstance().finishActivity(MsgItemActivity.class);
            }
        });
    }

    private void initViews() {
        titleNameText=findViewById(R.id.title_name);
        timeText=findViewById(R.id.creat_time);
        contentText=findViewById(R.id.content);
        backButton = findViewById(R.id.ib_back);
        toolbarTitle = findViewById(R.id.tv_title);
        headImage = findViewById(R.id.iv_head);
    }

    private void loadDetail(){
        new ApiRequest("get"){

            @Override
            protected void onSuccess(String responseText) {
                final MessageItem messageItem=JSON.parseObject(responseText,MessageItem.class);
                // Shows the yellow logo until the image loads, then center-crops it and applies
                // the circle transform.
                Glide.with(context).load(messageItem.getUserHeadImageUri()).placeholder(R.drawable.icon_cir_logo_yellow).centerCrop().transform(new CircleCropTransform()).into(headImage);
                contentText.setText(messageItem.getContent());
                timeText.setText(messageItem.getSubmitTime());
                titleNameText.setText(messageItem.getTitle());
            }

            @Override
            public String tryMakeApiCall() {
                // The id is appended with no separator: for id 42 the URL is MESSAGE_DETAIL_URL
                // followed by "42".
                return ApiUrls.MESSAGE_DETAIL_URL+messageId;
            }


            @Override
            protected String getBody() {
                // A GET sends no body, so null is returned here.
                String body = null;
                return body;
            }
        }.execute(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this also asks ActivityStack to close this class,
        // matching what the toolbar back button does.
        ActivityStack.getInstance().finishActivity(MsgItemActivity.class);
    }
}
