/*
 * Hosts the practice screen, which switches among six tabs in one container and reports usage
 * statistics. initLayout binds the views and starts a countdown timer. initData then asks the
 * server whether the mock tab may be shown and opens the first tab. Tab buttons call showTab,
 * which hides every fragment created so far and then adds or shows the chosen one, so each
 * fragment is built once and kept. Each time the timer finishes, the handler records a statistic
 * and restarts it; onStop and onDestroy cancel it and onRestart starts it again.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.fragment.ContentFragment;
import com.example.zonghenggongkao.View.fragment.myfragment.record.MockRecordFragment;
import com.example.zonghenggongkao.View.fragment.myfragment.record.PaperRecordFragment;
import com.example.zonghenggongkao.View.fragment.myfragment.record.SpecialRecordFragment;
import com.example.zonghenggongkao.network.NetRequest;

/**
 * 我的练习页面
 */
public class ExerciseActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton rb_special;
    private RadioButton rb_paper;
    private RadioButton rb_mock;
    private RadioButton rb_wrong;
    private RadioButton rb_collect;
    private RadioButton rb_note;
    private ImageButton ib_back;
    private TextView tv_title;
    private FrameLayout vp_error;

    private SpecialRecordFragment specialRecordFragment;
    private PaperRecordFragment paperRecordFragment;
    private MockRecordFragment mockRecordFragment;
    private ContentFragment contentFragmentWrong;
    private ContentFragment contentFragmentCollect;
    private ContentFragment contentFragmentNote;

    /**
     * The activity keeps itself as the Context for the device check and the network request.
     */
    private Context context = this;
    
    @Override
    protected void initParams(Bundle savedInstanceState) {

    }
    /**
     * Runs for the number of milliseconds stored under "statisticalTime", or 5000 when nothing is
     * stored, and ticks each second. The stored value must be a String of digits, or this field
     * initialiser throws while the activity is being constructed. start() always restarts from the
     * full length, so each finish-and-restart cycle spans one such period.
     */
    CountDownTimer timer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(),"statisticalTime","5000")), 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining milliseconds into days, hours, minutes and seconds by peeling
            // off each unit in turn; for example 3,725,000 ms gives 0 days, 1 hour, 2 minutes and
            // 5 seconds.
            int decimalDay = (int) (millisUntilFinished / 86400000);
            long decimalHour = millisUntilFinished - decimalDay * 86400000;
            int decimalHours = (int) (decimalHour / 3600000);
            long decimalMin = decimalHour - decimalHours * 3600000;
            int decimalMins = (int) (decimalMin / 60000);
            long decimalSec = decimalMin - decimalMins * 60000;
            int decimalSecs = (int) (decimalSec / 1000);
        }

        @Override
        public void onFinish() {
            // Finishing is routed through the handler, which records the statistic and starts the
            // timer again, giving a repeating report for as long as the timer is not cancelled.
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Tablets keep their current orientation; every other device is locked to portrait before
        // the layout is set.
        if (DeviceUtils.isPad(context)){
        }else{//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        setContentView(R.layout.activity_exercise);
        // initViews must run after setContentView, because it looks up views in that layout, and
        // before anything reads the fields it fills, such as tv_title on the next line.
        initViews();
        tv_title.setText("我的练习");
        // Registers the activity in the shared ActivityStack so it can be finished through that
        // stack.
        ActivityStack.getInstance().addActivity(this);
        timer.start();
    }

    @Override
    protected void initData() {
        // showTab(0) checks rb_special and adds the first fragment, so it relies on initViews
        // having filled the radio button fields. Until a non-null reply arrives, rb_mock keeps the
        // visibility set in the layout.
        checkMockEnabled();
        showTab(0);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent, from the timer's onFinish. It records statistic code
            // 2 with "p" and then starts the next period.
            if (msg.what == 0) {
                StatisticsUtils.getInstance().record(2,"p");
                timer.start();
            }
        }
    };
    /**
     * 检查是否显示模考按钮
     */
    private void checkMockEnabled() {
        // A GET with no body to the mock-check address; the parsed reply decides whether the mock
        // tab button is shown.
        new NetRequest("get") {
            @Override
            protected void onSuccess(String result) {
                // A null result leaves the button's visibility as it was.
                if (result == null) {
                    return;
                }
                Common c = JSON.parseObject(result, Common.class);
                // A reply whose success flag is false hides the mock tab button; a true flag shows
                // it.
                if (c.isSuccess()) {
                    rb_mock.setVisibility(View.VISIBLE);
                } else {
                    rb_mock.setVisibility(View.GONE);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.CHECK_MOCK_URL;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * 切换显示的tab
     *
     * @param index tab序号
     */
    public void showTab(int index) {
        // Hiding runs in its own transaction, committed inside hideFragments, before a second
        // transaction adds or shows the chosen fragment. An index outside 0 to 5 therefore leaves
        // every fragment hidden.
        hideFragments(getActivity().getSupportFragmentManager().beginTransaction());
        FragmentManager f = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = f.beginTransaction();

        // Each case checks its radio button so that calls from code keep the tab bar in step. It
        // then adds the fragment to vp_error on first use or shows the kept instance. For example,
        // a second showTab(1) shows the same PaperRecordFragment that was hidden rather than a new
        // one.
        switch (index) {
            case 0:
                rb_special.setChecked(true);
                if (specialRecordFragment == null) {
                    specialRecordFragment = new SpecialRecordFragment();
                    transaction.add(R.id.vp_error, specialRecordFragment, "SpecialRecordFragment");
                } else {
                    transaction.show(specialRecordFragment);
                }
                break;
            case 1:
                rb_paper.setChecked(true);
                if (paperRecordFragment == null) {
                    paperRecordFragment = new PaperRecordFragment();
                    transaction.add(R.id.vp_error, paperRecordFragment, "PaperRecordFragment");
                } else {
                    transaction.show(paperRecordFragment);
                }
                break;
            case 2:
                rb_mock.setChecked(true);
                if (mockRecordFragment == null) {
                    mockRecordFragment = new MockRecordFragment();
                    transaction.add(R.id.vp_error, mockRecordFragment, "MockRecordFragment");
                } else {
                    transaction.show(mockRecordFragment);
                }
                break;
            case 3:
                rb_wrong.setChecked(true);
                if (contentFragmentWrong == null) {
                    // The three ContentFragment tabs differ only by the constructor string
                    // ("wrong", "favorite", "note"). All three are added under the tag
                    // "ContentFragment", so they are told apart only through these fields.
                    contentFragmentWrong = new ContentFragment("wrong");
                    transaction.add(R.id.vp_error, contentFragmentWrong, "ContentFragment");
                } else {
                    transaction.show(contentFragmentWrong);
                }
                break;
            case 4:
                rb_collect.setChecked(true);
                if (contentFragmentCollect == null) {
                    contentFragmentCollect = new ContentFragment("favorite");
                    transaction.add(R.id.vp_error, contentFragmentCollect, "ContentFragment");
                } else {
                    transaction.show(contentFragmentCollect);
                }
                break;
            case 5:
                rb_note.setChecked(true);
                if (contentFragmentNote == null) {
                    contentFragmentNote = new ContentFragment("note");
                    transaction.add(R.id.vp_error, contentFragmentNote, "ContentFragment");
                } else {
                    transaction.show(contentFragmentNote);
                }
                break;


        }
        transaction.commit();
    }

    /**
     * Adds a hide for each fragment that has been created and skips null fields. Before the first
     * tab is opened nothing is hidden, and an empty transaction is committed.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (contentFragmentNote != null) {
            transaction.hide(contentFragmentNote);
        }
        if (contentFragmentCollect != null) {
            transaction.hide(contentFragmentCollect);
        }
        if (contentFragmentWrong != null) {
            transaction.hide(contentFragmentWrong);
        }
        if (specialRecordFragment != null) {
            transaction.hide(specialRecordFragment);
        }
        if (paperRecordFragment != null) {
            transaction.hide(paperRecordFragment);
        }
        if (mockRecordFragment != null) {
            transaction.hide(mockRecordFragment);
        }
        transaction.commit();
    }

    private void initViews() {
        vp_error = (FrameLayout) findViewById(R.id.vp_error);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rb_special = (RadioButton) findViewById(R.id.rb_special);
        rb_special.setOnClickListener(this);
        rb_paper = (RadioButton) findViewById(R.id.rb_paper);
        rb_paper.setOnClickListener(this);
        rb_mock = (RadioButton) findViewById(R.id.rb_mock);
        rb_mock.setOnClickListener(this);
        rb_wrong = (RadioButton) findViewById(R.id.rb_wrong);
        rb_wrong.setOnClickListener(this);
        rb_collect = (RadioButton) findViewById(R.id.rb_collect);
        rb_collect.setOnClickListener(this);
        rb_note = (RadioButton) findViewById(R.id.rb_note);
        rb_note.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab button opens its tab and records a statistic code from 3 to 7 with "e"; the
        // note tab records nothing.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rb_special:
                showTab(0);
                StatisticsUtils.getInstance().record(3,"e");
                break;
            case R.id.rb_paper:
                showTab(1);
                StatisticsUtils.getInstance().record(4,"e");
                break;
            case R.id.rb_mock:
                showTab(2);
                StatisticsUtils.getInstance().record(5,"e");
                break;
            case R.id.rb_wrong:
                showTab(3);
                StatisticsUtils.getInstance().record(6,"e");
                break;
            case R.id.rb_collect:
                showTab(4);
                StatisticsUtils.getInstance().record(7,"e");
                break;
            case R.id.rb_note:
                showTab(5);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no statistic is recorded after the activity is destroyed.
        timer.cancel();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cancelling while the screen is stopped pauses the reports; onRestart then starts a fresh
        // full period.
        timer.cancel();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        timer.start();
    }

}
