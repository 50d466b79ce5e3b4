/*
 * Shows offline content in two tabs, tiny and live, as fragments in one container, opening on the
 * live tab. Each fragment is created on first use and afterwards only hidden or shown, so it keeps
 * its state across tab switches. A CountDownTimer, whose length comes from the stored
 * "statisticalTime" value (default 5000 ms), records statistics event 8 each time it finishes and
 * then restarts itself through timerHandler. The timer is cancelled in onStop and onDestroy, and
 * restarted from full length in onRestart.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.fragment.myfragment.OffLineLiveFragment;
import com.example.zonghenggongkao.View.fragment.myfragment.OffLineTinyFragment;

/***
 * 离线活动界面
 *
 */
public class OffLineActivity extends BaseActivity {

    /**
     * Index 1 is the live tab, so the screen opens on live content.
     */
    private static final int DEFAULT_TAB = 1;
    private Context context;
    private OffLineTinyFragment tinyFragment;
    private OffLineLiveFragment liveFragment;

    private RadioGroup tabGroup;
    private RadioButton tinyButton;
    private RadioButton liveButton;
    private RelativeLayout titleLayout;
    private FrameLayout contentFrame;
    private ImageButton backButton;
    private TextView titleText;

    /**
     * Must run after setContentView, since it looks up views in the inflated layout.
     */
    private void bindViews(){
        this.tinyButton = (RadioButton) findViewById(R.id.btn_my_tiny);
        this.liveButton = (RadioButton) findViewById(R.id.btn_my_live);
        this.tabGroup = (RadioGroup) findViewById(R.id.rg_title_my);
        this.titleLayout = (RelativeLayout) findViewById(R.id.all_title);
        this.contentFrame = (FrameLayout) findViewById(R.id.fl_item_content);
        this.backButton = (ImageButton) findViewById(R.id.iv_back);
        this.titleText = (TextView) findViewById(R.id.tv_title_text);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        context = this;

        if (!DeviceUtils.isTablet(this)) {
            // Phones are locked to portrait; tablets are not.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_off_line);
        this.bindViews();

        // Registration lets exitActivity close this screen through ActivityStack.
        ActivityStack.getInstance().addActivity(this);
        initView();
        statsTimer.start();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initExtras(Bundle bundle) {
    }

    private void hideFragments(FragmentTransaction transaction){
        if (liveFragment != null){
            transaction.hide(liveFragment);
        }

        if (tinyFragment != null){
            transaction.hide(tinyFragment);
        }

        transaction.commit();
    }

    private void initView() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        // The first tab is shown before the group listener is attached, so its setChecked records
        // no tab-switch statistic.
        showTab(DEFAULT_TAB);
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.btn_my_tiny:
                        showTab(0);
                        // Tab switches record event 10 for tiny and 9 for live after the fragment
                        // is switched.
                        StatisticsUtils.getInstance().record(10,"e");
                        break;

                    case R.id.btn_my_live:
                        showTab(1);
                        StatisticsUtils.getInstance().record(9,"e");
                        break;
                }
            }
        });
    }

    /**
     * Hides both fragments in one commit, then in a second commit adds the chosen fragment if it
     * does not exist yet, or shows the existing one.
     */
    private void showTab(int index) {
        hideFragments(getSupportFragmentManager().beginTransaction());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (index) {
            case 0:
                this.tinyButton.setChecked(true);
                if (tinyFragment == null) {
                    tinyFragment = new OffLineTinyFragment();
                    transaction.add(R.id.fl_item_content, tinyFragment, "OffLineTinyFragment");
                    Log.e("TAG", "OffLineTinyFragment" + tinyFragment);
                } else {
                    transaction.show(tinyFragment);
                }
                break;

            case 1:
                this.liveButton.setChecked(true);
                if (liveFragment == null) {
                    liveFragment = new OffLineLiveFragment();
                    transaction.add(R.id.fl_item_content, liveFragment, "OffLineLiveFragment");
                    Log.e("TAG", "OffLineLiveFragment" + liveFragment);
                } else {
                    transaction.show(liveFragment);
                }
                break;
        }
        transaction.commit();
    }

    public void exitActivity() {
        ActivityStack.getInstance().finishActivity(OffLineActivity.class);
    }

    /**
     * The field initializer parses the stored string as milliseconds, so a non-numeric stored
     * value throws NumberFormatException when the activity object is created; it ticks every 1000
     * ms.
     */
    CountDownTimer statsTimer = new CountDownTimer(Long.parseLong(
            (String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into units, removing each larger unit so minutes stays
            // below 60. Example: 125000 ms gives 0 days, 0 hours, 2 minutes, 5 seconds and "2分5秒".
            long allmsec = millisUntilFinished;
            long days = allmsec / (1000 * 60 * 60 * 24);
            allmsec -= (days * (1000 * 60 * 60 * 24));
            long hours = allmsec / (1000 * 60 * 60);
            allmsec -= hours * 1000 * 60 * 60;
            long minutes = allmsec / (1000 * 60);
            allmsec -= minutes * 1000 * 60;
            long s = allmsec / 1000;
            String timeStr = String.format("%d分%d秒", minutes, s);
        }

        @Override
        public void onFinish() {
            // Hands the finish to timerHandler, which records the event and restarts the
            // countdown.
            timerHandler.sendEmptyMessage(0);
        }

    };

    /**
     * Message 0 records event 8 and restarts the timer. This repeats once per period, every 5 s
     * with the default value.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    StatisticsUtils.getInstance().record(8, "p");
                    statsTimer.start();
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the countdown while hidden keeps records from piling up when the screen is not
        // visible.
        statsTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cancelling first makes the countdown restart from its full length.
        statsTimer.cancel();
        statsTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer from firing into a destroyed activity.
        statsTimer.cancel();
    }

}
