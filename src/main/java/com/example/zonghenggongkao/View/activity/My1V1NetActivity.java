/*
 * Shows an interview-information form for a network 1v1 course and posts it back to the server. On
 * creation it binds the widgets, hides the sex radio buttons, the education spinner and the
 * college and agreement rows, and registers this activity as the click handler. It then reads the
 * course id from the intent and fetches the course record into courseInfo. Either submit view runs
 * submitForm, which checks the fields in a fixed order, copies each accepted value into courseInfo
 * and posts the object as JSON. The server response closes the screen, and the system back key is
 * disabled.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.CourseInformation;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.MyRelativeLayout;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

public class My1V1NetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in initActivity and used as the context for toasts, intents and
     * requests, so it is null until initActivity has run.
     */
    private Context mContext;

    private EditText trueName;
    private EditText trueAge;
    private RadioButton sexMen;
    private RadioButton sexWoman;
    private Spinner educationSpinner;
    private EditText truePhone;
    private EditText trueQq;
    private EditText written;
    private EditText writtenRanking;
    private EditText numberPeople;
    private EditText fanBao;
    private EditText examType;
    private EditText examUnits;
    private EditText examCode;
    private EditText examTime;
    private EditText interview;
    private EditText studyTime;
    private EditText hopeTeacher;
    private EditText remark;
    private LinearLayout applyDetail;
    private ImageButton backButton;
    private TextView titleView;             //标题
    private TextView saveView;              //提交信息
    private TextView submitView;              //提交信息
    private RelativeLayout rlInterview;  //进面及面试经历
    private RelativeLayout rlStudyTime;  //可学习的时间分布
    private MyRelativeLayout rlRemark;             //其他备注
    private MyRelativeLayout rlHopeTeacher;       //希望什么样的老师
    /**
     * Server copy of the course form, replaced by loadCourse's response. submitForm writes the
     * user's input into it and posts it back, and it stays null until that response arrives.
     */
    private CourseInformation courseInfo;

    private String courseName = null;
    private LinearLayout linearXieyi;
    /**
     * Comes from the launching intent's CourseId extra and is appended to the fetch URL. If the
     * extra is absent the value is null, and the concatenated URL ends with the text null.
     */
    private String courseId;
    private LinearLayout linearCollega;
    /**
     * This field and etTrueEducation hold gender and education as free text. submitForm reads only
     * these, while hideRadioViews hides the radio buttons and spinner.
     */
    private EditText trueSex;
    private EditText etTrueEducation;

    /**
     * Looks up every widget in activity_my_net_1_v1. It must run after setContentView and before
     * any method that touches these fields, otherwise findViewById returns null and later calls
     * throw.
     */
    private void bindViews() {
        trueName = (EditText) findViewById(R.id.true_name);
        trueAge = (EditText) findViewById(R.id.true_age);
        sexMen = (RadioButton) findViewById(R.id.sex_men);
        sexWoman = (RadioButton) findViewById(R.id.sex_woman);
        educationSpinner = (Spinner) findViewById(R.id.true_education);
        truePhone = (EditText) findViewById(R.id.true_phone);
        trueQq = (EditText) findViewById(R.id.true_qq);
        written = (EditText) findViewById(R.id.written);
        writtenRanking = (EditText) findViewById(R.id.written_ranking);
        numberPeople = (EditText) findViewById(R.id.number_people);
        fanBao = (EditText) findViewById(R.id.fan_bao);
        examType = (EditText) findViewById(R.id.exam_type);
        examUnits = (EditText) findViewById(R.id.exam_units);
        examCode = (EditText) findViewById(R.id.exam_code);
        examTime = (EditText) findViewById(R.id.exam_time);
        interview = (EditText) findViewById(R.id.interview);
        studyTime = (EditText) findViewById(R.id.study_time);
        hopeTeacher = (EditText) findViewById(R.id.hope_teacher);
        remark = (EditText) findViewById(R.id.remark);
        applyDetail = (LinearLayout) findViewById(R.id.apply_detail);
        backButton = (ImageButton) findViewById(R.id.back_my);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        rlInterview = (RelativeLayout) findViewById(R.id.rl_interview);
        rlStudyTime = (RelativeLayout) findViewById(R.id.rl_study_time);
        rlRemark = (MyRelativeLayout) findViewById(R.id.rl_remark);
        rlHopeTeacher = (MyRelativeLayout) findViewById(R.id.rl_hope_teacher);
        submitView = (TextView) findViewById(R.id.tv_submit);
        trueSex = (EditText) findViewById(R.id.true_sex);
        etTrueEducation = (EditText) findViewById(R.id.et_true_education);
        linearXieyi = (LinearLayout) findViewById(R.id.linear_xieyi);
        linearCollega = (LinearLayout) findViewById(R.id.linear_collega);
    }
    private void openMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("My1V1","my1v1");
        startActivity(intent);
    }

    /**
     * Sets the title texts and routes the title-bar and row taps to this activity's onClick. It
     * then reads the course id and starts the fetch; the id has to be read first because
     * loadCourse builds its URL from it.
     */
    private void initView() {
        backButton.setVisibility(View.GONE);
        titleView.setText("网络班面试信息表");
        saveView.setText("提交");
        backButton.setOnClickListener((View.OnClickListener) this);
        saveView.setOnClickListener((View.OnClickListener) this);
        submitView.setOnClickListener((View.OnClickListener) this);
        rlStudyTime.setOnClickListener(this);
        rlInterview.setOnClickListener(this);
        rlRemark.setOnClickListener(this);
        rlHopeTeacher.setOnClickListener(this);
        courseId = getIntent().getStringExtra("CourseId");
        loadCourse();
    }

    /**
     * 提交
     */
    private void submitCourse(final CourseInformation examCollection) {
        // Posts the whole object as JSON. On any response content the activity is removed through
        // ActivityStack and finished directly, so the user leaves the form only once the server
        // has answered.
        ApiRequest apiRequest = new ApiRequest("post") {
            @Override
            protected String getRequestBody() {
                return JSON.toJSONString(examCollection);
            }

            @Override
            protected void onResponse(String content) {
                ActivityStack.getInstance().finishActivity(My1V1NetActivity.class);
                My1V1NetActivity.this.finish();
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_NET_COURSE_INFO;
            }
        };
        apiRequest.send(mContext);
    }

    private void hideRadioViews() {
        sexMen.setVisibility(View.GONE);
        sexWoman.setVisibility(View.GONE);
        educationSpinner.setVisibility(View.GONE);
    }

    /**
     * Fetches the course record with a GET to NET_COURSE_INFO plus the course id and stores the
     * parsed JSON in courseInfo. Nothing is shown to the user; the result is only kept for
     * submitForm.
     */
    private void loadCourse() {
        ApiRequest apiRequest = new ApiRequest("get") {
            @Override
            protected void onResponse(String content) {
                courseInfo = JSON.parseObject(content, CourseInformation.class);
            }

            @Override
            public String getUrl() {
                return ApiUrls.NET_COURSE_INFO + courseId;
            }

            @Override
            protected String getRequestBody() {
                // A GET sends no body, so null is returned.
                return null;
            }

        };
        apiRequest.send(mContext);
    }

    /**
     * Walks the form top to bottom and stops at the first empty required field with a toast naming
     * it. Each field that passes is copied into courseInfo at once, so a failed attempt leaves
     * earlier values set until the next attempt overwrites them. Ranking, level, interview time
     * and remark are optional and are copied only when non-empty.
     */
    private void submitForm() {
        // Without the fetched record there is nothing to fill in, so the fetch is retried and this
        // tap ends here. The user has to tap submit again after the record has loaded.
        if (courseInfo == null) {
            loadCourse();
            return;
        }
        if ("".equals(trueName.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setRealName(trueName.getText().toString().trim());
        if ("".equals(trueAge.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        // Age is taken from the untrimmed text, so surrounding spaces are kept in the stored
        // value.
        courseInfo.setAge(""+trueAge.getText());
        if ("".equals(trueSex.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写性别", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setGender(trueSex.getText().toString().trim());
        if ("".equals(etTrueEducation.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写学历", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setEducation(etTrueEducation.getText().toString().trim());
        // Only the length of the trimmed text is checked. For example, 12345678901 (11 characters)
        // passes and 1234567890 (10) is rejected; the characters are not checked to be digits.
        if ("".equals(truePhone.getText().toString().trim()) || truePhone.getText().toString().trim().length() < 11) {
            Toast.makeText(mContext, "请填写正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setLinkPhone(truePhone.getText().toString().trim());
        if ("".equals(trueQq.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写qq号码", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setQqNumber(trueQq.getText().toString().trim());
        if ("".equals(written.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写笔试分数", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setWrittenMark(written.getText().toString().trim());
        if (!"".equals(writtenRanking.getText().toString().trim()))
            courseInfo.setWrittenRank(writtenRanking.getText().toString().trim());
        if ("".equals(numberPeople.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写招录人数", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is parsed as it stands, so it must be a plain integer such as 5, which gives
        // enrollNumber 5. Any other text makes Integer.valueOf throw NumberFormatException.
        int enrollNumber = Integer.valueOf(numberPeople.getText().toString());
        courseInfo.setEnrollNumber(enrollNumber);
        if (!"".equals(fanBao.getText().toString().trim()))
            courseInfo.setLevel(fanBao.getText().toString().trim());
        if ("".equals(examType.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写考试类别", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setCategory(examType.getText().toString().trim());
        if ("".equals(examUnits.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写报考单位", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setApplyCompany(examUnits.getText().toString().trim());
        if ("".equals(examCode.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写职位代码", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setJobCode(examCode.getText().toString().trim());
        if (!"".equals(examTime.getText().toString().trim()))
            courseInfo.setInterviewTime(examTime.getText().toString().trim());
        if ("".equals(interview.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写进面及面试经历", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setInterviewExperience(interview.getText().toString().trim());
        if ("".equals(hopeTeacher.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写希望什么样的老师", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setHopeTeacher(hopeTeacher.getText().toString().trim());
        if ("".equals(studyTime.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写可学习的时间分布", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setFreeTime(studyTime.getText().toString().trim());
        if (!"".equals(remark.getText().toString().trim()))
            courseInfo.setUserRemark(remark.getText().toString().trim());
        // Reached only when every required field has passed. It sends the same courseInfo instance
        // that was fetched, now holding the user's answers.
        submitCourse(courseInfo);
    }

    /**
     * Empty override, so the system back key does nothing. The form closes only after a submit
     * response or through the back_my case.
     */
    @Override
    public void onBackPressed() {
        //当用户点击返回的时候不能按返回键
    }

    /**
     * Empty hook; this activity starts its fetch from initView instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Order matters here: mContext must be set before initView starts the request, and bindViews
     * must follow setContentView. Phones are locked to portrait, while tablets keep free rotation.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mContext = this;
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_my_net_1_v1);
        bindViews();
        ActivityStack.getInstance().addActivity(this);
        hideRadioViews();
        initView();
        // Hides the college and agreement rows of the layout, which this form does not use.
        linearCollega.setVisibility(View.GONE);
        linearXieyi.setVisibility(View.GONE);
    }

    @Override
    protected void handleBundle(Bundle bundle) {
    }

    /**
     * Every click first hides the keyboard for the tapped view's window. A row tap then focuses
     * that row's edit field and forces the keyboard open, so tapping anywhere on a row edits its
     * field. tv_save_my and tv_submit both run submitForm.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.rl_study_time:         //可学习的时间分布
                studyTime.requestFocus();
                imm.showSoftInput(studyTime, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.rl_interview:          //进面及面试经历
                interview.requestFocus();
                imm.showSoftInput(interview, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.rl_hope_teacher:       //希望什么样的老师
                hopeTeacher.requestFocus();
                imm.showSoftInput(hopeTeacher, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.rl_remark:             //备注
                remark.requestFocus();
                imm.showSoftInput(remark, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.back_my:
                // Only removes this activity through ActivityStack; nothing is submitted.
                ActivityStack.getInstance().finishActivity(My1V1NetActivity.class);
                break;
            case R.id.tv_save_my:
                submitForm();
                break;
            case R.id.tv_submit:
                submitForm();
                break;

            default:
                break;
        }
    }
}
