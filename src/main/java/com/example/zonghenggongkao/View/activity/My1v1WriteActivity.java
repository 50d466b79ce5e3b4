/*
 * Shows a written-exam camp information form and posts it back to the server. After binding the
 * widgets, the sex radio buttons and education spinner are hidden and the college row is shown.
 * loadData then fetches the record for the intent's course id into writtenInfo and shows its
 * course name. Either submit view runs submitForm, which checks the arrival time, the room choice
 * and each required text field in order, copying values into writtenInfo, and then posts it as
 * JSON. The server response closes the screen, and the system back key is disabled.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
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
import com.example.zonghenggongkao.Bean.CourseWrittenInformation;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LiumRadioGroup;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

public class My1v1WriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in initActivity; requests and toasts use it, so it is null before
     * that.
     */
    private Context mContext;
    private ImageButton backButton;
    private TextView titleView;         //标题
    private TextView saveView;          //提交
    private TextView submitView;              //提交信息
    private RelativeLayout titleVideo;
    private TextView courseTitleView;          //课程名
    private RelativeLayout rlRemark;          //备注
    /**
     * Parsed from the GET response, which also supplies the course name for the title. submitForm
     * fills it and posts it, and it is null until the response arrives.
     */
    private CourseWrittenInformation writtenInfo;
    /**
     * Read from the CourseId extra in initActivity and appended to WRITTEN_COURSE_INFO by the
     * fetch.
     */
    private String courseId;
    private String courseName = null;
    private EditText arriveTime;
    private EditText trueName;
    private EditText trueAge;
    private RadioButton sexMen;
    private RadioButton sexWoman;
    private EditText trueSex;
    private Spinner educationSpinner;
    private EditText etTrueEducation;
    private EditText etCollega;
    private EditText truePhone;
    private LinearLayout linearCollega;
    private RadioButton walkRadio;
    private RadioButton houseStandardRadio;
    private RadioButton houseOneRadio;
    /**
     * Holds the three room radio buttons. submitForm reads its children both by label text and by
     * positions 0 to 2.
     */
    private LiumRadioGroup houseGroup;
    private EditText trueQq;
    private EditText applyCompanyEdit;
    private EditText positionStatusEdit;
    private EditText attitudeEdit;
    private EditText weaknessEdit;
    private EditText remarkEdit;
    /**
     * Sets the title texts and gives the three room radio buttons the same custom drawable. It
     * uses the bound views, so it runs after bindViews.
     */
    private void initView() {
        backButton.setVisibility(View.GONE);
        titleView.setText("笔试训练营信息表");
        saveView.setText("提交信息");
        walkRadio.setButtonDrawable(R.drawable.information_radiobutton);
        houseStandardRadio.setButtonDrawable(R.drawable.information_radiobutton);
        houseOneRadio.setButtonDrawable(R.drawable.information_radiobutton);

    }

    /**
     * Binds the widgets of activity_my1v1_write and registers this activity as the click listener.
     * Most edit fields get the listener too, but onClick has no case for their ids, so a tap on
     * one runs only onClick's keyboard-hiding step.
     */
    private void bindViews() {
        //提交信息
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener((View.OnClickListener) this);

        backButton = (ImageButton) findViewById(R.id.back_my);
        backButton.setOnClickListener((View.OnClickListener) this);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        saveView.setOnClickListener((View.OnClickListener) this);
        titleVideo = (RelativeLayout) findViewById(R.id.title_video);
        courseTitleView = (TextView) findViewById(R.id.course_title_name);
        arriveTime = (EditText) findViewById(R.id.edit_come_time);
        trueName = (EditText) findViewById(R.id.true_name);
        trueName.setOnClickListener(this);
        trueAge = (EditText) findViewById(R.id.true_age);
        trueAge.setOnClickListener(this);
        sexMen = (RadioButton) findViewById(R.id.sex_men);
        sexWoman = (RadioButton) findViewById(R.id.sex_woman);
        trueSex = (EditText) findViewById(R.id.true_sex);
        trueSex.setOnClickListener(this);
        educationSpinner = (Spinner) findViewById(R.id.true_education);
        etTrueEducation = (EditText) findViewById(R.id.et_true_education);
        etTrueEducation.setOnClickListener(this);
        etCollega = (EditText) findViewById(R.id.et_collega);
        truePhone = (EditText) findViewById(R.id.true_phone);
        truePhone.setOnClickListener(this);
        linearCollega = (LinearLayout) findViewById(R.id.linear_collega);
        rlRemark = (RelativeLayout) findViewById(R.id.rl_remark);
        rlRemark.setOnClickListener(this);
        walkRadio = (RadioButton) findViewById(R.id.rb_walk);
        houseStandardRadio = (RadioButton) findViewById(R.id.rb_house_standard);
        houseOneRadio = (RadioButton) findViewById(R.id.rb_house_one);
        houseGroup = (LiumRadioGroup) findViewById(R.id.rg_house);
        trueQq = (EditText) findViewById(R.id.true_qq);
        trueQq.setOnClickListener(this);
        applyCompanyEdit = (EditText) findViewById(R.id.true_you_jobe);
        applyCompanyEdit.setOnClickListener(this);
        positionStatusEdit = (EditText) findViewById(R.id.true_jobe);
        positionStatusEdit.setOnClickListener(this);
        attitudeEdit = (EditText) findViewById(R.id.true_quantity);
        attitudeEdit.setOnClickListener(this);
        weaknessEdit = (EditText) findViewById(R.id.true_weakness);
        weaknessEdit.setOnClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.remark);
        remarkEdit.setOnClickListener(this);

    }

    /**
     * 提交
     */
    private void submitCourse(final CourseWrittenInformation examCollection) {
        // Posts writtenInfo as JSON. Whatever the response content, the activity finishes and is
        // removed from ActivityStack.
        ApiRequest apiRequest = new ApiRequest("post") {
            @Override
            protected String getRequestBody() {
                return JSON.toJSONString(examCollection);
            }

            @Override
            protected void onResponse(String content) {
                My1v1WriteActivity.this.finish();
                ActivityStack.getInstance().finishActivity(My1v1WriteActivity.class);
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_WRITTEN_COURSE_INFO;
            }
        };
        apiRequest.send(mContext);
    }

    private void hideRadioButtons() {
        sexMen.setVisibility(View.GONE);
        sexWoman.setVisibility(View.GONE);
        educationSpinner.setVisibility(View.GONE);
    }

    /**
     * Sends a GET for the record of courseId, stores the parsed object and puts its course name
     * into the title view; nothing else happens on the response.
     */
    private void loadCourseInfo() {
        ApiRequest apiRequest = new ApiRequest("get") {
            @Override
            protected void onResponse(String content) {
                writtenInfo = JSON.parseObject(content, CourseWrittenInformation.class);
                courseTitleView.setText(writtenInfo.getCourseName());
            }

            @Override
            public String getUrl() {
                return ApiUrls.WRITTEN_COURSE_INFO + courseId;
            }

            @Override
            protected String getRequestBody() {
                return null;
            }
        };
        apiRequest.send(mContext);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. Each value is stored
     * into writtenInfo as soon as it passes, so a failed attempt leaves earlier values set until
     * the next attempt overwrites them.
     */
    private void submitForm() {
        if ("".equals(arriveTime.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写到达时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a fetched record the tap ends here with no toast and no new fetch, so the data
        // must have loaded before submit can work.
        if (writtenInfo == null) {
            return;
        }
        writtenInfo.setArriveTime(arriveTime.getText().toString().trim());
        // Matches the checked child by its exact label text. For example, a checked button
        // labelled 走读 sets room type 2, while a checked child whose text matches none of the three
        // labels sets no room type.
        for (int i = 0; i < houseGroup.getChildCount(); i++) {
            RadioButton div = (RadioButton) houseGroup.getChildAt(i);
            if (div.isChecked()) {
                String type = div.getText().toString();
                if (type.equals("走读")) {
                    writtenInfo.setSingleRoomType(2);
                }else if( type.equals("住宿(标间)")){
                    // 0：标间1：单间2：不住房间（走读）
                    writtenInfo.setSingleRoomType(0);
                }else if (type.equals("住宿(单间,需补差价)")){
                    writtenInfo.setSingleRoomType(1);

                }
            }
        }
        // Reads the first three children by position, so the group must hold at least three
        // RadioButton children. If none of them is checked the form stops here, after the arrival
        // time has already been stored.
        RadioButton walkView = (RadioButton) houseGroup.getChildAt(0);
        RadioButton singleView = (RadioButton) houseGroup.getChildAt(1);
        RadioButton standardView = (RadioButton) houseGroup.getChildAt(2);
        if(!walkView.isChecked() && !singleView.isChecked() && !standardView.isChecked()){
            Toast.makeText(this, "您还没有填写房间信息", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("".equals(trueName.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setRealName(trueName.getText().toString().trim());
        if ("".equals(trueAge.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setAge(trueAge.getText().toString().trim());
        if ("".equals(trueSex.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写性别", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setGender(trueSex.getText().toString().trim());
        if ("".equals(etTrueEducation.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写学历", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setEducation(etTrueEducation.getText().toString().trim());
        if ("".equals(etCollega.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写毕业大学", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setCollege(etCollega.getText().toString().trim());
        // The phone field is only checked for being empty; no minimum length applies here.
        if ("".equals(truePhone.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setLinkPhone(truePhone.getText().toString().trim());
        if ("".equals(trueQq.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写qq号码", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setQqNumber(trueQq.getText().toString().trim());
        if ("".equals(applyCompanyEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写打算报考的岗位", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setApplyCompany(applyCompanyEdit.getText().toString().trim());
        if ("".equals(positionStatusEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写职业状态", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setPositionStatus(positionStatusEdit.getText().toString().trim());
        if ("".equals(attitudeEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写数量关系的态度", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setAttitude(attitudeEdit.getText().toString().trim());
        if ("".equals(weaknessEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写薄弱项", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setWeak(weaknessEdit.getText().toString().trim());
        // The remark field is required in this form. Its toast asks about interview experience,
        // and its value is stored as the history field.
        if ("".equals(remarkEdit.getText().toString().trim())) {
            Toast.makeText(mContext, "您还没有填写是否有面试经历", Toast.LENGTH_SHORT).show();
            return;
        }
        writtenInfo.setHistory(remarkEdit.getText().toString().trim());
        // Reached only after the arrival time, the room choice and the twelve text fields after it
        // have all passed.
        submitCourse(writtenInfo);
    }

    /**
     * Empty override, so the system back key does nothing. The screen closes only after a submit
     * response or through the back_my case.
     */
    @Override
    public void onBackPressed() {
        //当用户点击返回的时候不能按返回键
    }

    /**
     * Hook override that starts the course fetch. The request URL uses courseId, which
     * initActivity reads from the intent.
     */
    @Override
    protected void loadData() {
        loadCourseInfo();
    }

    /**
     * mContext is set first because requests and toasts use it, and bindViews must follow
     * setContentView. Non-tablets are locked to portrait. The college row is made visible because
     * this form requires the college field.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mContext = this;
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_my1v1_write);
        bindViews();
        ActivityStack.getInstance().addActivity(this);
        linearCollega.setVisibility(View.VISIBLE);
        courseId = getIntent().getStringExtra("CourseId");
        hideRadioButtons();
        initView();
    }

    @Override
    protected void handleBundle(Bundle bundle) {
    }

    /**
     * Hides the keyboard on every click. For the remark row it then focuses the remark field and
     * forces the keyboard open; both submit views call submitForm.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.rl_remark:             //备注
                remarkEdit.requestFocus();
                imm.showSoftInput(remarkEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.back_my:
                // Only removes this activity through ActivityStack, without submitting the form.
                ActivityStack.getInstance().finishActivity(My1v1WriteActivity.class);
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
