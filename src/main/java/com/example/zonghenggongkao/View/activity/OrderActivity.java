/*
 * Lists the user's orders. A GET to the order-list URL is parsed into OrderIndex items and shown
 * through MyPagerAdapter in a vertical RecyclerView, and the list reloads on onResume and
 * onRestart. Item callbacks open course details for payment or the group-booking screen with a
 * token. A waiting order can be deleted: it is dropped from the list at once, then removed on the
 * server with a DELETE request, and the list is reloaded on success. A stored-duration countdown
 * records statistics event 11 each time it ends and restarts itself, and it is cancelled in onStop
 * and onDestroy.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.OrderIndex;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.pay.PayResult;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.adapter.MyPagerAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 订单列表页面
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private static final String PAY_APP_ID = "YOUR_PAY_APP_ID";
    RecyclerView orderList;
    /**
     * Replaced on every response; onDelete indexes it by adapter position, so it must be the same
     * list the adapter shows.
     */
    private List<OrderIndex> orders;
    /**
     * Created on the first response; later responses only call setData on it.
     */
    private MyPagerAdapter orderAdapter;
    private LinearLayout endLayout;
    private Context context = this;
    private ImageButton backButton;
    private final static int REQUEST_ORDER = 1;
    /**
     * Message code that payHandler reacts to.
     */
    private static final int PAY_RESULT_FLAG = 1;
    private long lastTime;
    private String orderNo;
    private String token;
    private String serialNumber;
    private int selectedPos;
    private int tagCourseId;
    /**
     * Fetches the order list, then refreshes or creates the adapter and reattaches the item
     * listener each time.
     */
    private void loadOrders() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                orders = JSON.parseArray(content, OrderIndex.class);
                if (orderAdapter != null) {
                    orderAdapter.setData(orders);
                } else {
                    orderAdapter = new MyPagerAdapter(context, orders);
                    orderList.setAdapter(orderAdapter);

                    // Only checked when the adapter is first created: 11 orders show the end
                    // marker, 10 do not, and later reloads never change it.
                    if (orders.size() > 10) {
                        OrderActivity.this.endLayout.setVisibility(View.VISIBLE);
                    }
                }

                orderAdapter.setClickListener(new MyPagerAdapter.MyPagerItemOnClickListener() {


                    @Override
                    public void onPay(int courseId, String serialNumber, int pos) {
                        // Only courseId is passed on, as a string extra "tagID".
                        Intent intent = new Intent(OrderActivity.this, CourseDetailActivity.class);
                        intent.putExtra("tagID", courseId + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onGrouping(String token) {

                        Intent intent = new Intent(OrderActivity.this, GroupBookingActivity.class);
                        intent.putExtra("token", token);
                        startActivity(intent);
                    }

                    @Override
                    public void onDelete(int pos, final int orderId) {

                        // Deletion only applies to orders whose status is "waiting" and whose id
                        // still matches the row at pos, so a stale position does not delete the
                        // wrong order.
                        if (orders.get(pos).getPayStatusEnum().equals("waiting")) {
                            if (orderId == orders.get(pos).getOrderId()){
                                // The row is removed locally before the server call, so it
                                // disappears at once; a successful response then shows a toast and
                                // reloads the full list.
                                orders.remove(pos);
                                orderAdapter.setData(orders);
                                new NetRequest("delete") {
                                    @Override
                                    protected void onSuccess(String content) {
                                        Log.e("conten", content);
                                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                        loadOrders();
                                    }

                                    @Override
                                    public String getUrl() {
                                        // The order id travels as a query parameter, and the body
                                        // is an empty string.
                                        return ApiUrls.ORDER_DELETE + "?orderId=" + orderId;
                                    }

                                    @Override
                                    protected String getBody() {
                                        return "";
                                    }
                                }.setContext(OrderActivity.this);

                            }
                        }
                    }
                });
            }

            @Override
            public String getUrl() {
                return ApiUrls.ORDER_LIST;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.send(this);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        // Registration lets the back button and onBackPressed close this screen through
        // ActivityStack.
        ActivityStack.getInstance().addActivity(this);

        if (!DeviceUtils.isTablet(context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_order);
        orderList = (RecyclerView) findViewById(R.id.rv_to_order);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        endLayout = (LinearLayout) findViewById(R.id.linear_end);

        backButton.setEnabled(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().finishActivity(OrderActivity.class);
            }
        });

        // Turning off nested scrolling lets the list scroll together with its parent instead of on
        // its own.
        orderList.setNestedScrollingEnabled(false);
        //layoutManager的设定
        LinearLayoutManager manager = new LinearLayoutManager(context);
        orderList.setLayoutManager(manager);

        // Starts the statistics countdown, which then restarts itself from timerHandler.
        statsTimer.start();
    }

    @Override
    protected void loadData() {
        // onResume also calls loadOrders, so the list is refreshed whenever the screen returns to
        // the front.
        loadOrders();
    }

    @Override
    protected void initExtras(Bundle bundle) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the screen is also finished through ActivityStack.
        ActivityStack.getInstance().finishActivity(OrderActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Closes both this screen and CourseDetailActivity through ActivityStack.
        ActivityStack.getInstance().finishActivity(OrderActivity.class);
        ActivityStack.getInstance().finishActivity(CourseDetailActivity.class);
    }


    private Handler defaultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };


    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Cancelled in onDestroy along with the statistics countdown.
     */
    final Timer timer = new Timer();

    /**
     * Length comes from the stored "statisticalTime" string, with a default of "5000" ms and ticks
     * every 1000 ms; a non-numeric value throws when the activity object is created.
     */
    CountDownTimer statsTimer = new CountDownTimer(Long.parseLong(
            (String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 65000 ms remaining gives 1 minute and 5 seconds, formatted as "1分5秒".
            long allmsec = millisUntilFinished;
            long days = allmsec / (1000 * 60 * 60 * 24);
            allmsec -= (days * (1000 * 60 * 60 * 24));
            long hours = allmsec / (1000 * 60 * 60);
            allmsec -= hours * (1000 * 60 * 60);
            long minutes = allmsec / (1000 * 60);
            allmsec -= minutes * (1000 * 60);
            long s = allmsec / 1000;
            String timeStr = String.format("%d分%d秒", minutes, s);
        }

        @Override
        public void onFinish() {
            timerHandler.sendEmptyMessage(0);
        }

    };

    /**
     * Message 0 records event 11 and restarts the countdown, giving one record per period while
     * the screen is visible.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    StatisticsUtils.getInstance().record(11, "p");
                    statsTimer.start();
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here keeps records from being made while the screen is hidden.
        statsTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows current order status after returning from the course-detail or
        // group-booking screens.
        loadOrders();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadOrders();
        // onStop already cancelled the countdown, so this starts it again from its full length.
        statsTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statsTimer.cancel();
        // Both timers are cancelled so neither keeps running after the activity is gone.
        timer.cancel();
    }
}
