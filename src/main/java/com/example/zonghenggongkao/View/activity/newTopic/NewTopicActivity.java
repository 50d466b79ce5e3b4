/*
 * Runs one question-answering session. fetchPracticeData picks a server endpoint from the "type"
 * intent extra, parses the returned questions with fastjson and builds one pager page per
 * question; a material question is flattened so that each of its sub-questions gets its own
 * MaterialFragment page. displayQuestions and fragments are kept index-aligned with the ViewPager2
 * positions, and the page-change callbacks read them to update the progress text in
 * percentageText. Answers are read back from displayQuestions, either into a PracticeSubmit posted
 * to SUBMIT_PRACTICE (save, pause, finish or countdown expiry) or into a JSON list handed to
 * NewSubmitActivity. The chronometer and an optional mock countdown track time across pause,
 * restart and the shade overlay, while viewPager, percentageText, questionWrapper and
 * totalQuestionCount are static and so outlive any single instance.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.DeleteErrorBean;
import com.example.zonghenggongkao.Bean.NewSubmitAllTypeBean;
import com.example.zonghenggongkao.Bean.question.AbstractCompositeQuestion;
import com.example.zonghenggongkao.Bean.question.AbstractQuestion;
import com.example.zonghenggongkao.Bean.question.AbstractQuestionWrapper;
import com.example.zonghenggongkao.Bean.question.AbstractSimpleQuestion;
import com.example.zonghenggongkao.Bean.question.EssayQuestion;
import com.example.zonghenggongkao.Bean.question.MaterialQuestion;
import com.example.zonghenggongkao.Bean.question.MultipleQuestion;
import com.example.zonghenggongkao.Bean.question.PracticeQuestion;
import com.example.zonghenggongkao.Bean.question.QuestionOption;
import com.example.zonghenggongkao.Bean.question.ShortAnswerQuestion;
import com.example.zonghenggongkao.Bean.question.SingleQuestion;
import com.example.zonghenggongkao.Bean.study.PracticeSubmit;
import com.example.zonghenggongkao.Bean.study.PracticeSubmitDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.UiUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.Fragments.MaterialFragment;
import com.example.zonghenggongkao.View.activity.newTopic.Fragments.QuestionFragment;
import com.example.zonghenggongkao.View.activity.newTopic.Fragments.TopicPageAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.BaseHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 题库跳转页面
 */
public class NewTopicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true when a finished submission starts from confirmSubmitWithBlanks or from the
     * submit button. It is static, so the value is shared by every instance of this activity and
     * is never reset here.
     */
    private static boolean isSubmitting;
    /**
     * Static so that code outside this activity can reach the pager. Every lookup of the current
     * question in this class reads the pager's current item and uses it as an index into
     * displayQuestions and fragments, so those two lists must keep the same length and order as
     * the pages.
     */
    public static ViewPager2 viewPager;
    private ImageButton backButton, saveButton, functionButton;
    private TopicPageAdapter pageAdapter;
    private ViewPager2.OnPageChangeCallback wrongPageCallback;
    /**
     * Pages handed to TopicPageAdapter. The lists are cleared and refilled on every load, in step
     * with displayQuestions, so that position n here is the page for displayQuestions position n.
     * onDestroy sets this field to null.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private Chronometer chronometer;
    private TextView countdownText;
    private ImageButton answerButton,submitButton,draftButton;
    private ImageView deleteIcon;
    /**
     * isChecked, backToFindOut, isAnswerMode, isExercise, isFavoriteList and isShuaTi come from
     * intent extras in setupView and are passed on to fragments, NewSubmitActivity or the submit
     * logic. isFavorite is not an extra: loadCurrentQuestionInfo refreshes it from the question on
     * the current page.
     */
    private boolean isChecked, backToFindOut, isFavorite,isAnswerMode,isExercise,isFavoriteList,isShuaTi;
    /**
     * 1 when isChecked is set and 0 otherwise. fetchPracticeData computes it before each request,
     * and it is appended as the preview query value for the paper, mock, combo, specialRecord,
     * answer, someAnswer and special endpoints.
     */
    private int previewFlag;
    /**
     * practiceType is the "type" extra and selects the endpoint, the visible buttons and the
     * submission path. questionKind holds the type of the most recently parsed top-level question,
     * not necessarily the one on screen. currentType is the type of the question on the current
     * page, set by loadCurrentQuestionInfo.
     */
    private String practiceType, questionKind,currentType;
    private LinearLayout timerLayout;
    private RelativeLayout titleLayout,darkFillLayout,shadeLayout;
    /**
     * knowledgeId is also used as the practice id in the specialRecord, answer and someAnswer
     * URLs. A questionTypeFilter of 2 makes back close directly, makes submit refuse and keeps the
     * chronometer stopped in the second request group. specialCount becomes questionCount for
     * "special". relateId and questionId feed the favorite URLs.
     */
    private int knowledgeId, questionId, relateId,questionTypeFilter,specialCount;
    /**
     * Taken from the practice response; the second request group uses 0 when the response has
     * none. It goes into every PracticeSubmit and is passed to NewSubmitActivity and
     * AnswerActivity.
     */
    public int practiceId;
    /**
     * Raw question list from the server response. Each element is turned back into text with
     * toString and parsed again per type, so every element must print as JSON. In someAnswer mode
     * initQuestionFragments replaces it with the filtered list from filterIncorrectQuestions.
     */
    private List<?> questionItems;
    /**
     * Null until a practice response arrives. For favorite and wrong it is a fresh object that
     * only carries the question list, so its question count is left unset and the progress code
     * falls back to the list size.
     */
    private PracticeQuestion practiceQuestion;
    private Context appContext;
    /**
     * Static denominator for someAnswer progress. filterIncorrectQuestions resets it to 0, and
     * setupPageAdapter then adds one per plain question and one per material sub-question.
     */
    public static int totalQuestionCount;
    /**
     * Equals displayQuestions.size() after each build. getFragmentCount reports fragments.size()
     * instead.
     */
    public int totalCount;
    /**
     * currentPosition is written by loadCurrentQuestionInfo. currentPageIndex is written when the
     * delete icon is tapped and is read by restorePage and by the material branch of
     * deleteCurrentQuestion. pageIndex is read as the sub-question index in the someAnswer
     * material progress text.
     */
    private int pageIndex,currentPosition,currentPageIndex;
    /**
     * Request code that onRequestPermissionsResult matches to report the outcome of a storage
     * permission request.
     */
    private static final int STORAGE_REQUEST_CODE = 10;

    /**
     * Flattened list with one entry per pager page: plain questions directly, and each material
     * sub-question as its own entry in the main build path.
     */
    List<AbstractQuestion> displayQuestions = new ArrayList<>();
    /**
     * currentQuestion is the snapshot taken by loadCurrentQuestionInfo. selectedQuestion is set
     * just before deleteCurrentQuestion runs and supplies its ids for simple question kinds.
     */
    private AbstractQuestion currentQuestion,selectedQuestion;

    /**
     * Filled alongside the return value of filterIncorrectQuestions, as JSON forms, and indexed by
     * pager position when the someAnswer progress text is built for non-single pages.
     */
    List wrongQuestionList= new ArrayList();
    /**
     * One AbstractQuestion per server item, before flattening. Its size bounds the sub-question
     * index used for progress text.
     */
    private List<AbstractQuestion> allQuestions = new ArrayList<>();
    /**
     * Mock exam length in seconds, parsed from the server message in loadMockTimer.
     */
    private int mockDurationSeconds;
    /**
     * Gets one "none" entry per unanswered single or multiple question while buildPracticeSubmit
     * runs. Its size is the blank count shown by confirmSubmitWithBlanks.
     */
    private List<String> blankAnswers = new ArrayList<>();
    /**
     * Filled by collectUnansweredQuestions; its size is the count shown in the submit confirmation
     * dialog.
     */
    private List<String> unansweredList = new ArrayList<>();
    /**
     * True only when the type extra is "wrong". It is passed into every QuestionFragment and is
     * set again inside the favorite/wrong request's getUrl.
     */
    public boolean isWrongMode = false;
    /**
     * Chronometer base captured in onPause. onRestart rebases from the displayed time, so
     * elapsed time continues from what was displayed.
     */
    long pausedTimeMillis = 0;
    /**
     * Toggled by tapping the chronometer. onRestart only resumes counting while this is true.
     */
    private boolean timerRunning = true;
    /**
     * Loaded from the "isDark" preference in setupView and flipped by the night-mode entry in the
     * popup.
     */
    private boolean isDarkMode = false;
    /**
     * Created in loadMockTimer for mock sessions and cancelled in onDestroy. It is null in every
     * other mode.
     */
    private SubmitCountdown countdownTimer;
    /**
     * Minute-second pattern used by SubmitCountdown.onTick to format the remaining time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Static, set by the favorite/wrong response and dereferenced without a null check by
     * setupWrongPageAdapter, so that adapter must only be set up after this response. Because it
     * is static, a wrapper from an earlier wrong or favorite session stays set and is still
     * consulted by setupPageAdapter's progress text.
     */
    public static AbstractQuestionWrapper questionWrapper;
    /**
     * Shared debounce for submitAnswers between the last-page callbacks and the answer button. For
     * example, taps at 0 ms and 600 ms start one submission, and a tap at 1500 ms starts another.
     */
    private long lastClickTime; // 用于记录上次点击的时间戳
    /**
     * Static progress label such as "3/20". Both page-change callbacks and the initial positioning
     * code write to it.
     */
    public static TextView percentageText;



    /**
     * Removes one entry from the wrong-question set with a GET request. On success it calls
     * fetchPracticeData, which for the wrong type rebuilds the pages through
     * initWrongQuestionFragments and then returns to currentPageIndex.
     */
    private void deleteWrongQuestion(int relateId,int questionId,String questionType){
        new ApiRequest("get"){
            @Override
            protected void onSuccess(String response) {
                // A null response ends here silently, with no toast and no reload.
                if(response==null){
                    return;
                }
                // The server message is shown as a toast whether or not the call succeeded.
                Common common = JSON.parseObject(response,Common.class);
                if(common.isSuccess()){
                    // The reload is itself asynchronous, so the toast appears before the rebuilt
                    // pages do.
                    fetchPracticeData();
                    ToastUtils.showToast(appContext,common.getMessage());
                }else{
                    ToastUtils.showToast(appContext,common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                // The relate id is appended directly after the constant. For example, relate id
                // 12, question id 34 and "simple" give DELETE_WRONG_QUESTION +
                // "12&questionSimpleId=34&questionType=simple".
                return ApiUrls.DELETE_WRONG_QUESTION+relateId+"&questionSimpleId="+questionId+"&questionType="+questionType;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(appContext);
    }

    /**
     * Depends on loadCurrentQuestionInfo having just set isFavorite, currentPosition and
     * currentType. It flips the favorite flag on the displayed question object for single and
     * multiple types, then sends the matching add or cancel request. The isFavorite field itself
     * is not changed here.
     */
    private void toggleFavorite() {
       // the kind of the question on the current page: a material's sub-question has its own page
       // (MaterialFragment), where currentType names the sub-question's type
       String questionKind = fragments.get(currentPosition) instanceof MaterialFragment ? "material" : currentType;
       if(isFavorite==true){
           if(questionKind.equals("material")){
               if(fragments.get(currentPosition) instanceof MaterialFragment ){
                   if(currentType.equals("single")){
                       ((SingleQuestion) displayQuestions.get(currentPosition)).setFavorite(false);
                   }
                   if(currentType.equals("multiple")){
                       ((MultipleQuestion) displayQuestions.get(currentPosition)).setFavorite(false);
                   }
               }
           }else{
               if(currentType.equals("single")){
                   ((SingleQuestion) displayQuestions.get(currentPosition)).setFavorite(false);
               }
               if(currentType.equals("multiple")){
                   ((MultipleQuestion) displayQuestions.get(currentPosition)).setFavorite(false);
               }
           }
            // The local flag is changed before this request is sent, and onSuccess only shows a
            // tip.
            new BaseHttpRequest("get"){
               @Override
               protected void onSuccess(String response) {
                   ToastUtils.showTip(appContext,"取消成功");
               }

               @Override
               public String getUrl() {
                   // Any kind other than single or multiple, such as material or shortAnswer, is
                   // sent as composite. For example, questionKind "material" gives
                   // questionType=composite.
                   if (!"single".equals(questionKind) && !"multiple".equals(questionKind)) {
                       return ApiUrls.CANCEL_FAVORITE+relateId+"&questionSimpleId="+questionId+"&questionType=composite";
                   }
                   return ApiUrls.CANCEL_FAVORITE+relateId+"&questionSimpleId="+questionId+"&questionType=simple";
               }

               @Override
               protected String getBody() {
                   return null;
               }
           }.execute(NewTopicActivity.this);
       }else{
            // Same per-type update as the cancel branch, but setting the flag to true.
            if(questionKind.equals("material")){
                if(fragments.get(currentPosition) instanceof MaterialFragment ){
                    if(currentType.equals("single")){
                        ((SingleQuestion) displayQuestions.get(currentPosition)).setFavorite(true);
                    }
                    if(currentType.equals("multiple")){
                        ((MultipleQuestion) displayQuestions.get(currentPosition)).setFavorite(true);
                    }
                }
            }else{
                if(currentType.equals("single")){
                    ((SingleQuestion) displayQuestions.get(currentPosition)).setFavorite(true);
                }
                if(currentType.equals("multiple")){
                    ((MultipleQuestion) displayQuestions.get(currentPosition)).setFavorite(true);
                }
            }
           new BaseHttpRequest("get"){
               @Override
               protected void onSuccess(String response) {
                   ToastUtils.showTip(appContext,"收藏成功");
               }

               @Override
               public String getUrl() {
                   // Uses the same composite-or-simple rule as the cancel request, against
                   // ADD_FAVORITE.
                   if (!"single".equals(questionKind) && !"multiple".equals(questionKind)) {
                       return ApiUrls.ADD_FAVORITE+relateId+"&questionSimpleId="+questionId+"&questionType=composite";
                   }
                   return ApiUrls.ADD_FAVORITE+relateId+"&questionSimpleId="+questionId+"&questionType=simple";
               }

               @Override
               protected String getBody() {
                   return null;
               }
           }.execute(NewTopicActivity.this);
       }
    }

    /**
     * Posts the whole PracticeSubmit as JSON, then decides where the user goes. The checks run in
     * order: backToFindOut, then pause status, then practice type. Every path finishes both this
     * activity and NewSubmitActivity through ActivityStack.
     */
    private void submitPractice(final PracticeSubmit submit) {
        new ApiRequest("post") {
            @Override
            protected String getBody() {
                return JSON.toJSONString(submit);
            }

            @Override
            protected void onSuccess(String response) {
                // Checked first, so returning to the previous screen wins over both status and
                // practice type.
                if (backToFindOut) {
                    ActivityStack.getInstance().finishActivitiesOf(NewTopicActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(NewSubmitActivity.class);
                    return;
                }
                // Pause comes from the save-and-exit dialogs and closes without showing answers.
                // buildPracticeSubmit always sets a status, so this never sees null from the
                // callers shown.
                if (submit.getPracticeStatus().equals("pause")) {
                    ActivityStack.getInstance().finishActivitiesOf(NewTopicActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(NewSubmitActivity.class);
                    return;
                }

                // 提交成功后根据类型处理跳转
                if ("paper".equals(practiceType)) {
                    // The answer page receives the practice type and id so it can load the results
                    // of this practice.
                    Intent intent = new Intent(appContext, AnswerActivity.class);
                    intent.putExtra("type", practiceType);
                    intent.putExtra("practiceId", practiceId);
                    startActivity(intent);
                    ActivityStack.getInstance().finishActivitiesOf(NewTopicActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(NewSubmitActivity.class);
                } else if ("mock".equals(practiceType) || isExercise || "competeSt".equals(practiceType) || "miniTest".equals(practiceType)) {
                    ActivityStack.getInstance().finishActivitiesOf(NewTopicActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(NewSubmitActivity.class);
                } else {
                    // 其他类型统一跳转到答案解析页面
                    Intent intent = new Intent(appContext, AnswerActivity.class);
                    intent.putExtra("type", practiceType);
                    intent.putExtra("practiceId", practiceId);
                    startActivity(intent);
                    ActivityStack.getInstance().finishActivitiesOf(NewTopicActivity.class);
                    ActivityStack.getInstance().finishActivitiesOf(NewSubmitActivity.class);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_PRACTICE;
            }
        }.execute(this);
    }

    /**
     * Turns one question, given as a JSONObject, into a detail. Only single and multiple fill it;
     * other types return an empty detail. A missing userAnswer becomes "" and a missing relateId
     * becomes 0.
     */
    private PracticeSubmitDetail buildSubmitDetail(JSONObject jsonObject, int index) {
        PracticeSubmitDetail detail = new PracticeSubmitDetail();
        String type = jsonObject.getString("type");
        String userAnswer = jsonObject.getString("userAnswer") != null ? jsonObject.getString("userAnswer") : "";

        if ("single".equals(type) || "multiple".equals(type)) {
            detail.setUserAnswer(userAnswer);
            detail.setRelateId(jsonObject.getInteger("relateId") != null ? jsonObject.getInteger("relateId") : 0);
            detail.setQuestionId(jsonObject.getInteger("questionId"));

            // Options are parsed from questionOptionModels so the correct key can be compared with
            // the user's answer.
            List<QuestionOption> options = JSON.parseArray(jsonObject.getJSONArray("questionOptionModels").toString(), QuestionOption.class);
            if ("single".equals(type)) {
                // Sets the status from every option marked right, so the last right option
                // decides. For example, options A, B, C with B right and userAnswer "B" give
                // correct; userAnswer "C" gives incorrect.
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).getRight()) {
                        if (userAnswer.equals(options.get(i).getKey())) {
                            detail.setDetailStatus("correct");
                        } else {
                            detail.setDetailStatus("incorrect");
                        }
                    }
                }
                // An empty answer overrides the status set above and records one blank, so
                // blankAnswers.size() ends up counting every unanswered single and multiple in the
                // submit.
                if ("".equals(userAnswer)) {
                    detail.setDetailStatus("none");
                    blankAnswers.add("none");
                }
            }

            if ("multiple".equals(type)) {
                // Compares whole strings, so the stored rightAnswer and the user answer must match
                // exactly, character for character in the same order.
                if (jsonObject.getString("rightAnswer").equals(userAnswer)) {
                    detail.setDetailStatus("correct");
                }
                if (!jsonObject.getString("rightAnswer").equals(userAnswer)) {
                    detail.setDetailStatus("incorrect");
                }
                if ("".equals(userAnswer)) {
                    detail.setDetailStatus("none");
                    blankAnswers.add("none");
                }
            }
        }
        return detail;
    }

    /**
     * Binds every view and registers this activity as the click listener. It must run after
     * setContentView and before anything touches these fields, which is the order setupView uses.
     * The delete icon starts hidden; setupView shows it for the wrong type.
     */
    private void initViews() {
        draftButton = findViewById(R.id.ib_draft);
        draftButton.setOnClickListener(this);
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.ib_save);
        saveButton.setOnClickListener(this);
        countdownText = findViewById(R.id.chronometer_timer_down);
        chronometer = findViewById(R.id.chronometer_timer);
        chronometer.setOnClickListener(this);
        timerLayout = findViewById(R.id.ll_timer);
        answerButton = findViewById(R.id.answer_answer);
        answerButton.setOnClickListener(this);
        submitButton = findViewById(R.id.ib_submit);
        submitButton.setOnClickListener(this);
        deleteIcon = findViewById(R.id.iv_dele);
        deleteIcon.setOnClickListener(this);
        titleLayout = findViewById(R.id.title_top);
        darkFillLayout = findViewById(R.id.rela_dark_fill);
        shadeLayout = findViewById(R.id.shade);
        shadeLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        functionButton = findViewById(R.id.iv_function);
        percentageText = findViewById(R.id.percentage);
        deleteIcon.setVisibility(View.GONE);
    }

    /**
     * 获取ViewPager2当前页索引
     */
    private int getCurrentPageItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Returns early when no questions are loaded, and shows the no-wrong-questions toast when
     * questions exist but no pages were built. Otherwise it reads the current question and casts
     * it to its concrete class by type. The page-change callbacks and the initial positioning call
     * it.
     */
    private void checkCurrentQuestion() {
        if (displayQuestions.size() == 0) {
            return;
        }
        if (fragments.size() == 0) {
            Toast.makeText(appContext, "本次练习没有错题", Toast.LENGTH_SHORT).show();
            return;
        }
        int position = viewPager.getCurrentItem();
        String type = displayQuestions.get(position).getType();
        if (type.equals("material")) {
            MaterialQuestion materialQuestion = (MaterialQuestion) displayQuestions.get(position);
            // Uses the same pager index as position, clamped to the last sub-question. For
            // example, position 5 in a material with 3 sub-questions gives current 2.
            int current = getCurrentPageItem();
            if (current >= materialQuestion.getAbstractSimpleQuestions().size()) {
                current = materialQuestion.getAbstractSimpleQuestions().size() - 1;
            }
            List<?> simpleQuestions = materialQuestion.getAbstractSimpleQuestions();
            if (simpleQuestions.size() == 0) {
                return;
            }
            if (simpleQuestions.get(current) instanceof SingleQuestion) {
                SingleQuestion single = (SingleQuestion) simpleQuestions.get(current);

            }
            if (simpleQuestions.get(current) instanceof MultipleQuestion) {
                MultipleQuestion multi = (MultipleQuestion) simpleQuestions.get(current);

            }
        } else if (type.equals("single")) {
            SingleQuestion single = (SingleQuestion) displayQuestions.get(position);

        } else if (type.equals("multiple")) {
            MultipleQuestion multi = (MultipleQuestion) displayQuestions.get(position);

        }
    }

    /**
     * Counts details whose userAnswer is exactly "". buildSubmitDetail writes "" for missing
     * single and multiple answers, so those are what is counted. The list is cleared first, so the
     * count reflects only this submit.
     */
    private void collectUnansweredQuestions(PracticeSubmit submit) {
        List<PracticeSubmitDetail> list = submit.getPracticeSubmitDetails();
        unansweredList.clear();
        for (int i = 0; i < list.size(); i++) {
            if ("".equals(list.get(i).getUserAnswer())) {
                unansweredList.add("nullAnwser");
            }
        }
    }

    /**
     * Snapshots the current page into currentPosition, currentQuestion, relateId, currentType and
     * questionId. The popup calls it before drawing the favorite state and before toggleFavorite.
     */
    private void loadCurrentQuestionInfo() {
        int position = currentPosition = viewPager.getCurrentItem();
        AbstractQuestion question = currentQuestion = displayQuestions.get(position);
        relateId = question.getRelateId();
        currentType = question.getType();
        if (question.getQuestionId() != null) {
            questionId = question.getQuestionId();
        } else {
            // When the question has no id, the knowledgeId extra is used instead, defaulting to 0.
            questionId = getIntent().getIntExtra("knowledgeId", 0);
        }

        // Only these types refresh isFavorite; on other pages it keeps the value from the previous
        // call.
        if ("single".equals(currentType) || "multiple".equals(currentType) || "shortAnswer".equals(currentType)) {
            isFavorite = question.getFavorite();
        }
    }

    /**
     * 加载模考计时
     */
    private void loadMockTimer() {
        // Reads the mock duration from the server and starts SubmitCountdown with it. It also
        // resets the chronometer base and then stops or starts it depending on isAnswerMode.
        new ApiRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                Common common = JSON.parseObject(response, Common.class);
                String msg = common.getMessage();
                // The message must be whole seconds; Integer.parseInt throws NumberFormatException
                // otherwise. For example, "5400" gives a 5,400,000 ms countdown ticking every 1000
                // ms.
                mockDurationSeconds = Integer.parseInt(msg);
                countdownTimer = new SubmitCountdown(mockDurationSeconds * 1000, 1000);
                countdownTimer.start();
                // The elapsed clock restarts from "00:00" for every mock load, whatever time the
                // server recorded.
                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:00"));
                if (isAnswerMode) {
                    chronometer.stop();
                } else {
                    chronometer.start();
                }
            }

            @Override
            public String getUrl() {
                // The mockId string extra is appended directly to the endpoint.
                return ApiUrls.MOCK_DURATION + getIntent().getStringExtra("mockId");
            }
        }.execute(this);
    }

    // 保存练习的封装方法
    private void savePractice(final PracticeSubmit submit) {
        // Posts to the same endpoint as submitPractice but only shows a toast, so the activity
        // stays open. From the save button the status is the "pause" set by buildPracticeSubmit.
        new ApiRequest("post") {
            @Override
            protected String getBody() {
                return JSON.toJSONString(submit);
            }

            @Override
            protected void onSuccess(String response) {
                ToastUtils.showToast(appContext, "保存成功!");
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_PRACTICE;
            }
        }.execute(this);
    }

    /**
     * Builds the submit from displayQuestions with status "pause" and the elapsed seconds. Callers
     * that finish set the status to "finish" afterwards. It also refills blankAnswers as a side
     * effect.
     */
    private PracticeSubmit buildPracticeSubmit() {
        // Elapsed time is taken from the chronometer's visible text, so it matches what the user
        // sees.
        int usedTime = TopicHtmlHelper.create().timeToSeconds(chronometer.getText().toString());
        PracticeSubmit practiceSubmit = new PracticeSubmit();
        practiceSubmit.setPracticeId(practiceId);
        practiceSubmit.setPracticeStatus("pause");
        practiceSubmit.setTotalSecond(usedTime);
        List<PracticeSubmitDetail> submitDetailList = new ArrayList<>();
        // Cleared here so that the blank count covers only this build; confirmSubmitWithBlanks
        // relies on this having run just before it.
        blankAnswers.clear();
        // Round-tripping through JSON lets each question be read by field name whatever its
        // concrete class.
        List question = JSON.parseArray(JSON.toJSONString(displayQuestions));
        for (int i = 0; i < question.size(); i++) {
            JSONObject jsonObject = JSON.parseObject(question.get(i).toString());
            String type = jsonObject.getString("type");
            if ("single".equals(type) || "multiple".equals(type)) {
                PracticeSubmitDetail detail = buildSubmitDetail(jsonObject, i);
                submitDetailList.add(detail);
            }
            // Every sub-question of a material produces a detail; sub-question types other than
            // single and multiple add empty details. Top-level shortAnswer and essay questions add
            // nothing.
            if ("material".equals(type)) {
                MaterialQuestion materialQuestion = JSON.parseObject(question.get(i).toString(), MaterialQuestion.class);
                List<?> toList = materialQuestion.getAbstractSimpleQuestions();
                for (int j = 0; j < toList.size(); j++) {
                    JSONObject jsonSub = JSON.parseObject(toList.get(j).toString());
                    PracticeSubmitDetail detail = buildSubmitDetail(jsonSub, i);
                    submitDetailList.add(detail);
                }
            }
        }
        practiceSubmit.setPracticeSubmitDetails(submitDetailList);
        return practiceSubmit;
    }

    /**
     * When blanks exist, the dialog only offers to save with pause status; the negative button
     * does nothing. With no blanks the submit goes out as finish immediately, with no dialog.
     */
    private void confirmSubmitWithBlanks(final PracticeSubmit submit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (blankAnswers.size() > 0) {
            builder.setTitle("温馨提示").setMessage("您有" + blankAnswers.size() + "题没有作答，是否保存，以便下次继续答题，如果没有完成答题，则不会解锁后续的答题或学习直播课任务")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit.setPracticeStatus("pause");
                            submitPractice(submit);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        submit.setPracticeStatus("finish");
        isSubmitting = true;
        submitPractice(submit);
    }

    /**
     * Keeps only questions whose status is "incorrect" and numbers them with setSomeSort in order,
     * counting material sub-questions too. For example, an incorrect single followed by a material
     * whose sub-questions are incorrect, correct, incorrect gives someSort 1, 2 and 3.
     */
    private List<?> filterIncorrectQuestions() {
        wrongQuestionList.clear();
        List answeredQuestions = new ArrayList<>();
        // Reset here; setupPageAdapter later adds to it to get the someAnswer denominator.
        totalQuestionCount = 0;
        int wrongCount = 0;
        for (int i = 0; i < questionItems.size(); i++) {
            JSONObject jsonObject = JSON.parseObject(questionItems.get(i).toString());
            String type = jsonObject.getString("type");
            if (type.equals("single")) {
                SingleQuestion singleQuestion = JSON.parseObject(questionItems.get(i).toString(), SingleQuestion.class);
                String status = singleQuestion.getStatus();
                if ("incorrect".equals(status)) {
                    wrongCount++;
                    singleQuestion.setSomeSort(wrongCount);
                    answeredQuestions.add(JSON.toJSON(singleQuestion));
                    wrongQuestionList.add(JSON.toJSON(singleQuestion));
                }
            }
            if (type.equals("multiple")) {
                MultipleQuestion multipleQuestion = JSON.parseObject(questionItems.get(i).toString(), MultipleQuestion.class);
                String status = multipleQuestion.getStatus();
                if ("incorrect".equals(status)) {
                    wrongCount++;
                    multipleQuestion.setSomeSort(wrongCount);
                    answeredQuestions.add(JSON.toJSON(multipleQuestion));
                    wrongQuestionList.add(JSON.toJSON(multipleQuestion));
                }
            }
            // A material is always added, even when none of its sub-questions are incorrect, so
            // the result keeps one entry per material. Its sub-questions are stored as objects
            // rather than JSON.
            if (type.equals("material")) {
                MaterialQuestion materialQuestion = JSON.parseObject(questionItems.get(i).toString(), MaterialQuestion.class);
                List toSub = JSON.parseArray(materialQuestion.getAbstractSimpleQuestions().toString());
                List subList = new ArrayList();
                for (int j = 0; j < toSub.size(); j++) {
                    JSONObject jsonObjSub = JSON.parseObject(toSub.get(j).toString());
                    String typeSub = jsonObjSub.getString("type");
                    if (typeSub.equals("single")) {
                        SingleQuestion single = JSON.parseObject(toSub.get(j).toString(), SingleQuestion.class);
                        String status = single.getStatus();
                        if ("incorrect".equals(status)) {
                            wrongCount++;
                            single.setSomeSort(wrongCount);
                            subList.add(single);
                        }
                    }
                    if (typeSub.equals("multiple")) {
                        MultipleQuestion multiple = JSON.parseObject(toSub.get(j).toString(), MultipleQuestion.class);
                        String status = multiple.getStatus();
                        if ("incorrect".equals(status)) {
                            wrongCount++;
                            multiple.setSomeSort(wrongCount);
                            subList.add(multiple);
                        }
                    }
                }
                materialQuestion.setAbstractSimpleQuestions(subList);
                answeredQuestions.add(JSON.toJSON(materialQuestion));
                wrongQuestionList.add(JSON.toJSON(materialQuestion));
            }
        }
        return answeredQuestions;
    }

    /**
     * Offers save-and-exit, which submits with pause status so submitPractice closes the screens,
     * or continue, which does nothing.
     */
    private void confirmExitSave(final PracticeSubmit submit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage("保存答题后，可以在我的练习里继续答题哦~")
                .setPositiveButton("保存退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit.setPracticeStatus("pause");
                        submitPractice(submit);
                    }
                }).setNegativeButton("继续答题", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Rebuilds fragments, displayQuestions and allQuestions from questionItems, then attaches a
     * new adapter. Top-level single, multiple and shortAnswer questions get one QuestionFragment
     * each, and material questions get one MaterialFragment per sub-question.
     */
    private void initQuestionFragments() {
        fragments.clear();
        displayQuestions.clear();
        allQuestions.clear();
        // With no items, the lists are cleared but no adapter is set, so the pager keeps whatever
        // it showed before.
        if (questionItems == null) {
            return;
        }
        // In someAnswer mode the list is swapped for the incorrect-only version, and the loop
        // below filters by status again.
        if ("someAnswer".equals(practiceType)) {
            List filters = filterIncorrectQuestions();
            questionItems = filters;
        }
        for (int i = 0; i < questionItems.size(); i++) {
            // Parsed once as AbstractQuestion to read the type, and then again as the concrete
            // class.
            AbstractQuestion abstractQuestion = JSON.parseObject(questionItems.get(i).toString(), AbstractQuestion.class);
            allQuestions.add(abstractQuestion);
            questionKind = abstractQuestion.getType();
            if (questionKind.equals("single")) {
                SingleQuestion singleQuestion = JSON.parseObject(questionItems.get(i).toString(), SingleQuestion.class);
                String status = singleQuestion.getStatus();
                if ("someAnswer".equals(practiceType)) {
                    if ("incorrect".equals(status)) {
                        QuestionFragment singleFragment = new QuestionFragment(appContext, singleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                        fragments.add(singleFragment);
                        // A parentIndex of -1 marks a top-level question, and currentIndex holds
                        // its server position. submitAnswers forwards parentIndex.
                        singleQuestion.setParentIndex(-1);
                        singleQuestion.setCurrentIndex(i);
                        displayQuestions.add(singleQuestion);
                    }
                } else {
                    QuestionFragment singleFragment = new QuestionFragment(appContext, singleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                    fragments.add(singleFragment);
                    singleQuestion.setParentIndex(-1);
                    singleQuestion.setCurrentIndex(i);
                    displayQuestions.add(singleQuestion);
                }
            }
            if (questionKind.equals("multiple")) {
                MultipleQuestion multipleQuestion = JSON.parseObject(questionItems.get(i).toString(), MultipleQuestion.class);
                String status = multipleQuestion.getStatus();

                if ("someAnswer".equals(practiceType)) {
                    if ("incorrect".equals(status)) {
                        QuestionFragment multipleFragment = new QuestionFragment(appContext, multipleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                        fragments.add(multipleFragment);
                        multipleQuestion.setParentIndex(-1);
                        multipleQuestion.setCurrentIndex(i);
                        displayQuestions.add(multipleQuestion);
                    }
                } else {
                    QuestionFragment multipleFragment = new QuestionFragment(appContext, multipleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                    fragments.add(multipleFragment);
                    multipleQuestion.setParentIndex(-1);
                    multipleQuestion.setCurrentIndex(i);
                    displayQuestions.add(multipleQuestion);
                }
            }
            // shortAnswer pages are built in every mode and only receive isWrongMode.
            if (questionKind.equals("shortAnswer")) {
                ShortAnswerQuestion shortQuestion = JSON.parseObject(questionItems.get(i).toString(), ShortAnswerQuestion.class);
                QuestionFragment shortFragment = new QuestionFragment(appContext, shortQuestion,isWrongMode);
                fragments.add(shortFragment);
                shortQuestion.setParentIndex(-1);
                shortQuestion.setCurrentIndex(i);
                displayQuestions.add(shortQuestion);
            }
            if (questionKind.equals("material")) {
                MaterialQuestion materialQuestion = JSON.parseObject(questionItems.get(i).toString(), MaterialQuestion.class);
                // Sub-questions are re-parsed from their text so each can be turned into its
                // concrete class.
                List toList = JSON.parseArray(materialQuestion.getAbstractSimpleQuestions().toString());
                List<AbstractQuestion> materialSubList = new ArrayList<>();
                for (int j = 0; j < toList.size(); j++) {
                    int subIndex = materialSubList.size();
                    JSONObject jsonSub = JSON.parseObject(toList.get(j).toString());
                    String typeSub = jsonSub.getString("type");
                    if (typeSub.equals("single")) {
                        SingleQuestion single = JSON.parseObject(toList.get(j).toString(), SingleQuestion.class);
                        String status = single.getStatus();
                        if ("someAnswer".equals(practiceType)) {
                            if ("incorrect".equals(status)) {
                                // Sub-questions record the material's server index as parentIndex
                                // and their own index as currentIndex.
                                single.setParentIndex(i);
                                single.setCurrentIndex(j);
                                materialSubList.add(single);
                            }
                        } else {
                            single.setParentIndex(i);
                            single.setCurrentIndex(j);
                            materialSubList.add(single);
                        }
                    }
                    if (typeSub.equals("multiple")) {
                        MultipleQuestion multiple = JSON.parseObject(toList.get(j).toString(), MultipleQuestion.class);
                        String status = multiple.getStatus();
                        if ("someAnswer".equals(practiceType)) {
                            if ("incorrect".equals(status)) {
                                multiple.setParentIndex(i);
                                multiple.setCurrentIndex(j);
                                materialSubList.add(multiple);
                            }
                        } else {
                            multiple.setParentIndex(i);
                            multiple.setCurrentIndex(j);
                            materialSubList.add(multiple);
                        }
                    }
                    if (typeSub.equals("shortAnswer")) {
                        ShortAnswerQuestion shortQuestion = JSON.parseObject(toList.get(j).toString(), ShortAnswerQuestion.class);
                        shortQuestion.setParentIndex(i);
                        shortQuestion.setCurrentIndex(j);
                        materialSubList.add(shortQuestion);
                    }
                    if (materialSubList.size() == subIndex) {
                        continue;
                    }
                    // Created inside the sub-question loop, once per sub-question added to
                    // materialSubList, so a material with 3 sub-questions yields 3 consecutive
                    // pages with index 0, 1 and 2. All of them receive the same materialSubList
                    // reference.
                    MaterialFragment materialFragment = new MaterialFragment(appContext, subIndex, materialQuestion, isChecked, materialSubList, questionKind, isAnswerMode,isFavoriteList);
                    // The material's own sub-question list is replaced with the list built here,
                    // each time through the loop.
                    materialQuestion.setAbstractSimpleQuestions(materialSubList);
                    if ("someAnswer".equals(practiceType)) {
                        if (materialSubList.size() != 0) {
                            fragments.add(materialFragment);
                        }
                    } else {
                        fragments.add(materialFragment);
                    }
                    // The sub-question, not the material, is stored, so the page at this position
                    // reports the sub-question's type.
                    displayQuestions.add(materialSubList.get(subIndex));
                }
            }
        }
        // With two or fewer pages the answer button stops taking clicks. For example, a practice
        // with 2 single questions cannot open NewSubmitActivity from that button.
        if (displayQuestions.size() <= 2) {
            answerButton.setClickable(false);
        }
        totalCount = displayQuestions.size();
        setupPageAdapter();
    }

    /**
     * Builds the same pages as initQuestionFragments, without the null guard or the someAnswer
     * filter, for favorite and wrong sessions. It uses setupWrongPageAdapter and then returns the
     * pager to currentPageIndex.
     */
    private void initWrongQuestionFragments() {
        fragments.clear();
        displayQuestions.clear();
        allQuestions.clear();
        for (int i = 0; i < questionItems.size(); i++) {
            AbstractQuestion abstractQuestion = JSON.parseObject(questionItems.get(i).toString(), AbstractQuestion.class);
            allQuestions.add(abstractQuestion);
            questionKind = abstractQuestion.getType();
            if (questionKind.equals("single")) {
                SingleQuestion singleQuestion = JSON.parseObject(questionItems.get(i).toString(), SingleQuestion.class);
                String status = singleQuestion.getStatus();
                if ("someAnswer".equals(practiceType)) {
                    if ("incorrect".equals(status)) {
                        QuestionFragment singleFragment = new QuestionFragment(appContext, singleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                        fragments.add(singleFragment);
                        singleQuestion.setParentIndex(-1);
                        singleQuestion.setCurrentIndex(i);
                        displayQuestions.add(singleQuestion);
                    }
                } else {
                    QuestionFragment singleFragment = new QuestionFragment(appContext, singleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                    fragments.add(singleFragment);
                    singleQuestion.setParentIndex(-1);
                    singleQuestion.setCurrentIndex(i);
                    displayQuestions.add(singleQuestion);
                }
            }
            if (questionKind.equals("multiple")) {
                MultipleQuestion multipleQuestion = JSON.parseObject(questionItems.get(i).toString(), MultipleQuestion.class);
                String status = multipleQuestion.getStatus();

                if ("someAnswer".equals(practiceType)) {
                    if ("incorrect".equals(status)) {
                        QuestionFragment multipleFragment = new QuestionFragment(appContext, multipleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                        fragments.add(multipleFragment);
                        multipleQuestion.setParentIndex(-1);
                        multipleQuestion.setCurrentIndex(i);
                        displayQuestions.add(multipleQuestion);
                    }
                } else {
                    QuestionFragment multipleFragment = new QuestionFragment(appContext, multipleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
                    fragments.add(multipleFragment);
                    multipleQuestion.setParentIndex(-1);
                    multipleQuestion.setCurrentIndex(i);
                    displayQuestions.add(multipleQuestion);
                }
            }
            if (questionKind.equals("shortAnswer")) {
                ShortAnswerQuestion shortQuestion = JSON.parseObject(questionItems.get(i).toString(), ShortAnswerQuestion.class);
                QuestionFragment shortFragment = new QuestionFragment(appContext, shortQuestion,isWrongMode);
                fragments.add(shortFragment);
                shortQuestion.setParentIndex(-1);
                shortQuestion.setCurrentIndex(i);
                displayQuestions.add(shortQuestion);
            }
            if (questionKind.equals("material")) {
                MaterialQuestion materialQuestion = JSON.parseObject(questionItems.get(i).toString(), MaterialQuestion.class);
                List toList = JSON.parseArray(materialQuestion.getAbstractSimpleQuestions().toString());
                List<AbstractQuestion> materialSubList = new ArrayList<>();
                for (int j = 0; j < toList.size(); j++) {
                    int subIndex = materialSubList.size();
                    JSONObject jsonSub = JSON.parseObject(toList.get(j).toString());
                    String typeSub = jsonSub.getString("type");
                    if (typeSub.equals("single")) {
                        SingleQuestion single = JSON.parseObject(toList.get(j).toString(), SingleQuestion.class);
                        String status = single.getStatus();
                        if ("someAnswer".equals(practiceType)) {
                            if ("incorrect".equals(status)) {
                                single.setParentIndex(i);
                                single.setCurrentIndex(j);
                                materialSubList.add(single);
                            }
                        } else {
                            single.setParentIndex(i);
                            single.setCurrentIndex(j);
                            materialSubList.add(single);
                        }
                    }
                    if (typeSub.equals("multiple")) {
                        MultipleQuestion multiple = JSON.parseObject(toList.get(j).toString(), MultipleQuestion.class);
                        String status = multiple.getStatus();
                        if ("someAnswer".equals(practiceType)) {
                            if ("incorrect".equals(status)) {
                                multiple.setParentIndex(i);
                                multiple.setCurrentIndex(j);
                                materialSubList.add(multiple);
                            }
                        } else {
                            multiple.setParentIndex(i);
                            multiple.setCurrentIndex(j);
                            materialSubList.add(multiple);
                        }
                    }
                    if (typeSub.equals("shortAnswer")) {
                        ShortAnswerQuestion shortQuestion = JSON.parseObject(toList.get(j).toString(), ShortAnswerQuestion.class);
                        shortQuestion.setParentIndex(i);
                        shortQuestion.setCurrentIndex(j);
                        materialSubList.add(shortQuestion);
                    }
                    if (materialSubList.size() == subIndex) {
                        continue;
                    }
                    MaterialFragment materialFragment = new MaterialFragment(appContext, subIndex, materialQuestion, isChecked, materialSubList, questionKind, isAnswerMode,isFavoriteList);
                    materialQuestion.setAbstractSimpleQuestions(materialSubList);
                    if ("someAnswer".equals(practiceType)) {
                        if (materialSubList.size() != 0) {
                            fragments.add(materialFragment);
                        }
                    } else {
                        fragments.add(materialFragment);
                    }
                    displayQuestions.add(materialSubList.get(subIndex));
                }
            }
        }
        totalCount = displayQuestions.size();
        setupWrongPageAdapter();
        // Posted after setupWrongPageAdapter's own 200 ms jumps, so with equal delays it runs
        // after them and decides the final page. After a delete this keeps the user at the same
        // index; on first load the index is 0.
        viewPager.postDelayed(()->{
            restorePage();
        },200);
    }

    /**
     * Builds the single page for a search result and marks it with setWrong(true). Unlike
     * initQuestionFragments, a material becomes one MaterialFragment at index 0, displayQuestions
     * gets the material itself, and null sub-question entries are skipped. The lists are not
     * cleared first.
     */
    private void addQuestionFromContent(String type, String content) {
        if (type.equals("single")) {
            SingleQuestion singleQuestion = JSON.parseObject(content, SingleQuestion.class);
            QuestionFragment singleFragment = new QuestionFragment(appContext, singleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
            singleFragment .setWrong(true);
            fragments.add(singleFragment);
            singleQuestion.setParentIndex(-1);
            singleQuestion.setCurrentIndex(0);
            displayQuestions.add(singleQuestion);
        }
        if (type.equals("multiple")) {
            MultipleQuestion multipleQuestion = JSON.parseObject(content, MultipleQuestion.class);
            QuestionFragment multipleFragment = new QuestionFragment(appContext, multipleQuestion, isChecked, isAnswerMode,isWrongMode,isFavoriteList);
            multipleFragment.setWrong(true);
            fragments.add(multipleFragment);
            multipleQuestion.setParentIndex(-1);
            multipleQuestion.setCurrentIndex(0);
            displayQuestions.add(multipleQuestion);
        }
        if (type.equals("shortAnswer")) {
            ShortAnswerQuestion shortQuestion = JSON.parseObject(content, ShortAnswerQuestion.class);
            QuestionFragment shortFragment = new QuestionFragment(appContext, shortQuestion,isWrongMode);
            shortFragment.setWrong(true);
            fragments.add(shortFragment);
            shortQuestion.setParentIndex(-1);
            shortQuestion.setCurrentIndex(0);
            displayQuestions.add(shortQuestion);
        }
        if (type.equals("material")) {
            MaterialQuestion materialQuestion = JSON.parseObject(content, MaterialQuestion.class);
            List toList = JSON.parseArray(materialQuestion.getAbstractSimpleQuestions().toString());
            List<AbstractQuestion> materialSubList = new ArrayList<>();
            for (int j = 0; j < toList.size(); j++) {
                if (toList.get(j) != null) {
                    JSONObject jsonSub = JSON.parseObject(toList.get(j).toString());
                    String typeSub = jsonSub.getString("type");
                    if (typeSub.equals("single")) {
                        SingleQuestion single = JSON.parseObject(toList.get(j).toString(), SingleQuestion.class);
                        // parentIndex is 0 here because the search result is the only top-level
                        // question.
                        single.setParentIndex(0);
                        single.setCurrentIndex(j);
                        materialSubList.add(single);
                    }
                    if (typeSub.equals("multiple")) {
                        MultipleQuestion multiple = JSON.parseObject(toList.get(j).toString(), MultipleQuestion.class);
                        multiple.setParentIndex(0);
                        multiple.setCurrentIndex(j);
                        materialSubList.add(multiple);
                    }
                    if (typeSub.equals("shortAnswer")) {
                        ShortAnswerQuestion shortQuestion = JSON.parseObject(toList.get(j).toString(), ShortAnswerQuestion.class);
                        shortQuestion.setParentIndex(0);
                        shortQuestion.setCurrentIndex(j);
                        materialSubList.add(shortQuestion);
                    }
                }
            }
            MaterialFragment materialFragment = new MaterialFragment(appContext, 0, materialQuestion, isChecked, materialSubList, type, isAnswerMode,isFavoriteList);
            materialFragment.setWrong(true);
            materialQuestion.setAbstractSimpleQuestions(materialSubList);
            fragments.add(materialFragment);
            materialQuestion.setAbstractSimpleQuestions(materialSubList);
            displayQuestions.add(materialQuestion);
        }
        // The adapter is attached once the single question has been added.
        setupPageAdapter();
    }

    /**
     * Grades from typed question objects instead of JSON: equal answer and rightAnswer give
     * correct, unequal gives incorrect, and "" overrides either to none. For example, "B" against
     * "B" is correct. essay and shortAnswer return an empty detail.
     */
    private PracticeSubmitDetail buildDetailFromAnswer(String type, AbstractQuestion question) {
        PracticeSubmitDetail detail = new PracticeSubmitDetail();
        if ("single".equals(type)) {
            SingleQuestion singleQuestion = (SingleQuestion) question;
            String userAnswer = singleQuestion.getUserAnswer();
            detail.setUserAnswer(userAnswer);
            detail.setRelateId(singleQuestion.getRelateId());
            detail.setQuestionId(singleQuestion.getQuestionId());
            if (!userAnswer.equals(singleQuestion.getRightAnswer())) {
                detail.setDetailStatus("incorrect");
            }
            if (userAnswer.equals(singleQuestion.getRightAnswer())) {
                detail.setDetailStatus("correct");
            }
            if ("".equals(userAnswer)) {
                detail.setDetailStatus("none");
            }
        }
        if ("multiple".equals(type)) {
            MultipleQuestion multiQuestion = (MultipleQuestion) question;
            String userAnswer = multiQuestion.getUserAnswer();
            detail.setUserAnswer(userAnswer);
            detail.setRelateId(multiQuestion.getRelateId());
            detail.setQuestionId(multiQuestion.getQuestionId());
            if (userAnswer.equals(multiQuestion.getRightAnswer())) {
                detail.setDetailStatus("correct");
            }
            if (!userAnswer.equals(multiQuestion.getRightAnswer())) {
                detail.setDetailStatus("incorrect");
            }
            if ("".equals(userAnswer)) {
                detail.setDetailStatus("none");
            }
        }
        if (type.equals("essay")) {
        }
        if ("shortAnswer".equals(type)) {
        }
        return detail;
    }

    /**
     * Used only for mock sessions. In checked mode it shows the stopped elapsed clock; otherwise
     * it shows the countdown text and loads the mock duration.
     */
    private void updateTimerVisibility() {
        if (isChecked) {
            chronometer.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
            chronometer.stop();
        } else {
            chronometer.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);
            loadMockTimer();
        }
    }

    /**
     * Attaches a new adapter over fragments, registers a page-change callback that updates the
     * progress text, and then chooses the first page. Every call registers another callback on the
     * static pager.
     */
    private void setupPageAdapter() {
        pageAdapter = new TopicPageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 1-based for display. A position past the last fragment starts
                // submitAnswers, at most once per second through lastClickTime.
                int currentPage = position + 1;
                if (currentPage > fragments.size()) {
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        submitAnswers();
                    }
                    return;
                } else {
                    // When the page has no sort, the denominator is chosen in order:
                    // displayQuestions size without a practice, the server's question list size
                    // without a count, and otherwise the server count.
                    if(displayQuestions.get(position).getSort()==null){
                        if(practiceQuestion==null){
                            percentageText.setText(currentPage + "/" + displayQuestions.size());
                        }else if(practiceQuestion.getQuestionCount()==null){
                            percentageText.setText(currentPage + "/" + practiceQuestion.getAbstractQuestions().size());
                        }else {
                            percentageText.setText(currentPage + "/" + practiceQuestion.getQuestionCount());
                            if(displayQuestions.get(position).getType().equals("material")){
                                if (displayQuestions.get(position) == null) {
                                    return;
                                }
                                List subQuestions = ((MaterialQuestion) displayQuestions.get(position)).getAbstractSimpleQuestions();
                                if (subQuestions.size() == 0) {
                                    return;
                                }
                                MaterialFragment materialFragment = (MaterialFragment) fragments.get(position);
                                int idx = getCurrentPageItem();
                                // idx is clamped below allQuestions.size() and fragments.size()
                                // before indexing the sub-questions.
                                if (idx >= allQuestions.size()) {
                                    idx--;
                                }
                                if (idx == fragments.size()) {
                                    idx--;
                                }
                                if (materialFragment.fragments.size() == 0) {
                                    return;
                                }
                                if (subQuestions.get(idx) instanceof AbstractQuestion) {
                                    String s1= ""+((AbstractQuestion) subQuestions.get(idx)).getSort();
                                    percentageText.setText(s1 + "/" + practiceQuestion.getQuestionCount());
                                }
                            }
                        }
                    }else {
                        // With a sort present, the numerator is still the page number; only the
                        // denominator follows the same fallback order.
                        if(practiceQuestion==null){
                            percentageText.setText(currentPage + "/" + displayQuestions.size());
                        }else if(practiceQuestion.getQuestionCount()==null){
                            percentageText.setText(currentPage + "/" + practiceQuestion.getAbstractQuestions().size());
                        }else{
                            percentageText.setText(currentPage + "/" + practiceQuestion.getQuestionCount());
                        }
                    }
                }
                // someAnswer overrides the text set above with the someSort numbering from
                // filterIncorrectQuestions. For example, the second incorrect question of 5 shows
                // "2/5".
                if ("someAnswer".equals(practiceType)) {
                    JSONObject object = JSON.parseObject(String.valueOf(JSON.toJSONString(displayQuestions.get(position))));
                    String type = object.getString("type");
                    if (type.equals("single") || type.equals("multiple")) {
                        percentageText.setText(object.getString("someSort") + "/" + totalQuestionCount);
                    } else {
                        AbstractQuestion abstractQuestion = JSON.parseObject(wrongQuestionList.get(position).toString(), AbstractQuestion.class);
                        String qtype = abstractQuestion.getType();
                        if (qtype.equals("material")) {
                            int idx = pageIndex;
                            if (idx == allQuestions.size()) idx--;
                            MaterialQuestion materialQuestion = JSON.parseObject(wrongQuestionList.get(position).toString(), MaterialQuestion.class);
                            JSONObject jsonSub = JSON.parseObject(materialQuestion.getAbstractSimpleQuestions().get(idx).toString());
                            String typeSub = jsonSub.getString("type");
                            if (typeSub.equals("single") || typeSub.equals("multiple")) {
                                String someSort = jsonSub.getString("someSort");
                                percentageText.setText(someSort + "/" + totalQuestionCount);
                            }
                        }
                    }
                }
                // Runs after every page change so checkCurrentQuestion always sees the newly
                // selected page.
                checkCurrentQuestion();
            }
        });

        // Initial positioning: answer and someAnswer jump to a requested sort, and every other
        // type resumes at the first unanswered single question.
        checkCurrentQuestion();
        if ("answer".equals(practiceType) || "someAnswer".equals(practiceType)) {
            // parentPager is the sort number to open; the default -1 matches only a question whose
            // sort is -1.
            int parentPager = getIntent().getIntExtra("parentPager", -1);
            percentageText.setText("1" + "/" + practiceQuestion.getQuestionCount());
            // Sums the denominator: one per plain page and one per material sub-question. For
            // example, 3 singles plus a material with 2 sub-questions give 5.
            if ("someAnswer".equals(practiceType)) {
                for (int i = 0; i < displayQuestions.size(); i++) {
                    if (displayQuestions.get(i).getType().equals("material")) {
                        AbstractCompositeQuestion materialQuestion = (AbstractCompositeQuestion) displayQuestions.get(i);
                        List<?> stemList = materialQuestion.getAbstractSimpleQuestions();
                        totalQuestionCount += stemList.size();
                    } else {
                        totalQuestionCount++;
                    }
                }
                percentageText.setText("1" + "/" + totalQuestionCount);
            }
            for (int i = 0; i < displayQuestions.size(); i++) {
                String type = displayQuestions.get(i).getType();
                if (type.equals("single") || type.equals("multiple") || type.equals("shortAnswer")) {
                    AbstractSimpleQuestion question = (AbstractSimpleQuestion) displayQuestions.get(i);
                    Integer currentSort = question.getSort();
                    if (currentSort != null && currentSort == parentPager) {
                        int finalI = i;
                        // The jump is posted 200 ms later, while notifyDataSetChanged and the
                        // return happen right away.
                        viewPager.postDelayed(()->{
                            viewPager.setCurrentItem(finalI, false);
                        },200);
                        pageAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                if (type.equals("material") || type.equals("essay")) {
                    AbstractCompositeQuestion compositeQuestion = (AbstractCompositeQuestion) displayQuestions.get(i);
                    List<?> innerList = compositeQuestion.getAbstractSimpleQuestions();
                    for (int j = 0; j < innerList.size(); j++) {
                        AbstractSimpleQuestion sub = (AbstractSimpleQuestion) innerList.get(j);
                        int subSort = sub.getSort();
                        if (subSort == parentPager) {
                            // For a composite match, the pager goes to the material page and
                            // setGlobalIndex(j) selects the matching sub-question inside it.
                            MaterialFragment materialFragmentCurrent = (MaterialFragment) fragments.get(i);
                            int finalI = i;
                            viewPager.postDelayed(()->{
                                viewPager.setCurrentItem(finalI, false);
                            },200);
                            materialFragmentCurrent.setGlobalIndex(j);
                            percentageText.setText(parentPager + "/" + practiceQuestion.getQuestionCount());
                            return;
                        }
                    }
                }
            }
        } else {
            // Resume logic: walks the pages in order and jumps to the first single question whose
            // answer is "". For example, with pages 0 and 1 answered and page 2 blank, the pager
            // lands on page 2.
            if (practiceQuestion != null) {
                percentageText.setText("1" + "/" + practiceQuestion.getQuestionCount());
            } else {
                percentageText.setText("1" + "/" + fragments.size());
            }
            for (int i = 0; i < displayQuestions.size(); i++) {
                if (displayQuestions.get(i).getType().equals("single")) {
                    SingleQuestion singleQuestion = (SingleQuestion) displayQuestions.get(i);
                    String answer = singleQuestion.getUserAnswer();
                    if ("".equals(answer)) {
                        if (questionWrapper == null) {
                            if (practiceQuestion != null) {
                                percentageText.setText("1" + "/" + practiceQuestion.getQuestionCount());
                            } else {
                                percentageText.setText("1" + "/" + fragments.size());
                            }
                        } else {
                            // A wrapper left over from a wrong or favorite session supplies the
                            // denominator only when the current type is one of those two.
                            if (practiceType.equals("wrong") || practiceType.equals("favorite")) {
                                percentageText.setText("1" + "/" + questionWrapper.getQuestionCount());
                            } else {
                                if (practiceQuestion != null) {
                                    percentageText.setText("1" + "/" + practiceQuestion.getQuestionCount());
                                } else {
                                    percentageText.setText("1" + "/" + fragments.size());
                                }
                            }
                        }
                        int finalI = i;
                        viewPager.postDelayed(()->{
                            viewPager.setCurrentItem(finalI, false);
                        },200);
                        break;
                    }
                } else if (displayQuestions.get(i).getType().equals("multiple")) {
                    // Each multiple page reached before the loop stops posts a delayed jump to the
                    // page after it. Posts with the same delay run in the order made, so the last
                    // one posted decides where the pager lands.
                    int position = i + 1;
                    if(position>displayQuestions.size()){
                        int finalI = i;
                        viewPager.postDelayed(()->{
                            viewPager.setCurrentItem(finalI, false);
                        },200);
                    }else{
                        int finalI = i;
                        viewPager.postDelayed(()->{
                            viewPager.setCurrentItem(finalI+1, false);
                        },200);
                    }
                } else if (displayQuestions.get(i).getType().equals("material")) {
                    // For a material page, the first blank single sub-question ends the whole
                    // method: the pager jumps to the material page and the progress shows that
                    // sub-question's sort.
                    MaterialQuestion materialQuestion = (MaterialQuestion) displayQuestions.get(i);
                    MaterialFragment materialFragment = (MaterialFragment) fragments.get(i);
                    List<?> subList = materialQuestion.getAbstractSimpleQuestions();
                    for (int j = 0; j < subList.size(); j++) {
                        if (subList.get(j) instanceof SingleQuestion) {
                            SingleQuestion singleQuestion = (SingleQuestion) subList.get(j);
                            String singleAnswer = singleQuestion.getUserAnswer();
                            if ("".equals(singleAnswer)) {
                                if (questionWrapper == null) {
                                    if (practiceQuestion != null) {
                                        percentageText.setText("1" + "/" + practiceQuestion.getQuestionCount());
                                    } else {
                                        percentageText.setText("1" + "/" + fragments.size());
                                    }
                                } else {
                                    percentageText.setText("1" + "/" + fragments.size());
                                }
                                int finalI = i;
                                viewPager.postDelayed(()->{
                                    viewPager.setCurrentItem(finalI, false);
                                },200);
                                // setGlobalIndex is called only while the MaterialFragment has no
                                // child fragments yet.
                                if (materialFragment.fragments.size() == 0) {
                                    materialFragment.setGlobalIndex(j);
                                    if (practiceQuestion != null) {
                                        percentageText.setText(singleQuestion.getSort() + "/" + practiceQuestion.getQuestionCount());
                                    } else {
                                        percentageText.setText(singleQuestion.getSort() + "/" + fragments.size());
                                    }
                                } else {
                                    if (practiceQuestion != null) {
                                        percentageText.setText(singleQuestion.getSort() + "/" + practiceQuestion.getQuestionCount());
                                    } else if (questionWrapper != null) {
                                        percentageText.setText(singleQuestion.getSort() + "/" + questionWrapper.getQuestionCount());
                                    } else {
                                        percentageText.setText(singleQuestion.getSort() + "/" + fragments.size());
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Page setup for favorite and wrong sessions. Denominators come from questionWrapper, whose
     * question count is used unless it is 0, in which case the top-level list size is used. It
     * then positions the pager like setupPageAdapter.
     */
    private void setupWrongPageAdapter() {
        pageAdapter = new TopicPageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        if (questionWrapper.getQuestionCount() != 0) {
            percentageText.setText("1" + "/" + questionWrapper.getQuestionCount());
        } else {
            percentageText.setText("1" + "/" + questionWrapper.getAbstractQuestions().size());
        }
        if (wrongPageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(wrongPageCallback);
        }
        viewPager.setAdapter(pageAdapter);
        wrongPageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                int currentPage = position + 1;
                // Uses the same past-the-end submit and one-second debounce as setupPageAdapter.
                if (currentPage > fragments.size()) {
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        submitAnswers();
                    }
                    return;
                } else {
                    // single and multiple pages show their own sort over the wrapper's count. For
                    // example, sort 7 of 30 shows "7/30".
                    String type = displayQuestions.get(position).getType();
                    if (type.equals("single")) {
                        SingleQuestion singleQuestion = (SingleQuestion) displayQuestions.get(position);
                        percentageText.setText(singleQuestion.getSort() + "/" + questionWrapper.getQuestionCount());
                    }
                    if (type.equals("multiple")) {
                        MultipleQuestion multipleQuestion = (MultipleQuestion) displayQuestions.get(position);
                        percentageText.setText(multipleQuestion.getSort() + "/" + questionWrapper.getQuestionCount());
                    }
                    if (type.equals("material")) {
                        if (displayQuestions.get(position) == null) {
                            return;
                        }
                        if (fragments.get(position) == null) {
                            return;
                        }
                        // Collects the material's single, multiple and essay sub-questions into
                        // list and shows the sort of the entry at the pager position.
                        List list = new ArrayList();
                        MaterialQuestion materialQuestion = (MaterialQuestion) JSON.parseObject(String.valueOf(JSON.toJSONString(displayQuestions.get(position))), MaterialQuestion.class);
                        for (int j = 0; j < materialQuestion.getAbstractSimpleQuestions().size(); j++) {
                            List toList = JSON.parseArray(materialQuestion.getAbstractSimpleQuestions().toString());
                            for (int k = 0; k < toList.size(); k++) {
                                JSONObject jsonObjSub = JSON.parseObject(toList.get(k).toString());
                                String type1 = jsonObjSub.getString("type");
                                if (type1.equals("single")) {
                                    SingleQuestion singleQuestion = JSON.parseObject(toList.get(k).toString(), SingleQuestion.class);
                                    list.add(singleQuestion);
                                }
                                if (type1.equals("multiple")) {
                                    MultipleQuestion multipleQuestion1 = JSON.parseObject(toList.get(k).toString(), MultipleQuestion.class);
                                    list.add(multipleQuestion1);
                                }
                                if (type1.equals("essay")) {
                                    EssayQuestion essayQuestion = JSON.parseObject(toList.get(k).toString(), EssayQuestion.class);
                                    list.add(essayQuestion);
                                }
                            }
                        }
                        if (list.get(position) instanceof SingleQuestion) {
                            String sort = "" + ((SingleQuestion) list.get(position)).getSort();
                            percentageText.setText(sort + "/" + questionWrapper.getQuestionCount());
                        }
                        if (list.get(position) instanceof MultipleQuestion) {
                            MultipleQuestion multipleQuestion = (MultipleQuestion) list.get(position);
                            percentageText.setText(multipleQuestion.getSort() + "/" + questionWrapper.getQuestionCount());
                        }
                        if (list.get(position) instanceof EssayQuestion) {
                            EssayQuestion essayQuestion = (EssayQuestion) list.get(position);
                            percentageText.setText(essayQuestion.getSort() + "/" + questionWrapper.getQuestionCount());
                        }
                    } else {
                        // Other page types, such as shortAnswer, fall back to the page number over
                        // the count or list size.
                        if (questionWrapper.getQuestionCount() == 0) {
                            percentageText.setText(currentPage + "/" + questionWrapper.getAbstractQuestions().size());
                        } else {
                            percentageText.setText(currentPage + "/" + questionWrapper.getQuestionCount());
                        }
                    }
                }
                checkCurrentQuestion();
            }
        };
        viewPager.registerOnPageChangeCallback(wrongPageCallback);

        // answer and someAnswer jump by pager index through jumpToParentPage rather than searching
        // by sort.
        if ("answer".equals(practiceType) || "someAnswer".equals(practiceType)) {
            int parentPager = getIntent().getIntExtra("parentPager", -1);
            percentageText.setText("1" + "/" + questionWrapper.getQuestionCount());
            jumpToParentPage(parentPager);
        } else {
            // Other types resume at the first blank single question, showing 1 over the wrapper
            // count.
            if (questionWrapper.getQuestionCount() == 0) {
                percentageText.setText("1" + "/" + questionWrapper.getAbstractQuestions().size());
            } else {
                percentageText.setText("1" + "/" + questionWrapper.getQuestionCount());
            }
            for (int i = 0; i < displayQuestions.size(); i++) {
                if (displayQuestions.get(i).getType().equals("single")) {
                    SingleQuestion singleQuestion = (SingleQuestion) displayQuestions.get(i);
                    String answer = singleQuestion.getUserAnswer();
                    if ("".equals(answer)) {
                        percentageText.setText("1" + "/" +questionWrapper.getQuestionCount());
                        int finalI = i;
                        viewPager.postDelayed(()->{
                            viewPager.setCurrentItem(finalI, false);
                        },200);
                        break;
                    }
                } else if (displayQuestions.get(i).getType().equals("multiple")) {
                    MultipleQuestion multipleQuestion = (MultipleQuestion) displayQuestions.get(i);
                } else if (displayQuestions.get(i).getType().equals("material")) {
                    MaterialQuestion materialQuestion = (MaterialQuestion) displayQuestions.get(i);
                }
            }
        }
    }

    /**
     * Returns the pager to the index saved when the delete icon was tapped.
     */
    private void restorePage() {
        viewPager.setCurrentItem(currentPageIndex,false);
    }

    /**
     * Finishes every open instance of this activity through ActivityStack, not only this one.
     */
    public void finishAndClearStack() {
        ActivityStack.getInstance().finishActivitiesOf(NewTopicActivity.class);
    }

    /**
     * Picks the ids to delete from the wrong set. Simple kinds use selectedQuestion. The material
     * branch gathers every sub-question of every display entry as a DeleteErrorBean and picks the
     * one at currentPageIndex. Unknown kinds do nothing.
     */
    public void deleteCurrentQuestion(String kind) {
        switch (kind) {
            case "single":
            case "shortAnswer":
            case "multiple": {
                int relateId = selectedQuestion.getRelateId();
                int questionId = selectedQuestion.getQuestionId();
                // Equal ids mark a standalone question, sent as simple; otherwise the question
                // sits inside a composite. For example, relateId 57 with questionId 57 gives
                // simple, and 57 with 90 gives composite.
                if (relateId == questionId) {
                    deleteWrongQuestion(relateId, questionId, "simple");
                    break;
                }
                deleteWrongQuestion(relateId, questionId, "composite");
                break;
            }
            case "material": {
                List back = new ArrayList();
                for (int i = 0; i < displayQuestions.size(); i++) {
                    MaterialQuestion materialQuestion = (MaterialQuestion) displayQuestions.get(i);
                    for (int k = 0; k < materialQuestion.getAbstractSimpleQuestions().size(); k++) {
                        if (materialQuestion.getAbstractSimpleQuestions().get(k) instanceof SingleQuestion) {
                            SingleQuestion singleQuestion = JSON.parseObject(JSON.toJSONString(materialQuestion.getAbstractSimpleQuestions().get(k)), SingleQuestion.class);
                            DeleteErrorBean deleteErrorBean = new DeleteErrorBean();
                            String name = singleQuestion.getStem();
                            int relateId = singleQuestion.getRelateId();
                            int questionId = singleQuestion.getQuestionId();
                            deleteErrorBean.setName(name);
                            deleteErrorBean.setRelateId(relateId);
                            deleteErrorBean.setQuestionId(questionId);
                            back.add(deleteErrorBean);
                        }
                        if (materialQuestion.getAbstractSimpleQuestions().get(k) instanceof MultipleQuestion) {
                            MultipleQuestion multipleQuestion = JSON.parseObject(JSON.toJSONString(materialQuestion.getAbstractSimpleQuestions().get(k)), MultipleQuestion.class);
                            DeleteErrorBean deleteErrorBean = new DeleteErrorBean();
                            String name = multipleQuestion.getStem();
                            int relateId = multipleQuestion.getRelateId();
                            int questionId = multipleQuestion.getQuestionId();
                            deleteErrorBean.setName(name);
                            deleteErrorBean.setRelateId(relateId);
                            deleteErrorBean.setQuestionId(questionId);
                            back.add(deleteErrorBean);
                        }
                        if (materialQuestion.getAbstractSimpleQuestions().get(k) instanceof ShortAnswerQuestion) {
                            ShortAnswerQuestion shortQuestion = JSON.parseObject(JSON.toJSONString(materialQuestion.getAbstractSimpleQuestions().get(k)), ShortAnswerQuestion.class);
                            DeleteErrorBean deleteErrorBean = new DeleteErrorBean();
                            String name = shortQuestion.getStem();
                            int relateId = shortQuestion.getRelateId();
                            int questionId = shortQuestion.getQuestionId();
                            deleteErrorBean.setName(name);
                            deleteErrorBean.setRelateId(relateId);
                            deleteErrorBean.setQuestionId(questionId);
                            back.add(deleteErrorBean);
                        }
                    }
                }
                List newList = new ArrayList();
                for (int i = 0; i < back.size(); i++) {
                    // Duplicates are dropped with List.contains, so whether two beans count as
                    // equal depends on DeleteErrorBean's equals.
                    if (!newList.contains(back.get(i))) {
                        newList.add(back.get(i));
                    }
                }
                // currentPageIndex must be below the number of beans kept, or get throws
                // IndexOutOfBoundsException.
                deleteWrongQuestion(((DeleteErrorBean) newList.get(currentPageIndex)).getRelateId(),
                        ((DeleteErrorBean) newList.get(currentPageIndex)).getQuestionId(), "composite");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reports how many pages were built.
     */
    public int getFragmentCount() {
        return fragments.size();
    }

    // Read by MaterialFragment; NewSubmitActivity jumps back to a question by this name.
    public boolean isAnswerMode() { return isAnswerMode; }
    public void jumpToQuestion(int position) { jumpToParentPage(position); }

    /**
     * BaseActivity setup hook. Order matters: appContext is set first because the views and
     * requests use it, setContentView comes before initViews, and the extras are read before
     * button visibility is decided.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        appContext = this;
        // Phones get an unspecified orientation; pads keep whatever was set before.
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_new_topic);
        initViews();
        isFavoriteList = getIntent().getBooleanExtra("favorite",false);
        isShuaTi = getIntent().getBooleanExtra("isShuaTi",false);
        isChecked = getIntent().getBooleanExtra("is_Checked", false);
        backToFindOut = getIntent().getBooleanExtra("backFindOutAct", false);
        practiceType = getIntent().getStringExtra("type");
        knowledgeId = getIntent().getIntExtra("knowledgeId", 0);
        isAnswerMode = getIntent().getBooleanExtra("IsAnswer", false);
        isExercise = getIntent().getBooleanExtra("isExercise", false);
        questionTypeFilter = getIntent().getIntExtra("questionType", 0);
        specialCount = getIntent().getIntExtra("specialCount", 0);
        // The type extra is required: without it practiceType is null and this call throws
        // NullPointerException.
        if (practiceType.equals("wrong")) {
            isWrongMode = true;
        } else {
            isWrongMode = false;
        }
        // wrong shows the answer button and the delete icon and hides timer, submit and save.
        // answer and someAnswer show only the answer button among these.
        if (!TextUtils.isEmpty(practiceType)) {
            if (practiceType.equals("wrong")) {
                answerButton.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
            } else if (practiceType.equals("someAnswer") || practiceType.equals("answer")) {
                answerButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
            }
        }
        // A checked session always hides timer, submit and save. Otherwise the review types
        // (wrong, favorite, someAnswer, answer) hide them, and every other type shows them.
        if (isChecked) {
            timerLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        } else {
            if (practiceType.equals("wrong") || practiceType.equals("favorite") || practiceType.equals("someAnswer") || practiceType.equals("answer")) {
                timerLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
            } else {
                timerLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            }
        }
        functionButton.setOnClickListener(this);
        // The saved theme is applied before any page exists, so the pager background is set from
        // the start.
        isDarkMode = (boolean) SpUtils.get(appContext, "isDark", false);
        if (isDarkMode) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    /**
     * Loads questions for the current practiceType. It is called from loadData and again after a
     * successful wrong-question delete. Each branch parses its own response shape and ends by
     * building pages; an unknown type loads nothing.
     */
    public void fetchPracticeData() {
        if(isChecked==true){
            previewFlag = 1;
        }else{
            previewFlag = 0;
        }
        switch (practiceType) {
            case "search":
                new ApiRequest("get") {
                    @Override
                    protected String getBody() {
                        return null;
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // A search response is a single question; its type field picks the parser
                        // in addQuestionFromContent, and the clock stays stopped.
                        JSONObject jsonObject = JSON.parseObject(response);
                        questionKind = jsonObject.getString("type");
                        addQuestionFromContent(questionKind, response);
                        chronometer.stop();
                    }

                    @Override
                    public String getUrl() {
                        return ApiUrls.QUESTION_DETAIL + getIntent().getIntExtra("knowledgeId", 0);
                    }
                }.execute(NewTopicActivity.this);
                break;
            case "paper":
            case "mock":
            case "combo":
            case "competeSt":
            case "novice":
                new ApiRequest("get") {
                    @Override
                    protected String getBody() {
                        return null;
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // Unlike the second group, practiceId and totalSecond are read here
                        // without null checks, so the response must carry both.
                        practiceQuestion = JSON.parseObject(response, PracticeQuestion.class);
                        questionItems = practiceQuestion.getAbstractQuestions();
                        practiceId = practiceQuestion.getPracticeId();
                        // Previously used seconds become text for the chronometer base. For
                        // example, 45 gives "00:45" and 125 gives minutes 2 and seconds 5, written
                        // as "2:5".
                        long time = practiceQuestion.getTotalSecond();
                        if (time != 0) {
                            if (time < 60) {
                                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:" + time));
                            } else {
                                int m = (int) (time / 60);
                                int s = (int) (time % 60);
                                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed(m + ":" + s));
                            }
                        } else {
                            chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:00"));
                        }
                        // In checked mode the clock's running state is left as is; otherwise
                        // answer mode stops it and practice mode starts it.
                        if (!isChecked) {
                            if (isAnswerMode) {
                                chronometer.stop();
                            } else {
                                chronometer.start();
                            }
                        }
                        // Mock sessions switch to the countdown display before the pages are
                        // built.
                        if ("mock".equals(practiceType)) {
                            updateTimerVisibility();
                        }
                        initQuestionFragments();
                    }

                    @Override
                    public String getUrl() {
                        // Each type builds its own query. novice always sends preview=false, and
                        // competeSt sends no preview at all.
                        if ("novice".equals(practiceType)) {
                            return ApiUrls.NOVICE_PRACTICE + getIntent().getIntExtra("noviceUserId", 0)
                                    + "&paperId=" + getIntent().getIntExtra("paperId", 0)
                                    + "&type=" + getIntent().getIntExtra("status", 0)
                                    + "&kind=" + getIntent().getIntExtra("kind", 0)
                                    + "&preview=false";
                        }
                        if ("paper".equals(practiceType)) {
                            return ApiUrls.PRACTICE_DETAIL + getIntent().getIntExtra("paperId", 0)
                                    + "&preview=" + previewFlag;
                        }
                        if ("mock".equals(practiceType)) {
                            return ApiUrls.PRACTICE_DETAIL + getIntent().getIntExtra("practiceId", 0)
                                    + "&preview=" + previewFlag;
                        }
                        if ("combo".equals(practiceType)) {
                            // With a non-empty tags extra, combo uses the knowledge endpoint and
                            // passes the tags as knowledgeIds instead of a preview flag.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("tags"))) {
                                return ApiUrls.COMBO_KNOWLEDGE_PRACTICE + getIntent().getIntExtra("paperId", 0)
                                        + "&knowledgeIds=" + getIntent().getStringExtra("tags");
                            }
                            return ApiUrls.COMBO_PRACTICE + getIntent().getIntExtra("paperId", 0)
                                    + "&preview=" + previewFlag;
                        }
                        if ("competeSt".equals(practiceType)) {
                            return ApiUrls.PRACTICE_DETAIL + getIntent().getIntExtra("paperId", 0);
                        }
                        return null;
                    }
                }.execute(NewTopicActivity.this);
                break;
            case "specialRecord":
            case "answer":
            case "someAnswer":
            case "special":
            case "inspector":
            case "hancePractice":
            case "note":
                new ApiRequest("get") {
                    @Override
                    protected String getBody() {
                        return null;
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // This group tolerates a missing practiceId or totalSecond by using 0.
                        practiceQuestion = JSON.parseObject(response, PracticeQuestion.class);
                        questionItems = practiceQuestion.getAbstractQuestions();
                        practiceId = practiceQuestion.getPracticeId() != null ? practiceQuestion.getPracticeId() : 0;
                        long time = practiceQuestion.getTotalSecond() != null ? practiceQuestion.getTotalSecond() : 0;
                        if (time != 0) {
                            if (time < 60) {
                                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:" + time));
                            } else {
                                int m = (int) (time / 60);
                                int s = (int) (time % 60);
                                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed(m + ":" + s));
                            }
                        } else {
                            chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:00"));
                        }
                        // Pages are built before the clock is decided. answer and someAnswer keep
                        // it stopped, as does a questionTypeFilter of 2.
                        initQuestionFragments();
                        if (!isChecked) {
                            if (practiceType.equals("answer") || practiceType.equals("someAnswer")) {
                                chronometer.stop();
                            } else {
                                if (questionTypeFilter == 2) {
                                    chronometer.stop();

                                } else {
                                    chronometer.start();
                                }
                            }
                        }
                    }

                    @Override
                    public String getUrl() {
                        // The URL is chosen by type. inspector, hancePractice and note read their
                        // ids from intent extras, while special adds specialCount as
                        // questionCount.
                        if ("inspector".equals(practiceType)) {
                            return ApiUrls.INSPECTOR_PRACTICE + getIntent().getIntExtra("superTaskId", 0)
                                    + "&paperId=" + getIntent().getIntExtra("paperId", 0)
                                    + "&type=" + getIntent().getIntExtra("typeId", 0);
                        }
                        if ("search".equals(practiceType)) {
                            return ApiUrls.QUESTION_DETAIL + knowledgeId;
                        }
                        if ("specialRecord".equals(practiceType) || "answer".equals(practiceType)
                                || "someAnswer".equals(practiceType)) {
                            return ApiUrls.PRACTICE_DETAIL + knowledgeId + "&preview=" + previewFlag;
                        }
                        if ("special".equals(practiceType)) {
                            return ApiUrls.SPECIAL_PRACTICE + knowledgeId + "&preview=" + previewFlag
                                    + "&questionCount=" + specialCount;
                        }
                        if ("hancePractice".equals(practiceType)) {
                            return ApiUrls.HANCE_PRACTICE + getIntent().getIntExtra("id", 0)
                                    + "&paperId=" + getIntent().getIntExtra("paperId", 0);
                        }
                        if ("note".equals(practiceType)) {
                            return ApiUrls.NOTE_PRACTICE + getIntent().getIntExtra("noteId", 0);
                        }
                        return null;
                    }
                }.execute(NewTopicActivity.this);
                break;
            case "favorite":
            case "wrong":
                new ApiRequest("get") {
                    @Override
                    protected String getBody() {
                        return null;
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // The wrapper goes into the static questionWrapper before
                        // initWrongQuestionFragments runs, because setupWrongPageAdapter reads it.
                        questionWrapper = JSON.parseObject(response, AbstractQuestionWrapper.class);
                        questionItems = questionWrapper.getAbstractQuestions();
                        // The placeholder PracticeQuestion holds only the list, so
                        // setupPageAdapter-style count lookups fall back to its list size.
                        practiceQuestion = new PracticeQuestion();
                        practiceQuestion.setAbstractQuestions(questionItems);
                        initWrongQuestionFragments();
                        chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:00"));
                    }

                    @Override
                    public String getUrl() {
                        // Runs when the request is built, so isWrongMode is set again at that
                        // moment as well as in setupView.
                        if (practiceType.equals("wrong")) {
                            isWrongMode = true;
                            return ApiUrls.WRONG_QUESTIONS + getIntent().getIntExtra("wrongId", 0);
                        }
                        isWrongMode = false;
                        return ApiUrls.FAVORITE_QUESTIONS + getIntent().getIntExtra("favoriteId", 0);
                    }
                }.execute(NewTopicActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Extras are read in setupView instead; this hook does nothing.
     */
    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    /**
     * The first load starts from here.
     */
    @Override
    protected void loadData() {
        fetchPracticeData();
    }

    /**
     * Stops the clock and turns each display entry into one NewSubmitAllTypeBean, then opens
     * NewSubmitActivity with the list as a JSON string plus the session flags. Material and essay
     * entries fill their bean from the sub-questions in the loop.
     */
    public void submitAnswers() {
        chronometer.stop();
        List list = new ArrayList();
        for (int i = 0; i < displayQuestions.size(); i++) {
            NewSubmitAllTypeBean newSubmitAllTypeBean = new NewSubmitAllTypeBean();
            String type = displayQuestions.get(i).getType();
            if ("single".equals(type)) {
                SingleQuestion singleQuestion = (SingleQuestion) displayQuestions.get(i);
                newSubmitAllTypeBean.setType(type);
                newSubmitAllTypeBean.setQuestionId(singleQuestion.getQuestionId());
                newSubmitAllTypeBean.setQuestionSimpleId(singleQuestion.getQuestionId());
                newSubmitAllTypeBean.setRelateId(singleQuestion.getRelateId() != null ? singleQuestion.getRelateId() : 0);
                newSubmitAllTypeBean.setParentindex(singleQuestion.getParentIndex());
                // Single questions default a missing relateId to 0 and a missing answer to "".
                newSubmitAllTypeBean.setUserAnswer(singleQuestion.getUserAnswer() != null ? singleQuestion.getUserAnswer() : "");
                newSubmitAllTypeBean.setQuestionOptionModels(singleQuestion.getQuestionOptionModels());
            }
            if ("multiple".equals(type)) {
                // Multiple, shortAnswer, material and essay entries are round-tripped through JSON
                // into fresh objects before their fields are read.
                MultipleQuestion multipleQuestion = JSON.parseObject(JSON.toJSONString(displayQuestions.get(i)), MultipleQuestion.class);
                newSubmitAllTypeBean.setType(type);
                newSubmitAllTypeBean.setQuestionId(multipleQuestion.getQuestionId());
                newSubmitAllTypeBean.setQuestionSimpleId(multipleQuestion.getQuestionId());
                newSubmitAllTypeBean.setRelateId(multipleQuestion.getRelateId());
                newSubmitAllTypeBean.setParentindex(multipleQuestion.getParentIndex());
                newSubmitAllTypeBean.setUserAnswer(multipleQuestion.getUserAnswer());
                newSubmitAllTypeBean.setRightAnswer(multipleQuestion.getRightAnswer());
                newSubmitAllTypeBean.setQuestionOptionModels(multipleQuestion.getQuestionOptionModels());
            }
            if ("shortAnswer".equals(type)) {
                ShortAnswerQuestion shortAnswerQuestion = JSON.parseObject(JSON.toJSONString(displayQuestions.get(i)), ShortAnswerQuestion.class);
                newSubmitAllTypeBean.setType(type);
                newSubmitAllTypeBean.setQuestionId(shortAnswerQuestion.getQuestionId());
                newSubmitAllTypeBean.setQuestionSimpleId(shortAnswerQuestion.getQuestionId());
                newSubmitAllTypeBean.setRelateId(shortAnswerQuestion.getRelateId());
                newSubmitAllTypeBean.setParentindex(shortAnswerQuestion.getParentIndex());
            }
            if ("material".equals(type)) {
                MaterialQuestion materialQuestion = JSON.parseObject(JSON.toJSONString(displayQuestions.get(i)), MaterialQuestion.class);
                List<?> toList = materialQuestion.getAbstractSimpleQuestions();
                for (int j = 0; j < toList.size(); j++) {
                    JSONObject jsonObj = JSON.parseObject(toList.get(j).toString());
                    String typeSub = jsonObj.getString("type");
                    if (typeSub.equals("single")) {
                        SingleQuestion singleQuestion = JSON.parseObject(toList.get(j).toString(), SingleQuestion.class);
                        newSubmitAllTypeBean.setType(typeSub);
                        newSubmitAllTypeBean.setQuestionId(singleQuestion.getQuestionId());
                        newSubmitAllTypeBean.setQuestionSimpleId(singleQuestion.getQuestionId());
                        newSubmitAllTypeBean.setRelateId(singleQuestion.getRelateId());
                        newSubmitAllTypeBean.setQuestionOptionModels(singleQuestion.getQuestionOptionModels());
                        newSubmitAllTypeBean.setUserAnswer(singleQuestion.getUserAnswer());
                        newSubmitAllTypeBean.setParentindex(singleQuestion.getParentIndex());
                    }
                    if (typeSub.equals("multiple")) {
                        MultipleQuestion multipleQuestion = JSON.parseObject(toList.get(j).toString(), MultipleQuestion.class);
                        newSubmitAllTypeBean.setType(typeSub);
                        newSubmitAllTypeBean.setQuestionId(multipleQuestion.getQuestionId());
                        newSubmitAllTypeBean.setQuestionSimpleId(multipleQuestion.getQuestionId());
                        newSubmitAllTypeBean.setRelateId(multipleQuestion.getRelateId());
                        newSubmitAllTypeBean.setQuestionOptionModels(multipleQuestion.getQuestionOptionModels());
                        newSubmitAllTypeBean.setUserAnswer(multipleQuestion.getUserAnswer());
                        newSubmitAllTypeBean.setRightAnswer(multipleQuestion.getRightAnswer());
                        newSubmitAllTypeBean.setParentindex(multipleQuestion.getParentIndex());
                    }
                    if (typeSub.equals("shortAnswer")) {
                        ShortAnswerQuestion shortQuestion = JSON.parseObject(toList.get(j).toString(), ShortAnswerQuestion.class);
                        newSubmitAllTypeBean.setType(typeSub);
                        newSubmitAllTypeBean.setQuestionId(shortQuestion.getQuestionId());
                        newSubmitAllTypeBean.setQuestionSimpleId(shortQuestion.getQuestionId());
                        newSubmitAllTypeBean.setRelateId(shortQuestion.getRelateId());
                        newSubmitAllTypeBean.setParentindex(shortQuestion.getParentIndex());
                    }
                }
            }
            if ("essay".equals(type)) {
                EssayQuestion essay = JSON.parseObject(JSON.toJSONString(displayQuestions.get(i)), EssayQuestion.class);
                List<?> toList = essay.getAbstractSimpleQuestions();
                for (int j = 0; j < toList.size(); j++) {
                    JSONObject jsonObj = JSON.parseObject(toList.get(j).toString());
                    String typeSub = jsonObj.getString("type");
                    if (typeSub.equals("single")) {
                        SingleQuestion singleQuestion = JSON.parseObject(toList.get(j).toString(), SingleQuestion.class);
                        newSubmitAllTypeBean.setType(typeSub);
                        newSubmitAllTypeBean.setQuestionId(singleQuestion.getQuestionId());
                        newSubmitAllTypeBean.setQuestionSimpleId(singleQuestion.getQuestionId());
                        newSubmitAllTypeBean.setRelateId(singleQuestion.getRelateId());
                        newSubmitAllTypeBean.setQuestionOptionModels(singleQuestion.getQuestionOptionModels());
                        newSubmitAllTypeBean.setUserAnswer(singleQuestion.getUserAnswer());
                        newSubmitAllTypeBean.setParentindex(singleQuestion.getParentIndex());
                    }
                    if (typeSub.equals("shortAnswer")) {
                        ShortAnswerQuestion shortQuestion = JSON.parseObject(toList.get(j).toString(), ShortAnswerQuestion.class);
                        newSubmitAllTypeBean.setType(typeSub);
                        newSubmitAllTypeBean.setQuestionId(shortQuestion.getQuestionId());
                        newSubmitAllTypeBean.setQuestionSimpleId(shortQuestion.getQuestionId());
                        newSubmitAllTypeBean.setRelateId(shortQuestion.getRelateId());
                        newSubmitAllTypeBean.setParentindex(shortQuestion.getParentIndex());
                    }
                }
            }
            list.add(newSubmitAllTypeBean);
        }
        // Elapsed seconds are read from the visible chronometer text, as in buildPracticeSubmit.
        int usedTime = TopicHtmlHelper.create().timeToSeconds(chronometer.getText().toString());
        Intent submitIntent = new Intent(this, NewSubmitActivity.class);
        // NewSubmitActivity receives the answers as one JSON string under "practiceSubmit".
        submitIntent.putExtra("practiceSubmit", JSON.toJSONString(list));
        submitIntent.putExtra("practiceId", practiceId);
        submitIntent.putExtra("isAnswer", isAnswerMode);
        submitIntent.putExtra("isExercise", isExercise);
        submitIntent.putExtra("backFindOutAct", backToFindOut);
        submitIntent.putExtra("isTime", usedTime);
        submitIntent.putExtra("questionTypes", questionTypeFilter);
        submitIntent.putExtra("isShuaTi", isShuaTi);
        // isMock is true only for the mock type.
        if ("mock".equals(practiceType)) {
            submitIntent.putExtra("isMock", true);
        } else {
            submitIntent.putExtra("isMock", false);
        }
        submitIntent.putExtra("type", practiceType);
        submitIntent.putExtra("is_Checked", isChecked);
        startActivity(submitIntent);
    }

    /**
     * Light colors for the title bar, back button, dark-fill layer and pager; applyDarkTheme
     * styles the same four views.
     */
    public void applyLightTheme() {
        titleLayout.setBackgroundResource(R.color.colorTextChecked);
        backButton.setBackgroundResource(R.color.colorTextChecked);
        darkFillLayout.setBackgroundResource(R.color.colorTextChecked);
        viewPager.setBackgroundResource(R.color.colorWhite);
    }
    @SuppressLint("SetTextI18n")
    public void jumpToParentPage(int parentPosition) {
        checkCurrentQuestion();
        viewPager.postDelayed(()->{
            viewPager.setCurrentItem(parentPosition, false);
        },200);
        percentageText.setText((parentPosition + 1) + "/" + displayQuestions.size());
    }

    /**
     * Checked sessions and review types (answer, someAnswer, search, wrong, favorite) close
     * immediately. A live practice builds a pause submit and asks before saving and leaving.
     */
    @Override
    public void onBackPressed() {
        if (isChecked || "answer".equals(practiceType) || "someAnswer".equals(practiceType) || "search".equals(practiceType) || "wrong".equals(practiceType) || "favorite".equals(practiceType)) {
            finishAndClearStack();
        } else {
            PracticeSubmit practiceSubmit = buildPracticeSubmit();
            confirmExitSave(practiceSubmit);
        }
    }

    /**
     * Central click handler for every view registered in initViews and setupView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                // A questionType extra of 2 closes before any other check, and so does checked
                // mode.
                if (questionTypeFilter == 2) {
                    finishAndClearStack();
                    return;
                }
                if (isChecked) {
                    finishAndClearStack();
                    return;
                }
                if ("answer".equals(practiceType) ||
                        "someAnswer".equals(practiceType) ||
                        "search".equals(practiceType) ||
                        "favorite".equals(practiceType) ||
                        "wrong".equals(practiceType)) {
                    finishAndClearStack();
                } else {
                    PracticeSubmit practiceSubmit = buildPracticeSubmit();
                    confirmExitSave(practiceSubmit);
                }
                break;
            case R.id.ib_submit://交卷
                // The submit is built before the review checks, so blankAnswers is refreshed even
                // when the click is refused.
                PracticeSubmit practiceSubmit = buildPracticeSubmit();
                if ("answer".equals(practiceType) ||
                        "wrong".equals(practiceType) ||
                        "favorite".equals(practiceType) ||
                        "search".equals(practiceType) ||
                        "someAnswer".equals(practiceType)) {
                    Toast.makeText(appContext, "无需提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (questionTypeFilter == 2) {
                    Toast.makeText(appContext, "无需提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isChecked) {
                    Toast.makeText(appContext, "无需提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exercise sessions submit only when isShuaTi is set, going through the blank
                // check; otherwise the tap does nothing.
                if (isExercise) {
                    if (isShuaTi) {
                        confirmSubmitWithBlanks(practiceSubmit);
                    }
                    return;
                }
                // Counts blank answers and asks for confirmation. Both dialogs submit with finish
                // status when the user agrees and do nothing when they decline.
                isSubmitting = true;
                collectUnansweredQuestions(practiceSubmit);
                if (unansweredList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示").setMessage("还有" + unansweredList.size() + "题未回答,是否交卷？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    practiceSubmit.setPracticeStatus("finish");
                                    submitPractice(practiceSubmit);
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示").setMessage("已经全部回答,是否交卷？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    practiceSubmit.setPracticeStatus("finish");
                                    submitPractice(practiceSubmit);
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case R.id.chronometer_timer://计时
                // In answer mode tapping the clock does nothing.
                if (isAnswerMode) {
                    return;
                }
                // Pausing stops the clock and shows the shade over the page. Resuming rebases from
                // the displayed text so the count continues from that value.
                if (timerRunning) {
                    chronometer.stop();
                    timerRunning = false;
                    shadeLayout.setVisibility(View.VISIBLE);
                } else {
                    chronometer.start();
                    chronometer.setBase(TopicHtmlHelper.create().timeToElapsed(chronometer.getText().toString()));
                    timerRunning = true;
                }
                break;
            // Tapping the shade hides it and rebases the clock, then keeps it stopped in checked,
            // answer-mode, answer and someAnswer sessions and starts it otherwise.
            case R.id.shade:
                shadeLayout.setVisibility(View.GONE);
                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed(chronometer.getText().toString()));
                timerRunning = true;
                if (isChecked) {
                    chronometer.stop();
                } else {
                    if (isAnswerMode) {
                        chronometer.stop();
                    } else {
                        chronometer.start();
                    }
                }
                if ("answer".equals(practiceType) || "someAnswer".equals(practiceType)) {
                    chronometer.stop();
                }
                break;
            // Builds a new popup for each tap with font size, day or night and favorite controls,
            // shown below the function button. Its listeners are attached after it is shown.
            case R.id.iv_function:
                View morePopwindow = View.inflate(appContext,R.layout.more_popwindow,null);
                PopupWindow functionPopup = new PopupWindow(morePopwindow,ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,true);
                ImageView fontMedium = morePopwindow.findViewById(R.id.iv_font);
                ImageView fontSmall = morePopwindow.findViewById(R.id.iv_fontsmall);
                ImageView fontLarge = morePopwindow.findViewById(R.id.iv_fontbig);
                ImageView dayIcon = morePopwindow.findViewById(R.id.iv_day);
                TextView paperTextView = morePopwindow.findViewById(R.id.tv_paper);
                LinearLayout favoriteContainer = morePopwindow.findViewById(R.id.linear_favorite);
                LinearLayout nightModeContainer = morePopwindow.findViewById(R.id.linear_pattern);
                ImageView collectIcon = morePopwindow.findViewById(R.id.iv_sc);
                TextView collectTextView =morePopwindow.findViewById(R.id.tv_sc);
                TextView dayTextView = morePopwindow.findViewById(R.id.tv_day);
                if(isDarkMode){
                    dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_day));
                    dayTextView.setText(R.string.day);
                }else{
                    dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_night));
                    dayTextView.setText(R.string.night);
                }
                favoriteContainer.setVisibility(View.VISIBLE);
                // The favorite icon and label follow the current page's flag at the moment the
                // popup opens.
                loadCurrentQuestionInfo();
                if(isFavorite==true){
                   collectIcon.setBackgroundResource(R.drawable.icon_shoucang_white_active);
                   collectTextView.setText(R.string.cancel_favorite);
               }else{
                   collectIcon.setBackgroundResource(R.drawable.icon_shoucang_white);
                   collectTextView.setText(R.string.add_favorite);
               }
                // Offset 65 dp to the left and 20 dp down from the function button.
                functionPopup.showAsDropDown(functionButton,-UiUtils.dpToPx(65),UiUtils.dpToPx(20));
                nightModeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isDarkMode){
                            dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_night));
                            dayTextView.setText(R.string.night);
                            isDarkMode = false;
                            applyLightTheme();
                            // Posted as sticky so subscribers registered later still get the
                            // latest value. Saving under "isDark" makes the next setupView apply
                            // the same theme.
                            EventBus.getDefault().postSticky(new DarkModeFlag(isDarkMode));
                            SpUtils.put(appContext,"isDark",isDarkMode);
                        }else{
                            dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_day));
                            dayTextView.setText(R.string.day);
                            isDarkMode = true;
                            applyDarkTheme();
                            EventBus.getDefault().postSticky(new DarkModeFlag(isDarkMode));
                            SpUtils.put(appContext,"isDark",isDarkMode);
                        }
                    }
                });
                favoriteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggleFavorite does not change isFavorite, so the old value is read
                        // here: a question that was favorite now shows "add", and one that was not
                        // now shows "cancel".
                        loadCurrentQuestionInfo();
                        toggleFavorite();
                        if(isFavorite==true){
                            collectIcon.setBackgroundResource(R.drawable.icon_shoucang_white);
                            collectTextView.setText(R.string.add_favorite);
                        }else{
                            collectIcon.setBackgroundResource(R.drawable.icon_shoucang_white_active);
                            collectTextView.setText(R.string.cancel_favorite);
                        }
                    }
                });
                // The saved size defaults to 15. 13 highlights small, 15 highlights medium, and
                // any other value highlights large.
                int fontSize = (int) SpUtils.get(appContext,"TiKuFragment",15);
                if(fontSize==13){
                    fontSmall.setBackgroundResource(R.drawable.newtopic_font_w);
                }else if(fontSize==15){
                    fontMedium.setBackgroundResource(R.drawable.newtopic_font_w);
                }else{
                    fontLarge.setBackgroundResource(R.drawable.newtopic_font_w);
                }
                fontMedium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontMedium.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontLarge.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontSmall.setBackgroundResource(R.drawable.newtopic_font_y);
                        // The size is posted as a sticky event and saved, with the old key removed
                        // first.
                        EventBus.getDefault().postSticky(new FontSizeEvent(15));
                        SpUtils.remove(appContext, "TiKuFragment");
                        SpUtils.put(appContext, "TiKuFragment", 15);
                    }
                });
                fontLarge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontLarge.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontMedium.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontSmall.setBackgroundResource(R.drawable.newtopic_font_y);
                        EventBus.getDefault().postSticky(new FontSizeEvent(17));
                        SpUtils.remove(appContext, "TiKuFragment");
                        SpUtils.put(appContext, "TiKuFragment", 17);
                    }
                });
                fontSmall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontSmall.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontMedium.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontLarge.setBackgroundResource(R.drawable.newtopic_font_y);
                        EventBus.getDefault().postSticky(new FontSizeEvent(13));
                        SpUtils.remove(appContext, "TiKuFragment");
                        SpUtils.put(appContext, "TiKuFragment", 13);
                    }
                });
                break;
            case R.id.iv_dele://移除错题
               // The index is saved before deleting so restorePage and the material lookup can use
               // it after the reload.
               currentPageIndex = viewPager.getCurrentItem();
               AbstractQuestion abstractQuestion = displayQuestions.get(currentPageIndex);
               selectedQuestion = abstractQuestion;
               deleteCurrentQuestion(abstractQuestion.getType());
                break;
            case R.id.answer_answer://提交
                 // Answer mode stops the clock here; submitAnswers stops it anyway.
                 if(isAnswerMode){
                     chronometer.stop();
                 }
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    submitAnswers();
                }
                break;
            case R.id.ib_draft:
                // Adds a PaintViewFragment to the paint frame with tag "paper"; each tap adds
                // another one.
                getSupportFragmentManager().beginTransaction().add(R.id.paint_frame, new PaintViewFragment(),"paper").commit();
                break;
            case R.id.ib_save:
                // Saves with the pause status from buildPracticeSubmit and keeps the session open.
                PracticeSubmit practice = buildPracticeSubmit();
                savePractice(practice);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, including the font size and dark mode
        // events posted from the popup.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        chronometer.stop();
        if (fragments.size() > 0) {
            fragments = null;
        }
        // The countdown is cancelled only outside checked mode; in checked mode
        // updateTimerVisibility never calls loadMockTimer, so no countdown exists.
        if (!isChecked) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        chronometer.stop();
        // The displayed time is saved as a chronometer base.
        pausedTimeMillis = TopicHtmlHelper.create().timeToElapsed(chronometer.getText().toString());
        // The displayed time is also written to the "time" preference with commit, which writes
        // synchronously before returning.
        PrefsManager.getInstance().getNamePrefs().edit().putString("time", chronometer.getText().toString()).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled, and the result is reported with a toast.
        if (requestCode == STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(appContext, "申请读写sd卡成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(appContext, "申请sd卡读写失败，这可能会影响到下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a running clock resumes. Checked sessions restart from zero, answer mode stays
        // stopped, and practice continues from the time displayed at pause.
        if (timerRunning) {
            if (isChecked) {
                chronometer.setBase(TopicHtmlHelper.create().timeToElapsed("00:00"));
            } else {
                if (isAnswerMode) {
                    chronometer.stop();
                } else {
                    chronometer.setBase(TopicHtmlHelper.create().timeToElapsed(chronometer.getText().toString()));
                    chronometer.start();
                }
            }
        } else {
            chronometer.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The clock stops whenever the activity stops; onRestart decides whether it resumes.
        chronometer.stop();
    }

    /**
     * Mock exam countdown. Each tick refreshes countdownText, and expiry finishes the practice
     * automatically.
     */
    class SubmitCountdown extends CountDownTimer {

        public SubmitCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void onFinish() {
            // On expiry the submit is sent with finish status, without the blank-answer dialog.
            PracticeSubmit practiceSubmit = buildPracticeSubmit();
            if (practiceSubmit == null) return;
            practiceSubmit.setPracticeStatus("finish");
            submitPractice(practiceSubmit);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Above one hour the whole hours come first, followed by the remainder formatted with
            // mm:ss.
            if (millisUntilFinished > 3600000L) {
                countdownText.setText((millisUntilFinished / 3600000L) + ":" + timeFormat.format(millisUntilFinished - 3600000L));
            } else if (millisUntilFinished > 60000L) {
                // Between one minute and one hour the whole remaining time is formatted with
                // mm:ss, with 1 ms added.
                countdownText.setText(timeFormat.format(millisUntilFinished + 1L));
            } else if (millisUntilFinished < 60000L) {
                // Under a minute the seconds are rounded up by one. For example, 45,000 ms
                // remaining shows "00:46".
                long sec = (millisUntilFinished / 1000L) + 1;
                countdownText.setText("00:" + sec);
            }
        }
    }

    /**
     * Dark colors for the same four views as applyLightTheme; the popup's night-mode entry and
     * setupView call it.
     */
    public void applyDarkTheme() {
        titleLayout.setBackgroundResource(R.color.colorDark_back);
        backButton.setBackgroundResource(R.color.colorDark_back);
        darkFillLayout.setBackgroundResource(R.color.colorDark_back);
        viewPager.setBackgroundResource(R.color.colorDark);
    }
}
