/*
 * Shows a form for signing up to an in-person class, fetches the course record for the id passed
 * in the launching Intent, fills that record from the inputs and posts it back as JSON. initPage
 * runs findViews, hideViews and initView in that order, and initView wires the click listeners and
 * starts the asynchronous GET that sets courseInfo. Tapping either submit control runs submitForm,
 * which needs courseInfo to be loaded and checks the fields one by one in a fixed order. Once
 * every required field passes, submitCourseInfo posts the record and closes the page on success.
 * The back key and the back button are both disabled, so leaving the page depends on a successful
 * post.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.CourseInformation;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.LiumRadioGroup;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.MyRelativeLayout;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

/***
 * 地面班信息表
 */
public class My1V1FloorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its checked-change listener in initView shows or hides the price input and the "not sure"
     * hint, and submitForm reads its first three children by position.
     */
    private LiumRadioGroup agreementGroup;
    private EditText agreementPriceEdit;
    private TextView notSureView;
    private LinearLayout applyDetailLayout;
    private LinearLayout collegaLayout;
    private View collegaView;
    private EditText remarkEdit;
    private EditText payNameEdit;
    private EditText payNumberEdit;
    /**
     * Clicking any of these three layouts moves focus to the matching EditText and forces the soft
     * keyboard open, so the whole row works as a tap target.
     */
    private MyRelativeLayout remarkLayout;
    private MyRelativeLayout studyTimeLayout;
    private MyRelativeLayout interviewLayout;
    private EditText freeTimeEdit;
    private EditText interviewEdit;
    private EditText interviewTimeEdit;
    private EditText exam_code_edit;
    private EditText applyCompanyEdit;
    private EditText categoryEdit;
    private EditText levelEdit;
    private EditText enrollNumberEdit;
    private EditText writtenRankEdit;
    private EditText writtenMarkEdit;
    private EditText qqEdit;
    private EditText phoneEdit;
    private Spinner educationSpinner;
    private EditText ageEdit;
    private EditText nameEdit;
    private LinearLayout applyInfoLayout;
    private EditText arriveTimeEdit;
    private ImageButton backButton;
    private TextView titleView, saveView;

    private TextView submitView;
    /**
     * Stays null until the GET in loadCourseInfo succeeds, and submitForm refuses to run while it
     * is null. Each submit attempt writes into this same object, and a later successful GET
     * replaces it entirely.
     */
    private CourseInformation courseInfo;
    /**
     * Every child is cast to RadioButton in submitForm, and the room type is chosen by comparing
     * each child's visible text.
     */
    private LiumRadioGroup roomGroup;
    private RadioButton houseOneRadio;
    private RadioButton houseStandardRadio;
    private RadioButton walkRadio;
    private RadioButton notSureRadio;
    private RadioButton disagreeRadio;
    private RadioButton agreeRadio;

    /**
     * The gender sent to the server is read from this input.
     */
    private EditText sexEdit;
    private EditText educationEdit;
    private Context context;


    /**
     * Set by onClick when one of the two gender radios is tapped. hideViews hides those radios,
     * and submitForm takes the gender from sexEdit rather than from this field.
     */
    private String gender = null;
    private int selectedIndex = -1;
    private String pendingValue = null;
    private RadioButton menRadio;
    private RadioButton womanRadio;

    /**
     * Read from the "CourseId" Intent extra in initPage and appended to the course info URL.
     */
    private String courseId;

    /**
     * Must run after findViews because it uses the looked-up views straight away. It also starts
     * the course GET, so courseInfo is filled some time after the page appears.
     */
    private void initView() {
        //1_.隐藏返回按钮
        backButton.setVisibility(View.GONE);
        titleView.setText("地面班信息表");
        // The colleague section plays no part in this form, so both the layout and its divider are
        // removed from view.
        collegaLayout.setVisibility(View.GONE);
        collegaView.setVisibility(View.GONE);

        //2_.保存信息----submit_button

        saveView.setText("提交信息");
        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        //_.选择性别
        menRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);

        studyTimeLayout.setOnClickListener(this);//学习（免费）时间
        interviewLayout.setOnClickListener(this);//面试经历
        remarkLayout.setOnClickListener(this);//备注说明

        // The request completes later, so a user who taps submit quickly still finds courseInfo
        // null and gets the "loading" toast.
        loadCourseInfo();

        setRadioButtonDrawables();
        // The price input is shown only for the agreement option and the hint only for "not sure",
        // so at most one of the two is visible at a time.
        agreementGroup.setOnCheckedChangeListener(new LiumRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LiumRadioGroup group, int checkedId) {
                //根据选中的协议类型显示价格输入框或提示
                switch (checkedId) {
                    case R.id.rb_agreement:
                        agreementPriceEdit.setVisibility(View.VISIBLE);
                        notSureView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_unagreement:
                        agreementPriceEdit.setVisibility(View.GONE);
                        notSureView.setVisibility(View.GONE);
                        break;

                    case R.id.rb_not_srue:
                        agreementPriceEdit.setVisibility(View.GONE);
                        notSureView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });




    }




    /**
     * Every cast here must match the widget type in activity_my1_v1_floor, or a ClassCastException
     * is thrown while the page is being built.
     */
    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.back_my);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        arriveTimeEdit = (EditText) findViewById(R.id.edit_come_time);
        applyInfoLayout = (LinearLayout) findViewById(R.id.apply_info);
        nameEdit = (EditText) findViewById(R.id.true_name);
        ageEdit = (EditText) findViewById(R.id.true_age);

        menRadio = (RadioButton) findViewById(R.id.sex_men);//单选框-男
        womanRadio = (RadioButton) findViewById(R.id.sex_woman);//单选框-女
        educationSpinner = (Spinner) findViewById(R.id.true_education);//Spinner下拉框-学历
        phoneEdit = (EditText) findViewById(R.id.true_phone);
        qqEdit = (EditText) findViewById(R.id.true_qq);


        writtenMarkEdit = (EditText) findViewById(R.id.written);
        writtenRankEdit = (EditText) findViewById(R.id.written_ranking);
        enrollNumberEdit = (EditText) findViewById(R.id.number_people);
        levelEdit = (EditText) findViewById(R.id.fan_bao);
        categoryEdit = (EditText) findViewById(R.id.exam_type);
        applyCompanyEdit = (EditText) findViewById(R.id.exam_units);
        exam_code_edit = (EditText) findViewById(R.id.exam_code);
        interviewTimeEdit = (EditText) findViewById(R.id.exam_time);
        interviewEdit = (EditText) findViewById(R.id.interview);
        freeTimeEdit = (EditText) findViewById(R.id.study_time);


        interviewLayout = (MyRelativeLayout) findViewById(R.id.rl_interview);
        studyTimeLayout = (MyRelativeLayout) findViewById(R.id.rl_study_time);
        remarkLayout = (MyRelativeLayout) findViewById(R.id.rl_remark);
        payNumberEdit = (EditText) findViewById(R.id.pay_number);
        payNameEdit = (EditText) findViewById(R.id.pay_name);
        remarkEdit = (EditText) findViewById(R.id.remark);
        collegaLayout = (LinearLayout) findViewById(R.id.linear_collega);
        collegaView = findViewById(R.id.view_collega);
        applyDetailLayout = (LinearLayout) findViewById(R.id.apply_detail);
        notSureView = (TextView) findViewById(R.id.tv_not_sure);
        agreementPriceEdit = (EditText) findViewById(R.id.edit_agreement_rmb);
        agreementGroup = (LiumRadioGroup) findViewById(R.id.rg_agreement);
        agreeRadio = (RadioButton) findViewById(R.id.rb_agreement);
        disagreeRadio = (RadioButton) findViewById(R.id.rb_unagreement);
        notSureRadio = (RadioButton) findViewById(R.id.rb_not_srue);
        walkRadio = (RadioButton) findViewById(R.id.rb_walk);
        houseStandardRadio = (RadioButton) findViewById(R.id.rb_house_standard);
        houseOneRadio = (RadioButton) findViewById(R.id.rb_house_one);
        roomGroup = (LiumRadioGroup) findViewById(R.id.rg_house);

        submitView = (TextView) findViewById(R.id.tv_submit);
        sexEdit = (EditText) findViewById(R.id.true_sex);
        educationEdit = (EditText) findViewById(R.id.et_true_education);
    }



    /**
     * Starts MainActivity with the extra "My1V1"="my1v1", which lets the receiving screen tell
     * where it was opened from.
     */
    private void jumpToMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("My1V1", "my1v1");
        startActivity(intent);
    }

    /**
     * The fastjson serialization of the whole record is the POST body. On success the page
     * finishes itself and then through ActivityStack, the stack that initPage pushed it onto.
     */
    private void submitCourseInfo(final CourseInformation information) {
        new ApiRequest("post") {
            @Override
            protected String buildBody() {
                return JSON.toJSONString(information);
            }

            @Override
            protected void onSuccess(String content) {
                My1V1FloorActivity.this.finish();
                ActivityStack.getInstance().finishActivity(My1V1FloorActivity.class);
            }

            @Override
            public String getUrl() {
                return ApiUrls.submitCourseUrl;
            }
        }.execute(context);
    }

    /**
     * hideViews   隐藏性别单选框和学历下拉框
     */
    private void hideViews() {
        // Gender and education are typed into sexEdit and educationEdit instead, and submitForm
        // reads them from there.
        menRadio.setVisibility(View.GONE);
        womanRadio.setVisibility(View.GONE);
        educationSpinner.setVisibility(View.GONE);
    }

    /**
     * A GET with no body, whose URL is courseInfoUrl followed by courseId. A successful response
     * is parsed into a new CourseInformation, which replaces any values set by earlier submit
     * attempts.
     */
    private void loadCourseInfo() {
        new ApiRequest("get") {

            @Override
            protected void onSuccess(String content) {
                courseInfo = JSON.parseObject(content, CourseInformation.class);
            }

            @Override
            public String getUrl() {
                return ApiUrls.courseInfoUrl + courseId;
            }

            @Override
            protected String buildBody() {
                return null;
            }
        }.execute(context);
    }

    /**
     * Gives all six agreement and room radios the same button drawable, information_radiobutton.
     */
    private void setRadioButtonDrawables() {//设置单选框图片
        agreeRadio.setButtonDrawable(R.drawable.information_radiobutton);
        disagreeRadio.setButtonDrawable(R.drawable.information_radiobutton);
        notSureRadio.setButtonDrawable(R.drawable.information_radiobutton);
        walkRadio.setButtonDrawable(R.drawable.information_radiobutton);
        houseStandardRadio.setButtonDrawable(R.drawable.information_radiobutton);
        houseOneRadio.setButtonDrawable(R.drawable.information_radiobutton);
    }



    /**
     * The checks run in a fixed order, and the first one that fails shows a toast and returns, so
     * the user sees one message at a time. Setters run as each check passes, so after a failed
     * attempt courseInfo already holds the fields that came before the failure.
     */
    private void submitForm() {


        // Without a loaded record there is nothing to fill, so the method asks the user to wait
        // and starts the GET again.
        if (courseInfo == null) {
            Toast.makeText(context, "课程信息加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            loadCourseInfo();
            return;
        }

        /***********到达时间*********/
        if ("".equals(arriveTimeEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写抵达时间", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setArriveTime(arriveTimeEdit.getText().toString().trim());
        // Maps the checked room option to a code by its label: 走读 gives 2, the standard room gives
        // 0 and the single room gives 1. A label that matches none of these leaves the code
        // unchanged.
        for (int i = 0; i < roomGroup.getChildCount(); i++) {
            final RadioButton radioBtn = (RadioButton) roomGroup.getChildAt(i);
            if (radioBtn.isChecked()) {
                String checkSex = radioBtn.getText().toString();
                if (checkSex.equals("走读")) {
                    courseInfo.setSingleRoomType(2);
                } else if (checkSex.equals("住宿(标间)")) {
                    courseInfo.setSingleRoomType(0);
                } else if (checkSex.equals("住宿(单间,需补差价)")) {
                    courseInfo.setSingleRoomType(1);
                }
            }
        }

        /****************房间安排********************/
        RadioButton radio0 = (RadioButton) roomGroup.getChildAt(0);
        RadioButton radio1 = (RadioButton) roomGroup.getChildAt(1);
        RadioButton radio2 = (RadioButton) roomGroup.getChildAt(2);
        if (!radio0.isChecked() && !radio1.isChecked() && !radio2.isChecked()) {
            Toast.makeText(this, "您还没有填写房间信息", Toast.LENGTH_SHORT).show();
            return;
        }


        /**********学历************/
        if ("".equals(educationEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写学历", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setEducation(educationEdit.getText().toString().trim());

        /*****真实姓名********/
        if ("".equals(nameEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setRealName(nameEdit.getText().toString().trim());
        /*****年龄********/
        if ("".equals(ageEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        // The emptiness check trims the text, but the stored age is the raw text. For example, "
        // 25 " passes the check and is stored with its spaces.
        courseInfo.setAge("" + ageEdit.getText());

        /*****性别********/
        if ("".equals(sexEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写性别", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setGender(sexEdit.getText().toString().trim());

        /*****电话号码********/
        if ("".equals(phoneEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setLinkPhone(phoneEdit.getText().toString().trim());

        /*****qq号码********/
        if ("".equals(qqEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写qq号码", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setQqNumber(qqEdit.getText().toString().trim());


        /*****笔试分数********/
        if ("".equals(writtenMarkEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写笔试分数", Toast.LENGTH_SHORT).show();
            return;
        }

        /*****笔试排名********/
        if (!"".equals(writtenRankEdit.getText().toString().trim())) {
            courseInfo.setWrittenRank(writtenRankEdit.getText().toString().trim());
        }


        // Level has no check of its own, so an empty string is stored when its input is blank.
        courseInfo.setWrittenMark(writtenMarkEdit.getText().toString().trim());
        courseInfo.setLevel(levelEdit.getText().toString().trim());

        /*****招录人数********/
        if ("".equals(enrollNumberEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写招录人数", Toast.LENGTH_SHORT).show();
            return;
        }

        /*****协议类型********/
        for (int i = 0; i < agreementGroup.getChildCount(); i++) {

            final RadioButton radioBtn = (RadioButton) agreementGroup.getChildAt(i);

            if (radioBtn.isChecked()) {
                String checkSex = radioBtn.getText().toString();
                if ("协议".equals(checkSex)) {
                    courseInfo.setProtocolType(1);
                } else if ("非协议".equals(checkSex)) {
                    courseInfo.setProtocolType(2);
                } else if ("不确定".equals(checkSex)) {
                    courseInfo.setProtocolType(3);
                }
            }
        }
        // Reads the options by position, so children 0, 1 and 2 must be the agreement,
        // non-agreement and not-sure buttons, in that order. If none is checked, no branch runs
        // and no toast is shown, so both protocol fields keep their earlier values.
        RadioButton radioButton0 = (RadioButton) agreementGroup.getChildAt(0);
        RadioButton radioButton1 = (RadioButton) agreementGroup.getChildAt(1);
        RadioButton radioButton2 = (RadioButton) agreementGroup.getChildAt(2);
        // A price is required only for the agreement option. The other two options clear the
        // description to an empty string.
        if (radioButton0.isChecked()) {//协议
            if ("".equals(agreementPriceEdit.getText().toString().trim())) {
                Toast.makeText(context, "您还没有填写填写您报的协议价格", Toast.LENGTH_SHORT).show();
                return;
            }
            courseInfo.setProtocolDescribe(agreementPriceEdit.getText().toString().trim());
        } else if (radioButton1.isChecked()) {
            courseInfo.setProtocolDescribe("");
        } else if (radioButton2.isChecked()) {
            courseInfo.setProtocolDescribe("");
        }



        // Integer.valueOf rejects anything that is not a plain int. For example, "12" gives 12,
        // while "12a" or "99999999999" (above Integer.MAX_VALUE) throws NumberFormatException and
        // shows the "numbers only" toast.
        int enrollNumber;
        try {
            enrollNumber = Integer.valueOf(enrollNumberEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(context, "招录人数请填写数字", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setEnrollNumber(enrollNumber);


        /************* 考试类别******************/

        if ("".equals(categoryEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写考试类别", Toast.LENGTH_SHORT).show();
            return;
        }

        courseInfo.setCategory(categoryEdit.getText().toString().trim());



        /**************报考单位********************/
        if ("".equals(applyCompanyEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写报考单位", Toast.LENGTH_SHORT).show();
            return;
        }

        courseInfo.setApplyCompany(applyCompanyEdit.getText().toString().trim());



        /**************职位代码********************/
        if ("".equals(exam_code_edit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写职位代码", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setJobCode(exam_code_edit.getText().toString().trim());

        /**************面试时间********************/
        if (!"".equals(interviewTimeEdit.getText().toString().trim())) {
            courseInfo.setInterviewTime(interviewTimeEdit.getText().toString().trim());
        }


        /*************进面及面试经历*********************/
        if ("".equals(interviewEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写进面及面试经历", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setInterviewExperience(interviewEdit.getText().toString().trim());


        /***********学习时间*****************/

        if ("".equals(freeTimeEdit.getText().toString().trim())) {
            Toast.makeText(context, "您还没有填写可学习的时间分布", Toast.LENGTH_SHORT).show();
            return;
        }
        courseInfo.setFreeTime(freeTimeEdit.getText().toString().trim());


        /***********备注说明*****************/

        courseInfo.setUserRemark(remarkEdit.getText().toString().trim());
        // Reached only after every required check above has passed.
        submitCourseInfo(courseInfo);
    }

    /**
     * Steps run in this order: the layout is inflated, the views are looked up, the course id is
     * read, the page is pushed onto ActivityStack, and then the inputs are hidden and wired.
     * initView needs courseId to be set first because it builds the GET URL from it.
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {

        context = this;
        // Phones are locked to portrait, while tablets keep whatever orientation is allowed by
        // default.
        if (!DeviceUtils.isTablet(this)) {//设置强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_my1_v1_floor);
        findViews();

        courseId = getIntent().getStringExtra("CourseId");
        ActivityStack.getInstance().push(this);

        hideViews();

        initView();

    }

    /**
     * Overriding without calling super swallows the back key, so the page cannot be dismissed that
     * way.
     */
    @Override//屏蔽返回键
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click first. The three layout cases below then show it
        // again for their own input.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        switch (v.getId()) {//判断点击了哪个控件
            case R.id.back_my://关闭当前页面
                // Handles the back_my button, which initView hides, so this case runs only if that
                // button is made visible again.
                ActivityStack.getInstance().finishActivity(My1V1FloorActivity.class);
                break;
            case R.id.sex_men://男
                gender = "男";
                break;
            case R.id.sex_woman://女
                gender = "女";
                break;
            // The header save button and the bottom submit button both run the same submitForm.
            case R.id.tv_save_my://保存信息
                submitForm();//提交表单
                break;
            // requestFocus comes before showSoftInput so that the forced keyboard attaches to this
            // input.
            case R.id.rl_study_time://学习时间
                freeTimeEdit.requestFocus();
                imm.showSoftInput(freeTimeEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.rl_interview://面试经历
                interviewEdit.requestFocus();
                imm.showSoftInput(interviewEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.rl_remark://备注说明
                remarkEdit.requestFocus();
                imm.showSoftInput(remarkEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.tv_submit://提交
                submitForm();
                break;
        }
    }

    /**
     * No work is needed after creation, since initPage does all the setup.
     */
    @Override
    protected void onPostCreatePage(Bundle savedInstanceState) {

    }

    /**
     * courseInfo is not reloaded on resume. It is fetched only in initView and again when
     * submitForm finds it null.
     */
    @Override
    protected void onResumePage() {

    }
}
