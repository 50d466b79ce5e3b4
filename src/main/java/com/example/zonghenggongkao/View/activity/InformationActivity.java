/*
 * Shows a questionnaire for one course and posts the answers to the server. initLayout binds the
 * views, reads the CourseId and type extras, and picks the title and whether the
 * written-organization radio group is shown. initData fetches the course record and copies its
 * identifiers into the shared InformationBean. Tapping either submit control runs submitForm. It
 * walks the questions in a fixed order, turns each checked option's label into a numeric code on
 * that same bean, and stops with a toast at the first unanswered question. When every question
 * passes, the bean is sent as JSON and the screen closes once the response arrives; the back key
 * is swallowed, and tapping outside a focused text field hides the keyboard.
 */
package com.example.zonghenggongkao.View.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.GainInformationBean;
import com.example.zonghenggongkao.Bean.InformationBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LiumRadioGroup;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

/**
 * Handles clicks from both submit controls through onClick; all form state lives in the fields
 * below and in informationBean.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener{

    private TextView submitView;
    private RadioButton freshRadio;
    private RadioButton jobRadio;
    private RadioButton identityOtherRadio;
    private EditText identityEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioButton artsMajorRadio;
    private RadioButton scienceMajorRadio;
    private RadioButton engineeringMajorRadio;
    private RadioButton examAge1Radio;
    private RadioButton examAge2Radio;
    private RadioButton examAge3Radio;
    private RadioButton examAge5Radio;
    private RadioButton nationalExamRadio;
    private RadioButton provincialExamRadio;
    private RadioButton targetOtherRadio;
    private EditText targetEdit;
    private EditText wechatEdit;
    private RadioButton faceTime0Radio;
    private RadioButton faceTime1Radio;
    private RadioButton faceTime2Radio;
    private RadioButton faceTimeOtherRadio;
    private EditText faceTimeEdit;
    private RadioButton writtenOrgNoRadio;
    private RadioButton writtenOrgYesRadio;
    private RadioButton writtenOrgOtherRadio;
    private EditText writtenOrgEdit;
    private RelativeLayout writtenOrgLayout;
    private View interviewView;
    private EditText studyTimeEdit;
    private RadioButton studyPlanSometimesRadio;
    private RadioButton studyPlanNoRadio;
    private RadioButton studyPlanYesRadio;
    private EditText testMaxScoreEdit;
    private EditText argueMaxScoreEdit;
    private RadioButton likeCommonSenseRadio;
    private RadioButton likeLanguageRadio;
    private RadioButton likeNumericalRadio;
    private RadioButton likeJudgementRadio;
    private RadioButton likeMaterialRadio;
    private RadioButton likeArgueRadio;
    private RadioButton wantCommonSenseRadio;
    private RadioButton wantLanguageRadio;
    private RadioButton wantNumericalRadio;
    private RadioButton wantJudgementRadio;
    private RadioButton wantMaterialRadio;
    private RadioButton wantArgueRadio;
    private RadioButton deviceComputerRadio;
    private RadioButton deviceAppRadio;
    private RadioButton devicePadRadio;
    private CheckBox badReasonYouCheck;
    private CheckBox badReasonStudyCheck;
    private CheckBox badReasonBasisCheck;
    private CheckBox badReasonSubjectiveCheck;
    private CheckBox badReasonLectureCheck;
    private CheckBox badReasonWallowCheck;
    private CheckBox notLikeNoCheck;
    private CheckBox notLikeOnlyCheck;
    private CheckBox notLikeStillCheck;
    private CheckBox notLikeRandomCheck;
    /**
     * Comma-terminated list of checked reason codes, rebuilt from "" on every submit attempt, so
     * unchecking a box between attempts removes its code.
     */
    String badReasons = "";
    /**
     * Same format as badReasons, built from the four notLike check boxes on every submit attempt.
     */
    String notLikeReasons = "";
    /**
     * Built up in two stages: loadCourseInfo fills the course and user identifiers, then
     * submitForm adds the answers. Because the same instance is kept across attempts, values set
     * before an early return stay on it until the next attempt overwrites them.
     */
    private InformationBean informationBean = new InformationBean();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ScrollView scrollView;
    /**
     * Each group is read child by child in submitForm, and every child is cast to RadioButton, so
     * a group's children must all be RadioButtons in the order the index checks expect.
     */
    private LiumRadioGroup examAgeGroup;
    private LiumRadioGroup targetPositionGroup;
    private LiumRadioGroup identityGroup;
    private LiumRadioGroup genderGroup;
    private LiumRadioGroup majorGroup;
    private LiumRadioGroup faceTimeGroup;
    private LiumRadioGroup writtenOrgGroup;
    private LiumRadioGroup studyPlanGroup;
    private LiumRadioGroup likeCategoryGroup;
    private LiumRadioGroup wantCategoryGroup;
    private LiumRadioGroup deviceGroup;
    private TextView commitView;
    /**
     * Raw CourseId extra; it is passed to Integer.parseInt both for the GET URL and before
     * posting, so it must hold a decimal integer or parseInt throws NumberFormatException.
     */
    private String courseId;
    private TextView courseTitleView;
    /**
     * Parsed GET response, kept only so its values can be copied into informationBean.
     */
    private GainInformationBean gainInformation;
    private TextView titleView;
    /**
     * The "type" extra: "brush" and "supervisor" pick different title text and different
     * written-organization rules in submitForm; any other value skips that question entirely.
     */
    private String entryType;

    /**
     * Left empty; both extras are read in initLayout.
     */
    @Override
    protected void initParams(Bundle params) {

    }

    /**
     * Order matters here: views must be bound before titleView and writtenOrgGroup are touched,
     * and the extras must be read before the type branch below.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // 检查是否为平板
        if (!DeviceUtils.isTablet(this)) {
            // 如果不是平板，强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initViews has to run right after setContentView, because every findViewById lookup needs
        // the inflated layout and every later step reads the fields it sets.
        setContentView(R.layout.activity_information);
        initViews();
        prefs = getSharedPreferences("isBoolean",MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Read before initData runs loadCourseInfo, which builds its URL from this value.
        courseId = getIntent().getStringExtra("CourseId");
        entryType = getIntent().getStringExtra("type");
        // For "brush" the radio options are hidden and submitForm instead requires free text in
        // writtenOrgEdit; for "supervisor" the group stays visible and one option must be checked.
        if (entryType.equals("brush")){
             titleView.setText("刷题班信息表");
             writtenOrgGroup.setVisibility(View.GONE);
        }else if (entryType.equals("supervisor")){
            titleView.setText("督学网络笔试班");
        }
        // Both drawable passes run after initViews, since they call methods on the bound fields.
        setRadioButtonDrawables();
        setCheckBoxDrawables();

    }

    /**
     * Consumes KEYCODE_BACK on both down and up events, so the key never reaches the default
     * handling; together with the empty onBackPressed, a successful submit is the only exit the
     * shown code offers.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Empty on purpose, so a back request that arrives here without a key event also does nothing.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * On ACTION_DOWN it may hide the keyboard, then defers to the normal Activity dispatch. For
     * every other action it repeats the default Activity path by hand: window first, then
     * onTouchEvent if the window did not consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Only the view that holds focus at the moment of the press is checked; if focus is
            // not on an EditText, the keyboard is left as it is.
            View v = getCurrentFocus();

            // isTouchOutsideEditText returns true only when v is a non-null EditText, so
            // v.getWindowToken() below cannot be called on null.
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Flag 0 hides the keyboard regardless of how it was opened.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            // The down event is still dispatched normally, so the tap also reaches whatever view
            // is under the finger, such as a radio button.
            return super.dispatchTouchEvent(ev);
        }
        // The default Activity dispatch also calls onUserInteraction, but only for ACTION_DOWN,
        // which is handled above, so skipping it here changes nothing.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Hit-tests the touch against the bounds of the focused field. Example: a field at left 40,
     * top 300, 200 wide and 50 tall spans 40 to 240 and 300 to 350. A touch at (100, 320) is
     * inside and returns false; (100, 400) is outside, so the field loses focus and the result is
     * true.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Any non-EditText view, or no focused view at all, counts as not outside, so no keyboard
        // handling is triggered.
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            // Position is taken relative to the window so it can be compared with the event's
            // coordinates, which the Activity receives in window space.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on the field's edge pixel counts as
            // outside and clears its focus.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击了EditText内部，不处理，让其正常工作
                return false;
            } else {
                // 点击了EditText外部，需要处理
                v.setFocusable(false);
                // setFocusable(false) above drops focus from the field; turning
                // focusable-in-touch-mode back on also makes it focusable again, so the next tap
                // on it can take focus and reopen the keyboard.
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Binds every form control to its field. Several ids differ from the field names, so when the
     * layout changes, match by id rather than by name.
     */
    private void initViews() {
        submitView = findViewById(R.id.tv_submit);
        // Both submit controls share this activity as their click listener and lead to the same
        // submitForm call.
        submitView.setOnClickListener(this);
        commitView = findViewById(R.id.commit);
        commitView.setOnClickListener(this);
        courseTitleView = findViewById(R.id.tv_course_title);
        freshRadio = findViewById(R.id.rb_fresh);
        jobRadio = findViewById(R.id.rb_job);
        identityOtherRadio = findViewById(R.id.rb_shenfen_other);
        identityGroup = findViewById(R.id.rg_identity);
        identityEdit = findViewById(R.id.ed_identity);
        maleRadio = findViewById(R.id.rb_sex_nan);
        femaleRadio = findViewById(R.id.rb_sex_nv);
        genderGroup = findViewById(R.id.rg_sex);
        artsMajorRadio = findViewById(R.id.rb_major_wen);
        scienceMajorRadio = findViewById(R.id.rb_major_li);
        engineeringMajorRadio = findViewById(R.id.rb_major_gong);
        majorGroup = findViewById(R.id.rg_major);
        examAge1Radio = findViewById(R.id.rb_kaoling_1);
        examAge2Radio = findViewById(R.id.rb_kaoling_2);
        examAge3Radio = findViewById(R.id.rb_kaoling_3);
        examAge5Radio = findViewById(R.id.rb_kaoling_5);
        nationalExamRadio = findViewById(R.id.rb_guokao);
        provincialExamRadio = findViewById(R.id.rb_shengkao);
        targetOtherRadio = findViewById(R.id.rb_target_other);
        targetEdit = findViewById(R.id.ed_target);
        wechatEdit = findViewById(R.id.ed_wechat);
        faceTime0Radio = findViewById(R.id.rb_zero);
        faceTime1Radio = findViewById(R.id.rb_one);
        faceTime2Radio = findViewById(R.id.rb_two);
        faceTimeOtherRadio = findViewById(R.id.rb_number_other);
        faceTimeEdit = findViewById(R.id.ed_number);
        // This group is hidden for "brush" entries; writtenOrgEdit stays in use for both entry
        // types.
        writtenOrgGroup = findViewById(R.id.rg_bishi);
        writtenOrgNoRadio = findViewById(R.id.rb_bishi_no);
        writtenOrgYesRadio = findViewById(R.id.rb_bishi_yes);
        writtenOrgOtherRadio = findViewById(R.id.rb_other);
        writtenOrgEdit = findViewById(R.id.ed_bishi);
        writtenOrgLayout = findViewById(R.id.rel_bishi);
        interviewView = findViewById(R.id.view_mianshi);
        studyTimeEdit = findViewById(R.id.ed_stady_time);
        studyPlanSometimesRadio = findViewById(R.id.rb_sometime);
        studyPlanNoRadio = findViewById(R.id.rb_no);
        studyPlanYesRadio = findViewById(R.id.rb_yes);
        testMaxScoreEdit = findViewById(R.id.ed_xingceheight);
        argueMaxScoreEdit = findViewById(R.id.ed_shenlunheight);
        likeCommonSenseRadio = findViewById(R.id.rb_likemodel_changshi);
        likeLanguageRadio = findViewById(R.id.rb_likemodel_yanyu);
        likeNumericalRadio = findViewById(R.id.rb_likemodel_shuliang);
        likeJudgementRadio = findViewById(R.id.rb_likemodel_panduan);
        likeMaterialRadio = findViewById(R.id.rb_likemodel_ziliao);
        likeArgueRadio = findViewById(R.id.rb_likemodel_shenlun);
        wantCommonSenseRadio = findViewById(R.id.rb_likeheight_changshi);
        wantLanguageRadio = findViewById(R.id.rb_likeheight_yanyu);
        wantNumericalRadio = findViewById(R.id.rb_likeheight_shuliang);
        wantJudgementRadio = findViewById(R.id.rb_likeheight_panduan);
        wantMaterialRadio = findViewById(R.id.rb_likeheight_ziliao);
        wantArgueRadio = findViewById(R.id.rb_likeheight_shenlun);
        deviceComputerRadio = findViewById(R.id.rb_stadymodel_computer);
        deviceAppRadio = findViewById(R.id.rb_stadymodel_app);
        devicePadRadio = findViewById(R.id.rb_stadymodel_ipad);
        badReasonYouCheck = findViewById(R.id.checkbox_reason_you);
        badReasonStudyCheck = findViewById(R.id.checkbox_reason_stady);
        badReasonBasisCheck = findViewById(R.id.checkbox_reason_basis);
        badReasonSubjectiveCheck = findViewById(R.id.checkbox_reason_zhuguan);
        badReasonLectureCheck = findViewById(R.id.checkbox_reason_jiang);
        badReasonWallowCheck = findViewById(R.id.checkbox_reason_wallow);
        notLikeNoCheck = findViewById(R.id.checkbox_indifference_no);
        notLikeOnlyCheck = findViewById(R.id.checkbox_indifference_only);
        notLikeStillCheck = findViewById(R.id.checkbox_indifference_still);
        notLikeRandomCheck = findViewById(R.id.checkbox_indifference_random);
        // scrollView is bound here, but none of the code in this class reads it.
        scrollView = findViewById(R.id.scrollview);
        examAgeGroup = findViewById(R.id.rg_kaoling);
        targetPositionGroup = findViewById(R.id.rg_target);
        faceTimeGroup = findViewById(R.id.rg_number);
        studyPlanGroup = findViewById(R.id.rg_stady_plan);
        likeCategoryGroup = findViewById(R.id.rg_likemodel);
        wantCategoryGroup = findViewById(R.id.rg_likeheight);
        deviceGroup = findViewById(R.id.rg_stady_model);
        titleView = findViewById(R.id.tv_title);
    }

    /**
     * Replaces each check box's default button image with the app's checkbox_pic drawable, so the
     * look comes from that resource and not from the theme.
     */
    private void setCheckBoxDrawables() {
        badReasonYouCheck.setButtonDrawable(R.drawable.checkbox_pic);
        badReasonStudyCheck.setButtonDrawable(R.drawable.checkbox_pic);
        notLikeNoCheck.setButtonDrawable(R.drawable.checkbox_pic);
        notLikeOnlyCheck.setButtonDrawable(R.drawable.checkbox_pic);
        notLikeRandomCheck.setButtonDrawable(R.drawable.checkbox_pic);
        notLikeStillCheck.setButtonDrawable(R.drawable.checkbox_pic);
        badReasonBasisCheck.setButtonDrawable(R.drawable.checkbox_pic);
        badReasonLectureCheck.setButtonDrawable(R.drawable.checkbox_pic);
        badReasonWallowCheck.setButtonDrawable(R.drawable.checkbox_pic);
        badReasonYouCheck.setButtonDrawable(R.drawable.checkbox_pic);
        badReasonSubjectiveCheck.setButtonDrawable(R.drawable.checkbox_pic);
    }

    /**
     * Both submit controls send their clicks here and run the same validation; any other view id
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        // 提交意向信息表
        int id = view.getId();
        if (id == R.id.commit || id == R.id.tv_submit) {
            submitForm();
        }
    }

    /**
     * Starts the only network read of the screen; it depends on courseId, which initLayout has
     * already stored.
     */
    @Override
    protected void initData() {
        loadCourseInfo();
    }

    /**
     * Issues a GET for the course and copies its identifiers into informationBean. The response is
     * handled asynchronously inside ApiRequest, so a user who submits before it arrives posts a
     * bean without those fields, apart from courseId, which submitForm sets itself.
     */
    private void loadCourseInfo() {
        ApiRequest request = new ApiRequest("get") {
            @Override
            public String getUrl() {
                // The id is parsed to int and appended directly to the base URL; for example a
                // CourseId of "12" is appended as "12".
                return ApiUrls.INFORMATION_GET_URL + Integer.parseInt(courseId);
            }

            @Override
            protected String getRequestBody() {
                // A GET carries no body, so null is returned here.
                return null;
            }

            @Override
            protected void onResponse(String response) {
                Log.e("Brush",response);
                // A null or empty response is skipped silently, leaving the course title unset and
                // the bean without user and type data.
                if (response != null && !response.equals("")){
                    // Parsed with fastjson; the response must be a JSON object whose keys match
                    // GainInformationBean's properties for the getters below to return values.
                    gainInformation = JSON.parseObject(response, GainInformationBean.class);

                    courseTitleView.setText(gainInformation.getCourseName());
                    // The values copied here identify the course and user to the server on submit;
                    // submitForm later sets courseId again from the intent extra, so that value
                    // wins over this one.
                    informationBean.setCourseName(gainInformation.getCourseName());
                    informationBean.setUserId(gainInformation.getUserId());
                    informationBean.setCourseId(gainInformation.getCourseId());
                    informationBean.setType(gainInformation.getType());
                    informationBean.setBrushInformationId(gainInformation.getBrushInformationId());

                }

            }
        };
        // Passes the activity as context; the call returns immediately and onResponse runs later.
        request.execute(this);
    }

    /**
     * Gives every radio button the same information_radiobutton drawable in place of the default
     * button. A new radio button added to the layout needs a line here, or it keeps the theme's
     * look.
     */
    private void setRadioButtonDrawables() {

        // 设置新的 Drawables
        jobRadio.setButtonDrawable(R.drawable.information_radiobutton);
        freshRadio.setButtonDrawable(R.drawable.information_radiobutton);
        nationalExamRadio.setButtonDrawable(R.drawable.information_radiobutton);
        examAge1Radio.setButtonDrawable(R.drawable.information_radiobutton);
        examAge2Radio.setButtonDrawable(R.drawable.information_radiobutton);
        examAge3Radio.setButtonDrawable(R.drawable.information_radiobutton);
        examAge5Radio.setButtonDrawable(R.drawable.information_radiobutton);
        wantCommonSenseRadio.setButtonDrawable(R.drawable.information_radiobutton);
        wantJudgementRadio.setButtonDrawable(R.drawable.information_radiobutton);
        wantMaterialRadio.setButtonDrawable(R.drawable.information_radiobutton);
        devicePadRadio.setButtonDrawable(R.drawable.information_radiobutton);
        deviceAppRadio.setButtonDrawable(R.drawable.information_radiobutton);
        deviceComputerRadio.setButtonDrawable(R.drawable.information_radiobutton);
        wantArgueRadio.setButtonDrawable(R.drawable.information_radiobutton);
        wantLanguageRadio.setButtonDrawable(R.drawable.information_radiobutton);
        wantNumericalRadio.setButtonDrawable(R.drawable.information_radiobutton);
        likeCommonSenseRadio.setButtonDrawable(R.drawable.information_radiobutton);
        likeLanguageRadio.setButtonDrawable(R.drawable.information_radiobutton);
        likeNumericalRadio.setButtonDrawable(R.drawable.information_radiobutton);
        likeMaterialRadio.setButtonDrawable(R.drawable.information_radiobutton);
        engineeringMajorRadio.setButtonDrawable(R.drawable.information_radiobutton);
        scienceMajorRadio.setButtonDrawable(R.drawable.information_radiobutton);
        artsMajorRadio.setButtonDrawable(R.drawable.information_radiobutton);
        likeJudgementRadio.setButtonDrawable(R.drawable.information_radiobutton);
        likeArgueRadio.setButtonDrawable(R.drawable.information_radiobutton);
        studyPlanSometimesRadio.setButtonDrawable(R.drawable.information_radiobutton);
        studyPlanNoRadio.setButtonDrawable(R.drawable.information_radiobutton);
        faceTimeOtherRadio.setButtonDrawable(R.drawable.information_radiobutton);
        faceTime1Radio.setButtonDrawable(R.drawable.information_radiobutton);
        maleRadio.setButtonDrawable(R.drawable.information_radiobutton);
        femaleRadio.setButtonDrawable(R.drawable.information_radiobutton);
        identityOtherRadio.setButtonDrawable(R.drawable.information_radiobutton);
        targetOtherRadio.setButtonDrawable(R.drawable.information_radiobutton);
        provincialExamRadio.setButtonDrawable(R.drawable.information_radiobutton);
        faceTime0Radio.setButtonDrawable(R.drawable.information_radiobutton);
        studyPlanYesRadio.setButtonDrawable(R.drawable.information_radiobutton);
        faceTime2Radio.setButtonDrawable(R.drawable.information_radiobutton);
        writtenOrgNoRadio.setButtonDrawable(R.drawable.information_radiobutton);
        writtenOrgYesRadio.setButtonDrawable(R.drawable.information_radiobutton);
        writtenOrgOtherRadio.setButtonDrawable(R.drawable.information_radiobutton);
    }


    /**
     * Validates and collects every question in screen order; the first missing answer shows a
     * toast and returns, so users see one message at a time. Single-choice answers are matched by
     * the checked button's visible label text against Chinese literals, so renaming a label in the
     * layout leaves that code unset even when the button is checked. Codes start at 1 within each
     * question.
     */
    private void submitForm() {

        // 获取身份
        for (int i = 0; i < identityGroup.getChildCount(); i++) {
            // Every child of the group is cast, so a divider or any non-RadioButton child here
            // would throw ClassCastException.
            RadioButton radioButton = (RadioButton) identityGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Label-to-code mapping for identity: fresh graduate 1, employed 2, other 3.
                if (selectedText.equals("应届生")){
                    informationBean.setRole(1);
                    // The description is cleared for fixed options so that text entered for
                    // "other" on an earlier attempt is not sent along with them.
                    informationBean.setRoleDescribe("");
                }else if (selectedText.equals("在职")){
                    informationBean.setRole(2);
                    informationBean.setRoleDescribe("");
                }else if (selectedText.equals("其他(请注明)")){
                    informationBean.setRole(3);
                    // Picking "other" requires text; an empty field returns before the
                    // none-selected check below. Whitespace alone counts as filled, since only ""
                    // is rejected.
                    if ("".equals(identityEdit.getText().toString())){
                        Toast.makeText(this,"请注明身份",Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                    informationBean.setRoleDescribe(identityEdit.getText().toString());
                    }

                }

            }
        }

        // Checks the first three children by index; it assumes the group holds exactly those three
        // options in that order.
        RadioButton identityRadio1 = (RadioButton) identityGroup.getChildAt(0);
        RadioButton identityRadio2 = (RadioButton) identityGroup.getChildAt(1);
        RadioButton identityRadio3 = (RadioButton) identityGroup.getChildAt(2);

        // 检查是否有任何一个被选中
        if (!identityRadio1.isChecked() && !identityRadio2.isChecked() && !identityRadio3.isChecked()) {
            // 三个RadioButton都没有被选中
            Toast.makeText(this,"请选择或者注明身份",Toast.LENGTH_SHORT).show();
            return;
        }


        // 获取性别
        for (int i = 0; i < genderGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) genderGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Gender codes: male 1, female 2.
                if ("男".equals(selectedText)){
                    informationBean.setGender(1);
                }else if ("女".equals(selectedText)){
                    informationBean.setGender(2);
                }
            }
        }
        RadioButton gendRadio1 = (RadioButton) genderGroup.getChildAt(0);
        RadioButton gendRadio2 = (RadioButton) genderGroup.getChildAt(1);

        // 检查是否有任何一个被选中
        if (!gendRadio1.isChecked() && !gendRadio2.isChecked()) {
            // 两个RadioButton都没有被选中
            Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
            return;
        }


        // 获取专业
        for (int i = 0; i < majorGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) majorGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Major codes: arts 1, science 2, engineering 3.
                if ("文科生".equals(selectedText)){
                    informationBean.setSpecial(1);
                }else if ("理科生".equals(selectedText)){
                    informationBean.setSpecial(2);
                }else if ("工科生".equals(selectedText)){
                    informationBean.setSpecial(3);
                }

            }
        }
        RadioButton scienceRadio1 = (RadioButton) majorGroup.getChildAt(0);
        RadioButton scienceRadio2 = (RadioButton) majorGroup.getChildAt(1);
        RadioButton scienceRadio3 = (RadioButton) majorGroup.getChildAt(2);

        // 检查是否有任何一个被选中
        if (!scienceRadio1.isChecked() && !scienceRadio2.isChecked() && !scienceRadio3.isChecked()) {
            // 三个RadioButton都没有被选中
            Toast.makeText(this,"请选择所学专业",Toast.LENGTH_SHORT).show();
            return;
        }


        // 获取考龄
        for (int i = 0; i < examAgeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) examAgeGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Exam-age bands map to 1 through 4, so "3年及以上" (three years or more) becomes 4.
                if ("0-1年".equals(selectedText)){
                    informationBean.setExamAge(1);
                }else if ("1-2年".equals(selectedText)){
                    informationBean.setExamAge(2);
                }else if ("2-3年".equals(selectedText)){
                    informationBean.setExamAge(3);
                }else if ("3年及以上".equals(selectedText)){
                    informationBean.setExamAge(4);
                }

            }
        }
        RadioButton examAgeRadio1 = (RadioButton) examAgeGroup.getChildAt(0);
        RadioButton examAgeRadio2 = (RadioButton) examAgeGroup.getChildAt(1);
        RadioButton examAgeRadio3 = (RadioButton) examAgeGroup.getChildAt(2);
        RadioButton examAgeRadio4 = (RadioButton) examAgeGroup.getChildAt(3);

        // 检查是否有任何一个被选中
        if (!examAgeRadio1.isChecked() && !examAgeRadio2.isChecked() && !examAgeRadio3.isChecked()
                && !examAgeRadio4.isChecked()) {
            // 四个RadioButton都没有被选中
            Toast.makeText(this,"请选择公务员考龄",Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 获取微信号
        if ("".equals(wechatEdit.getText().toString())){
            Toast.makeText(this,"请填写微信号",Toast.LENGTH_SHORT).show();
            return;
        }else {
            informationBean.setWechat(wechatEdit.getText().toString());
        }

        // 获取目标职位
        for (int i = 0; i < targetPositionGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) targetPositionGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Target codes: national exam 1, provincial or municipal exam 2, other 3, with
                // text required for other.
                if ("国考".equals(selectedText)){
                    informationBean.setTargetPosition(1);
                    informationBean.setTargetPositionDescribe("");
                }else if ("省(市)考".equals(selectedText)){
                    informationBean.setTargetPosition(2);
                    informationBean.setTargetPositionDescribe("");
                }else if ("其他(请注明)".equals(selectedText)){
                    informationBean.setTargetPosition(3);
                    if ("".equals(targetEdit.getText().toString())){
                        Toast.makeText(this,"请注明目标职位",Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        informationBean.setTargetPositionDescribe(targetEdit.getText().toString());
                    }
                }

            }
        }
        RadioButton targetRadio1 = (RadioButton) targetPositionGroup.getChildAt(0);
        RadioButton targetRadio2 = (RadioButton) targetPositionGroup.getChildAt(1);
        RadioButton targetRadio3 = (RadioButton) targetPositionGroup.getChildAt(2);

        // 检查是否有任何一个被选中
        if (!targetRadio1.isChecked() && !targetRadio2.isChecked() && !targetRadio3.isChecked()) {
            // 三个RadioButton都没有被选中
            Toast.makeText(this,"请选择或注明目标职位",Toast.LENGTH_SHORT).show();
            return;
        }


        // 获取能面试次数
        for (int i = 0; i < faceTimeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) faceTimeGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                if ("0".equals(radioButton.getText().toString())){
                    informationBean.setFaceTime(1);
                    informationBean.setFaceTimeDescribe("");
                }else if ("1".equals(radioButton.getText().toString())){
                    informationBean.setFaceTime(2);
                    informationBean.setFaceTimeDescribe("");
                }else if ("2".equals(radioButton.getText().toString())){
                    informationBean.setFaceTime(3);
                    informationBean.setFaceTimeDescribe("");
                }else if ("其他(请注明)".equals(radioButton.getText().toString())){
                    informationBean.setFaceTime(4);
                    if ("".equals(faceTimeEdit.getText().toString())){
                        Toast.makeText(this,"请注明进面次数",Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        informationBean.setFaceTimeDescribe(faceTimeEdit.getText().toString());
                    }
                }

            }
        }
        RadioButton faceRadio1 = (RadioButton) faceTimeGroup.getChildAt(0);
        RadioButton faceRadio2 = (RadioButton) faceTimeGroup.getChildAt(1);
        RadioButton faceRadio3 = (RadioButton) faceTimeGroup.getChildAt(2);
        RadioButton faceRadio4 = (RadioButton) faceTimeGroup.getChildAt(3);

        // 检查是否有任何一个被选中
        if (!faceRadio1.isChecked() && !faceRadio2.isChecked() && !faceRadio3.isChecked()
                && !faceRadio4.isChecked()) {
            // 四个RadioButton都没有被选中
            Toast.makeText(this,"请选择或注明进面次数",Toast.LENGTH_SHORT).show();
            return;
        }

        // "brush" entries have no radio options, so the type is fixed at 0 and the free-text
        // organization is required. "supervisor" uses the radio codes 1 to 3, and any other entry
        // type skips this question entirely.
        if (entryType.equals("brush")){
            informationBean.setWrittenOrganizationType(0);
            if ("".equals(writtenOrgEdit.getText().toString())){
                Toast.makeText(this,"请注明笔试系统学习过的机构",Toast.LENGTH_SHORT).show();
                return;
            }else {
                informationBean.setWrittenOrganization(writtenOrgEdit.getText().toString());
            }
        }else if (entryType.equals("supervisor")){
            // 获取笔试系统学习过的机构
            for (int i = 0; i < writtenOrgGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) writtenOrgGroup.getChildAt(i);

                if (radioButton.isChecked()) {
                    // RadioButton被选中
                    String selectedText = radioButton.getText().toString();
                    // Codes: no background 1, studied with Zongheng 2, another organization 3;
                    // only 3 needs the text field.
                    if ("0基础".equals(selectedText)){
                        informationBean.setWrittenOrganizationType(1);
                        informationBean.setWrittenOrganization("");
                    }else if ("有纵横学习经验".equals(selectedText)){
                        informationBean.setWrittenOrganizationType(2);
                        informationBean.setWrittenOrganization("");
                    }else if ("其他机构学习经验(请注明)".equals(selectedText)){
                        informationBean.setWrittenOrganizationType(3);
                        if ("".equals(writtenOrgEdit.getText().toString())){
                            Toast.makeText(this,"请注明笔试系统学习过的机构",Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            informationBean.setWrittenOrganization(writtenOrgEdit.getText().toString());
                        }
                    }

                }
            }
            RadioButton writtenRadio1 = (RadioButton) writtenOrgGroup.getChildAt(0);
            RadioButton writtenRadio2 = (RadioButton) writtenOrgGroup.getChildAt(1);
            RadioButton writtenRadio3 = (RadioButton) writtenOrgGroup.getChildAt(2);

            // 检查是否有任何一个被选中
            if (!writtenRadio1.isChecked() && !writtenRadio2.isChecked() && !writtenRadio3.isChecked()) {
                // 三个RadioButton都没有被选中
                Toast.makeText(this,"请选择或注明笔试系统学习过的机构",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 获取每天可以保证的学习时间
        if ("".equals(studyTimeEdit.getText().toString())){
            Toast.makeText(this,"请填写每天可以保证的学习时间",Toast.LENGTH_SHORT).show();
            return;
        }else {
            informationBean.setDayStudyTime(studyTimeEdit.getText().toString());
        }

        // 获取是否有自己的学习计划
        for (int i = 0; i < studyPlanGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) studyPlanGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Study-plan codes: occasionally 1, none 2, clear long- and short-term plan 3.
                if ("偶尔会有，比如考试前".equals(selectedText)){
                    informationBean.setStudyPlan(1);
                }else if ("没有".equals(selectedText)){
                    informationBean.setStudyPlan(2);
                }else if ("有，长、短期很明确".equals(selectedText)){
                    informationBean.setStudyPlan(3);
                }

            }
        }
        RadioButton planRadio1 = (RadioButton) studyPlanGroup.getChildAt(0);
        RadioButton planRadio2 = (RadioButton) studyPlanGroup.getChildAt(1);
        RadioButton planRadio3 = (RadioButton) studyPlanGroup.getChildAt(2);

        // 检查是否有任何一个被选中
        if (!planRadio1.isChecked() && !planRadio2.isChecked() && !planRadio3.isChecked()) {
            // 三个RadioButton都没有被选中
            Toast.makeText(this,"请选择是否有自己的学习计划",Toast.LENGTH_SHORT).show();
            return;
        }

        // 获取行测最高分数
        if ("".equals(testMaxScoreEdit.getText().toString())){
            Toast.makeText(this,"请填写行测最高分数",Toast.LENGTH_SHORT).show();
            return;
        }else {
            informationBean.setTestMaxScore(testMaxScoreEdit.getText().toString());
        }

        // 获取申论最高分数
        if ("".equals(argueMaxScoreEdit.getText().toString())){
            Toast.makeText(this,"请填写申论最高分数",Toast.LENGTH_SHORT).show();
            return;
        }else {
            informationBean.setArgueMaxScore(argueMaxScoreEdit.getText().toString());
        }

        // 获取最喜欢的模块
        for (int i = 0; i < likeCategoryGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) likeCategoryGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Favourite-module codes: common sense 1, verbal 2, quantitative 3, judgement 4,
                // data analysis 5, essay 6; the next question reuses the same mapping.
                if ("常识".equals(selectedText)){
                    informationBean.setLikeCategory(1);
                }else if ("言语".equals(selectedText)){
                    informationBean.setLikeCategory(2);
                }else if ("数量".equals(selectedText)){
                    informationBean.setLikeCategory(3);
                }else if ("判断".equals(selectedText)){
                    informationBean.setLikeCategory(4);
                }else if ("资料".equals(selectedText)){
                    informationBean.setLikeCategory(5);
                }else if ("申论".equals(selectedText)){
                    informationBean.setLikeCategory(6);
                }

            }
        }
        // Assumes all six options are direct children at indexes 0 to 5 of the group.
        RadioButton likeRadio1 = (RadioButton) likeCategoryGroup.getChildAt(0);
        RadioButton likeRadio2 = (RadioButton) likeCategoryGroup.getChildAt(1);
        RadioButton likeRadio3 = (RadioButton) likeCategoryGroup.getChildAt(2);
        RadioButton likeRadio4 = (RadioButton) likeCategoryGroup.getChildAt(3);
        RadioButton likeRadio5 = (RadioButton) likeCategoryGroup.getChildAt(4);
        RadioButton likeRadio6 = (RadioButton) likeCategoryGroup.getChildAt(5);

        // 检查是否有任何一个被选中
        if (!likeRadio1.isChecked() && !likeRadio2.isChecked() && !likeRadio3.isChecked()
                && !likeRadio4.isChecked() && !likeRadio5.isChecked() && !likeRadio6.isChecked()) {
            // 六个RadioButton都没有被选中
            Toast.makeText(this,"请选择最喜欢的模块",Toast.LENGTH_SHORT).show();
            return;
        }

        // 获取最想提高的模块
        for (int i = 0; i < wantCategoryGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) wantCategoryGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Same six codes as the favourite-module question, stored in wantCategory.
                if ("常识".equals(selectedText)){
                    informationBean.setWantCategory(1);
                }else if ("言语".equals(selectedText)){
                    informationBean.setWantCategory(2);
                }else if ("数量".equals(selectedText)){
                    informationBean.setWantCategory(3);
                }else if ("判断".equals(selectedText)){
                    informationBean.setWantCategory(4);
                }else if ("资料".equals(selectedText)){
                    informationBean.setWantCategory(5);
                }else if ("申论".equals(selectedText)){
                    informationBean.setWantCategory(6);
                }

            }
        }
        RadioButton wantRadio1 = (RadioButton) wantCategoryGroup.getChildAt(0);
        RadioButton wantRadio2 = (RadioButton) wantCategoryGroup.getChildAt(1);
        RadioButton wantRadio3 = (RadioButton) wantCategoryGroup.getChildAt(2);
        RadioButton wantRadio4 = (RadioButton) wantCategoryGroup.getChildAt(3);
        RadioButton wantRadio5 = (RadioButton) wantCategoryGroup.getChildAt(4);
        RadioButton wantRadio6 = (RadioButton) wantCategoryGroup.getChildAt(5);

        // 检查是否有任何一个被选中
        if (!wantRadio1.isChecked() && !wantRadio2.isChecked() && !wantRadio3.isChecked()
                && !wantRadio4.isChecked() && !wantRadio5.isChecked() && !wantRadio6.isChecked()) {
            // 六个RadioButton都没有被选中
            Toast.makeText(this,"请选择最想提高的模块",Toast.LENGTH_SHORT).show();
            return;
        }

        // 获取平时经常学习的方式
        for (int i = 0; i < deviceGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) deviceGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                // RadioButton被选中
                String selectedText = radioButton.getText().toString();
                // Device codes: computer 1, phone app 2, tablet 3.
                if ("电脑".equals(selectedText)){
                    informationBean.setDevice(1);
                }else if ("手机App".equals(selectedText)){
                    informationBean.setDevice(2);
                }else if ("平板".equals(selectedText)){
                    informationBean.setDevice(3);
                }

            }
        }
        RadioButton deviceRadio1 = (RadioButton) deviceGroup.getChildAt(0);
        RadioButton deviceRadio2 = (RadioButton) deviceGroup.getChildAt(1);
        RadioButton deviceRadio3 = (RadioButton) deviceGroup.getChildAt(2);

        // 检查是否有任何一个被选中
        if (!deviceRadio1.isChecked() && !deviceRadio2.isChecked() && !deviceRadio3.isChecked()) {
            // 三个RadioButton都没有被选中
            Toast.makeText(this,"请选择你经常的学习模式",Toast.LENGTH_SHORT).show();
            return;
        }


        // 获取你认为学习成绩不理想原因
        badReasons = "";
        if(badReasonYouCheck.isChecked()) {
            badReasons = "1,";
        }
        if(badReasonStudyCheck.isChecked()){
            badReasons =badReasons+ "2,";
        }
        if (badReasonBasisCheck.isChecked()){
            badReasons = badReasons+"3,";
        }
        if (badReasonSubjectiveCheck.isChecked()){
            badReasons = badReasons+"4,";
        }
        if (badReasonLectureCheck.isChecked()){
            badReasons = badReasons+"5,";
        }
        if (badReasonWallowCheck.isChecked()){
            badReasons = badReasons+"6,";
        }

        // At least one reason is required. The check reads the boxes again instead of testing
        // badReasons for emptiness, and both give the same result.
        boolean isChecked = badReasonYouCheck.isChecked() || badReasonStudyCheck.isChecked() || badReasonBasisCheck.isChecked() ||
                badReasonSubjectiveCheck.isChecked() || badReasonLectureCheck.isChecked() || badReasonWallowCheck.isChecked();
        if (!isChecked) {
            // 所有的CheckBox都没有被选中
            Toast.makeText(this,"请选择每位同学都希望自己成绩优异，但有时却偏偏事与愿违，你认为" +
                    "学习成绩不理想有哪些方面的原因？（可多选）",Toast.LENGTH_SHORT).show();
            return;
        }else {
            informationBean.setBadReason(badReasons);
        }

        // 遇到自己不感兴趣和你认为不重要的课，你会
        notLikeReasons = "";
        if(notLikeNoCheck.isChecked()) {
            notLikeReasons = "1,";
        }
        if(notLikeOnlyCheck.isChecked()){
            notLikeReasons =notLikeReasons+ "2,";
        }
        if (notLikeStillCheck.isChecked()){
            notLikeReasons = notLikeReasons+"3,";
        }
        if (notLikeRandomCheck.isChecked()){
            notLikeReasons = notLikeReasons+"4,";
        }


        boolean isChecked1 = notLikeNoCheck.isChecked() || notLikeOnlyCheck.isChecked() || notLikeStillCheck.isChecked() ||
                notLikeRandomCheck.isChecked();
        if (!isChecked1) {
            // 所有的CheckBox都没有被选中
            Toast.makeText(this,"请选择遇到自己不感兴趣和你认为不重要的课，你会（可多选）",Toast.LENGTH_SHORT).show();
            return;

        }else {
            informationBean.setNotLikeTodo(notLikeReasons);
        }

        // Overrides any courseId copied from the GET response with the intent extra, so the post
        // always targets the course this screen was opened for.
        informationBean.setCourseId(Integer.parseInt(courseId));
        // Logs the complete bean as JSON, all answers included.
        Log.e("IIIIformationBean",JSON.toJSONString(informationBean));
        submitInformation(informationBean);

    }

    /**
     * The parameter is final so the anonymous ApiRequest can capture it; it refers to the same
     * object as the field it shadows.
     */
    private void submitInformation(final InformationBean informationBean) {
        ApiRequest apiRequest = new ApiRequest("post") {
            @Override
            protected String getRequestBody() {
                // The whole bean is the POST body, serialized by fastjson from its properties.
                return JSON.toJSONString(informationBean);
            }

            @Override
            protected void onResponse(String response) {
                // Closes the screen on any response without reading its content; then
                // ActivityStack is also asked to finish activities of this class.
                finish();
                ActivityStack.getInstance().finishActivity(InformationActivity.class);
            }

            @Override
            public String getUrl() {
                // The save endpoint takes no query part; the course is identified inside the JSON
                // body.
                return ApiUrls.INFORMATION_SAVE_URL ;
            }
        };
        // Runs asynchronously; the screen stays open and can be submitted again until a response
        // arrives.
        apiRequest.execute(this);
    }

}
