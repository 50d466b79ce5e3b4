/*
 * Shows the user's coupons in three tabs: usable, used and expired. loadData empties the three
 * bucket lists and calls loadCoupons. That method fetches the whole list with a GET request, sorts
 * each coupon into a bucket by its status string, and opens the usable tab through
 * showCouponList(0). Each radio button calls showCouponList with 0, 1 or 2 and reports a
 * statistics event. A CountDownTimer and handler together report a page-stay event each time the
 * timer runs out, then restart it; onStop and onDestroy cancel the timer and onRestart starts it
 * again.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Coupon;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.MyCouponAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle: 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton backButton;
    private ImageView titleIcon;
    private ImageView searchIcon;
    private ImageView titleIconLocation;
    private TextView titleText;
    private ImageView msgIcon;
    private ImageView radioIcon;
    private RelativeLayout titleBar;
    private RelativeLayout myTitleBar;
    private RadioButton useButton;
    private RadioButton usedButton;
    private RadioButton passButton;
    private RecyclerView couponList;
    private XHLoadingView loadingView;
    /**
     * Holds the last parsed response and stays null until a request succeeds; the three lists
     * below are the buckets that the tabs actually display.
     */
    List<Coupon> coupons;
    /**
     * The buckets are appended to by loadCoupons and emptied in loadData, so a reload does not add
     * each coupon a second time.
     */
    List<Coupon> unusedCoupons = new ArrayList<>();
    List<Coupon> usedCoupons = new ArrayList<>();
    List<Coupon> expiredCoupons = new ArrayList<>();

    CountDownTimer statisticsTimer = null;
    {
        // The duration comes from SpUtils key "statisticalTime", stored as a string and defaulting
        // to "5000" (5 s), with a tick every 1000 ms. A stored value that is not a numeric string
        // makes the cast or parseLong throw while the activity is being constructed. onFinish
        // reads handler only when it fires, so it does not matter that handler is initialised
        // after this block.
        statisticsTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(),"statisticalTime","5000")), 1000) {
            @Override
            public void onTick(long rest) {
                // Splits the remaining milliseconds into days, hours, minutes and seconds. For
                // example, rest = 4999 gives day 0, hour 0, min 0, second 4.
                long day = rest / (24 * 60 * 60 * 1000);
                long hour = (rest - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long min = ((rest - day * 24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                long second = ((rest - day * 24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
                String strTime = String.format("%d分%d秒", min, second);
            }

            @Override
            public void onFinish() {
                // Message 0 is the only what-value the handler acts on.
                handler.sendEmptyMessage(0);
            }
        };
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Reports event 12 of kind "p", then starts the timer again. The result is one
                // report per period while the page stays in the foreground.
                StatisticsUtils.getInstance().report(12,"p");
                statisticsTimer.start();
            }
        }
    };

    private void loadCoupons(){
        new ApiRequest("get") {
            @Override
            public String getUrl() {
                return ApiUrls.COUPON_LIST;
            }
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String result) {
                // An empty JSON array leaves all buckets empty, so showCouponList(0) ends up
                // showing the empty-state view.
                coupons = JSON.parseArray(result,Coupon.class);
                int size = coupons.size();
                for(int i = 0;i < size;i++){
                    // Each coupon's status must be non-null. A status other than wait, doing,
                    // finish or expire puts the coupon in no bucket, so it appears in no tab.
                    if(coupons.get(i).getStatus().equals("wait") || coupons.get(i).getStatus().equals("doing")){
                        unusedCoupons.add(coupons.get(i));
                    }
                    if(coupons.get(i).getStatus().equals("finish")){
                        usedCoupons.add(coupons.get(i));
                    }
                    if(coupons.get(i).getStatus().equals("expire")){
                        expiredCoupons.add(coupons.get(i));
                    }
                }

                // The listener is cleared before showCouponList(0) installs the usable-tab
                // listener again. This needs adapter to exist, which initView guarantees.
                adapter.setOnItemClickListener(null);
                // The page returns to the usable tab after every load, whichever radio button was
                // last chosen.
                showCouponList(0);
            }
        }.execute(this);
    }

    private void bindViews(){
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleIcon = findViewById(R.id.iv_title_icon);
        titleIconLocation = findViewById(R.id.iv_title_icon_location);
        titleText = findViewById(R.id.tv_title_text);
        searchIcon = findViewById(R.id.iv_search);
        msgIcon = findViewById(R.id.iv_msg);
        radioIcon = findViewById(R.id.iv_ruadio);
        titleBar = findViewById(R.id.rl_titlebar);
        useButton = findViewById(R.id.btn_use);
        useButton.setOnClickListener(this);
        usedButton = findViewById(R.id.btn_used);
        usedButton.setOnClickListener(this);
        passButton = findViewById(R.id.btn_pass_data);
        passButton.setOnClickListener(this);
        myTitleBar = findViewById(R.id.all_title_my);
        couponList = findViewById(R.id.rv_coupon_list);
        loadingView = findViewById(R.id.lv_loading);
    }

    private void initView(){
        // Sets texts and icons for the empty, error and no-network states. The retry callback does
        // nothing.
        loadingView.withEmptyText("暂时没有优惠券").withEmptyIcon(R.drawable.sxicon).withBtnEmptyEnable(false).withErrorIcon(R.drawable.sxicon).withErrorText("暂时没有数据").withBtnErrorText("重新加载").withNoNetText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走").withNoNetIcon(R.drawable.sxicon).withBtnNoNetText("网弄好了，重试").withLoadingText("加载中...").withOnRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
            }
        }).build();
        // The view is fixed in the empty state and hidden. showCouponList only toggles its
        // visibility, so the empty state is what appears over an empty tab.
        loadingView.setState(LoadingState.STATE_EMPTY);
        loadingView.setVisibility(View.GONE);

        msgIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.GONE);
        String ccc = "优惠券";
        titleText.setText(ccc);
        titleText.setTextSize(16);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        couponList.setLayoutManager(layoutManager);
        // loadCoupons and showCouponList both dereference adapter, so it must be created here
        // before any response arrives.
        adapter = new MyCouponAdapter(this);
        couponList.setAdapter(adapter);

        // Starts the first statistics period once the views are ready.
        statisticsTimer.start();
    }

    @Override
    protected void onInitExtras(Bundle savedInstance) {
    }

    @Override
    protected void setupContent(Bundle savedInstance) {
        // Phones are locked to portrait; tablets may rotate.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_mycoupon);
        bindViews();
        // Registering with ActivityStack is what lets the back button close this screen through
        // finishActivity(MyCouponActivity.class).
        ActivityStack.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void loadData() {
        // Empties the buckets before fetching, because loadCoupons only appends to them.
        unusedCoupons.clear();
        usedCoupons.clear();
        expiredCoupons.clear();
        loadCoupons();
    }
    MyCouponAdapter adapter;
    /**
     * Type 0 shows usable coupons, 1 used and 2 expired; any other value changes nothing. For each
     * tab, the empty view is shown only when that bucket is empty, and only the usable tab gets an
     * item click listener.
     */
    public void showCouponList(int type) {
        switch (type) {
            case 0://显示可使用优惠券
                if(unusedCoupons.size() == 0){
                    loadingView.setVisibility(View.VISIBLE);
                }else{
                    loadingView.setVisibility(View.GONE);
                }
                adapter.setData(unusedCoupons);
                adapter.setOnItemClickListener(new MyCouponAdapter.OnProvinceItemClickListener() {
                    @Override
                    public void onItemClick(View view, int data) {
                        // Tapping a usable coupon opens MainActivity; the clicked position is not
                        // passed on.
                        Intent intent = new Intent(MyCouponActivity.this,MainActivity.class);
                        MyCouponActivity.this.startActivity(intent);
                    }
                });
                break;
            case 1://显示已使用的优惠券
                if(usedCoupons.size() == 0){
                    loadingView.setVisibility(View.VISIBLE);
                }else{
                    loadingView.setVisibility(View.GONE);
                }
                adapter.setData(usedCoupons);
                adapter.setOnItemClickListener(null);
                break;
            case 2://显示过期的优惠券
                if(expiredCoupons.size() == 0){
                    loadingView.setVisibility(View.VISIBLE);
                }else{
                    loadingView.setVisibility(View.GONE);
                }
                adapter.setData(expiredCoupons);
                adapter.setOnItemClickListener(null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(MyCouponActivity.class);
                break;
            case R.id.btn_use:
                showCouponList(0);
                StatisticsUtils.getInstance().report(13,"e");
                break;
            case R.id.btn_used:
                showCouponList(1);
                StatisticsUtils.getInstance().report(14,"e");
                break;
            case R.id.btn_pass_data:
                showCouponList(2);
                StatisticsUtils.getInstance().report(15,"e");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop also cancels the timer; cancelling it again here covers the case where the
        // activity is destroyed directly.
        statisticsTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        statisticsTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // CountDownTimer.start begins a full period again, so time spent stopped never counts
        // toward a report.
        statisticsTimer.start();
    }
}
