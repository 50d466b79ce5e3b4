/*
 * Shows the user's courses under a course-picker spinner, with three tabs: recent live (0), past
 * live (1) and anytime learning (2). loadData checks the anytime tab button, requests the
 * spinner's course list and calls loadCourses. That method fetches the lists for courseId and
 * keyword, stores all three, hands replayable past lessons to a DownloadHelper, and then calls
 * showLiveFragment. showLiveFragment rebuilds the fragment for the chosen tab inside
 * fl_live_content1. Picking a spinner entry sets courseId and reloads. A tab button instead sets
 * liveType, recolours the three indicator views and rebuilds from the cached lists without a new
 * request. A CountDownTimer and handler report a page-stay event each period, and the lifecycle
 * methods cancel and restart the timer.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.MyIndexCombobox;
import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.download.DownloadHelper;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.courseTable.CourseTableActivity;
import com.example.zonghenggongkao.View.fragment.MyOldLiveFragment;
import com.example.zonghenggongkao.View.fragment.PickLearningFragment;
import com.example.zonghenggongkao.View.fragment.MyRecentLiveFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describle: 我的课程
 */
public class MyCoursesActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView newQuestionText;
    private TextView spinnerText;
    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;
    private RelativeLayout spinnerLayout;
    private RelativeLayout searchLayout;
    private RadioButton recentLiveButton;
    private RadioButton oldLiveButton;
    private RadioButton pickLearningButton;
    private View recentView;
    private View oldView;
    private View pickView;
    private TextView courseTableText;
    private ImageView spinnerIcon;
    private MyIndexCombobox comboBox;
    private List<String> spinnerItems = new ArrayList<>();
    private List<String> studyTasks = new ArrayList<>();
    private MyOldLiveFragment oldLiveFragment;
    private MyRecentLiveFragment recentLiveFragment;
    private PickLearningFragment pickLearningFragment;
    private List<MyCourseList.CourseInfoBean> recentCourses;
    private List<MyCourseList.CourseInfoBean> pastCourses;
    private List<MyCourseList.AnytimeBean> anytimeCourses;
    private MyCourseList courseList;
    private Context context;

    /**
     * The same string is used as both the SharedPreferences file name and the key written inside
     * it.
     */
    public String firstLaunchKey = "isFrist";
    SharedPreferences preferences;

    /**
     * 0 means recent live, 1 past live and 2 anytime learning. The default of 2 matches the button
     * that loadData checks. The value also decides whether search opens in "tiny" or "live" mode.
     */
    private int liveType = 2; //直播列表
    /**
     * Stays -1 until a spinner entry is chosen, and -1 is sent to the server as is on the first
     * load.
     */
    private int courseId = -1; //课程id
    private int selectedType = -1;
    /**
     * When the keyword is empty, the URL ends in "&keyword=" with nothing after it.
     */
    private String keyword = ""; //查询关键字

    CountDownTimer statisticsTimer = null;

    {
        // The duration is read from SpUtils key "statisticalTime", default "5000" ms, with a tick
        // each second. A non-numeric stored value makes construction throw. handler is read only
        // when onFinish runs, after it has been initialised.
        statisticsTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
            @Override
            public void onTick(long rest) {
                // Splits the remaining milliseconds into units. For example, rest = 61000 gives
                // min 1 and second 1.
                long day = rest / (24 * 60 * 60 * 1000);
                long hour = (rest - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long min = ((rest - day * 24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                long second = ((rest - day * 24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
                String strTime = String.format("%d分%d秒", min, second);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(0);
            }
        };
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Reports page event 15 with extra arguments 0 and false, then restarts the timer
                // so a report is sent each period while the page is visible.
                StatisticsUtils.getInstance().reportWithExtra(15, "p", 0, false);
                statisticsTimer.start();
            }
        }
    };

    /**
     * Both rl_spinner1 and iv_spinner get this activity as their listener, so tapping either one
     * opens the same spinner in onClick.
     */
    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        newQuestionText = findViewById(R.id.tv_newquestion);
        newQuestionText.setOnClickListener(this);
        spinnerText = findViewById(R.id.spinnerText1);
        spinner = findViewById(R.id.spinner1);
        spinnerLayout = findViewById(R.id.rl_spinner1);
        spinnerLayout.setOnClickListener(this);
        searchLayout = findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(this);
        recentLiveButton = findViewById(R.id.rb_recent_live);
        recentLiveButton.setOnClickListener(this);
        oldLiveButton = findViewById(R.id.rb_old_live);
        oldLiveButton.setOnClickListener(this);
        pickLearningButton = findViewById(R.id.rb_pick_learning);
        pickLearningButton.setOnClickListener(this);
        recentView = findViewById(R.id.view_recent);
        oldView = findViewById(R.id.view_old);
        pickView = findViewById(R.id.view_pick);
        courseTableText = findViewById(R.id.tv_course_table);
        courseTableText.setOnClickListener(this);
        spinnerIcon = findViewById(R.id.iv_spinner);
        spinnerIcon.setOnClickListener(this);
    }

    /**
     * Builds the URL by appending courseId, then "&keyword=" and the keyword. For example,
     * courseId -1 and keyword "" give MY_COURSE_LIST + "-1&keyword=". The keyword goes in without
     * encoding, and the type argument plays no part in the request.
     */
    private void loadCourses(final int liveFragType, final int courseId, final int type, final String keyword) {
        new ApiRequest("get") {
            @Override
            public String getUrl() {
                String url = ApiUrls.MY_COURSE_LIST + courseId + "&keyword=" + keyword;
                return url;
            }

            @Override
            protected void onSuccess(String result) {
                // A null result returns early and leaves the previous lists and fragment
                // untouched.
                if (result == null) {
                    return;
                }
                // The code below calls size() on the past list, so the response must contain it.
                // The recent and anytime lists are only stored and passed on to fragments.
                courseList = JSON.parseObject(result, MyCourseList.class);
                recentCourses = courseList.getRecent();
                pastCourses = courseList.getPast();
                anytimeCourses = courseList.getAnytime();
                boolean isQuestion = courseList.isQuestionAnswer();
                // The new-question link is only ever made visible in this class, so once shown it
                // stays shown for the life of the activity.
                if (isQuestion) {
                    newQuestionText.setVisibility(View.VISIBLE);
                }
                if (pastCourses.size() != 0) {
                    DownloadHelper downloadHelper = new DownloadHelper();
                    for (int i = 0; i < pastCourses.size(); i++) {
                        MyCourseList.CourseInfoBean cour = pastCourses.get(i);
                        int recordType = cour.getRecordType();
                        // Only past lessons with recordType 2 and a non-empty record URI go to the
                        // DownloadHelper, keyed by name, URI and lesson id. A new helper is
                        // created on every successful load.
                        if (recordType == 2) {
                            if (!TextUtils.isEmpty(cour.getRecordUri())) {
                                downloadHelper.addTask(cour.getName(), cour.getRecordUri(), cour.getLessonId());
                            }
                        }
                    }

                }
                // Shows the tab that was passed in when the request started, not necessarily the
                // current liveType.
                showLiveFragment(liveFragType);
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(context);
    }

    /**
     * A launch carrying the "push" extra wipes the preferences file and writes "first" under the
     * key. The two edits are committed in order, so the clear cannot remove the new value.
     */
    private void initPreferences(){
        Intent intent = this.getIntent();
        String uflag = intent.getStringExtra("push");
        PrefsManager.getInstance().init();
        preferences = MyApplication.getAppContext().getSharedPreferences(firstLaunchKey,
                Context.MODE_PRIVATE);
        if (uflag != null) {
            preferences.edit().clear().commit();
            preferences.edit().putString(firstLaunchKey, "first").commit();
        }
    }

    /**
     * Hides every fragment that exists. When the past-live fragment exists, it also drops all
     * sticky EventBus events and unregisters this activity if it is registered.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (oldLiveFragment != null) {
            EventBus.getDefault().removeAllStickyEvents();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            transaction.hide(oldLiveFragment);
        }
        if (recentLiveFragment != null) {
            transaction.hide(recentLiveFragment);
        }
        if (pickLearningFragment != null) {
            transaction.hide(pickLearningFragment);
        }
    }


    /**
     * Fills the spinner with the course names from the combobox response and collects the
     * study-task texts. Selecting an entry stores its courseId and reloads courses for the current
     * tab.
     */
    public void loadComboBox() {
        new NetRequest("get") {

            @Override
            public String getUrl() {
                return ApiUrls.MY_INDEX_COMBOBOX;
            }

            @Override
            protected void onSuccess(String result) {
                if (result == null) {
                    return;
                }
                comboBox = JSON.parseObject(result, MyIndexCombobox.class);
                // Both lists are cleared before refilling, so a repeated response does not
                // duplicate spinner entries.
                spinnerItems.clear();
                studyTasks.clear();
                for (int i = 0; i < comboBox.getCourses().size(); i++) {
                    spinnerItems.add(comboBox.getCourses().get(i).getName());
                }
                // The spinner position equals the index into comboBox.getCourses(), which
                // onItemSelected relies on to find the courseId.
                spinnerAdapter = new ArrayAdapter<String>(context, R.layout.mycourse_spinner_item, spinnerItems);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The placeholder text is hidden once any course is picked.
                        spinnerText.setVisibility(View.GONE);
                        int couserId = comboBox.getCourses().get(position).getCourseId();
                        courseId = couserId;
                        loadCourses(liveType, couserId, selectedType, keyword);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                for (int i = 0; i < comboBox.getStudyTasks().size(); i++) {
                    studyTasks.add(comboBox.getStudyTasks().get(i).getText());
                }
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * From API 24 on, replaces the process-wide StrictMode VM policy with an empty one, so no VM
     * policy checks remain active afterwards. Older versions are left unchanged.
     */
    public void relaxVmPolicy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

    }

    /**
     * Every call hides all three fragments, then removes and re-creates the chosen one from the
     * cached lists, so a tab shows the latest data after a reload. A type outside 0 to 2 only
     * hides them.
     */
    public void showLiveFragment(int type) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (type) {
            case 0:
                if (recentLiveFragment == null) {
                    String tag = "RecentLiveFragment";
                    recentLiveFragment = new MyRecentLiveFragment(recentCourses);
                    recentLiveFragment.setCourseList(recentCourses);
                    transaction.add(R.id.fl_live_content1, recentLiveFragment, tag);
                } else {
                    // The old instance is removed in the same transaction before a fresh one takes
                    // the same tag and container.
                    transaction.remove(recentLiveFragment);
                    recentLiveFragment = null;
                    String tag = "RecentLiveFragment";
                    recentLiveFragment = new MyRecentLiveFragment(recentCourses);
                    recentLiveFragment.setCourseList(recentCourses);
                    transaction.add(R.id.fl_live_content1, recentLiveFragment, tag);
                    transaction.show(recentLiveFragment);
                }
                break;
            case 1:
                if (oldLiveFragment == null) {
                    String tag = "oldLiveFragment";
                    oldLiveFragment = new MyOldLiveFragment(pastCourses);
                    oldLiveFragment.setCourseList(pastCourses);
                    transaction.add(R.id.fl_live_content1, oldLiveFragment, tag);
                } else {
                    transaction.remove(oldLiveFragment);
                    oldLiveFragment = null;
                    String tag = "oldLiveFragment";
                    oldLiveFragment = new MyOldLiveFragment(pastCourses);
                    oldLiveFragment.setCourseList(pastCourses);
                    transaction.add(R.id.fl_live_content1, oldLiveFragment, tag);
                    transaction.show(oldLiveFragment);
                }
                break;
            case 2:
                if (pickLearningFragment == null) {
                    String tag = "pickLearningFragment";
                    pickLearningFragment = new PickLearningFragment(anytimeCourses);
                    pickLearningFragment.setCourseList(anytimeCourses);
                    transaction.add(R.id.fl_live_content1, pickLearningFragment, tag);
                } else {
                    transaction.remove(pickLearningFragment);
                    pickLearningFragment = null;
                    String tag = "pickLearningFragment";
                    pickLearningFragment = new PickLearningFragment(anytimeCourses);
                    pickLearningFragment.setCourseList(anytimeCourses);
                    transaction.add(R.id.fl_live_content1, pickLearningFragment, tag);
                    transaction.show(pickLearningFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets this run from a network callback that arrives after the
        // state has been saved. In that case the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setupContent(Bundle savedInstance) {
        // loadCourses and loadComboBox both use context, so setupContent must run before loadData.
        context = this;
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_mycourses);
        //初始化
        bindViews();
        relaxVmPolicy();
        initPreferences();
        statisticsTimer.start();
    }

    @Override
    protected void loadData() {
        // setChecked does not fire onClick, so no event is reported here. The anytime fragment
        // appears only once loadCourses succeeds.
        pickLearningButton.setChecked(true);
        loadComboBox();
        // The first load uses courseId -1 and the default liveType 2, before any spinner choice.
        loadCourses(liveType, courseId, selectedType, keyword);
    }

    @Override
    protected void onInitExtras(Bundle savedInstance) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(MyCoursesActivity.class);
                break;
            case R.id.tv_newquestion:
                // The report and navigation happen only when ClickUtils.canClick() returns true.
                if(ClickUtils.canClick()){
                    StatisticsUtils.getInstance().reportWithExtra(20, "e", 0, false);
                    startActivity(new Intent(context, NewQuestionActivity.class));
                }
                break;
            case R.id.rl_spinner1:
            case R.id.iv_spinner:
                // performClick opens the spinner's dropdown, as if the spinner itself had been
                // tapped.
                spinner.performClick();
                break;
            case R.id.rb_recent_live:

                recentLiveButton.setChecked(true);
                // liveType is stored so that later reloads from the spinner and the search screen
                // use this tab.
                liveType = 0;
                // Only the chosen tab's indicator view gets the checked colour; the other two are
                // reset to white.
                recentView.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                oldView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                pickView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                StatisticsUtils.getInstance().reportWithExtra(16, "e", 0, false);
                showLiveFragment(0);
                break;
            case R.id.rb_old_live:
                oldLiveButton.setChecked(true);
                liveType = 1;
                oldView.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                pickView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                recentView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                StatisticsUtils.getInstance().reportWithExtra(17, "e", 0, false);
                showLiveFragment(1);
                break;
            case R.id.rb_pick_learning:
                pickLearningButton.setChecked(true);
                liveType = 2;
                pickView.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                oldView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                recentView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                StatisticsUtils.getInstance().reportWithExtra(18, "e", 0, false);
                showLiveFragment(2);
                break;
            case R.id.tv_course_table:
                if(ClickUtils.canClick()){
                    StatisticsUtils.getInstance().reportWithExtra(19, "e", 0, false);
                    startActivity(new Intent(context, CourseTableActivity.class));
                }
                break;
            case R.id.rl_search:
                Intent intent = new Intent( this, SearchZHActivity.class);
                // The anytime tab (2) opens search as "tiny"; both live tabs open it as "live".
                intent.putExtra("type", liveType == 2 ? "tiny" : "live");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statisticsTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops reports while the page is not visible; onRestart starts a fresh
        // full period.
        statisticsTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        statisticsTimer.start();
    }
}
