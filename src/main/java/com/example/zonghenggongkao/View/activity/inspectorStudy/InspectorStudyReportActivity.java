/*
 * Shows the signed-in user's progress report for one course. It draws a completion percentage as a
 * ring and as text, and offers two tabs listing accomplished and unaccomplished items. loadReport
 * builds the URL from the intent's courseId and a user id cut from the stored auth string. Its
 * reply fills both adapters and resets the screen to the accomplished tab. Tab clicks switch which
 * list is visible, showing the loading view's empty state when the chosen list has no entries. The
 * report loads from loadData and again on every onResume.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.InspectorReportBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.AuthUtils;
import com.example.zonghenggongkao.Utils.CircularProgressView;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorReportAccomplishAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorReportUnaccomplishAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class InspectorStudyReportActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton backButton;
    private TextView titleView;
    private TextView progressText;
    private CircularProgressView progressView;
    private RecyclerView unaccomplishRecycler;
    private RecyclerView accomplishRecycler;
    private LinearLayout accomplishTab;
    private LinearLayout unaccomplishTab;
    private int courseId;
    /**
     * Starts empty so a tab click before the first reply shows the empty state rather than
     * touching a null list. Each reply replaces the whole list.
     */
    private List<InspectorReportBean.SupervisorFeedbackBean.UnAccomplishBean> unaccomplishList = new ArrayList<>();
    private List<InspectorReportBean.SupervisorFeedbackBean.AccomplishBean> accomplishList = new ArrayList<>();
    private Context context = this;
    /**
     * Covers the list area whenever the selected tab has nothing to show.
     */
    private XHLoadingView loadingView;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressText = (TextView) findViewById(R.id.tv_jindu);
        progressView = (CircularProgressView) findViewById(R.id.circle_percent_progress);
        unaccomplishRecycler = (RecyclerView) findViewById(R.id.rcv_unaccomplish);
        accomplishRecycler = (RecyclerView) findViewById(R.id.rcv_accomplish);
        accomplishTab = (LinearLayout) findViewById(R.id.lin_accomplish);
        accomplishTab.setOnClickListener(this);
        unaccomplishTab = (LinearLayout) findViewById(R.id.lin_unaccomplish);
        unaccomplishTab.setOnClickListener(this);
        loadingView=findViewById(R.id.lv_loading);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (!DeviceUtils.isPad(context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inspector_study_report);
        initViews();
        // A missing extra gives courseId 0, which is then sent in the URL.
        courseId = getIntent().getIntExtra("courseId", 0);
        // Sets the text and image for the empty, error, no-network and loading states; build()
        // applies them. The retry callback does nothing.
        loadingView.setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon).setShowEmptyButton(false)
                .setErrorImage(R.drawable.sxicon).setErrorText("暂时没有数据")
                .setErrorRetryText("重新加载").setNoNetworkText("你挡着信号啦o(￣\u30d8￣o)☞\u15d2\u15d2 你走")
                .setNoNetworkImage(R.drawable.sxicon).setNoNetworkRetryText("网弄好了，重试")
                .setLoadingImage(R.drawable.sxicon).setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                    }

                ;
                }).build();
        // Both layout managers refuse vertical scrolling, and nested scrolling is turned off as
        // well, so neither list scrolls on its own.
        LinearLayoutManager unaccomplishLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager accomplishLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        unaccomplishRecycler.setLayoutManager(unaccomplishLayoutManager);
        unaccomplishRecycler.setNestedScrollingEnabled(false);
        // The unaccomplished list starts hidden, matching the accomplished tab being the default.
        unaccomplishRecycler.setVisibility(View.GONE);
        accomplishRecycler.setLayoutManager(accomplishLayoutManager);
        accomplishRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void loadData() {
        loadReport(courseId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Highlights the chosen tab and always hides the other list. It then shows either this
            // tab's list or, when the list is empty, the loading view in its empty state.
            case R.id.lin_accomplish:
                accomplishTab.setBackgroundResource(R.drawable.inspector_report_complete_checked);
                unaccomplishTab.setBackgroundResource(R.drawable.inspector_report_complete_unchecked);
                if (accomplishList.size()==0){
                    loadingView.setVisibility(View.VISIBLE);
                    accomplishRecycler.setVisibility(View.GONE);
                    unaccomplishRecycler.setVisibility(View.GONE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                }else {
                    accomplishRecycler.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    unaccomplishRecycler.setVisibility(View.GONE);
                }
                break;
            // Mirror of the accomplished branch with the roles of the two lists and tabs swapped.
            case R.id.lin_unaccomplish:
                unaccomplishTab.setBackgroundResource(R.drawable.inspector_report_complete_checked);
                accomplishTab.setBackgroundResource(R.drawable.inspector_report_complete_unchecked);
                if (unaccomplishList.size()==0){
                    loadingView.setVisibility(View.VISIBLE);
                    unaccomplishRecycler.setVisibility(View.GONE);
                    accomplishRecycler.setVisibility(View.GONE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                }else {
                    unaccomplishRecycler.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    accomplishRecycler.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so a return to this screen refreshes the figures and switches
        // back to the accomplished tab.
        super.onResume();
        loadReport(courseId);
    }

    public void loadReport(final int courseId){
        // getAuth yields an empty string when no auth is stored. If the value contains no ':',
        // split returns it whole, so userId is the entire string. For example, "7:abc" gives "7".
        String userIdAndPhone = AuthUtils.getUserId(getAuth());
        // the user id is the part before the first ':'
        final String userId=userIdAndPhone.split(":")[0];
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                // A null or empty reply leaves the previous ring, text and lists on screen.
                if (response!=null&&!response.isEmpty()) {
                    Log.e("inspctorReport",response);
                    InspectorReportBean inspectorReportBean = JSON.parseObject(response,InspectorReportBean.class);
                    InspectorReportBean.SupervisorFeedbackBean supervisorFeedbackBean=inspectorReportBean.getSupervisorFeedback();
                    // The ring needs a number, so the percent sign is stripped before parsing. For
                    // example, "62.5%" becomes 62.5f, while the label shows the original string.
                    progressView.setProgress(Float.parseFloat(supervisorFeedbackBean.getAccomplishRate().replace("%","")));
                    progressText.setText(supervisorFeedbackBean.getAccomplishRate());
                    // The fields are swapped for the reply's lists so onClick checks the sizes of
                    // the latest data. New adapters are built over those same lists.
                    unaccomplishList=supervisorFeedbackBean.getUnAccomplish();
                    accomplishList=supervisorFeedbackBean.getAccomplish();
                    InspectorReportUnaccomplishAdapter unaccomplishAdapter=new InspectorReportUnaccomplishAdapter(context,unaccomplishList);
                    unaccomplishRecycler.setAdapter(unaccomplishAdapter);
                    InspectorReportAccomplishAdapter accomplishAdapter=new InspectorReportAccomplishAdapter(context,accomplishList);
                    accomplishRecycler.setAdapter(accomplishAdapter);
                    // Every successful load resets the view to the accomplished tab, whichever tab
                    // was selected before.
                    accomplishTab.setBackgroundResource(R.drawable.inspector_report_complete_checked);
                    unaccomplishTab.setBackgroundResource(R.drawable.inspector_report_complete_unchecked);
                    unaccomplishRecycler.setVisibility(View.GONE);
                    // Only the accomplished side is checked here, because the unaccomplished list
                    // was just hidden.
                    if (accomplishList.size()==0){
                        loadingView.setVisibility(View.VISIBLE);
                        accomplishRecycler.setVisibility(View.GONE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                    }else {
                        accomplishRecycler.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public String getUrl() {
                // For example, courseId 12 and userId "7" give SUPERVISOR_REPORT_URL followed by
                // "12&userId=7".
                return ApiUrls.SUPERVISOR_REPORT_URL+courseId+"&userId="+userId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    public String getAuth() {
        SharedPreferences prefs = PrefsManager.getInstance().getAuthPrefs();
        // Returns "" when no "auth" entry has been saved.
        return prefs.getString("auth", "");
    }
}
