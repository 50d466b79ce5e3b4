/*
 * Shows the interview list for one supervisor id, with title and requirement text chosen from the
 * intent's type, name and require extras. Only type 2 fetches anything: loadData requests the
 * detail and the list, and onRestart fetches the list again. Other types show the requirement as a
 * notice under a fixed title, with no requests.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorDetailBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorInterViewListAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.List;

public class InspectorInterViewListActivity extends BaseActivity {


    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView requireView;

    private Context context = this;

    /**
     * Read from the "superId" extra (0 when absent) and appended to both request URLs.
     */
    private int superId;
    private String requirement;
    /**
     * 2 means a named interview with a fetched list; any other value shows a notice.
     */
    private int type;
    private String name;


    /**
     * Requests the detail for superId and hands it the context; the response is not used because
     * onSuccess is empty.
     */
    private void loadInspectorInfo() {
        NetRequest netRequest = new NetRequest("get") {

            @Override
            public String getUrl() {
                return ApiUrls.inspectorDetailUrl + superId;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String result) {
            }
        };
        netRequest.setContext(context);
    }

    private void initViews() {
        backButton=findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView=findViewById(R.id.tv_title);
        recyclerView=findViewById(R.id.rcv_inspector_interview);
        requireView=findViewById(R.id.tv_require);
    }

    /**
     * Fetches the interview list; a null result or empty array leaves the RecyclerView's current
     * adapter in place.
     */
    private void loadInterviewList() {
        ApiRequest apiRequest = new ApiRequest("get") {
            @Override
            protected void onSuccess(String result) {
                if (result==null){
                    return;
                }
                List<InspectorDetailBean> inspectorInterviewBeans = JSON.parseArray(result, InspectorDetailBean.class);
                if (inspectorInterviewBeans.size()!=0){
                    InspectorInterViewListAdapter adapter = new InspectorInterViewListAdapter(context, inspectorInterviewBeans);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.interviewListUrl+superId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        };
        apiRequest.send(InspectorInterViewListActivity.this);
    }


    @Override
    protected void handleBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        if (!DeviceUtils.isPad(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inspector_inter_view_list);
        initViews();

        // The layout manager is set before any adapter arrives, so the list can render as soon as
        // one is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        superId = getIntent().getIntExtra("superId", 0);
        requirement = getIntent().getStringExtra("require");

        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");

        Log.e("InspectorList",superId+"--"+requirement);

        // Title comes from the "name" extra and the requirement gets a label prefix. In both
        // branches a null or empty requirement hides the view.
        if (type==2){
            titleView.setText(name);

            if (requirement==null||requirement.equals("")){
                requireView.setVisibility(View.GONE);
            }else {
                requireView.setVisibility(View.VISIBLE);
                requireView.setText("题目要求："+requirement);
            }
        }else {
            titleView.setText("通知");
            if (requirement==null||requirement.equals("")){
                requireView.setVisibility(View.GONE);
            }else {
                requireView.setVisibility(View.VISIBLE);
                requireView.setText(requirement);
            }


        }


    }

    @Override
    protected void loadData() {
        if (type==2){
            loadInspectorInfo();
            loadInterviewList();
        }

    }

    @Override
    protected void onRestart() {
        // Runs when the stopped activity comes back, refreshing only the list; the detail request
        // is not repeated.
        super.onRestart();
        if (type==2){
            loadInterviewList();
        }

    }
}
