/*
 * Shows a supervised-study screen whose list is fetched for the course and supervisor type chosen
 * in spinners. loadData starts loadComboboxes; a spinner selection writes supervisorTypeId and
 * calls loadStudyData, whose response is parsed as an InspectorBean when studyType is 9 and as an
 * InspectorFaceListBean otherwise, then bound to the RecyclerView. In the first case a row can ask
 * for a grade: loadGradeOptions fetches the choices, showOptionsPicker shows them and
 * submitComboboxChoice handles the pick. A countdown timer records a statistic each time it
 * expires; onStop and onDestroy cancel it and onRestart starts it again.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.inspectorBean.DownGradListBean;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorBean;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorFaceListBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.NewQuestionActivity;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorFaceAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.view.OptionsPickerView1Self;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the back, new-question and report views itself; fields without an access
 * modifier can be reached by the combobox listener classes in this package, which set
 * supervisorTypeId and call loadStudyData.
 */
public class InspectorStudyActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private TextView newQuestionView;
    private RelativeLayout topPlanLayout;
    private RecyclerView planRecyclerView;
    private TextView topPlanTitleView;
    private TextView lookButton;
    private XHLoadingView loadingView;
    private TextView reportView;
    private LinearLayout endLayout;

    ArrayAdapter<String> spinnerOneAdapter;
    ArrayAdapter<String> spinnerTwoAdapter;
    Spinner spinnerOne;
    Spinner spinnerTwo;
    SwipeRefreshView swipeRefreshView;
    /**
     * Chooses the list kind: 9 selects InspectorBean parsing and the INSPECTOR_LIST url, any other
     * value the face list and INSPECTOR_FACE_LIST. This class only reads it.
     */
    int studyType;
    List<String> courseNames = new ArrayList<>();
    List<String> supervisorTypeNames = new ArrayList<>();
    List<String> faceSupervisorTypeNames = new ArrayList<>();
    /**
     * -1 means no course chosen yet; the value goes straight into the list url and the report
     * intent, so a load before selection asks for course -1.
     */
    int courseId = -1;
    /**
     * Written by the spinner listener right before each loadStudyData call; -1 until the first
     * selection.
     */
    int supervisorTypeId = -1;
    Context context = this;
    /**
     * Last grade-choice response; textItems and idItems are rebuilt from it at the same indexes.
     */
    private List<DownGradListBean> downGradeList;
    /**
     * Supervisor row id captured when grade options are requested; read later by the picker
     * callback and by submitComboboxChoice's success handler, so a second request before a pick
     * replaces it.
     */
    private int selectedUserSuperId;
    private int currentIndex;
    private String currentTitle;

    private ArrayList<String> textItems = new ArrayList<>();
    private ArrayList<String> idItems = new ArrayList<>();

    /**
     * Duration comes from the stored string preference statisticalTime, default 5000 ms, and it
     * ticks every second; the stored value must be a numeric string, or building the activity
     * fails on the parse or the cast.
     */
    CountDownTimer statisticTimer = new CountDownTimer(
            Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")),
            1000
    ) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into units; for 65000 ms days and hours are 0, minutes 1
            // and seconds 5, formatted as 1分5秒.
            long days = millisUntilFinished / (1000 * 60 * 60 * 24);
            long hours = (millisUntilFinished - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60))) / (1000 * 60);
            long seconds = (millisUntilFinished - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / (1000);

            String time = String.format("%d分%d秒", minutes, seconds);

        }

        @Override
        public void onFinish() {
            // Hands off to timerHandler, which records the statistic and starts this timer again,
            // so the countdown repeats until cancelled.
            timerHandler.sendEmptyMessage(0);
        }
    };

    // Records the page statistic each time the timer runs out, then restarts the timer
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 0, as sent by onFinish, triggers the record-and-restart; the
            // no-argument Handler delivers on the looper of the thread that constructs the
            // activity.
            if (msg.what == 0) {
                StatisticsUtils.getInstance()
                        .record(
                                1,
                                "p"
                        );

                statisticTimer.start();
            }
        }
    };

    @Override
    protected void initExtras(Bundle arguments) {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Phones are locked to portrait before the layout is inflated; tablets keep the system
        // orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inspector_study);

        // Must run before any view field is used below.
        bindViews();

        titleView.setText(R.string.title_duxue);

        // Vertical scrolling is turned off in the list's own layout manager, so the RecyclerView
        // does not scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        planRecyclerView.setLayoutManager(layoutManager);

        // Empty and error states share the same image and text, and the empty state hides its
        // retry button.
        loadingView
                .setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon)
                .setEmptyRetryVisible(false)
                .setErrorImage(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorRetryText("重新加载")
                .setNoNetworkText("你挡着信号啦o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 你走")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkRetryText("网弄好了，重试")
                .setLoadingImage(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                })
                .build();

        initRefreshLayout();

        // Started only after the views are set up; onStop cancels it and onRestart starts it
        // again.
        statisticTimer.start();
    }

    /**
     * Looks up each view once; only the back, new-question and report views get this activity as
     * click listener, while the look button gets its own listener when a top plan arrives.
     */
    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);

        spinnerOne = findViewById(R.id.spinner_one);
        spinnerTwo = findViewById(R.id.spinner_two);

        topPlanLayout = findViewById(R.id.rela_topplan);
        planRecyclerView = findViewById(R.id.rcv_plan);
        topPlanTitleView = findViewById(R.id.tv_top_title);
        lookButton = findViewById(R.id.tv_look);
        loadingView = findViewById(R.id.lv_load);
        swipeRefreshView = findViewById(R.id.srf_view);
        newQuestionView = findViewById(R.id.tv_new_question);
        newQuestionView.setOnClickListener(this);

        reportView = findViewById(R.id.tv_report);
        reportView.setOnClickListener(this);

        endLayout = findViewById(R.id.linear_end);
    }

    @Override
    protected void loadData() {
        // Only the comboboxes are requested here; the study list itself is fetched through
        // loadStudyData.
        loadComboboxes();
    }

    /**
     * Fetches the grade choices for one supervisor row and opens the picker with them; id is kept
     * in selectedUserSuperId for the submit step and title becomes the picker subtitle.
     */
    private void loadGradeOptions(final int id, final String title) {
        NetRequest netRequest = new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.DOWN_GRAD_LIST;
            }

            @Override
            protected void onSuccess(String result) {
                // A null body ends here, so no picker appears and selectedUserSuperId keeps its
                // old value.
                if (result == null) return;
                // The body must be a JSON array of DownGradListBean; an empty array leads to a
                // picker with no entries.
                downGradeList = JSON.parseArray(result, DownGradListBean.class);

                selectedUserSuperId = id;

                // Both lists are cleared so a repeated request does not append to the previous
                // choices; they stay index-aligned, e.g. items with ids 3 and 5 give idItems "3"
                // and "5" beside their texts.
                textItems.clear();
                idItems.clear();
                for (int i = 0; i < downGradeList.size(); i++) {
                    textItems.add(downGradeList.get(i).getText());
                    idItems.add(downGradeList.get(i).getId() + "");
                }

                showOptionsPicker(textItems, idItems, title);
            }
        };
        netRequest.setContext(context);
    }


    /**
     * 选择分数
     */
    private void showOptionsPicker(final ArrayList<String> texts, final ArrayList<String> ids, String title) {

        // Only the first column matters: options1 indexes both texts and ids, and the chosen id
        // string is submitted together with the row stored in selectedUserSuperId.
        OptionsPickerView1Self pvOptions = new OptionsPickerView1Self.OptionsPickerBuilder(this, new OptionsPickerView1Self.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String text = texts.get(options1);
                String id = ids.get(options1);

                submitComboboxChoice(selectedUserSuperId, id);
            }
        }).setTitleText("选择分数")
                .setSubTitleText(title)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false).build();
        // Second and third levels are null, so the picker shows a single wheel;
        // setOutSideCancelable(false) keeps taps outside it from dismissing it.
        pvOptions.setPicker(texts, null, null);

        pvOptions.show();

    }

    private void initRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The colors will change as it moves during swiping
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark,
                android.R.color.holo_purple);

        swipeRefreshView.setItemCount(10);
        swipeRefreshView.measure(0, 0);
        swipeRefreshView.setRefreshing(false);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is stopped right away instead of when the response
                // arrives, then the list is fetched again with the current course and type.
                if (swipeRefreshView.isRefreshing()) {
                    swipeRefreshView.setRefreshing(false);
                }

                loadStudyData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_new_question:

                // Each navigation only proceeds when ClickUtils.canClick() returns true.
                if (ClickUtils.canClick()) {
                    startActivity(new Intent(InspectorStudyActivity.this, NewQuestionActivity.class));
                }

                break;

            case R.id.tv_report:
                if (ClickUtils.canClick()) {
                    {
                        Intent intent = new Intent(this, InspectorStudyReportActivity.class);
                        // Passes courseId as it is, so -1 when no course has been set.
                        intent.putExtra("courseId", courseId);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Builds a request that sends the chosen grade id for one supervisor row; on success it shows
     * the server message and opens InspectorFeedBackTextActivity with type 2 and the stored row
     * id, on failure it only shows the message.
     */
    private void submitComboboxChoice(final int superId, final String comboboxId) {
        BaseRequest request = new BaseRequest() {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The int id is sent as its decimal string, e.g. 42 becomes "42".
                params.put("userSupervisorId", "" + superId);
                params.put("comboboxId", comboboxId);


                return params;
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_COMBOBOX;
            }

            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected void onResult(String result) {
                if (result == null) {
                    return;
                }

                // The body must parse into Common, which supplies isSuccess and getMessage.
                Common common = JSON.parseObject(result, Common.class);
                // Both branches toast the server message; only success moves on to the feedback
                // screen.
                if (common.isSuccess()) {

                    ToastUtils.show(context, common.getMessage());

                    {
                        Intent intent = new Intent(context, InspectorFeedBackTextActivity.class);
                        intent.putExtra("type", 2);
                        // Uses the field set in loadGradeOptions, which equals superId when
                        // reached from the picker.
                        intent.putExtra("userSuperId", selectedUserSuperId);
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtils.show(context, common.getMessage());
                }
            }
        };
    }

    /**
     * Passes this activity to CourseComboboxCallback with method get; the combobox listeners later
     * reach an activity through callback.activity to update supervisorTypeId.
     */
    private void loadComboboxes() {
        CourseComboboxCallback callback = new CourseComboboxCallback(
                this,
                "get"
        );
        callback.setContext(context);
    }

    /**
     * Package-private and final so the spinner listener can call it; parses the response according
     * to studyType, sets visibility of the list, top plan, empty view, new-question and report
     * views, and binds a fresh adapter.
     */
    final void loadStudyData() {
        ApiRequest request = new ApiRequest("get") {
            @Override
            protected void onSuccess(final String result) {
                if (result == null) {
                    return;
                }
                // Hidden first so an end marker from a previous load does not remain when the new
                // list is short.
                endLayout.setVisibility(View.GONE);
                if (studyType == 9) {
                    {
                        reportView.setVisibility(View.VISIBLE);

                    }
                    // Parsed only in the type 9 branch; the response must have the InspectorBean
                    // shape.
                    final InspectorBean inspector = JSON.parseObject(result, InspectorBean.class);

                    if (inspector.isQuestionAnswer()) {
                        newQuestionView.setVisibility(View.VISIBLE);

                    } else {
                        newQuestionView.setVisibility(View.GONE);

                    }

                    // No rows and no top plan shows the empty state and returns before any adapter
                    // is set; no rows but a top plan falls through and shows the plan above an
                    // empty list.
                    if (inspector.getData() == null || inspector.getData().size() == 0) {
                        planRecyclerView.setVisibility(View.GONE);
                        if (inspector.getTopPlan() == null) {
                            topPlanLayout.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.setState(LoadingState.STATE_EMPTY);
                            return;
                        }
                    }

                    loadingView.setVisibility(View.GONE);
                    planRecyclerView.setVisibility(View.VISIBLE);

                    if (inspector.getTopPlan() == null) {
                        topPlanLayout.setVisibility(View.GONE);
                    } else {
                        topPlanLayout.setVisibility(View.VISIBLE);
                        topPlanTitleView.setText(inspector.getTopPlan().getSummary());
                        // Replaced on each load, so the PDF screen opens with the latest top
                        // plan's summary and relateInfo.
                        lookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, PDFActivity.class);
                                intent.putExtra("Name", inspector.getTopPlan().getSummary());
                                intent.putExtra("Uri", inspector.getTopPlan().getRelateInfo());
                                startActivity(intent);
                            }
                        });
                    }

                    InspectorAdapter inspectorAdapter = new InspectorAdapter(context, inspector.getData());
                    planRecyclerView.setAdapter(inspectorAdapter);
                    // Show the end marker when more than ten entries are listed
                    int itemCount = 0;
                    // Counts supervisor rows across all groups, e.g. groups of 4, 5 and 3 give 12,
                    // which is above 10 and shows the end marker.
                    if (inspector.getData() != null) {
                        for (int i = 0; i < inspector.getData().size(); i++) {
                            for (int j = 0; j < inspector.getData().get(i).getUserSupervisors().size(); j++) {
                                itemCount++;
                            }
                        }
                    }
                    if (itemCount > 10) {
                        endLayout.setVisibility(View.VISIBLE);
                    }

                    // Grade requests from a row go to loadGradeOptions with that row's id and
                    // title.
                    inspectorAdapter.setGradeListener(new InspectorAdapter.setGradeList() {
                        @Override
                        public void getComboboxList(int id, String title) {
                            loadGradeOptions(id, title);
                        }
                    });
                } else {

                    // The face list has no report or top plan, so both are hidden.
                    reportView.setVisibility(View.GONE);
                    topPlanLayout.setVisibility(View.GONE);

                    InspectorFaceListBean facelistBean = JSON.parseObject(result, InspectorFaceListBean.class);
                    if (facelistBean.isQuestionAnswer()) {
                        newQuestionView.setVisibility(View.VISIBLE);

                    } else {
                        newQuestionView.setVisibility(View.GONE);

                    }
                    // getSupervisorFaceIndexList must not be null here; an empty list shows the
                    // empty state instead of the adapter.
                    if (facelistBean.getSupervisorFaceIndexList().size() != 0) {
                        loadingView.setVisibility(View.GONE);
                        planRecyclerView.setVisibility(View.VISIBLE);

                        InspectorFaceAdapter facelistAdapter = new InspectorFaceAdapter(context, facelistBean.getSupervisorFaceIndexList());
                        planRecyclerView.setAdapter(facelistAdapter);
                        int size = 0;
                        // Counts faces across all index groups the same way as the supervisor rows
                        // above.
                        for (int i = 0; i < facelistBean.getSupervisorFaceIndexList().size(); i++) {
                            for (int j = 0; j < facelistBean.getSupervisorFaceIndexList().get(i).getSupervisorFaces().size(); j++) {
                                size++;
                            }
                        }
                        if (size > 10) {
                            endLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        planRecyclerView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                    }
                }
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                // Example: courseId 12 and supervisorTypeId 3 append "12&type=3" to the base url;
                // before any selection both are -1.
                if (studyType == 9) {
                    return ApiUrls.INSPECTOR_LIST + courseId + "&type=" + supervisorTypeId;
                } else {
                    return ApiUrls.INSPECTOR_FACE_LIST + courseId + "&type=" + supervisorTypeId;
                }
            }
        };

        request.setContext(context);
    }

    /**
     * Same parsing, view updates and url as loadStudyData but through NetRequest; onRestart calls
     * it to refresh the list when the activity comes back from stopped.
     */
    private void reloadStudyData() {
        NetRequest request = new NetRequest("get") {
            @Override
            protected void onSuccess(final String result) {
                if (result == null) {
                    return;
                }
                endLayout.setVisibility(View.GONE);
                if (studyType == 9) {
                    {
                        reportView.setVisibility(View.VISIBLE);

                    }
                    final InspectorBean inspector = JSON.parseObject(result, InspectorBean.class);

                    if (inspector.isQuestionAnswer()) {
                        newQuestionView.setVisibility(View.VISIBLE);

                    } else {
                        newQuestionView.setVisibility(View.GONE);

                    }

                    // Same empty-state rule as in loadStudyData: the early return happens only
                    // when both the rows and the top plan are missing.
                    if (inspector.getData() == null || inspector.getData().size() == 0) {
                        planRecyclerView.setVisibility(View.GONE);
                        if (inspector.getTopPlan() == null) {
                            topPlanLayout.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.setState(LoadingState.STATE_EMPTY);
                            return;
                        }
                    }

                    loadingView.setVisibility(View.GONE);
                    planRecyclerView.setVisibility(View.VISIBLE);

                    if (inspector.getTopPlan() == null) {
                        topPlanLayout.setVisibility(View.GONE);
                    } else {
                        topPlanLayout.setVisibility(View.VISIBLE);
                        topPlanTitleView.setText(inspector.getTopPlan().getSummary());
                        lookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, PDFActivity.class);
                                intent.putExtra("Name", inspector.getTopPlan().getSummary());
                                intent.putExtra("Uri", inspector.getTopPlan().getRelateInfo());
                                startActivity(intent);
                            }
                        });
                    }

                    // Same adapter binding, end-marker count and grade wiring as in loadStudyData.
                    InspectorAdapter inspectorAdapter = new InspectorAdapter(context, inspector.getData());
                    planRecyclerView.setAdapter(inspectorAdapter);
                    // Show the end marker when more than ten entries are listed
                    int itemCount = 0;
                    if (inspector.getData() != null) {
                        for (int i = 0; i < inspector.getData().size(); i++) {
                            for (int j = 0; j < inspector.getData().get(i).getUserSupervisors().size(); j++) {
                                itemCount++;
                            }
                        }
                    }
                    if (itemCount > 10) {
                        endLayout.setVisibility(View.VISIBLE);
                    }

                    inspectorAdapter.setGradeListener(new InspectorAdapter.setGradeList() {
                        @Override
                        public void getComboboxList(int id, String title) {
                            loadGradeOptions(id, title);
                        }
                    });
                } else {

                    reportView.setVisibility(View.GONE);
                    topPlanLayout.setVisibility(View.GONE);

                    InspectorFaceListBean facelistBean = JSON.parseObject(result, InspectorFaceListBean.class);
                    if (facelistBean.isQuestionAnswer()) {
                        newQuestionView.setVisibility(View.VISIBLE);

                    } else {
                        newQuestionView.setVisibility(View.GONE);

                    }
                    if (facelistBean.getSupervisorFaceIndexList().size() != 0) {
                        loadingView.setVisibility(View.GONE);
                        planRecyclerView.setVisibility(View.VISIBLE);

                        InspectorFaceAdapter facelistAdapter = new InspectorFaceAdapter(context, facelistBean.getSupervisorFaceIndexList());
                        planRecyclerView.setAdapter(facelistAdapter);
                        int size = 0;
                        for (int i = 0; i < facelistBean.getSupervisorFaceIndexList().size(); i++) {
                            for (int j = 0; j < facelistBean.getSupervisorFaceIndexList().get(i).getSupervisorFaces().size(); j++) {
                                size++;
                            }
                        }
                        if (size > 10) {
                            endLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        planRecyclerView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                    }
                }
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                // Builds the same url as loadStudyData from studyType, courseId and
                // supervisorTypeId.
                if (studyType == 9) {
                    return ApiUrls.INSPECTOR_LIST + courseId + "&type=" + supervisorTypeId;
                } else {
                    return ApiUrls.INSPECTOR_FACE_LIST + courseId + "&type=" + supervisorTypeId;
                }
            }
        };

        request.setContext(context);
    }

    @Override
    public void onBackPressed() {

        // Default back handling runs first, then finish() ends the activity.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the list and restarts the timer that onStop cancelled; start() begins again
        // from the full duration.
        reloadStudyData();
        statisticTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown before it can post another record message while the screen is not
        // visible.
        statisticTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second cancel after onStop has no further effect on the timer.
        statisticTimer.cancel();
    }
}
