/*
 * Shows a form for a person's details and an emergency contact, pre-filled from values kept
 * through SpUtils, and on submit checks the fields in order and packs them, with the contract id
 * from the launching Intent, into a request for the contract-submission URL. Leaving through the
 * back button or back key with anything filled in opens a dialog: keeping writes every field back
 * under the keys loadInfo reads, discarding overwrites them with empty strings and 0. Gender is
 * coded 1 for the button labelled 男, 2 for 女 and 0 for none. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.ContractSubmitBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LiumRadioGroup;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ContractInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used by toasts, dialogs and SpUtils, including from anonymous listeners where `this` would
     * be the inner object.
     */
    private Context context = this;
    private ImageButton backButton;
    private EditText nameEdit, ageEdit, phoneEdit, idNumberEdit, addressEdit, qqEdit, emailEdit, linkmanEdit, linkmanPhoneEdit, linkmanRelationshipEdit;
    private TextView submitView;
    private RadioButton boyRadio, girlRadio;
    private LiumRadioGroup sexGroup;

    /**
     * Read from the "contractId" Intent extra in initActivity, 0 when absent, and copied into the
     * bean only after every field has passed validation.
     */
    private int contractId;

    /**
     * True when the laid-out text needs more lines than the field's max-lines setting, so its
     * content scrolls inside the box; the address touch listener uses this to decide whether to
     * hold the parent's touch interception off.
     */
    private boolean isLineOverflow(EditText edit) {
        return (edit.getLineCount() > edit.getMaxLines());
    }


    /**
     * Must run after setContentView, since every lookup resolves against the inflated layout; only
     * the back button and the submit text are routed to onClick.
     */
    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        nameEdit = findViewById(R.id.edit_name);
        boyRadio = findViewById(R.id.rb_boy);
        girlRadio = findViewById(R.id.rb_girl);
        sexGroup = findViewById(R.id.rg_sex);
        ageEdit = findViewById(R.id.edit_age);
        phoneEdit = findViewById(R.id.edit_phone);
        idNumberEdit = findViewById(R.id.edit_id_number);
        addressEdit = findViewById(R.id.edit_address);
        qqEdit = findViewById(R.id.edit_QQ);
        emailEdit = findViewById(R.id.edit_email);
        linkmanEdit = findViewById(R.id.edit_linkman);
        linkmanPhoneEdit = findViewById(R.id.edit_linkman_phone);
        linkmanRelationshipEdit = findViewById(R.id.edit_linkman_relationship);

        submitView = findViewById(R.id.tv_submit_information);
        submitView.setOnClickListener(this);
    }

    /**
     * Reuses the msg_remove_dialog layout and relabels its title and two buttons; both buttons
     * dismiss the dialog and finish the activity, so the draft is settled as the last step before
     * leaving.
     */
    private void showSaveDialog() {
        View view = View.inflate(context, R.layout.msg_remove_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView title = view.findViewById(R.id.tv_title);
        TextView agree = view.findViewById(R.id.tv_goto);
        title.setText("保留当前信息吗?");
        agree.setText("保留");
        cancel.setText("不保留");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before finish() so the values are read while the form's views still hold
                // the user's text.
                saveInfo();
                dialog.dismiss();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overwrites rather than removes the keys, so the next loadInfo sees the same
                // empty defaults as a never-saved draft.
                clearSavedInfo();
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
        // Resized after show(); for example a 1080-pixel-wide display gives (int) (1080 * 0.8) =
        // 864 pixels.
        Display d = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        dialog.getWindow().setAttributes(p);

    }

    /**
     * Resets each draft key to the default loadInfo falls back to, so the next visit opens a blank
     * form with no gender checked; it also writes 0 under a "type" key.
     */
    private void clearSavedInfo() {
        SpUtils.put(context, "type", 0);
        SpUtils.put(context, "name", "");
        SpUtils.put(context, "gender", 0);
        SpUtils.put(context, "age", "");
        SpUtils.put(context, "mobile", "");
        SpUtils.put(context, "idCard", "");
        SpUtils.put(context, "address", "");
        SpUtils.put(context, "email", "");
        SpUtils.put(context, "qq", "");
        SpUtils.put(context, "emergencyPerson", "");
        SpUtils.put(context, "emergencyMobile", "");
        SpUtils.put(context, "emergencyRelationship", "");
    }

    /**
     * Stores trimmed text, so a field holding only spaces is kept as an empty string.
     */
    private void saveInfo() {
        SpUtils.put(context, "name", nameEdit.getText().toString().trim());


        // Each child of the group is cast to RadioButton and the checked one's label is mapped to
        // a code, 男 to 1 and 女 to 2; when none is checked nothing is written, so a gender stored
        // earlier stays as it was.
        for (int i = 0; i < sexGroup.getChildCount(); i++) {

            RadioButton checkBox = (RadioButton) sexGroup.getChildAt(i);
            String checkText = checkBox.getText().toString();
            if (checkBox.isChecked()) {
                if (checkText.equals("男")) {
                    SpUtils.put(context, "gender", 1);
                } else if (checkText.equals("女")) {
                    SpUtils.put(context, "gender", 2);
                }
            }

        }


        SpUtils.put(context, "age", ageEdit.getText().toString().trim());
        SpUtils.put(context, "mobile", phoneEdit.getText().toString().trim());
        SpUtils.put(context, "idCard", idNumberEdit.getText().toString().trim());
        SpUtils.put(context, "address", addressEdit.getText().toString().trim());
        SpUtils.put(context, "email", emailEdit.getText().toString().trim());
        SpUtils.put(context, "qq", qqEdit.getText().toString().trim());
        SpUtils.put(context, "emergencyPerson", linkmanEdit.getText().toString().trim());
        SpUtils.put(context, "emergencyMobile", linkmanPhoneEdit.getText().toString().trim());
        SpUtils.put(context, "emergencyRelationship", linkmanRelationshipEdit.getText().toString().trim());

    }

    /**
     * Returns true as soon as any field holds non-blank text or either gender button is checked;
     * both back paths use it to choose between the save dialog and finishing at once.
     */
    private boolean hasInput() {

        if (!"".equals(nameEdit.getText().toString().trim()) || !"".equals(nameEdit.getText().toString().trim())) {
            return true;
        } else {

            // Takes the group's first two children as the two gender buttons.
            RadioButton checkBox = (RadioButton) sexGroup.getChildAt(0);
            RadioButton checkBox1 = (RadioButton) sexGroup.getChildAt(1);
            if (checkBox.isChecked() ||
                    checkBox1.isChecked() ||
                    !"".equals(ageEdit.getText().toString().trim()) ||
                    !"".equals(phoneEdit.getText().toString().trim()) ||
                    !"".equals(idNumberEdit.getText().toString().trim()) ||
                    !"".equals(addressEdit.getText().toString().trim()) ||
                    !"".equals(qqEdit.getText().toString().trim()) ||
                    !"".equals(emailEdit.getText().toString().trim()) ||
                    !"".equals(linkmanEdit.getText().toString().trim()) ||
                    !"".equals(linkmanPhoneEdit.getText().toString().trim()) ||
                    !"".equals(linkmanRelationshipEdit.getText().toString().trim())
            ) {
                return true;
            }
        }

        return false;
    }

    /**
     * The casts need each key to have been stored as a String, or as an Integer for "gender",
     * which is how saveInfo and clearSavedInfo write them.
     */
    private void loadInfo() {
        nameEdit.setText((String) SpUtils.get(context, "name", ""));
        int gender = (int) SpUtils.get(context, "gender", 0);
        // A gender of 0 leaves both buttons as the layout set them.
        if (gender == 0) {

        } else if (gender == 1) {
            boyRadio.setChecked(true);
        } else if (gender == 2) {
            girlRadio.setChecked(true);
        }
        ageEdit.setText((String) SpUtils.get(context, "age", ""));
        phoneEdit.setText((String) SpUtils.get(context, "mobile", ""));
        idNumberEdit.setText((String) SpUtils.get(context, "idCard", ""));
        addressEdit.setText((String) SpUtils.get(context, "address", ""));
        emailEdit.setText((String) SpUtils.get(context, "email", ""));
        qqEdit.setText((String) SpUtils.get(context, "qq", ""));
        linkmanEdit.setText((String) SpUtils.get(context, "emergencyPerson", ""));
        linkmanPhoneEdit.setText((String) SpUtils.get(context, "emergencyMobile", ""));
        linkmanRelationshipEdit.setText((String) SpUtils.get(context, "emergencyRelationship", ""));

    }

    /**
     * Copies the bean into string parameters; numbers are turned into text with "" +, so gender 2
     * becomes "2" and contractId 0 becomes "0".
     */
    private void submitContract(ContractSubmitBean bean) {
        new BaseRequest() {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("contractId", "" + bean.getContractId());
                params.put("name", bean.getName());
                params.put("gender", "" + bean.getGender());
                params.put("age", "" + bean.getAge());
                params.put("mobile", bean.getMobile());
                params.put("idCard", bean.getIdCard());
                params.put("address", bean.getAddress());
                params.put("qq", bean.getQQ());
                params.put("email", bean.getEmail());
                params.put("emergencyPerson", bean.getEmergencyPerson());
                params.put("emergencyMobile", bean.getEmergencyMobile());
                params.put("emergencyRelationship", bean.getEmergencyRelationship());
                return params;
            }

            @Override
            protected Context getContext() {
                return context;
            }


            @Override
            protected void onResult(String body) {
                // A null body is ignored, leaving the form open with its contents.
                if (body == null) {
                    return;
                }
                // The server's message is shown whatever the outcome, but the screen closes only
                // on success, so a rejected submission keeps the form for correction.
                Common common = JSON.parseObject(body, Common.class);

                ToastUtils.showMessage(context, common.getMessage());
                if (common.isSuccess()) {
                    finish();
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_CONTRACT;
            }
        };
    }


    /**
     * Checks the fields in form order and stops at the first failure with a tip naming that field;
     * the bean is filled as each check passes and handed on only after the last one.
     */
    private void validateAndSubmit() {

        ContractSubmitBean bean = new ContractSubmitBean();
        if ("".equals(nameEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写姓名");
            return;
        } else {
            bean.setName(nameEdit.getText().toString().trim());
        }

        // Same label-to-code mapping as saveInfo, applied to the bean.
        for (int i = 0; i < sexGroup.getChildCount(); i++) {

            RadioButton checkBox = (RadioButton) sexGroup.getChildAt(i);
            String checkText = checkBox.getText().toString();
            if (checkBox.isChecked()) {
                if (checkText.equals("男")) {
                    bean.setGender(1);
                } else if (checkText.equals("女")) {
                    bean.setGender(2);
                }
            }

        }

        RadioButton checkBox = (RadioButton) sexGroup.getChildAt(0);
        RadioButton checkBox1 = (RadioButton) sexGroup.getChildAt(1);

        // A gender must be chosen; the bean's gender is only meaningful once this check passes.
        if (!checkBox.isChecked() && !checkBox1.isChecked()) {
            ToastUtils.showTip(context, "请选择性别");
            return;
        }

        if ("".equals(ageEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写年龄");
            return;
        } else if (ageEdit.getText().length() < 2) {
            ToastUtils.showTip(context, "请填写年龄");
            return;
        } else {
            bean.setAge(Integer.parseInt(ageEdit.getText().toString()));
        }

        if ("".equals(phoneEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写电话");
            return;
        }

        // Parses the first character of the trimmed number as a single digit for the check below.
        int firstTelChar = Integer.parseInt(String.valueOf(phoneEdit.getText().toString().trim().charAt(0)));

        // A number is accepted only with at least 11 characters and a leading 1; for example
        // "10000000000" passes, while "20000000000" or a 10-character number fails.
        if (phoneEdit.getText().length() < 11 || firstTelChar != 1) {
            ToastUtils.showTip(context, "请检查填写的电话");
            return;
        } else {
            bean.setMobile(phoneEdit.getText().toString());
        }

        if ("".equals(idNumberEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写身份证号");
            return;
        } else if (idNumberEdit.getText().length() < 18) {
            ToastUtils.showTip(context, "请检查身份证号");
            return;
        } else {
            bean.setIdCard(idNumberEdit.getText().toString());
        }


        if ("".equals(addressEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写住址");
            return;
        } else {
            bean.setAddress(addressEdit.getText().toString());
        }

        if ("".equals(qqEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写QQ");
            return;
        } else {
            bean.setQQ(qqEdit.getText().toString());
        }

        if ("".equals(emailEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写电子邮件");
            return;
        } else if (!emailEdit.getText().toString().contains("@") || !emailEdit.getText().toString().contains(".")) {
            ToastUtils.showTip(context, "请检查电子邮件");
            return;
        } else {
            bean.setEmail(emailEdit.getText().toString());
        }

        if ("".equals(linkmanEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写紧急联系人");
            return;
        } else {
            bean.setEmergencyPerson(linkmanEdit.getText().toString());
        }

        if ("".equals(linkmanPhoneEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写紧急联系人电话");
            return;
        }
        // Same leading-digit and length rule as the main phone number.
        int emergencyPhoneChar = Integer.parseInt(String.valueOf(linkmanPhoneEdit.getText().toString().trim().charAt(0)));
        if (linkmanPhoneEdit.getText().length() < 11 || emergencyPhoneChar != 1) {
            ToastUtils.showTip(context, "请检查紧急联系人的电话");
            return;
        } else {
            bean.setEmergencyMobile(linkmanPhoneEdit.getText().toString());
        }

        if ("".equals(linkmanRelationshipEdit.getText().toString().trim())) {
            ToastUtils.showTip(context, "请填写紧急联系人关系");
            return;
        } else {
            bean.setEmergencyRelationship(linkmanRelationshipEdit.getText().toString());
        }
        bean.setContractId(contractId);

        submitContract(bean);

    }


    @Override
    protected void initActivity(Bundle savedState) {
        // Phones are locked to portrait before the layout is set; tablets keep rotating.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_contract_information);

        // Views are looked up before setupListeners and loadInfo, which both use the fields.
        initViews();
        contractId = getIntent().getIntExtra("contractId", 0);
        setupListeners();
        loadInfo();

    }

    @Override
    protected void initState(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
    }

    /**
     * Only ACTION_DOWN gets the keyboard check and normal dispatch; other actions go to the window
     * first and fall back to the activity's own onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isTouchOutsideEditText(v, ev)) {   //判断用户点击的是否是输入框以外的区域
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    //获取输入法管理器
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0); //开始隐藏键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev))        //获取当前window，调用superDispatchTouchEvent()方法
        {
            return true;
        }
        return onTouchEvent(ev); //没有消费的事件就给当前activity
    }

    /**
     * The address field, when its text overflows its max lines, asks its parent not to intercept
     * while the finger is down so dragging scrolls the text rather than the page, and releases the
     * parent on ACTION_UP; returning false leaves normal EditText handling in place.
     */
    void setupListeners() {
        boyRadio.setButtonDrawable(R.drawable.information_radiobutton);
        girlRadio.setButtonDrawable(R.drawable.information_radiobutton);

        addressEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == R.id.edit_address) {
                    if (isLineOverflow(addressEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                return false;
            }
        });

    }

    /**
     * Compares the event's x and y with the focused view's bounds in window coordinates; edges
     * count as outside. For a field at (100, 200) sized 300 by 50, only points with x in (100,
     * 400) and y in (200, 250) are inside. A null or non-EditText focus returns false, so the
     * keyboard is left alone.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event){
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the on-screen back button in onClick.
     */
    @Override
    public void onBackPressed() {
        if (hasInput()) {
            showSaveDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                if (hasInput()) {
                    showSaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_submit_information:
                // Submission runs only through validation; nothing here sends the bean directly.
                validateAndSubmit();
                break;
        }
    }
}
