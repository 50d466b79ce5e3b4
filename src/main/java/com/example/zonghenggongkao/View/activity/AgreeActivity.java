/*
 * Shows a course agreement screen that the user can leave only by tapping the agree button.
 * onCreate reads a course id and a type from the intent and uses the type to pick the title.
 * loadProtocol fetches the agreement text with a GET request whose URL also depends on the type.
 * On agree, the same type picks which 1v1 activity opens with the course id, and this screen then
 * finishes.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.network.ApiRequest;

public class AgreeActivity extends AppCompatActivity {
    private Context context;
    private Button agreeBtn;
    private ImageButton back;
    private TextView title;
    private String courseId;
    private String courseType;
    private TextView save;
    private TextView tvContent;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (!DeviceUtils.isTablet(this)) {
            // 设置竖屏：
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_agree);
        agreeBtn = findViewById(R.id.btn_agree);
        back = findViewById(R.id.back_my);
        title = findViewById(R.id.title_my);
        tvContent = findViewById(R.id.tv_content_protocol);
        save = findViewById(R.id.tv_save_my);
        save.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        // Either extra may be null. Every comparison below puts the literal first, so a null type
        // matches no branch and the title keeps its layout text.
        courseId = getIntent().getStringExtra("CourseId");
        courseType = getIntent().getStringExtra("type");
        ActivityStack.getInstance().addActivity(this);
        if ("face1v1".equals(courseType)) {
            title.setText("地面集训营协议声明");
        }
        if ("net1v1".equals(courseType)) {
            title.setText("网络面试班协议声明");
        }
        if ("faceWritten".equals(courseType)) {
            title.setText("笔试地面班的信息表");
        }
        /* GET请求方式*/
        loadProtocol();
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("face1v1".equals(courseType)) {
                    //地面集训营
                    Intent intent = new Intent();
                    intent.setClass(context, My1V1FloorActivity.class);
                    intent.putExtra("CourseId", courseId);
                    startActivityForResult(intent, 1000);
                }
                if ("net1v1".equals(courseType)) {
                    //网络面试班
                    Intent intent = new Intent();
                    intent.setClass(context, My1V1NetActivity.class);
                    intent.putExtra("CourseId", courseId);
                    startActivityForResult(intent, 1000);
                }
                if ("faceWritten".equals(courseType)) {
                    //笔试地面班
                    Intent intent = new Intent();
                    intent.setClass(context, My1v1WriteActivity.class);
                    intent.putExtra("CourseId", courseId);
                    startActivityForResult(intent, 1000);
                }

                // finish() runs for every type, so with a type outside the three known values a
                // tap only closes this screen and opens nothing.
                finish();
            }
        });
    }

    private void loadProtocol() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                Log.e("content", response);
                // A null response is ignored and the content view keeps its layout text. Otherwise
                // the body is parsed as Common and its message is shown as the agreement.
                if (response == null) return;
                Common common = JSON.parseObject(response, Common.class);
                tvContent.setText(common.getMessage());

            }

            @Override
            public String getUrl() {
                // Only face1v1 gets the face suffix. net1v1, faceWritten and any other type, null
                // included, fall to the net suffix.
                if ("face1v1".equals(courseType)) {
                  return ApiUrls.PROTOCOL_URL+"face";
                }else{
                  return  ApiUrls.PROTOCOL_URL+"net";
                }
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }
}
