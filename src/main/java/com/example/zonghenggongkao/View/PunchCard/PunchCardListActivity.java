/*
 * Shows a list of punch-card activities with swipe-down refresh and paged loading of more past
 * activities, and gives each row a status label and an action label. loadCardList and
 * refreshCardList parse the JSON reply, tag each item with a section type and append it to the
 * shared indexItems list. CardAdapter holds that same list and renders it. In getView, the action
 * label picks the screen a row tap opens, and the user type, loaded by a separate request, picks
 * the status texts. A CountDownTimer and a Handler form a loop that records a behavior event each
 * time the timer ends; it starts on create and restart and is cancelled on stop and destroy.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.CardExplainBean;
import com.example.zonghenggongkao.Bean.card.CardIndex;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.PunchCard.utils.SwipeRefreshViewPunchCard;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Each network call here follows one pattern: an anonymous ApiRequest or NetRequest subclass
 * supplies the URL, a null body and an onSuccess callback, then is handed the activity context.
 */
public class PunchCardListActivity
        extends BaseActivity implements View.OnClickListener {

    /**
     * Last page requested. It is reset to 1 on pull-down refresh and on restart, and incremented
     * before each load-more request, so after two load-mores it is 3.
     */
    private int pageIndex = 1;

    /*上下文*/
    private Context context;

    /**
     * Custom refresh layout that raises both the pull-down refresh and the load-more events wired
     * in initEvent.
     */
    private SwipeRefreshViewPunchCard refreshLayout;
    private ImageButton backButton;
    private TextView titleText;
    private TextView myCardButton;
    private TextView cardExplainText;
    private TextView cardExplainButton;
    private RelativeLayout cardExplainLayout;
    private ListView listView;
    /**
     * Inflated once in onCreateContent and attached to the list at most once, when past activities
     * appear to be exhausted.
     */
    private View footerView;

    private CardAdapter adapter;
    private CardIndex cardIndex;
    /**
     * Shared with CardAdapter: setItems stores this same list object, so items appended here
     * appear in the adapter once notifyDataSetChanged runs.
     */
    private List<CardIndex.IndexItem> indexItems = new ArrayList<>();
    /**
     * Stays null until loadCardExplain succeeds; the row tap handler treats null the same as an
     * empty list.
     */
    private List<CardExplainBean.CardIntroductionsBean> explainItems;

    private static String logTag;

    /**
     * Picks which status labels rows show and where a status-1 tap leads. It is 0 until
     * loadUserType replaces it with the server value.
     */
    private int userType = 0;


    /**
     * 加载卡片列表
     *
     * @param page 页码
     */
    private void loadCardList(final int page) {
        // A page-1 load builds the section-tagged list from both recent and past activities; later
        // pages only append past activities.
        ApiRequest request = new ApiRequest("get") {

            @Override
            protected void onSuccess(String response) {
                // A null response leaves the list and adapter unchanged.
                if (response == null) return;

                // 解析Json
                CardIndex cardIndex = JSON.parseObject(response, CardIndex.class);

                // Page 1 tags items so the adapter can draw section headers: the first recent item
                // is "recent" and the rest "recentN", the first past item is "old" and the rest
                // "oldN". With 2 recent and 3 past items the types read recent, recentN, old,
                // oldN, oldN.
                if (page == 1) {
                    // 获得近期活动列表Json
                    List<CardIndex.IndexItem> recentActivities = cardIndex.getRecent();

                    // 遍历添加数据至列表
                    for (int i = 0; i < recentActivities.size(); i++) {
                        if (i == 0) {
                            // 添加类型字段
                            recentActivities.get(0).setType("recent");
                        } else {
                            recentActivities.get(i).setType("recentN");
                        }
                        (indexItems).add(recentActivities.get(i));
                    }


                    //解析往期活动数据
                    CardIndex.CardPageModel<CardIndex.IndexItem> past = cardIndex.getPast();
                    // When past is absent, only the recent items are added.
                    if (past != null) {
                        // 遍历添加数据至列表
                        for (int i = 0; i < past.getDataList().size(); i++) {
                            if (i == 0) {
                                past.getDataList().get(0).setType("old");
                            } else {
                                past.getDataList().get(i).setType("oldN");
                            }
                            (indexItems).add(past.getDataList().get(i));
                        }
                    }

                    // 第一个条目显示，其余隐藏
                    for (int i = 0; i < indexItems.size(); i++) {
                        if (i == 0) {
                            indexItems.get(i).setVisibility(true);//第一个一定显示
                        } else {
                            indexItems.get(i).setVisibility(false);//其他默认隐藏
                        }
                    }

                    // 加入数据
                    adapter.setItems(indexItems);
                } else {
                    //解析往期活动数据
                    CardIndex.CardPageModel<CardIndex.IndexItem> past = cardIndex.getPast();
                    // Later pages tag every past item "oldN", so no second past-activities header
                    // appears in the middle of the list.
                    if (past != null && past.getDataList().size() != 0) {
                        // 遍历添加数据至列表
                        for (int i = 0; i < past.getDataList().size(); i++) {
                            past.getDataList().get(i).setType("oldN");
                            (indexItems).add(past.getDataList().get(i));
                        }
                    } else {
                        // 后台的结果为空时
                        if (listView.getFooterViewsCount() == 0) {
                            // The footer-count check keeps both the footer and the toast from
                            // repeating when further load-mores also come back empty.
                            listView.addFooterView(footerView);
                            ToastUtils.show(PunchCardListActivity.this, "没有更多数据啦！");
                        }
                    }

                    // 加入数据
                    adapter.setItems(indexItems);
                    //当时进行上拉加载时
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setLoading(false);
                    }
                }


            }

            // Example: page 3 requests PUNCH_CARD_INDEX with "?pageIndex=3" appended.
            @Override
            public String getUrl() {
                // 获取Url
                return ApiUrls.PUNCH_CARD_INDEX + "?pageIndex=" + page;
            }

            @Override
            protected String getBody() {
                // These GET requests send no body.
                return null;
            }

        };
        // 使用封装好的方法加入队列
        request.setContext(context);

    }

    /*审核结果*/
    private void showAuditResult(final int cardId) {
        // Fetches the audit result for one card and shows it in a dialog that a 关闭 button
        // dismisses.
        NetRequest request = new NetRequest("get") {
            @Override
            protected void onSuccess(String response) {
                //自定义布局
                final View view = View.inflate(PunchCardListActivity.this.context, R.layout.tip_msg_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder
                        (PunchCardListActivity.this.context)
                        .create();
                dialog.setView(view);

                TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                ((TextView) view.findViewById(R.id.tv_tishi)).setText("审核结果");
                // The four replacements turn a JSON string array into one line per entry:
                // ["a","b"] loses its quotes and brackets, and the comma becomes a newline, giving
                // a and then b on the next line. A comma inside an entry is split the same way.
                response = response.replaceAll("\"", "");
                response = response.replaceAll("\\[", "");
                response = response.replaceAll("\\]", "");
                response = response.replaceAll(",", "\n");
                tv_msg.setText(response);

                TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                tv_confirm.setText("关闭");
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The width is set after show(): on a display 1080 pixels wide the dialog becomes
                // (int)(1080 * 0.8) = 864 pixels.
                dialog.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (display.getWidth() * 0.8);
                dialog.getWindow().setAttributes(lp);
            }

            // The card id is appended directly to CARD_AUDIT_RESULT; no separator is added here.
            @Override
            public String getUrl() {
                // 获取Url
                return ApiUrls.CARD_AUDIT_RESULT + cardId;
            }

            @Override
            protected String getBody() {
                return null;
            }

        };
        //传入上下文
        request.setContext(context);
    }

    /**
     * Reloads page 1 for a pull-down refresh or a restart, replacing the list instead of appending
     * to it.
     */
    private void refreshCardList() {
        NetRequest netRequest = new NetRequest("get") {
            @Override
            protected void onSuccess(String response) {
                if (response == null) return;

                // Clearing first keeps a refresh from duplicating the items already shown.
                indexItems.clear();//清空数据

                // 解析Json
                CardIndex cardIndex = JSON.parseObject(response, CardIndex.class);

                // 获得近期活动列表Json
                List<CardIndex.IndexItem> recentActivities = cardIndex.getRecent();

                // 遍历添加数据至列表
                for (int i = 0; i < recentActivities.size(); i++) {
                    if (i == 0) {
                        // 添加类型字段
                        recentActivities.get(0).setType("recent");
                    } else {
                        recentActivities.get(i).setType("recentN");
                    }
                    (indexItems).add(recentActivities.get(i));
                }

                //解析往期活动列表Json
                CardIndex.CardPageModel<CardIndex.IndexItem> past = cardIndex.getPast();
                if (past != null) {
                    // 遍历添加数据至列表
                    for (int i = 0; i < past.getDataList().size(); i++) {
                        if (i == 0) {
                            past.getDataList().get(0).setType("old");
                        } else {
                            past.getDataList().get(i).setType("oldN");
                        }
                        indexItems.add(past.getDataList().get(i));
                    }
                }

                // 第一个条目显示，其余隐藏
                for (int i = 0; i < indexItems.size(); i++) {
                    if (i == 0) {
                        indexItems.get(i).setVisibility(true);//第一个一定显示
                    } else {
                        indexItems.get(i).setVisibility(false);//其他默认隐藏
                    }
                }

                // 加入数据
                adapter.setItems(indexItems);

                // 判断是否显示footerView
                if (past == null || past.getDataList().size() < 20) {
                    // Fewer than 20 past items, the same count given to the refresh layout, marks
                    // the end of the list; a null past counts as the end too. For example, 15
                    // items add the footer, while 20 remove it so load-more can continue.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView);
                    }
                } else {
                    //移除footer
                    if (listView.getFooterViewsCount() != 0) {
                        listView.removeFooterView(footerView);
                    }
                }

                //当时进行下拉刷新时
                if (refreshLayout.isRefreshing()) {
                    // Stops the pull-down spinner once the new data is in the adapter.
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public String getUrl() {
                // 获取Url
                return ApiUrls.PUNCH_CARD_INDEX + "?pageIndex=" + 1;
            }

            @Override
            protected String getBody() {
                return null;
            }

        };
        netRequest.setContext(context);
    }

    private void loadMoreCards() {
        // Waits 100 ms on a Handler bound to the calling thread's Looper, then advances the page
        // and loads it. The page counter is bumped only inside the delayed task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                loadCardList(pageIndex);
            }
        }, 100);
    }

    private void initEvent() {
        // Pull-down resets paging, so the next load-more asks for page 2.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新状态页数会重置
                pageIndex = 1;
                refreshCardList();
            }
        });

        // Load-more events go through the delayed loadMoreCards and never call loadCardList
        // directly.
        refreshLayout.setOnLoadMoreListener(new SwipeRefreshViewPunchCard.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCards();
            }
        });
    }

    /**
     * 计时器
     */
    CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            // Ending the countdown sends message 0, whose handler records a behavior event and
            // starts the timer again. The event therefore repeats every statisticalTime
            // milliseconds ("5000" when that preference is unset) until onStop or onDestroy
            // cancels it. Long.parseLong throws NumberFormatException if the stored value is not
            // numeric.
            handler.sendEmptyMessage(0);
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into days, hours, minutes and seconds: 125000 ms gives 0
            // days, 0 hours, 2 minutes and 5 seconds, formatted as "2分5秒".
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
            long leaveDay = millisUntilFinished - day * (24 * 60 * 60 * 1000);
            long hour = (leaveDay / (60 * 60 * 1000));
            long leaveHour = leaveDay - hour * (60 * 60 * 1000);
            long minute = leaveHour / (60 * 1000);
            long leaveMinute = leaveHour - minute * (60 * 1000);
            long second = leaveMinute / 1000;
            String time = String.format("%d分%d秒", minute, second);// 赋值给字符串
        }
    };

    /**
     * Built with the thread that creates the activity, so message 0 from onFinish is handled on
     * that thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is acted on; it is the only message onFinish sends.
            if (msg.what == 0) {
                StatisticsUtils.getInstance().recordBehavior(1, "p");
                countDownTimer.start();
            }
        }
    };

    /**
     * Nothing here reads context, so this can run before context is assigned. All three explain
     * views route their clicks to this class's onClick.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_text);

        myCardButton = (TextView) findViewById(R.id.tv_mycard);
        refreshLayout = (SwipeRefreshViewPunchCard) findViewById(R.id.srl);

        cardExplainText = (TextView) findViewById(R.id.tv_card_explain);
        cardExplainText.setOnClickListener(this);
        cardExplainButton = (TextView) findViewById(R.id.tv_card_explain_btn);
        cardExplainButton.setOnClickListener(this);

        cardExplainLayout = (RelativeLayout) findViewById(R.id.rela_card_explain);
        cardExplainLayout.setOnClickListener(this);
    }

    private void loadUserType() {
        NetRequest netRequest = new NetRequest("get") {
            @Override
            protected void onSuccess(String response) {
                // The response must be a plain integer; Integer.valueOf throws
                // NumberFormatException otherwise.
                Integer temp = Integer.valueOf(response);
                userType = temp.intValue();
                // Redraws the visible rows so their status labels follow the new user type.
                adapter.notifyDataSetChanged();
            }

            @Override
            public String getUrl() {
                return ApiUrls.USER_TYPE;
            }

            @Override
            protected String getBody() {
                return null;
            }
        };
        netRequest.setContext(context);
    }

    private void loadCardExplain() {
        NetRequest netRequest = new NetRequest("get") {
            @Override
            protected void onSuccess(String response) {
                if (response == null) return;
                CardExplainBean cardExplainBean = JSON.parseObject(response, CardExplainBean.class);
                explainItems = cardExplainBean.getCardIntroductions();

                // The explain area is hidden when the server returns no introductions and shown
                // otherwise.
                if (explainItems.size() == 0) {
                    cardExplainLayout.setVisibility(View.GONE);
                } else {
                    cardExplainLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.CARD_EXPLAIN;
            }

            @Override
            protected String getBody() {
                return null;
            }
        };
        netRequest.setContext(context);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isTablet(PunchCardListActivity.this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_list_punch_card);

        initViews();

        // Must be set before the footer is inflated and before CardAdapter is constructed, because
        // the adapter's inflater field reads context at construction.
        context = PunchCardListActivity.this;

        // 入栈管理器
        ActivityStack.getInstance().addActivity(PunchCardListActivity.this);

        // 设置footer
        footerView = View.inflate(context, R.layout.list_footer_view_all, null);

        // 设置ListView和Adapter
        listView = (ListView) findViewById(R.id.list_for_card_itme);
        // Constructing the adapter here, after context is set, gives its LayoutInflater a non-null
        // context.
        adapter = new CardAdapter();
        listView.setAdapter(adapter);

        // 返回键点击事件处理
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this activity through the shared ActivityStack it joined earlier in
                // this method.
                ActivityStack.getInstance().finishActivity(PunchCardListActivity.class);
            }
        });

        // 我的打卡点击事件处理
        myCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PunchCardListActivity.this, CardForMyselfActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        // 20 matches the threshold refreshCardList uses to decide whether past activities have run
        // out.
        refreshLayout.setItemCount(20);
        refreshLayout.measure(0, 0);
        refreshLayout.setRefreshing(false);
        //开始计时
        countDownTimer.start();
    }

    @Override
    protected void onPostInit(Bundle savedInstanceState) {

    }

    /**
     * Starts the page-1 list, user type and explain requests, each of which updates only its own
     * state, then attaches the refresh and load-more listeners.
     */
    @Override
    protected void initData() {
        // 加载卡片列表（第一页）
        loadCardList(1);

        // 加载用户类型
        loadUserType();

        //加载打卡说明
        loadCardExplain();

        // 事件初始化
        initEvent();
    }

    @Override
    public void onClick(View v) {
        // The explain text, button and surrounding layout all record behavior event (2, "e") and
        // open the same explain screen.
        switch (v.getId()) {
            case R.id.tv_card_explain:
            case R.id.tv_card_explain_btn:
            case R.id.rela_card_explain:
                //统计手机端用户行为数据
                StatisticsUtils.getInstance().recordBehavior(2, "e");

                Intent intent = new Intent(PunchCardListActivity.this, CardExplainActivity.class);
                startActivity(intent);
                break;
        }
    }


    /*继承BaseAdapter自己写Adapter*/
    class CardAdapter extends BaseAdapter {

        /**
         * The same list object as indexItems once setItems runs. It is null before the first load,
         * which getCount reports as zero rows.
         */
        private List<CardIndex.IndexItem> items;

        private LayoutInflater inflater = LayoutInflater.from(context);

        /**
         * Stores the list by reference and redraws the list. Callers pass indexItems each time, so
         * appends made before the call become visible.
         */
        public void setItems(List<CardIndex.IndexItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // getView reads items directly instead of going through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // ViewHolder kept in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_card_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            /*
             * 控制ListView中重复显示一个条目问题
             * */

            viewHolder.tipsLayout.setVisibility(View.GONE);
            // A recycled row keeps the header state of the item it showed before. The header is
            // therefore hidden first and shown again only for the "recent" and "old" items that
            // start a section.
            viewHolder.titleView.setVisibility(View.GONE);

            if (items.get(position).getType().equals("recent")) {
                viewHolder.tipsLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText("近期活动");
            }

            if (items.get(position).getType().equals("old")) {
                viewHolder.tipsLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText("往期活动");
            }

            // The data line shows the activity time and summary separated by three spaces.
            viewHolder.nameView.setText(items.get(position).getName());
            viewHolder.dataView.setText(items.get(position).getActivityTime() + "   " + items.get(position).getSummary());

            // Status is hidden by default and stays hidden when cardUser is null, so the status
            // click handler below can only be reached for rows that have a cardUser.
            viewHolder.statusView.setVisibility(View.GONE);

            final CardIndex.IndexItem.CardUser cardUser = items.get(position).getCardUser();

            if (cardUser != null) {
                // 按用户类型显示状态
                if (userType == 0) {
                    // For user type 0, statuses 4, 5 and 6 show the audit stages, statuses 1, 2
                    // and 3 all show 审核已完成, and any other status hides the label.
                    switch (cardUser.getStatus()) {
                        //显示申请审核
                        case 4:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("申请审核");
                            break;
                        //显示等待审核
                        case 5:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("等待审核");
                            break;
                        //显示审核拒绝
                        case 6:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("审核拒绝");
                            break;
                        default:
                            viewHolder.statusView.setVisibility(View.GONE);
                            break;
                        //显示审核完成
                        case 1:
                            if (userType != 1){
                                viewHolder.statusView.setVisibility(View.VISIBLE);
                                viewHolder.statusView.setText("审核已完成");
                            }
                            break;

                        case 2:
                        case 3:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("审核已完成");
                            break;
                    }
                } else {
                    // For any non-zero user type, statuses 4 to 6 show the same audit stages.
                    // Statuses 1, 2 and 3 show the address, awaiting-shipment and shipped labels,
                    // and other statuses hide the label.
                    switch (cardUser.getStatus()) {
                        //显示申请审核
                        case 4:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("申请审核");
                            break;
                        //显示等待审核
                        case 5:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("等待审核");
                            break;
                        //显示审核拒绝
                        case 6:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("审核拒绝");
                            break;
                        default:
                            viewHolder.statusView.setVisibility(View.GONE);
                            break;
                        //显示收货地址
                        case 1:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("收货地址");
                            break;
                        //显示等待发货
                        case 2:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("等待发货");
                            break;
                        //显示已发货
                        case 3:
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText("已发货");
                            break;
                    }
                }
            }


            //判断doc显示
            if (items.get(position).getBought()) {
                // The action label encodes state that the row click handler reads back. Bought
                // past items (old or oldN) show 查看报告 and bought recent ones show 进入活动. Unbought
                // past items show 未报名, and unbought recent ones show 报名 only when sell is true,
                // otherwise 停售, including when sell is null.
                if (items.get(position).getType().equals("old") || items.get(position).getType().equals("oldN")) {
                    viewHolder.docView.setText("查看报告");
                } else {
                    viewHolder.docView.setText("进入活动");
                }

            } else {
                if (items.get(position).getType().equals("old") || items.get(position).getType().equals("oldN")) {
                    viewHolder.docView.setText("未报名");
                } else {
                    if (items.get(position).getSell() != null) {
                        if (items.get(position).getSell()) {
                            viewHolder.docView.setText("报名");
                        } else {
                            viewHolder.docView.setText("停售");
                        }
                    } else {
                        viewHolder.docView.setText("停售");
                    }
                }
            }

            // Captured so the row click handler reads the label at click time.
            final ViewHolder viewHolderRef = viewHolder;

            // Listeners are reattached on every bind, so the captured position and cardUser always
            // match the item the row currently shows.
            viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // Only statuses 1, 4 and 6 respond to a tap. Extra keys differ in case between
                    // targets ("CardId" and "cardId"), and each must match what its target screen
                    // reads.
                    switch (cardUser.getStatus()) {
                        // Non-zero user types go to the address screen with the card id, address
                        // and address id. User type 0 goes to BackMoneyActivity with the card id
                        // as a string.
                        case 1:
                            // 用户类型不为0时进入收货地址
                            if (userType != 0) {
                                intent.setClass(PunchCardListActivity.this.context, CardAddressActivity.class);
                                intent.putExtra("CardId", items.get(position).getCardId());
                                intent.putExtra("Address", cardUser.getAddress());
                                intent.putExtra("addressId", cardUser.getAddressId());
                                startActivity(intent);
                            } else {
                                intent.setClass(PunchCardListActivity.this.context, BackMoneyActivity.class);
                                intent.putExtra("cardId", "" + items.get(position).getCardId());
                                startActivity(intent);
                            }

                            break;
                        case 4:
                            // Channel 2 shows the audit result dialog in place; any other channel
                            // opens the apply-for-audit screen with the card id and current
                            // status.
                            if (cardUser.getChannel() == 2) {
                                showAuditResult(items.get(position).getCardId());
                            } else {
                                //跳转到申请审核界面
                                intent.setClass(PunchCardListActivity.this.context, ApplyForCheckActivity.class);
                                intent.putExtra("CardId", items.get(position).getCardId());
                                intent.putExtra("status", cardUser.getStatus());
                                startActivity(intent);
                            }
                            break;
                        // Uses the same dialog layout and 80% width as showAuditResult, filled
                        // with the cardUser's rejection reason.
                        case 6:
                            // 6.审核拒绝:弹出对话框显示审核拒绝原因
                            final View view = View.inflate(PunchCardListActivity.this.context, R.layout.tip_msg_dialog, null);
                            final AlertDialog dialog = new AlertDialog.Builder(PunchCardListActivity.this.context).create();
                            dialog.setView(view);
                            TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                            ((TextView) view.findViewById(R.id.tv_tishi)).setText("被拒原因");
                            tv_msg.setText(cardUser.getReason());
                            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                            tv_confirm.setText("关闭");
                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                            Display display = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = (int) (display.getWidth() * 0.8);
                            dialog.getWindow().setAttributes(lp);
                            break;
                    }
                }
            });

            viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These checks compare against the label strings set above. Any change to
                    // those strings must be mirrored here, or the tap does nothing.
                    if ("进入活动".equals(viewHolderRef.docView.getText())) {

                        Intent intent_1 = new Intent(PunchCardListActivity.this, PunchCardTasksActivity.class);

                        /*
                         * 是否展示说明按钮
                         * */
                        intent_1.putExtra("explainBtn", (explainItems == null || explainItems.size() == 0 ? false : true));

                        // The card id and course id are passed as strings by prefixing them with
                        // "".
                        intent_1.putExtra("cardId", "" + items.get(position).getCardId());
                        intent_1.putExtra("courseId", "" + items.get(position).getCourseId());
                        startActivity(intent_1);
                    }

                    // 报名, 未报名 and 停售 all open the course detail screen with the course id as
                    // tagID.
                    if ("报名".equals(viewHolderRef.docView.getText())) {
                        Intent intent_3 = new Intent(PunchCardListActivity.this, CourseDetailActivity.class);
                        intent_3.putExtra("tagID", "" + items.get(position).getCourseId());
                        startActivity(intent_3);
                    }

                    if ("查看报告".equals(viewHolderRef.docView.getText())) {
                        Intent intent_4 = new Intent(PunchCardListActivity.this, MyReportActivity.class);
                        intent_4.putExtra("cardId", "" + items.get(position).getCardId());
                        startActivity(intent_4);
                    }

                    if ("未报名".equals(viewHolderRef.docView.getText())) {
                        Intent intent_5 = new Intent(PunchCardListActivity.this, CourseDetailActivity.class);
                        intent_5.putExtra("tagID", "" + items.get(position).getCourseId());
                        startActivity(intent_5);
                    }

                    if ("停售".equals(viewHolderRef.docView.getText())) {
                        Intent intent_6 = new Intent(PunchCardListActivity.this, CourseDetailActivity.class);
                        intent_6.putExtra("tagID", "" + items.get(position).getCourseId());
                        startActivity(intent_6);
                    }

                }
            });

            return convertView;
        }

        /*内部类抽取出公共变量*/
        private class ViewHolder {
            public TextView dataView;
            public TextView nameView;
            public TextView docView;
            public TextView statusView;
            public TextView titleView;
            public LinearLayout cardLayout;
            private final RelativeLayout tipsLayout;

            /**
             * Looks up the row's views once per inflated row, so recycled rows skip findViewById.
             */
            public ViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_title);
                nameView = (TextView) view.findViewById(R.id.tv_titile_name);
                dataView = (TextView) view.findViewById(R.id.tv_data);
                statusView = (TextView) view.findViewById(R.id.tv_status);
                docView = (TextView) view.findViewById(R.id.tv_doc);
                cardLayout = (LinearLayout) view.findViewById(R.id.rl_card);
                tipsLayout = (RelativeLayout) view.findViewById(R.id.rela_top_tips);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onFinish messages from reaching the handler after destruction.
        countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity reloads page 1 from scratch, so load-more resumes from page
        // 2.
        pageIndex = 1;
        refreshCardList();
        // Resumes the statistics countdown that onStop cancelled.
        countDownTimer.start();
    }

    // 当前Activity不可见时
    @Override
    public void onStop() {
        super.onStop();
        // Pauses the statistics countdown while the activity is not visible.
        countDownTimer.cancel();
    }
}
