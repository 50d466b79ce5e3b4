/*
 * Fetches the card report for the cardId passed in the Intent and shows it in two views. A pie
 * chart shows the finished and unfinished percentages, and a RecyclerView lists the report's
 * items. initView binds the views, reads cardId and wires the back button. initData starts the
 * request, whose success callback parses the JSON into the report fields and calls setupChart.
 */
package com.example.zonghenggongkao.View.PunchCard;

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
import com.example.zonghenggongkao.Bean.card.CardReport;
import com.example.zonghenggongkao.Bean.study.competeSt.MyItem;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.pieChart.PieChart;
import com.example.zonghenggongkao.Utils.pieChart.PieItem;
import com.example.zonghenggongkao.View.PunchCard.adapter.MyReportAdapter;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class MyReportActivity extends BaseActivity {

    private PieChart pieChart;
    private TextView hintText;
    private RecyclerView recyclerView;
    private String cardId;
    private Context context;
    private ImageButton backButton;
    private TextView titleText;

    private CardReport report;
    /**
     * Report rows shown in the list. The field is set in the request callback and then read by
     * setupChart as this.items, because a local list there has the same name.
     */
    private List<CardReport.CardReportItemListBean> items;

    private List<MyItem> myItems = new ArrayList<>();
    /**
     * Slice colours as packed ARGB ints; index 0 is used for finished and index 1 for unfinished.
     */
    private int[] colors = {-18857,-1644826};

    private void initViews(){
        pieChart = findViewById(R.id.chart);
        hintText = findViewById(R.id.tv_hint);
        recyclerView = findViewById(R.id.rll_show);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_text);
    }

    private void loadReport(){
        ApiRequest reportRequest = new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                Log.e("content",content);
                report = JSON.parseObject(content,CardReport.class);
                items = report.getCardReportItemList();
                setupChart();
            }

            @Override
            public String getUrl() {
                // cardId is appended as a query parameter. If the extra is missing, string
                // concatenation sends the literal "null".
                return ApiUrls.reportUrl+"?cardId="+cardId;
            }

            @Override
            protected String getParams() {
                return null;
            }
        };
        reportRequest.execute(context);
    }

    private void setupChart() {

        // The list does not scroll on its own; vertical scrolling is disabled in its layout
        // manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        List<PieItem> items = new ArrayList<>();
        // A slice is added only for a non-zero percentage. A report at 100% finished draws one
        // slice, and one with both values at 0 passes an empty list to the chart.
        if(report.getUnFinishPresent()!=0){
            items.add(new PieItem(report.getUnFinishPresent()+"% 的人未完成",1,colors[1],report.getUnFinishPresent()));
        }
        if(report.getFinishPresent()!=0){
            items.add(new PieItem(report.getFinishPresent()+"% 的人已完成",2,colors[0],report.getFinishPresent()));
        }
        pieChart.setDataList(items);
        MyReportAdapter reportAdapter = new MyReportAdapter(context);
        // Uses the field, not the local pie list declared above.
        reportAdapter.setData(this.items);
        recyclerView.setAdapter(reportAdapter);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        if(!DeviceUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_my_report);
        initViews();
        context = this;
        cardId = getIntent().getStringExtra("cardId");
        Log.e("MyReport","cardId:"+cardId);
        ActivityStack.getInstance().addActivity(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this screen through ActivityStack, where initView registered it.
                ActivityStack.getInstance().finishActivity(MyReportActivity.class);
            }
        });

    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initData() {
        loadReport();
    }
}
