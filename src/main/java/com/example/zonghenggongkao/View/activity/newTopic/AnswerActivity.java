/*
 * Shows the result report for one finished practice: initView binds views and reads the practiceId
 * and type extras, then initData requests the report and wires the buttons. When the request
 * succeeds, the parsed PracticeReport fills the score, time and per-question list, and, depending
 * on type, the powder list, the score line chart, the three-level knowledge list, recommended
 * courses and the mock ranking. The report is kept in practiceReport, and the wrong-answer and
 * practise-again buttons do nothing until it is set. The buttons close the question screen through
 * ActivityStack and open a fresh NewTopicActivity in review or practice mode.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.QuestionListBean;
import com.example.zonghenggongkao.Bean.study.report.PracticeReport;
import com.example.zonghenggongkao.Bean.study.report.Question;
import com.example.zonghenggongkao.Bean.study.report.QuestionItem;
import com.example.zonghenggongkao.Bean.study.report.RecommendCourse;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.utilView.MyListView;
import com.example.zonghenggongkao.Utils.utilView.TextDrawableCenter;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.AnswerPowderAdapter;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.ChooseItemTitleAdapter;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.ListViewAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnswerActivity extends BaseActivity implements View.OnClickListener {
    private TextDrawableCenter wrongButton;
    private TextDrawableCenter allWrongButton;
    private TextDrawableCenter allAgainButton;
    private RecyclerView wrongAnswerList;
    private ChooseItemTitleAdapter chooseItemAdapter;
    private ImageButton backButton;
    private TextView gradeText;
    private TextView doTimeText;
    private PracticeReport practiceReport;
    private Intent intent;
    private Context context;
    private int practiceId;
    private String type;
    private RelativeLayout lineChartContainer;
    // 推荐视频父控件
    private RelativeLayout textContainer;
    private XHLoadingView loadingView;
    // 推荐视频recyclerView
    private RecyclerView recommendList;
    private LinearLayout gradeLayout;
    private RelativeLayout lineContainer;
    private TextView rankingText;
    private TextView topScoreText;
    private TextView averageText;
    private TextView joinCountText;
    private RecyclerView powderList;
    private MyListView situationListView;
    /**
     * Flattened three-level knowledge list fed to situationListView; it is cleared and refilled
     * each time a report with question lists arrives.
     */
    private List<QuestionListBean> questionList = new ArrayList();
    /**
     * Created with the activity, so message 1 builds the list adapter on this handler's looper
     * after loadReport has filled questionList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {

                        // The ListViewAdapter constructor can throw IllegalAccessException, which
                        // is only printed, and then the list is left without an adapter.
                        ListViewAdapter adapter = new ListViewAdapter<QuestionListBean>(situationListView, context,
                                questionList, 0);
                        situationListView.setAdapter(adapter);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    //利用MPAndroidChart画折线图
    private LineChart lineChart;

    @Override
    protected void initParams(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Relies on practiceId and type already being set by initView; type must be non-null here
        // because equals is called on it.
        loadReport(practiceId);
        // The practise-again button is hidden by default and shown only for type "special".
        allAgainButton.setVisibility(View.GONE);
        bindClickListeners();
        if (type.equals("special")) {
            allAgainButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        //响应返回键的逻辑
        ActivityStack.getInstance().finishActivity(NewTopicActivity.class);
        ActivityStack.getInstance().finishActivity(AnswerActivity.class);
    }

    /*
        判断本次练习是否没有错题，没有错题时返回true
     */
    private boolean hasWrongAnswers() {
        // Walks every item of every question and collects those whose status is "incorrect". The
        // method returns true only when that collection is empty, so true means the practice had
        // no wrong items. Example: items correct, incorrect, correct give one wrong item and the
        // result false.
        List<QuestionItem> allQuestionItem;
        List<Question> questions = practiceReport.getQuestions();
        List<QuestionItem> wrongQuestionItem = new ArrayList<>();
        wrongQuestionItem.clear();
        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            allQuestionItem = questions.get(i).getItems();
            int questionSize = allQuestionItem.size();
            for (int t = 0; t < questionSize; t++) {
                count++;
                // Each item's status must be non-null, since equals is called on it.
                if (allQuestionItem.get(t).getStatus().equals("incorrect")) {
                    wrongQuestionItem.add(allQuestionItem.get(t));
                }
            }
        }
        if (wrongQuestionItem.size() == 0) {
            return true;
        }
        if (count == wrongQuestionItem.size()) {
        }
        return false;
    }

    /**
     * Configures the axes before drawLineChart adds data. It is only called when lineChartDataList
     * is non-empty, because the x label count is taken from its size.
     */
    private void setupLineChart() {
        // 显示描述文字
        lineChart.getDescription().setEnabled(true);
        lineChart.getDescription().setText("该知识点次数");
        // 网格背景
        lineChart.setDrawGridBackground(true);
        // 能否点击
        lineChart.setTouchEnabled(true);
        // 是否可拖拽
        lineChart.setDragEnabled(true);
        // 能否缩放
        lineChart.setScaleEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);
        // 双指缩放
        lineChart.setPinchZoom(true);
        lineChart.setGridBackgroundColor(Color.WHITE);
        // 底部的标签
        XAxis xAxis = lineChart.getXAxis();
        // position
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.black));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextSize(14f);
        xAxis.setTextColor(getResources().getColor(R.color.black));
        // The x axis starts at 1 to match drawLineChart, which places the i-th score at x = i + 1;
        // with 4 scores it asks for 5 labels.
        xAxis.setAxisMinimum(1);
        xAxis.setLabelCount(practiceReport.getLineChartDataList().size() + 1);
        lineChart.animateXY(1000, 1000);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // Forcing 11 labels over the fixed 0 to 100 range puts a label and gridline every 10
        // points.
        leftAxis.setLabelCount(11, true);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.black));
        YAxis rightAxis = lineChart.getAxisRight();
        // disable dual axis (only use LEFT axis)
        rightAxis.setEnabled(false);
        // Granularity keeps the label interval from dropping below the axis granularity when the
        // chart is zoomed.
        leftAxis.setGranularityEnabled(true);
        xAxis.setGranularityEnabled(true);
    }

    // 得到报告
    private void loadReport(final int practiceId) {
        // Sends a GET with no body to PRACTICE_REPORT_URL followed by the id. All report-driven UI
        // is built in onSuccess.
        ApiRequest request = new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                // Replaces any earlier report; the click handlers check this field for null, so
                // they do nothing until the first successful response.
                practiceReport = new Gson().fromJson(content, PracticeReport.class);
                //获取得分（试题练习试题报告里面）
                gradeText.setText(practiceReport.getMarkFloat());
                // 用时
                int totalSecond = practiceReport.getTotalSecond();
                // Formats as mm:ss with each part zero-padded below 10. Minutes are not capped at
                // 59, so 125 s gives "02:05" and 3725 s gives "62:05".
                String time;
                //分钟
                int minuteOver = totalSecond / 60;
                //小于10数补位
                String minuteZero = minuteOver < 10 ? "0" + minuteOver + ":" : minuteOver + ":";
                int secondOver60 = totalSecond % 60;
                //小于10数补位
                String secondZero = secondOver60 < 10 ? minuteZero + "0" + secondOver60 : minuteZero + secondOver60;
                time = secondZero;
                doTimeText.setText("总用时：" + time);
                //错题测试列表
                final List<Question> questions = practiceReport.getQuestions();
                // The id handed to ChooseItemTitleAdapter is the OID extra, falling back to
                // practiceId when the intent has none.
                chooseItemAdapter = new ChooseItemTitleAdapter(questions, context, intent.getIntExtra("OID", practiceId));

                // A one-column grid lays rows out like a vertical list. Nested scrolling is turned
                // off, so the RecyclerView does not scroll separately from its parent.
                GridLayoutManager manager = new GridLayoutManager(context, 1);

                wrongAnswerList.setLayoutManager(manager);
                wrongAnswerList.setFocusableInTouchMode(false);
                wrongAnswerList.setNestedScrollingEnabled(false);
                wrongAnswerList.setAdapter(chooseItemAdapter);

                // 专项练习下来的，含粉末训练
                if (type.equals("special") || type.equals("specialRecord")) {
                    // 粉末训练
                    if (practiceReport.getPracticePowders().size() != 0) {
                        lineContainer.setVisibility(View.VISIBLE);
                        powderList.setLayoutManager(new LinearLayoutManager(context));
                        powderList.setFocusableInTouchMode(false);
                        powderList.setNestedScrollingEnabled(false);
                        AnswerPowderAdapter powderAdapter = new AnswerPowderAdapter(context,
                                practiceReport.getPracticePowders());
                        powderList.setAdapter(powderAdapter);
                    } else {
                        lineContainer.setVisibility(View.GONE);
                    }
                    // 折线图
                    if (practiceReport.getLineChartDataList().size() != 0) {
                        // setupLineChart runs before drawLineChart, so the axis settings are in
                        // place when the first data is drawn.
                        setupLineChart();
                        lineChartContainer.setVisibility(View.VISIBLE);
                        drawLineChart();
                    } else {
                        lineChartContainer.setVisibility(View.GONE);
                    }
                }
                //一级列表id从10开始，二级列表id从100起递增，三级列表id为1000加索引
                if (!practiceReport.getQuestionLists().isEmpty()) {
                    // The beans are changed in place: each gets new id and parentId values before
                    // it is added to the flat list.
                    questionList.clear();
                    situationListView.setVisibility(View.VISIBLE);
                    // Second-level ids continue from 100 across all parents, while third-level ids
                    // restart at 1000 under each second-level item. Example: two top-level lists
                    // with two and one children get ids 10 and 11, the children get 100, 101 and
                    // 102, and the first grandchild of each child gets 1000.
                    int newParentIndex = 100;
                    for (int i = 0; i < practiceReport.getQuestionLists().size(); i++) {
                        // Each node gets the id of its direct parent as parentId (0 at the top).
                        // Nodes are appended depth-first: a top-level item, then each child
                        // followed by its own children, so the flat list keeps tree order.
                        practiceReport.getQuestionLists().get(i).setParentId(0);
                        practiceReport.getQuestionLists().get(i).setId(i + 10);
                        questionList.add(practiceReport.getQuestionLists().get(i));
                        for (int k = 0; k < practiceReport.getQuestionLists().get(i).getChildren().size(); k++) {
                            practiceReport.getQuestionLists().get(i).getChildren().get(k).setParentId(practiceReport
                                    .getQuestionLists().get(i).getId());
                            practiceReport.getQuestionLists().get(i).getChildren().get(k).setId(newParentIndex++);
                            questionList.add(practiceReport.getQuestionLists().get(i).getChildren().get(k));
                            for (int m = 0; m < practiceReport.getQuestionLists().get(i).getChildren().get(k)
                                    .getChildren().size(); m++) {
                                practiceReport.getQuestionLists().get(i).getChildren().get(k).getChildren().get(m)
                                        .setParentId(practiceReport.getQuestionLists().get(i).getChildren().get(k).getId());
                                practiceReport.getQuestionLists().get(i).getChildren().get(k).getChildren().get(m)
                                        .setId(m + 1000);
                                questionList.add(practiceReport.getQuestionLists().get(i).getChildren().get(k).getChildren().get(m));
                            }
                        }
                    }
                    Log.e("AnswerThreeList", "-" + questionList.size() + "-");
                    // Adapter creation is posted to the handler instead of being done here.
                    handler.sendEmptyMessage(1);
                }
                // 判断是否有推荐视频
                final List<RecommendCourse> recommendCourses = practiceReport.getRecommendCourses();
                // Recommended courses go in a two-column grid; when there are none, the containers
                // keep the visibility set in the layout.
                if (recommendCourses.size() != 0) {
                    textContainer.setVisibility(View.VISIBLE);
                    recommendList.setVisibility(View.VISIBLE);
                    // 设置recyclerview
                    recommendList.setLayoutManager(new GridLayoutManager(context, 2));
                    recommendList.setNestedScrollingEnabled(false);
                    recommendList.setFocusableInTouchMode(false);
                    RecommendItemAdapter adapter = new RecommendItemAdapter(recommendCourses);
                    recommendList.setAdapter(adapter);
                }
                // 模考排名
                if ("mock".equals(type) ||"miniTest".equals(type)){
                    showMockRank();
                }
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.PRACTICE_REPORT_URL + practiceId;
            }
        };
        request.execute(this);
    }

    /**
     * Fills the four ranking fields from the report's mock section; a report without one leaves
     * them untouched. Each value is concatenated with "" so setText receives text; a bare int
     * would be taken as a string resource id.
     */
    private void showMockRank() {
        if (practiceReport.getMock()==null){
            return;
        }
        rankingText.setText(""+practiceReport.getMock().getUserRank());
        topScoreText.setText(""+ practiceReport.getMock().getScoreMaxFloat());
        averageText.setText(""+ practiceReport.getMock().getScoreAvg());
        // join count
        joinCountText.setText(""+practiceReport.getMock().getJoinCount());
    }

    /**
     * All four buttons share this activity's onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        wrongButton.setOnClickListener(this);
        allWrongButton.setOnClickListener(this);
        allAgainButton.setOnClickListener(this);
    }

    /**
     * Turns each entry's fraction string into a point at x = i + 1, so fractions "60" and "75"
     * become (1, 60) and (2, 75). A fraction that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void drawLineChart() {
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < practiceReport.getLineChartDataList().size(); i++) {
            yVals.add(new Entry(i + 1, Float.parseFloat(practiceReport.getLineChartDataList().get(i).getFraction())));
        }
        //判断图标中原来是否已有数据
        if (lineChart.getData() != null &&
                ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            //获取数据1
            LineDataSet set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0);
            set1.setMode(LineDataSet.Mode.LINEAR);
            //修改数据
            set1.setValues(yVals);
            //刷新数据
            set1.notifyDataSetChanged();
            ((LineData) lineChart.getData()).notifyDataChanged();
            // The data set, the LineData and the chart are each notified so that their cached
            // ranges and the drawing match the new values.
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawIcons(false);
            // Dash pattern: segments of 10, gaps of 5, phase 0.
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setColor(Color.parseColor("#ffb657"));
            set1.setCircleColor(Color.parseColor("#ffb657"));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setForm(Legend.LegendForm.NONE);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            // 是否用有阴影
            set1.setDrawFilled(true);
            // The filled area runs from the line down to the left axis minimum, which
            // setupLineChart fixes at 0.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setFillColor(Color.parseColor("#FFF3E4"));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are bound before anything uses them, and context is set here for the adapters and
        // intents created later.
        setContentView(R.layout.activity_answer);
        initViews();
        context = this;
        // 非平板时固定竖屏
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        intent = getIntent();
        // 加载失败的效果
        loadingView.setMessage("暂时没有数据")
                .setMessageImage(R.drawable.sxicon)
                .setRetryVisible(false)
                .setEmptyImage(R.drawable.sxicon)
                .setEmptyMessage("暂时没有数据")
                .setRetryText("重新加载")
                .setNoNetworkMessage("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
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
        // 将对应的页面放进堆栈
        ActivityStack.getInstance().addActivity(AnswerActivity.this);
        // Registering here lets later finishActivity(AnswerActivity.class) calls close this
        // screen, and any question screen still open is finished.
        ActivityStack.getInstance().finishActivity(NewTopicActivity.class);
        // Missing extras give practiceId 0 and a null type.
        practiceId = intent.getIntExtra("practiceId", 0);
        type = intent.getStringExtra("type");
        // Mock and miniTest reports show the ranking block in place of the time; all other types
        // show the time.
        if ("miniTest".equals(type) ||"mock".equals(type)){
            gradeLayout.setVisibility(View.VISIBLE);
            doTimeText.setVisibility(View.GONE);
        }else {
            gradeLayout.setVisibility(View.GONE);
            doTimeText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        wrongButton = (TextDrawableCenter) findViewById(R.id.tv_wrong);
        allWrongButton = (TextDrawableCenter) findViewById(R.id.tv_all_wrong);
        allAgainButton = (TextDrawableCenter) findViewById(R.id.tv_all_again);
        wrongAnswerList = (RecyclerView) findViewById(R.id.rv_wrong_answer);
        backButton = (ImageButton) findViewById(R.id.back_my);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        doTimeText = (TextView) findViewById(R.id.tv_do_for_time);
        textContainer = (RelativeLayout) findViewById(R.id.arl_text);
        loadingView = (XHLoadingView) findViewById(R.id.lv_loading);
        recommendList = (RecyclerView) findViewById(R.id.recommend);
        lineContainer = (RelativeLayout) findViewById(R.id.arl_line);
        gradeLayout = (LinearLayout) findViewById(R.id.grade2);
        rankingText = (TextView) findViewById(R.id.tv_ranking);
        topScoreText = (TextView) findViewById(R.id.tv_top_score);
        averageText = (TextView) findViewById(R.id.tv_average);
        joinCountText = (TextView) findViewById(R.id.tv_number_of);
        powderList = (RecyclerView) findViewById(R.id.rcv_powder);
        situationListView = (MyListView) findViewById(R.id.examination_situation_listview);
        lineChart = (LineChart) findViewById(R.id.line_chart);
        lineChartContainer = (RelativeLayout) findViewById(R.id.relative_linechart);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Each branch that opens a new question screen first finishes the existing
        // NewTopicActivity, so the old one does not stay beneath the new one.
        switch (v.getId()) {
            case R.id.back_my:
                ActivityStack.getInstance().finishActivity(NewTopicActivity.class);
                ActivityStack.getInstance().finishActivity(AnswerActivity.class);
                break;
            case R.id.tv_wrong:
                // Wrong-answer review needs the loaded report to tell whether any item was
                // incorrect; before it arrives, the tap is ignored.
                if (practiceReport == null) break;
                // 没有错题动作
                if (hasWrongAnswers()) {
                    Toast.makeText(context, "本次练习没有错题", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityStack.getInstance().finishActivity(NewTopicActivity.class);
                    Intent intent2 = new Intent(context, NewTopicActivity.class);
                    // Opens the question screen in review mode limited to wrong answers, keyed by
                    // this practice's id.
                    intent2.putExtra("type", "someAnswer");
                    intent2.putExtra("knowledgeId", practiceId);
                    intent2.putExtra("IsAnswer", true);
                    intent2.putExtra("wrong", "someWrong");
                    intent2.putExtra("isRecord", true);
                    context.startActivity(intent2);
                }
                break;
            case R.id.tv_all_wrong:
                ActivityStack.getInstance().finishActivity(NewTopicActivity.class);
                // Full review uses only practiceId, so it works even before the report loads.
                Intent intent1 = new Intent(context, NewTopicActivity.class);
                intent1.putExtra("type", "answer");
                intent1.putExtra("knowledgeId", practiceId);
                intent1.putExtra("IsAnswer", true);
                intent1.putExtra("isRecord", true);
                context.startActivity(intent1);
                break;
            case R.id.tv_all_again:
                if (practiceReport == null) break;
                ActivityStack.getInstance().finishActivity(NewTopicActivity.class);
                Intent intent = new Intent(context, NewTopicActivity.class);
                intent.putExtra("type", "special");
                // Practising again uses the report's relateId rather than practiceId, and the
                // question count saved under specialCount, defaulting to 5.
                intent.putExtra("knowledgeId", practiceReport.getRelateId());
                intent.putExtra("is_Checked", false);
                intent.putExtra("specialCount", (int) SpUtils.get(context, "specialCount", 5));
                context.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks the recommendation list to redraw each time the activity starts.
        recommendList.invalidate();
    }

    /**
     * Inner, non-static adapter, so it can use the activity's context field for Glide and for
     * starting activities.
     */
    public class RecommendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private List<RecommendCourse> courses;

        public RecommendItemAdapter(List<RecommendCourse> data) {
            courses = data;
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            // Binding only fills the row when the course list is non-null and non-empty.
            if (courses != null && courses.size() > 0) {
                // 赋名称
                viewHolder.titleText.setText(courses.get(position).getName());
                // Glide shows the index_lesson_01 placeholder until the course's head image loads.
                Glide.with(context).load(
                        courses.get(position).getHeadImageUri())
                        .placeholder(R.drawable.index_lesson_01)
                        .into(viewHolder.courseImage);
                viewHolder.imagesContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        // The course id is passed under tagID as a String, made by concatenation.
                        intent.putExtra("tagID", "" + courses.get(position).getCourseId());
                        context.startActivity(intent);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout params declared on the item's root in XML are not
            // applied.
            return new RecommendViewHolder(View.inflate(context, R.layout.layout_course_images, null));
        }

        class RecommendViewHolder extends RecyclerView.ViewHolder {
            // 课程标题
            private final TextView titleText;
            // 课程图片
            private final ImageView courseImage;
            // 点击区域
            private final RelativeLayout imagesContainer;

            public RecommendViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.tv_title_course);
                courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
                imagesContainer = (RelativeLayout) itemView.findViewById(R.id.rl_images);
            }
        }
    }
}
