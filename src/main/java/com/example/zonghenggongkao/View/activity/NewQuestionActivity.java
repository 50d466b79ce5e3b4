/*
 * Shows the question-discussion screen: it fetches course and knowledge lists from the server,
 * fills two spinners, and filters question fragments by the chosen pair. Each spinner selection
 * stores its id and posts to reloadHandler, which reloads the current tab only once both ids are
 * non-zero. Tabs switch through showTab, which commits one transaction hiding both fragments and
 * then a second that builds a fresh fragment carrying the current course and knowledge ids. The
 * quiz link opens QuizActivity, and back closes the screen through ActivityStack.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.ComboBox;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.fragment.AllQuestionFragment;
import com.example.zonghenggongkao.View.fragment.MyQuestionFragment;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑讨论
 */
public class NewQuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Course id from the selected course spinner row; 0 means no selection has arrived yet, and
     * reloadHandler will not reload while it is 0.
     */
    public int courseId;
    /**
     * Knowledge id from the selected knowledge spinner row, with the same 0-means-unset rule as
     * courseId.
     */
    public int knowledgeId;
    /**
     * Last parsed server response; both spinner listeners index its lists by spinner position, so
     * its order must match the adapters' name lists.
     */
    private ComboBox comboBox;
    private ArrayAdapter<String> knowledgeAdapter;
    private ArrayAdapter<String> courseAdapter;

    private int defaultTab = 1;

    private RelativeLayout titleLayout;
    private RadioGroup tabGroup;
    private RadioButton allButton;
    private RadioButton myButton;
    private ImageButton backButton;
    private FrameLayout contentFrame;

    private TextView quizLink;

    private Spinner courseSpinner;
    private Spinner knowledgeSpinner;
    private MyQuestionFragment myQuestionFragment;
    private AllQuestionFragment allQuestionFragment;
    /**
     * Tab last shown by showTab cases 0 and 1, reused by reloadHandler; starting at 0 means the
     * first reload shows the all-questions tab.
     */
    private int tabIndex = 0;
    private String queryText;
    private LinearLayout rootLayout;
    private Context context;

    /**
     * Backing lists for the two adapters, cleared and refilled on each response so spinner
     * position i matches list entry i.
     */
    private List<String> knowledgeNames = new ArrayList<>();
    private List<String> courseNames = new ArrayList<>();
    /**
     * Runs on the main looper after a spinner posts. It records the statistics event on every
     * selection, even when the reload is skipped: picking a course while knowledgeId is still 0
     * records once but shows nothing.
     */
    private Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            StatisticsUtils.getInstance().recordDetail(21, "e", 0, false);

            if (knowledgeId != 0 && courseId != 0) {
                showTab(tabIndex);
            }
        }
    };

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_new_question);
        // Views are looked up in the layout just inflated, so binding must follow setContentView
        // or every field would be null.
        this.bindViews();

        context = this;

        // Registration lets the back button close this screen with ActivityStack.finishActivity.
        ActivityStack.getInstance().addActivity(this);

        // Listeners go on after bindViews because they use the bound fields.
        bindListeners();

    }

    private void bindViews() {
        this.backButton = (ImageButton) findViewById(R.id.iv_back);
        this.courseSpinner = (Spinner) findViewById(R.id.spinner_konew);
        this.knowledgeSpinner = (Spinner) findViewById(R.id.spinner_choose);
        this.quizLink = (TextView) findViewById(R.id.tv_question);
        this.allButton = (RadioButton) findViewById(R.id.btn_all);
        this.myButton = (RadioButton) findViewById(R.id.btn_my);
        this.tabGroup = (RadioGroup) findViewById(R.id.rg_title_my);
        this.titleLayout = (RelativeLayout) findViewById(R.id.all_title);
        this.contentFrame = (FrameLayout) findViewById(R.id.fl_quesion_content);
        this.rootLayout = (LinearLayout) findViewById(R.id.activity_new_question);
    }

    @Override
    protected void loadData() {
        // Spinners get their rows only from this request; no fragment is shown until a tab is
        // tapped or both spinners have reported a selection.
        loadComboBoxes();
    }

    @Override
    protected void initExtras(Bundle bundle) {


    }

    /**
     * GET to the combo-box URL with no body; on success it rebuilds both spinners and attaches
     * their selection listeners.
     */
    private void loadComboBoxes() {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {
                comboBox = JSON.parseObject(content, ComboBox.class);
                // A null parse leaves the current spinners and ids as they were.
                if (comboBox == null) return;

                knowledgeNames.clear();
                courseNames.clear();


                // Names are copied in list order so row i of the spinner maps to
                // getKnowledgeList().get(i) in the listener.
                for (int i = 0; i < comboBox.getKnowledgeList().size(); i++) {
                    knowledgeNames.add(comboBox.getKnowledgeList().get(i).getName());
                }

                knowledgeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, knowledgeNames);
                knowledgeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A Spinner reports its initial row 0 to its listener after layout, so both ids
                // are normally set from the first rows without a user touch.
                knowledgeSpinner.setAdapter(knowledgeAdapter);


                for (int i = 0; i < comboBox.getCourses().size(); i++) {
                    courseNames.add(comboBox.getCourses().get(i).getName());
                }

                courseAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, courseNames);
                courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                courseSpinner.setAdapter(courseAdapter);


                knowledgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (comboBox == null) return;

                        // Example: choosing the third row takes the knowledgeId of
                        // getKnowledgeList().get(2).
                        knowledgeId = comboBox.getKnowledgeList().get(position).getKnowledgeId();
                        // Posting instead of calling showTab directly lets the handler apply the
                        // both-ids-set check in one place.
                        reloadHandler.sendEmptyMessage(0);
                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (comboBox == null) return;

                        // Same position-to-id mapping as the knowledge spinner, using
                        // getCourses().
                        courseId = comboBox.getCourses().get(position).getCourseId();
                        reloadHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

            }

            @Override
            public String getUrl() {
                return ApiUrls.QUESTION_COMBO_BOX;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);

    }

    /**
     * Commits its own transaction; fragments not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (allQuestionFragment != null) {
            transaction.hide(allQuestionFragment);
        }

        if (myQuestionFragment != null) {
            transaction.hide(myQuestionFragment);
        }

        transaction.commit();
    }

    /**
     * Cases 0 and 1 always hand the current ids to a new fragment instance, removing any old one
     * in the same transaction, because the filter is set before the fragment is added. Case 2
     * reuses an existing all-questions fragment without passing ids and leaves this.tabIndex
     * unchanged.
     */
    private void showTab(int tabIndex) {

        // Hiding is committed separately, before the transaction that adds or shows the chosen
        // fragment.
        hideFragments(getSupportFragmentManager().beginTransaction());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (tabIndex) {

            case 0:
                this.tabIndex = 0;
                // If the button was not yet checked, setChecked fires the group listener, which
                // re-enters showTab(0) before this call goes on.
                this.allButton.setChecked(true);

                if (allQuestionFragment == null) {
                    allQuestionFragment = new AllQuestionFragment();

                    transaction.add(R.id.fl_quesion_content, allQuestionFragment, "AllQuestionFragment");
                    // The filter is set after add but before commit, so the fragment holds the ids
                    // before the transaction runs.
                    allQuestionFragment.setCourseAndKnowledge(courseId, knowledgeId);

                } else {
                    transaction.remove(allQuestionFragment);
                    allQuestionFragment = null;
                    allQuestionFragment = new AllQuestionFragment();
                    transaction.add(R.id.fl_quesion_content, allQuestionFragment, "AllQuestionFragment");
                    allQuestionFragment.setCourseAndKnowledge(courseId, knowledgeId);
                    transaction.show(allQuestionFragment);
                }
                break;

            case 1:
                this.tabIndex = 1;
                this.myButton.setChecked(true);
                if (myQuestionFragment == null) {
                    myQuestionFragment = new MyQuestionFragment();
                    transaction.add(R.id.fl_quesion_content, myQuestionFragment, "MyQuestionFragment");

                    myQuestionFragment.setFilter(courseId, knowledgeId);

                } else {
                    transaction.remove(myQuestionFragment);
                    myQuestionFragment = null;
                    myQuestionFragment = new MyQuestionFragment();
                    transaction.add(R.id.fl_quesion_content, myQuestionFragment, "MyQuestionFragment");
                    myQuestionFragment.setFilter(courseId, knowledgeId);
                    transaction.show(myQuestionFragment);
                }

                break;

            case 2:
                this.allButton.setChecked(true);
                if (allQuestionFragment == null) {
                    allQuestionFragment = new AllQuestionFragment();
                    transaction.add(R.id.fl_quesion_content, allQuestionFragment, "AllQuestionFragment");
                } else {
                    transaction.show(allQuestionFragment);
                }
                break;
        }

        transaction.commit();
    }

    private void bindListeners() {
        this.quizLink.setOnClickListener(this);
        this.backButton.setOnClickListener(this);


        // Maps btn_all to tab 0 and btn_my to tab 1; it fires for user taps and for setChecked
        // calls made inside showTab.
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.btn_all:
                        showTab(0);
                        break;

                    case R.id.btn_my:
                        showTab(1);
                        break;

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_question:

                Intent intent = new Intent(context, QuizActivity.class);
                // QuizActivity receives the extra Type with value "question".
                intent.putExtra("Type", "question");
                startActivity(intent);
                break;

            case R.id.iv_back:
                // Closing goes through ActivityStack, relying on the registration in initActivity.
                ActivityStack.getInstance().finishActivity(NewQuestionActivity.class);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
