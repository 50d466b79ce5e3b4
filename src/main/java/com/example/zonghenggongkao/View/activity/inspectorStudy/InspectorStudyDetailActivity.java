/*
 * Shows one supervisory study item, identified by the intent extra superId. If the intent carries
 * non-empty content, that text is shown in a TextView, the list is hidden and no detail request is
 * sent. Otherwise the detail is fetched as a JSON array and rendered into the RecyclerView. Unless
 * the intent marks the item as read, a request to the read URL is also sent, and its reply is only
 * logged. Both requests run from loadData and again from every onResume.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorStudyDetailBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorDetailAdapter;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.List;

public class InspectorStudyDetailActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView contentList;
    private TextView contentText;
    private boolean isRead;
    private int superId;
    private String content;
    /**
     * Holds the activity itself so the anonymous NetRequest subclasses and adapters can use it as
     * their Context.
     */
    private Context context=this;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        contentList = (RecyclerView) findViewById(R.id.rcv_content);
        contentText = (TextView) findViewById(R.id.tvcontent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout must be set before initViews, because findViewById only finds views once the
        // content is inflated.
        setContentView(R.layout.activity_inspector_study_detail);
        initViews();
        isRead=getIntent().getBooleanExtra("isRead",false);
        // If the extra is absent, superId defaults to 0, and both request URLs then end in 0.
        superId=getIntent().getIntExtra("superId",0);
        content=getIntent().getStringExtra("content");
        // The layout manager is set even on the text branch, where the list stays hidden.
        contentList.setLayoutManager(new LinearLayoutManager(context));
        if (!TextUtils.isEmpty(content)){
            contentText.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
            contentText.setText(content);
        }
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void loadData() {
        loadSuperRead();
        loadSuperDetail();
    }

    @Override
    protected void onResume() {
        // Both loads are repeated here. Each return to this screen resends the read request when
        // isRead was false and refetches the detail when content is empty.
        super.onResume();
        loadSuperRead();
        loadSuperDetail();
    }

    private void loadSuperDetail() {
        // Null and empty content both count as "no inline text" and trigger the network fetch.
        if (TextUtils.isEmpty(content)){
            new NetRequest("get") {
                @Override
                protected void onSuccess(String jsonString) {
                    if (jsonString == null) {
                        return;
                    }
                    // The reply is parsed as a JSON array of InspectorStudyDetailBean. A new
                    // adapter is set on each success, replacing any earlier one.
                    List<InspectorStudyDetailBean> type3_4Beans = JSON.parseArray(jsonString,InspectorStudyDetailBean.class);
                    InspectorDetailAdapter adapter = new InspectorDetailAdapter(context,type3_4Beans);
                    contentList.setAdapter(adapter);
                }

                @Override
                public String getUrl() {
                    // superId is appended straight onto the URL constant, e.g. 15 gives
                    // SUPER_DETAIL_URL followed by "15".
                    return ApiUrls.SUPER_DETAIL_URL + superId;
                }

                @Override
                protected String getBody() {
                    return null;
                }
            }.setContext(context);
        }
    }

    private void loadSuperRead() {
        // isRead is read only from the intent, so an item opened with isRead=true never triggers
        // this request.
        if (!isRead){
            new NetRequest("get") {
                @Override
                protected void onSuccess(String jsonString) {
                    Log.e("SuperRead",jsonString);
                }

                @Override
                public String getUrl() {
                    return ApiUrls.SUPER_READ_URL + superId;
                }

                @Override
                protected String getBody() {
                    return null;
                }
            }.setContext(context);
        }
    }
}
