/*
 * Shows a grid of question numbers parsed from the "practiceSubmit" extra, lets the user jump back
 * to a question in NewTopicActivity, and posts the answers to the server. On a commit tap,
 * buildSubmit turns every single, multiple and material item into PracticeSubmitDetail records,
 * grading each and refilling unansweredMarks, and markBlankAnswers then refills blankAnswerMarks.
 * submitPractice uses isExercise and isShuaTi to pick one of three confirmation dialogs, and each
 * confirming button sets the status to "pause" or "finish" before calling postSubmit. On success
 * the question screen is closed through ActivityStack, and depending on the flags this screen
 * either just closes or opens AnswerActivity. initData reads commitView, showAnswer and
 * questionTypes, which initView sets, so it has to run after initView.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.NewSubmitAllTypeBean;
import com.example.zonghenggongkao.Bean.question.MaterialQuestion;
import com.example.zonghenggongkao.Bean.question.QuestionOption;
import com.example.zonghenggongkao.Bean.study.PracticeSubmit;
import com.example.zonghenggongkao.Bean.study.PracticeSubmitDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.SubmitAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class NewSubmitActivity extends BaseActivity {

    private RecyclerView choiceRecyclerView;
    private SubmitAdapter adapter;
    private Context context;
    private ImageButton backButton;
    private boolean isMock;//是否模拟考试
    private String type;
    /**
     * The running question screen, found through ActivityStack in initData; number taps call
     * jumpToQuestion on it, and postSubmit reads its practiceId.
     */
    private NewTopicActivity topicActivity;
    /**
     * Taken from the "practiceId" extra, default 0, and written into every PracticeSubmit built
     * here.
     */
    private int practiceId;
    /**
     * Items parsed from the "practiceSubmit" JSON extra; the grid adapter and buildSubmit both
     * walk this same list.
     */
    private List<NewSubmitAllTypeBean> submitItems;
    /**
     * Read from the "isTime" extra, default 0, and copied unchanged into each submission.
     */
    private int totalSecond;//答题的时长
    private boolean isExercise;
    private boolean showAnswer;//是否显示答案
    /**
     * Cleared and refilled by buildSubmit with one "none" per single or multiple question whose
     * answer is empty; only its size is read.
     */
    private List<String> unansweredMarks = new ArrayList<>();//用于标记是否有未回答题目
    /**
     * Cleared and refilled by markBlankAnswers with one entry per detail whose userAnswer is
     * exactly the empty string; confirmSubmit reads its size.
     */
    private List<String> blankAnswerMarks = new ArrayList<>();//用于标记是否有未回答题目
    private TextView commitView;
    private boolean isShuaTi;
    /**
     * Time of the last accepted commit tap in milliseconds; it starts at 0, so the first tap
     * always passes the one-second check.
     */
    private long lastClickTime;
    /**
     * From the "backFindOutAct" extra; when true, a successful submit only closes the question
     * screen and this one, and no results screen is opened.
     */
    private boolean backToFindOut;
    private int questionTypes;//问题类型

    @Override
    protected void initView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_submit);
        // Every extra read here has a default, so a missing extra gives false, 0 or a null type
        // instead of failing.
        type = getIntent().getStringExtra("type");
        backToFindOut=getIntent().getBooleanExtra("backFindOutAct",false);
        isMock = getIntent().getBooleanExtra("isMock", false);
        totalSecond = getIntent().getIntExtra("isTime", 0);
        isExercise = getIntent().getBooleanExtra("isExercise", false);
        showAnswer = getIntent().getBooleanExtra("isAnswer", false);
        isShuaTi = getIntent().getBooleanExtra("isShuaTi", false);
        questionTypes = getIntent().getIntExtra("questionTypes", 0);
        Log.e("NewSubmitAct",type+"-"+isMock+"-"+totalSecond+"-"+isExercise+"-"+showAnswer+"-"+isShuaTi+"-"+questionTypes);
        choiceRecyclerView = (RecyclerView) findViewById(R.id.recycler_choice);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        commitView = (TextView) findViewById(R.id.tvCommit);
        // Five question numbers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        choiceRecyclerView.setLayoutManager(gridLayoutManager);

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止一秒内重复点击
                long currentTime = System.currentTimeMillis();
                // A tap within 1000 ms of the last accepted tap is dropped and does not move
                // lastClickTime. For example, after a tap at t=1000, a tap at t=1500 is ignored,
                // and the next tap only goes through after t=2000.
                if ((currentTime - lastClickTime) <= 1000) {
                    return;
                }
                lastClickTime = currentTime;
                submitPractice();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without submitting; nothing built here is posted.
                finish();
            }
        });
    }

    /**
     * Sets up the grid from the intent data and links its number taps to the question screen.
     */
    public void initData() {
        String StringcountData = getIntent().getStringExtra("practiceSubmit");
        boolean isChecked = getIntent().getBooleanExtra("is_Checked", false);
        // When the answers are already checked, shown, or questionTypes is 2, this screen only
        // navigates and offers no submit.
        if (isChecked||showAnswer||questionTypes==2) {
            commitView.setVisibility(View.GONE);
        }
        topicActivity = (NewTopicActivity) ActivityStack.getInstance().getActivity(NewTopicActivity.class);
        practiceId = getIntent().getIntExtra("practiceId", 0);
        submitItems = JSON.parseArray(StringcountData, NewSubmitAllTypeBean.class);
        adapter = new SubmitAdapter(context, submitItems);
        choiceRecyclerView.setAdapter(adapter);
        adapter.setOnNumberClickListener(new SubmitAdapter.OnNumberClickListener() {
            @Override
            public void onNumberItemClick(View view, int position) {
                Log.e("positon1111++++", "" + position);
                // The large-cell callback passes the adapter position as it is, and the screen
                // then closes to return to the question view.
                topicActivity.jumpToQuestion(position);
                finish();
            }

            @Override
            public void onNumberSmallItemClick(View view, int position) {
                Log.e("positonposition1111++++", position + "--");
                // The small-cell callback adds one to the adapter position before jumping, unlike
                // the large-cell callback.
                topicActivity.jumpToQuestion(position + 1);
                finish();
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initExtras(Bundle extras) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Phones are locked to portrait; tablets may rotate.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击交卷，判断是否交卷
     */
    public void submitPractice() {
        // buildSubmit runs first because it refills unansweredMarks, and markBlankAnswers then
        // refills blankAnswerMarks; each dialog below reads these counts. An exercise in the
        // isShuaTi flow goes to save-or-submit, any other exercise to exit-or-continue, and
        // everything else straight to the exam submit dialog.
        PracticeSubmit praModel = buildSubmit();
        markBlankAnswers(praModel);
        if (this.isExercise) {
            Log.e("c", "isExercise");
            if (isShuaTi) {
                Log.e("NewSubmitActivity", "isShuaTi");
                confirmSaveOrSubmit(praModel);//刷题保存或者提交
                return;
            }
            confirmExitOrContinue(praModel);
            return;
        }
        confirmSubmit(praModel);
    }

    /**
     * 保存或者提交
     *
     * @param praModel
     */
    private void confirmSaveOrSubmit(PracticeSubmit praModel) {
        // If any single or multiple question is empty, the dialog offers "pause" so the user can
        // resume later; otherwise it offers "finish". Cancel only closes the dialog, and
        // setCancelable(false) means only a button can close it. For example, with 3 empty
        // questions the message says 3 and the positive button posts with status "pause".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (unansweredMarks.size() > 0) {
            builder.setTitle("温馨提示");
            builder.setMessage("您有" + unansweredMarks.size() + "题没有作答，是否保存，以便下次继续答题，如果没有完成答题，则不会解锁后续的答题或学习直播课任务")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            praModel.setPracticeStatus("pause");
                            Log.e("TTTime", "" + praModel.getTotalSecond());
                            postSubmit(praModel);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return;
        }
        builder.setTitle("温馨提示");
        builder.setMessage("答题完成，是否提交").setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                praModel.setPracticeStatus("finish");
                postSubmit(praModel);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * 检查是否有空的答案
     *
     * @param praModel
     */
    private void markBlankAnswers(PracticeSubmit praModel) {
        // "".equals(...) is false for null, so only answers that are exactly empty are counted
        // here, while unansweredMarks comes from the grading in buildDetail.
        List<PracticeSubmitDetail> listDetail = praModel.getPracticeSubmitDetails();
        blankAnswerMarks.clear();
        for (int i = 0; i < listDetail.size(); i++) {
            if ("".equals(listDetail.get(i).getUserAnswer())) {
                blankAnswerMarks.add("nullAnwser");
            }
        }
    }

    /**
     * 处理回答情况
     *
     * @param praModel
     */
    private void confirmExitOrContinue(PracticeSubmit praModel) {
        // For exercises outside the isShuaTi flow, any unanswered question leads to a
        // save-and-exit prompt with status "pause". "Continue answering" only closes the dialog.
        // When every question is answered, the flow falls through to confirmSubmit.
        if (unansweredMarks.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("保存答题后，可以在我的练习里继续答题哦~")
                    .setPositiveButton("保存退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            praModel.setPracticeStatus("pause");
                            postSubmit(praModel);
                        }
                    }).setNegativeButton("继续答题", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return;
        }
        confirmSubmit(praModel);
    }

    /**
     * 考试的是否提交
     *
     * @param praModel
     */
    private void confirmSubmit(PracticeSubmit praModel) {
        // Both branches post with status "finish"; they differ only in whether the message shows
        // the number of blank answers.
        if (blankAnswerMarks.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("还有" + blankAnswerMarks.size() + "题未回答,是否交卷？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            praModel.setPracticeStatus("finish");
                            postSubmit(praModel);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("已经全部回答,是否交卷？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        praModel.setPracticeStatus("finish");
                        postSubmit(praModel);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Flattens submitItems into one detail list. Material items contribute one detail per
     * sub-question, and items of any other type contribute nothing. The "finish" status is a
     * default that the dialogs overwrite before posting.
     */
    private PracticeSubmit buildSubmit() {
        PracticeSubmit praModel = new PracticeSubmit();
        praModel.setPracticeId(practiceId);
        praModel.setPracticeStatus("finish");
        praModel.setTotalSecond(totalSecond);
        List<PracticeSubmitDetail> listDetail = new ArrayList<>();
        // Cleared here because each commit tap rebuilds the list; without this, tapping twice
        // would double the unanswered count.
        unansweredMarks.clear();
        for (int i = 0; i < submitItems.size(); i++) {
            // A bean-to-JSON round trip that gives a generic JSONObject, so fields can be read by
            // name whatever the item's concrete type.
            JSONObject itemObj = JSON.parseObject(JSON.toJSONString(submitItems.get(i)));
            String itemType = itemObj.getString("type");
            if ("single".equals(itemType) || "multiple".equals(itemType)) {
                listDetail.add(buildDetail(itemObj));
            }

            if ("material".equals(itemType)) {
                // Material items are parsed again from the bean's string form into
                // MaterialQuestion, and each sub-question's string form is then graded like a
                // top-level question.
                MaterialQuestion materialQuestion = JSON.parseObject(submitItems.get(i).toString(), MaterialQuestion.class);
                List<?> listSub = materialQuestion.getAbstractSimpleQuestions();
                for (int j = 0; j < listSub.size(); j++) {
                    JSONObject subQuesObj = JSON.parseObject(listSub.get(j).toString());
                    listDetail.add(buildDetail(subQuesObj));
                }
            }
        }
        praModel.setPracticeSubmitDetails(listDetail);
        return praModel;

    }

    /**
     * Grades one question. A null userAnswer becomes "", and a detail is filled in only for
     * "single" and "multiple"; any other type returns an empty PracticeSubmitDetail.
     */
    private PracticeSubmitDetail buildDetail(JSONObject object) {
        PracticeSubmitDetail submitDetail = new PracticeSubmitDetail();
        String itemType = object.getString("type");
        String userAnswer = "";
        if (object.getString("userAnswer") != null) {
            userAnswer = object.getString("userAnswer");
        }
        if ("single".equals(itemType) || "multiple".equals(itemType)) {
            submitDetail.setUserAnswer(userAnswer);
            submitDetail.setRelateId(object.getInteger("relateId"));
            submitDetail.setQuestionId(object.getInteger("questionId"));
            List<QuestionOption> optionList = JSON.parseArray(object.getJSONArray("questionOptionModels").toString(), QuestionOption.class);
            if ("single".equals(itemType)) {
                // Every option marked right is compared with the answer, and the last such option
                // decides the status. For example, right key "B" with answer "B" gives "correct",
                // and answer "C" gives "incorrect".
                for (int m = 0; m < optionList.size(); m++) {
                    if (optionList.get(m).getRight()) {
                        if (userAnswer.equals(optionList.get(m).getKey())) {
                            submitDetail.setDetailStatus("correct");
                        } else {
                            submitDetail.setDetailStatus("incorrect");
                        }
                    }
                }
                // Checked after grading so that an empty answer always ends up as "none" and is
                // counted as unanswered, overriding "incorrect".
                if ("".equals(userAnswer)) {
                    submitDetail.setDetailStatus("none");
                    unansweredMarks.add("none");
                }
            }
            if ("multiple".equals(itemType)) {
                // Multiple-choice grading compares the whole rightAnswer string with the user's
                // answer exactly, so any difference in order or separators counts as incorrect.
                if (object.getString("rightAnswer").equals(userAnswer)) {
                    submitDetail.setDetailStatus("correct");
                }
                if (!object.getString("rightAnswer").equals(userAnswer)) {
                    submitDetail.setDetailStatus("incorrect");
                }
                if ("".equals(userAnswer)) {
                    submitDetail.setDetailStatus("none");
                    unansweredMarks.add("none");
                }
            }
        }
        return submitDetail;

    }


    public void postSubmit(PracticeSubmit practiceSubmit) {
        // Posts the submission as JSON to the practice-submit URL; the screens are only closed or
        // changed inside onSuccess.
        ApiRequest postPack = new ApiRequest("post") {
            @Override
            protected String getRequestBody() {
                Log.e("NewTopicMock_sub", JSON.toJSONString(practiceSubmit));
                return JSON.toJSONString(practiceSubmit);
            }

            @Override
            protected void onSuccess(String result) {
                // Checked before the type and mode flags, so when it is set the result is never
                // shown, even for a paper.
                if (backToFindOut){
                    ActivityStack.getInstance().finishActivityByClass(NewTopicActivity.class);
                    finish();
                    return;
                }
                // A paper always opens AnswerActivity, even in mock or exercise mode, because this
                // check comes before the isMock/isExercise check.
                if ("paper".equals(type)) {
                    Intent intent = new Intent(context, AnswerActivity.class);
                    intent.putExtra("type", type);
                    // The id sent to the results screen comes from the question screen, not from
                    // this screen's practiceId extra.
                    intent.putExtra("practiceId", topicActivity.practiceId);
                    startActivity(intent);
                    ActivityStack.getInstance().finishActivityByClass(NewTopicActivity.class);
                    ActivityStack.getInstance().finishActivity(NewSubmitActivity.this);
                    return;
                }
                // Mock exams and exercises that are not papers close both screens without showing
                // results.
                if (isMock || isExercise) {
                    ActivityStack.getInstance().finishActivity(NewSubmitActivity.this);
                    ActivityStack.getInstance().finishActivityByClass(NewTopicActivity.class);
                    return;
                }
                Intent intent = new Intent(context, AnswerActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("practiceId", topicActivity.practiceId);
                startActivity(intent);
                ActivityStack.getInstance().finishActivityByClass(NewTopicActivity.class);
                ActivityStack.getInstance().finishActivity(NewSubmitActivity.this);
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_PRACTICE_URL;
            }
        };
        postPack.send(this);
    }
}
