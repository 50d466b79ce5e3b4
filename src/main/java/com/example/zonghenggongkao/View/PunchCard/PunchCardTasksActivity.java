/*
 * Shows the tasks of one punch card in a list loaded from the server, with a notice panel that
 * slides in from the right and entry points to a card explanation screen. initContent builds the
 * views, reads the cardId, courseId and explainBtn extras from the intent, installs a linear
 * layout manager with a scroll listener, and starts a countdown; onResume reloads the list and
 * restarts the countdown. The countdown and the handler form a loop: when the countdown finishes,
 * the handler sends a statistics report and starts it again. onStop and onDestroy cancel the
 * countdown. Each load replaces the adapter, so the scroll position saved by the listener is
 * reapplied after every load.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.card.CardTask;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.View.PunchCard.adapter.PunchCardTasksAdapter;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class PunchCardTasksActivity extends BaseActivity implements View.OnClickListener {
    private Context hostContext;
    private String cardId;
    private String courseId;
    private RecyclerView recordList;
    private PunchCardTasksAdapter adapter;
    private LinearLayout noticeLayout;
    private Button knowButton;
    /**
     * Comes from the explainBtn intent extra (false if absent). It sets both the adapter's mode
     * and whether the card explanation layout is shown.
     */
    private  boolean showExplain;
    private TextView cardExplainText;
    private RelativeLayout cardExplainLayout;
    private TextView cardExplainButton;
    private TextView titleText;
    private TextView noticeContent;
    private boolean noticeShown = false; // 初始状态为不显示
    //保存滚动的距离和当前排在第一位的item的position
    private int scrollOffset, scrollPosition;
    private ImageButton backButton;
    private TextView titleNotice;
    /**
     * The duration is read once, when the activity instance is created, from the statisticalTime
     * preference as a millisecond string (default "5000"), and ticks come every 1000 ms. A stored
     * value that is not a number makes Long.parseLong throw.
     */
    CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining milliseconds into days, hours, minutes and seconds. For
            // example, 65000 ms gives minute 1 and second 5, which formats as "1分5秒".
            long day = millisUntilFinished / (1000 * 60 * 60 * 24);

            millisUntilFinished = millisUntilFinished - day * (1000 * 60 * 60 * 24);

            long hour = millisUntilFinished / (1000 * 60 * 60);

            millisUntilFinished = millisUntilFinished - hour * (1000 * 60 * 60);

            long minute = millisUntilFinished / (1000 * 60);

            millisUntilFinished = millisUntilFinished - minute * (1000 * 60);

            long second = millisUntilFinished / 1000;

            //合成字符串
            String str = String.format("%d分%d秒", minute, second);
        }
        /**
         * 完成的事件
         */
        @Override
        public void onFinish() {
            // Finishing posts message 0 rather than restarting here, so the report and the restart
            // both run in the handler.
            handler.sendEmptyMessage(0);


        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the thread
     * constructing the activity.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==0){


                // Sends one report per finished countdown and then restarts it. With the default
                // 5000 ms this is one report about every five seconds.
                StatisticsUtils.getInstance().report(3,"p");





                countDownTimer.start();
            }
        }
    };

    /**
     * Must run after setContentView, or findViewById finds nothing. Every view gets this activity
     * as its click listener, but onClick only acts on the back button, the three explanation views
     * and the I-know button.
     */
    private void initViews(){
        backButton=(ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        titleText=(TextView) findViewById(R.id.tv_title_text);
        titleText.setOnClickListener(this);

        recordList=(RecyclerView) findViewById(R.id.ll_list_record);
        recordList.setOnClickListener(this);

        //通知
        titleNotice=(TextView)findViewById(R.id.tv_title_notiy);
        titleNotice.setOnClickListener(this);
        noticeContent=(TextView)findViewById(R.id.notiy_centent);
        noticeContent.setOnClickListener(this);
        knowButton=(Button)findViewById(R.id.btn_i_know);
        knowButton.setOnClickListener(this);
        noticeLayout=(LinearLayout)findViewById(R.id.ll_notiy);
        noticeLayout.setOnClickListener(this);

        //卡片说明
        cardExplainText=(TextView)findViewById(R.id.tv_card_explain);
        cardExplainText.setOnClickListener(this);
        cardExplainLayout=(RelativeLayout)findViewById(R.id.rela_card_explain);
        cardExplainLayout.setOnClickListener(this);
        cardExplainButton=(TextView)findViewById(R.id.tv_card_explain_btn);
        cardExplainButton.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadTasks(){
        // Sends a GET with no body. On success it parses the JSON array into CardTask objects and
        // builds a fresh adapter for each load.
        new ApiRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String data) {
                List<CardTask> taskList= JSON.parseArray(data, CardTask.class);
                adapter=new PunchCardTasksAdapter(hostContext,showExplain);
                adapter.setData(taskList);
                //设置Adapter给列表
                adapter.setHasStableIds(true);
                // Stable ids are set before the adapter is attached, because RecyclerView refuses
                // this change once the adapter has observers.
                recordList.setAdapter(adapter);
                // The explanation entry is visible only when the intent asked for it.
                if(showExplain){
                    cardExplainLayout.setVisibility(View.VISIBLE);
                }else{
                    cardExplainLayout.setVisibility(View.GONE);
                }
                //重新恢复滚动条的位置
                restoreScrollPosition();
            }

            @Override
            public String getUrl() {
                // cardId is appended as it is, so a missing extra produces "cardId=null".
                String url = ApiUrls.CARD_TASKS + "?cardId=" + cardId;
                return url;
            }
        }.execute(hostContext);

    }

    /**
     * Child 0 is the first attached item view, and getTop is its offset from the list top,
     * negative when it is partly scrolled out. For example, item 4 at top -30 is later restored to
     * position 4 with offset -30. If there are no children, the old values are kept.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recordList.getLayoutManager());
        View topView = layoutManager.getChildAt(0); //获取可视的第一个view
        if (topView != null) {
            scrollOffset = topView.getTop(); //获取与该view的顶部的偏移量
            scrollPosition = layoutManager.getPosition(topView);  //得到该View的数组位置
        }
    }

    /**
     * Showing slides the panel from 1500 px to 0 over one second. Hiding slides it back out but
     * leaves it VISIBLE. The flag flips at once, so a tap during the animation starts the opposite
     * animation from its fixed start value.
     */
    private void toggleNotice() {
        if (!noticeShown) {
            // 显示通知，从屏幕右侧进入
            ObjectAnimator animator = ObjectAnimator.ofFloat(noticeLayout, View.TRANSLATION_X, 1500, 0);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(1000);
            animator.start();
            noticeLayout.setVisibility(View.VISIBLE);
            noticeShown = true;
        } else {
            // 隐藏通知，移动到屏幕右侧
            ObjectAnimator animator = ObjectAnimator.ofFloat(noticeLayout, View.TRANSLATION_X, 0, 1500);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(1000);
            animator.start();
            noticeShown = false;
        }
    }

    private void restoreScrollPosition() {
        // Both fields start at 0, so a load before any scrolling goes to the top. The layout
        // manager is set in initContent, ahead of the loads.
        if (recordList.getLayoutManager() != null && scrollPosition >= 0) {
            ((LinearLayoutManager) recordList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }


    @Override
    protected void onSetup(Bundle savedInstanceState) {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets may rotate.
        if (!DeviceUtils.isTablet(this)){
            //如果不是平板强制垂直
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_list_for_record);
        initViews();
        hostContext=this;
        // The activity is registered here so that the back button can finish it through the same
        // stack.
        ActivityStack.getInstance().addActivity(this);
        cardId=getIntent().getStringExtra("cardId");
        courseId=getIntent().getStringExtra("courseId");
        showExplain=getIntent().getBooleanExtra("explainBtn",false);
        recordList.setNestedScrollingEnabled(false);
        recordList.setLayoutManager(new LinearLayoutManager(hostContext));

        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
        // onResume cancels and starts again, so every return to the screen restarts the countdown
        // from its full duration.
        countDownTimer.start();
    }

    @Override
    protected void refreshData() {
        // Reloads the same list that onResume loads.
        loadTasks();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(PunchCardTasksActivity.class);
                break;
            // All three explanation views open the same screen.
            case R.id.rela_card_explain:
            case R.id.tv_card_explain_btn:
            case R.id.tv_card_explain:
                startActivity(new Intent(hostContext, CardExplainActivity.class));
                break;
            case R.id.btn_i_know:
                toggleNotice();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages stops a queued message 0 from restarting the countdown after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();


    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTasks();
        // Cancelling before starting makes the countdown begin again from the full duration.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void onStop() {

        super.onStop();

        // Stopping the countdown here means no report is due while the screen is hidden, until
        // onResume starts it again.
        countDownTimer.cancel();


    }



}
