/*
 * The home screen fragment loads a home index and a message list from the server, then fills the
 * banner carousel, a course-package menu with its course list, a scrolling message ticker and the
 * app icon badge. loadHomeIndex stores the parsed result in homeIndexData, which the package
 * adapter, the banner click listener and onClick all read directly, so they need a successful load
 * first. Selecting a package in the left menu calls loadPackageCourses, which swaps the adapter of
 * the right-hand list. A CountDownTimer and pollHandler pass control back and forth to send a
 * repeating heartbeat report, and lifecycle callbacks cancel and restart that loop.
 */
package com.example.zonghenggongkao.View.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.ADEnity;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.HomeIndex;
import com.example.zonghenggongkao.Bean.MessageItem;
import com.example.zonghenggongkao.Bean.MessageList;
import com.example.zonghenggongkao.Bean.PackageCourseBean;
import com.example.zonghenggongkao.Bean.lottery.Lottery;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.AuthorityDescribeDialog;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.CouponShowDialog;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.utilView.HomeSwipeRefreshLayout;
import com.example.zonghenggongkao.Utils.utilView.VerticalText;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.PunchCard.PunchCardDetailItemActivity;
import com.example.zonghenggongkao.View.activity.HostedAdsClassActivity;
import com.example.zonghenggongkao.View.activity.MockActivity;
import com.example.zonghenggongkao.View.activity.MsgActivity;
import com.example.zonghenggongkao.View.activity.MsgItemActivity;
import com.example.zonghenggongkao.View.activity.MyCouponActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.adapter.PackageCourseAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Serves as the pull-to-refresh listener and as the single click listener for every view wired in
 * initViews; onClick tells the views apart by id.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private XHLoadingView loadingView;
    private VerticalText verticalText;
    private ImageView courseIntroImage;
    private ImageView myCourseImage;
    private RelativeLayout layoutOnlyMyCourse;
    private RelativeLayout layoutCourseIntroduce;
    private RecyclerView packageCourseList;
    private TextView learnText;
    private TextView courseIntroText;
    private TextView myCourseText;
    private MZBannerView bannerView;
    private RelativeLayout layoutMyCourse, layoutSubmit;
    private RecyclerView courseMenuList;
    private HomeSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set while a refresh is pending so a second pull during the 200 ms delay in onRefresh starts
     * no second reload.
     */
    private boolean isRefreshing = false;
    private TextView lookButton;
    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout messageEntryLayout;
    private ImageView radioImage;

    private ImageView messageIcon;
    public MessageList msgData;
    /**
     * Banner image URIs, rebuilt from scratch on each setupBanners call in the same order as
     * homeIndexData's banners, so a page position also indexes the banner data.
     */
    private ArrayList bannerList;
    private RelativeLayout inspectorCourseLayout;
    private AlertDialog dialog;
    private Lottery lotteryData;
    /**
     * Stays null until the first home index response parses, and is replaced on each later load;
     * readers other than loadHomeIndex do not check it for null.
     */
    private HomeIndex homeIndexData;
    private int defIndex;
    private int index = 0;
    /**
     * Written by the banner click listener just before qqHandler is signalled; the handler reads
     * it when the message is processed.
     */
    private String qqKey;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefresh() {
        // Runs from setupViews, after initViews has assigned swipeRefreshLayout.
        swipeRefreshLayout.setColorSchemeColors(Color.YELLOW, Color.RED);
        // 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        // 设定下拉圆圈的背景
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorWhite));
        // 设置圆圈的大小
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public static HomeFragment newInstance() {
        // The bundle is empty and initArgs ignores it, so every instance starts alike.
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Not attached here; the fragment host adds the returned view to its container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // setupViews dereferences fields assigned here, such as backButton and courseMenuList, so
        // the lookups must already be done.
        initViews(view);
        return view;

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        backButton.setVisibility(View.GONE);
        titleText.setText("纵横公考");
        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        courseMenuList.setLayoutManager(layoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        packageCourseList.setLayoutManager(linearLayoutManager);

        initSwipeRefresh();

        // Starts the first heartbeat period; later periods are started by pollHandler.
        countdownTimer.start();
    }

    @Override
    protected void onContentReady() {
        // loadHomeIndex calls loadMessages again once it succeeds, so the message list is
        // requested a second time after a good index load.
        loadHomeIndex();
        loadMessages();
    }

    /**
     * Sends a GET to READ_MESSAGE with the message id appended; the empty onSuccess means the
     * reply is ignored and the caller moves on at once.
     */
    private void recordMessageRead(final int messageId) {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {

            }

            @Override
            public String getUrl() {
                return ApiUrls.READ_MESSAGE + messageId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    private void initViews(View view) {
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);
        // Sets the texts and icons for each placeholder state and finalises them with build(); in
        // this class only the empty state is set, by loadPackageCourses.
        loadingView.withEmptyText("暂时没有数据").withEmptyIcon(R.drawable.sxicon)
                .withEmptyButtonVisible(false)
                .withErrorIcon(R.drawable.sxicon)
                .withErrorText("暂时没有数据")
                .withErrorRetryText("重新加载")
                .withNoNetText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
                .withNoNetIcon(R.drawable.sxicon)
                .withNoNetRetryText("网弄好了，重试")
                .withLoadingIcon(R.drawable.sxicon)
                .withLoadingText("加载中...")
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                }).build();
        verticalText = (VerticalText) view.findViewById(R.id.text_vertical);
        // Every view that calls setOnClickListener(this) ends up in onClick, which branches on the
        // view id.
        verticalText.setOnClickListener(this);
        courseIntroText = (TextView) view.findViewById(R.id.tv_course_introduction);
        courseIntroImage = (ImageView) view.findViewById(R.id.iv_course_introduce);
        courseIntroImage.setOnClickListener(this);
        inspectorCourseLayout = (RelativeLayout) view.findViewById(R.id.rl_inspector_my_course);
        myCourseImage = (ImageView) view.findViewById(R.id.iv_my_course);
        myCourseImage.setOnClickListener(this);
        layoutOnlyMyCourse = (RelativeLayout) view.findViewById(R.id.rl_only_my_course);
        layoutOnlyMyCourse.setOnClickListener(this);
        layoutCourseIntroduce = (RelativeLayout) view.findViewById(R.id.rl_course_introduce);
        layoutCourseIntroduce.setOnClickListener(this);
        myCourseText = (TextView) view.findViewById(R.id.tv_my_course_click);
        myCourseText.setOnClickListener(this);
        learnText = (TextView) view.findViewById(R.id.tv_learn);
        learnText.setOnClickListener(this);
        bannerView = (MZBannerView) view.findViewById(R.id.banner);
        layoutMyCourse = (RelativeLayout) view.findViewById(R.id.rela_mycourse);
        layoutMyCourse.setOnClickListener(this);
        layoutSubmit = (RelativeLayout) view.findViewById(R.id.rela_submit);
        layoutSubmit.setOnClickListener(this);
        courseMenuList = (RecyclerView) view.findViewById(R.id.rcv_course_list);
        packageCourseList = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout = (HomeSwipeRefreshLayout) view.findViewById(R.id.home_swipe);
        // Hidden when the message list comes back empty, together with radioImage.
        messageEntryLayout = (RelativeLayout) view.findViewById(R.id.rl_entiy);
        messageEntryLayout.setOnClickListener(this);
        lookButton = (TextView) view.findViewById(R.id.btn_look);
        lookButton.setOnClickListener(this);
        backButton = (ImageButton) view.findViewById(R.id.ib_back);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        messageIcon = (ImageView) view.findViewById(R.id.iv_msg);
        messageIcon.setOnClickListener(this);
        radioImage = (ImageView) view.findViewById(R.id.iv_ruadio);
    }

    /**
     * Fetches the courses of one package and shows them in packageCourseList; called from the
     * package menu both at bind time for the checked first package and on each tap.
     */
    private void loadPackageCourses(int packageId) {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {
                if (content == null) return;
                Gson gson = new Gson();
                // A TypeToken is needed because the generic List type is erased at runtime, and
                // Gson would otherwise not know the element class.
                List<PackageCourseBean> pkgCourses = gson.fromJson(
                        content,
                        new TypeToken<List<PackageCourseBean>>() {
                        }.getType());
                // An empty list hides the course list and shows the placeholder in its empty
                // state; otherwise the placeholder is hidden.
                if (pkgCourses.size() == 0) {
                    packageCourseList.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                } else {
                    packageCourseList.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // A new adapter per response replaces whatever package was shown before.
                    PackageCourseAdapter pkgCourseAdapter = new PackageCourseAdapter(context, pkgCourses);
                    packageCourseList.setAdapter(pkgCourseAdapter);
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.PACKAGE_COURSES + packageId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * Ticker entries, shared across loads; loadMessages clears and refills this one list before
     * handing it to verticalText.
     */
    List<ADEnity> data = new ArrayList<ADEnity>();

    private void loadMessages() {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {
                ADEnity message;
                // fastjson parses the response text into MessageItem objects; a null or empty
                // result hides the ticker entry and its icon.
                List<MessageItem> messageList = JSON.parseArray(content, MessageItem.class);
                if (messageList == null || messageList.size() == 0) {
                    messageEntryLayout.setVisibility(View.GONE);
                    radioImage.setVisibility(View.GONE);
                } else {
                    // Cleared first because loadMessages runs repeatedly (onResume,
                    // onHiddenChanged, after each home index load), and entries would otherwise
                    // pile up.
                    data.clear();
                    if (messageList.size() != 0) {
                        for (int i = 0; i < messageList.size(); i++) {
                            String title = messageList.get(i).getTitle();
                            int id = messageList.get(i).getMessageId();
                            int type = messageList.get(i).getType();
                            int relateId = messageList.get(i).getRelateId();
                            // Keeps the type and relateId of each message because onClick later
                            // uses the type of the shown entry to pick a target screen.
                            message = new ADEnity(title, id, type, relateId);
                            data.add(message);
                        }
                        if (data.size() == 0) {
                            radioImage.setVisibility(View.GONE);
                            messageEntryLayout.setVisibility(View.GONE);
                            ShortcutBadger.removeCount(MyApplication.context);
                        } else {
                            radioImage.setVisibility(View.VISIBLE);
                            // The badge equals the number of messages in the response, e.g. three
                            // messages give a badge of 3.
                            ShortcutBadger.applyCount(MyApplication.context, data.size());
                            messageEntryLayout.setVisibility(View.VISIBLE);
                            verticalText.setmTexts(data);
                            verticalText.setBackColor(Color.BLACK);
                        }
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_LIST;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * Left-hand menu of course packages read live from homeIndexData; selectedPos of -1 means the
     * user has not tapped yet, so the highlight follows each package's checked flag, of which
     * loadHomeIndex sets only the first.
     */
    class HomeCoursePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int selectedPos = -1;

        @Override
        public int getItemCount() {
            // Counts from homeIndexData at call time; loadHomeIndex builds a fresh adapter after
            // each load, so the count matches the data it was built for.
            return homeIndexData.getCoursePackages().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CoursePackageViewHolder viewHolder = (CoursePackageViewHolder) holder;
            viewHolder.nameText.setText(homeIndexData.getCoursePackages().get(position).getName());

            // After a tap, only the stored position is highlighted (white with the left bar), and
            // the rest get the fragment background.
            if (selectedPos != -1) {
                if (position == selectedPos) {
                    viewHolder.leftBar.setVisibility(View.VISIBLE);
                    viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    viewHolder.leftBar.setVisibility(View.GONE);
                    viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorFragment));
                }
            } else {
                // Before any tap, binding the checked row both highlights it and loads its
                // courses, so that load repeats whenever that row is rebound while selectedPos is
                // still -1.
                if (homeIndexData.getCoursePackages().get(position).isChecked()) {
                    viewHolder.leftBar.setVisibility(View.VISIBLE);
                    viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    loadPackageCourses(homeIndexData.getCoursePackages().get(position).getCoursePackageId());
                } else {
                    viewHolder.leftBar.setVisibility(View.GONE);
                    viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorFragment));
                }
            }

            // The last row hides its divider; with four packages, position 3 gets none and
            // positions 0 to 2 show one.
            if (homeIndexData.getCoursePackages().size() == position + 1) {
                viewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params from the item root are not applied
            // against the RecyclerView.
            View view = View.inflate(context, R.layout.home_index_courselist_item, null);
            final CoursePackageViewHolder coursePackageViewHolder = new CoursePackageViewHolder(view);
            coursePackageViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation, because
                    // holders are reused for different rows.
                    selectedPos = coursePackageViewHolder.getAdapterPosition();
                    int packageId = homeIndexData.getCoursePackages().get(selectedPos).getCoursePackageId();
                    loadPackageCourses(packageId);
                    // Rebinding every row clears the old highlight; with selectedPos now set,
                    // binding no longer triggers course loads, only this click does.
                    notifyDataSetChanged();
                }
            });
            return coursePackageViewHolder;
        }

        /**
         * Holds the four views of a menu row, looked up once per created holder.
         */
        class CoursePackageViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            View leftBar;
            RelativeLayout itemLayout;
            View bottomDivider;

            public CoursePackageViewHolder(@NonNull View itemView) {
                super(itemView);

                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                nameText = (TextView) itemView.findViewById(R.id.tv_title);
                leftBar = itemView.findViewById(R.id.view_left);
                bottomDivider = itemView.findViewById(R.id.view_button);

            }
        }

    }

    /**
     * The period is read once, when the fragment is built, from the stored "statisticalTime"
     * string, parsed as milliseconds, with a 5000 ms default and 1000 ms ticks; a non-numeric
     * stored value throws NumberFormatException during construction.
     */
    CountDownTimer countdownTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {

        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into day, hour, minute and second parts; e.g. 90061000 ms
            // gives 1 day, 1 hour, 1 minute and 1 second.
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);// 天
            long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);// 小时
            long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);// 分钟
            long s = (((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) - min * (60 * 1000)) / 1000;// 秒
        }

        // Hands control to pollHandler instead of reporting here, which then reports and restarts
        // this timer, so the heartbeat repeats once per period until something cancels the timer.
        public void onFinish() {
            //倒计时结束时要去干什么
            pollHandler.sendEmptyMessage(0);
        }

    };

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sends the heartbeat report, then restarts the timer from its full period so
                    // the cycle goes on; onHiddenChanged, onStop and onDestroy break it by
                    // cancelling.
                    StatisticsUtils.getInstance().report(1, "p", 0, false);//心跳统计
                    countdownTimer.start();
                    break;
            }
        }
    };

    /**
     * Static holder for one banner page; createView inflates the page and keeps its ImageView,
     * which onBind then fills.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView bannerImage;

        @Override
        public void onBind(Context context, int position, String data) {
            // The data is a head image URI taken from bannerList, loaded by Glide with a default
            // image shown until it arrives.
            Glide.with(context)
                    .load(data)
                    .placeholder(R.drawable.ic_default_image)
                    .into(bannerImage);
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }
    }

    /**
     * Maps a tapped banner to an action by its link type; the position indexes homeIndexData's
     * banners, which line up with bannerList because both follow the same order.
     */
    class HomeBannerClickListener implements MZBannerView.BannerPageClickListener {
        @Override
        public void onPageClick(View view, int position) {
            String linkContent = homeIndexData.getBanners().get(position).getLinkContent();
            String qqLinkContent = homeIndexData.getBanners().get(position).getLinkContent();
            // Trimming lets a type with stray spaces still match; a null link type throws here.
            String linkType = homeIndexData.getBanners().get(position).getLinkType().toString().trim();
            if ("course".equals(linkType)) {
                // Opens the course only when ClickUtils.isNotFastClick returns true; the link
                // content goes over as a string extra.
                if (ClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("tagID", "" + linkContent);
                    context.startActivity(intent);
                }
            } else if ("url".equals(linkType)) {

            } else if ("component".equals(linkType)) {
                String[] compoentList = linkContent.split(",");
            } else if ("qqGroup".equals(linkType)) {
                // The key goes through the field and a handler message, so openQqGroup runs from
                // the handler's message loop, not inside the click callback.
                qqKey = qqLinkContent;
                qqHandler.sendEmptyMessage(0);
            } else if ("mock".equals(linkType)) {
                if (com.example.zonghenggongkao.Utils.ClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(context, MockActivity.class);
                    intent.putExtra("mockId", linkContent);
                    context.startActivity(intent);
                }
            } else if ("coupon".equals(linkType)) {
                if (com.example.zonghenggongkao.Utils.ClickUtils.isNotFastClick()) {
                    // The link content must be an integer batch id; any other text throws
                    // NumberFormatException before a request is made.
                    int couponBatchId = Integer.parseInt(homeIndexData.getBanners().get(position).getLinkContent());
                    new ApiRequest("get") {
                        @Override
                        protected void onSuccess(String content) {

                            if (content == null) return;
                            // The server's success flag picks between the coupon dialog and a
                            // toast showing the server's message.
                            Common getcouponBean = JSON.parseObject(content, Common.class);

                            if (getcouponBean.isSuccess()) {
                                final CouponShowDialog couponShowDialog = new CouponShowDialog(context);
                                // Both dialog buttons dismiss it; only the check button goes on to
                                // open the coupon list, and only when isNotFastClick returns true.
                                couponShowDialog.setClickListener(new CouponShowDialog.DiaologManagerClickListener() {
                                    @Override
                                    public void checkCoupon() {
                                        //进入我的优惠券页面
                                        couponShowDialog.dismiss();
                                        if (com.example.zonghenggongkao.Utils.ClickUtils.isNotFastClick()) {
                                            Intent intent = new Intent(context, MyCouponActivity.class);
                                            context.startActivity(intent);
                                        }

                                    }

                                    @Override
                                    public void doCancel() {
                                        couponShowDialog.dismiss();
                                    }
                                });
                                couponShowDialog.show();
                            } else {
                                Toast.makeText(context, getcouponBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public String getUrl() {
                            // The batch id is sent as a query parameter rather than as a request
                            // body.
                            return ApiUrls.RECEIVE_COUPON + "?couponBatchId=" + couponBatchId;
                        }

                        @Override
                        protected String getBody() {
                            return null;
                        }
                    }.setContext(context);
                }


            }
        }
    }

    /**
     * Builds a view intent from a fixed URI with the key appended as is, and returns whether
     * startActivity succeeded; if no app can handle the URI, the thrown exception is logged and
     * false is returned.
     */
    public boolean openQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("TAG", "eeeeeeeeeeeeeee" + e);
            return false;
        }
    }

    /**
     * Any message makes it open the group for whatever qqKey holds at that moment.
     */
    Handler qqHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            openQqGroup(qqKey);
        }
    };

    @Override
    public void onClick(View v) {
        // Cases are grouped so several views share one target screen.
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_look:
            case R.id.text_vertical:
                // Type 1 opens the message detail by message id, and type 2 opens the punch-card
                // detail with the relate id as a string; both record the read first, and other
                // types do nothing.
                if (verticalText.getType() == 1) {
                    int id = verticalText.getMessageId();
                    recordMessageRead(id);
                    intent = new Intent(context, MsgItemActivity.class);
                    intent.putExtra("detail", verticalText.getMessageId());
                    startActivity(intent);
                } else if (verticalText.getType() == 2) {
                    int id = verticalText.getMessageId();
                    recordMessageRead(id);
                    intent = new Intent(context, PunchCardDetailItemActivity.class);
                    intent.putExtra("taskUserId", "" + verticalText.getRelateId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_msg:
            case R.id.rl_entiy:
                Intent intent5 = new Intent(context,MsgActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_my_course_click:
            case R.id.iv_my_course:
            case R.id.rela_mycourse:
            case R.id.rl_only_my_course:
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // When either storage permission is missing, a dialog explains why before asking;
                // it cannot be dismissed by back or an outside tap, so the user has to press
                // confirm or cancel.
                if (PermissionUtils.lacksPermissions(context, permissions)) {
                    final AuthorityDescribeDialog dialog = new AuthorityDescribeDialog(context, "将使用存储权限", getResources().getString(R.string.apply_authority_file));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    dialog.setOnConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // checkAndRequest is given request code 10003; on false the courses
                            // screen is not opened from here.
                            if (PermissionUtils.checkAndRequest(context, permissions, 10003) == false)
                                return;
                            Intent intent2 = new Intent(context, MyCoursesActivity.class);
                            context.startActivity(intent2);
                        }
                    });

                    dialog.setOnCancleListener(new AuthorityDescribeDialog.OnCancleListener() {
                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                        }
                    });

                } else {
                    // With both permissions granted, the courses screen opens at once.
                    Intent intent2 = new Intent(context, MyCoursesActivity.class);
                    context.startActivity(intent2);
                }
                break;
            case R.id.iv_course_introduce:
            case R.id.rl_course_introduce:
            case R.id.tv_learn:
                Intent intent1 = new Intent(context, HostedAdsClassActivity.class);
                // Both extras come from homeIndexData, so this throws if the home index has not
                // loaded.
                intent1.putExtra("url", homeIndexData.getServiceLinkUri());
                intent1.putExtra("packageId", homeIndexData.getCoursePackageId());
                startActivity(intent1);
                break;
            case R.id.rela_submit:
                Intent intent2 = new Intent(context, InspectorStudyActivity.class);
                startActivity(intent2);
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the heartbeat; showing again refreshes the messages and restarts the timer
        // from its full period.
        if (hidden) {
            countdownTimer.cancel();
        } else {
            loadMessages();
            countdownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no onFinish can post to pollHandler after the fragment is gone.
        countdownTimer.cancel();
    }


    @Override
    public void onRefresh() {
        // The spinner is cleared after 200 ms and the index reload is then started, so the spinner
        // is gone before the reload answers.
        if (!isRefreshing) {
            isRefreshing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);

                    isRefreshing = false;
                    loadHomeIndex();
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the ticker and badge whenever the fragment resumes, e.g. after returning from
        // a message detail screen.
        loadMessages();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a visible fragment restarts the heartbeat; cancelling first makes the new period
        // start from its full length.
        if (!isHidden()) {
            countdownTimer.cancel();
            countdownTimer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart so the heartbeat stops while the fragment is stopped.
        countdownTimer.cancel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the home index each time the fragment is reported visible to the user.
        if (isVisibleToUser) {
            //加载首页信息
            loadHomeIndex();
        }
    }

    /**
     * Fetches the home index and drives the screen from it: service text, banners, the supervisor
     * or plain course entry, the package menu and finally a message reload.
     */
    public void loadHomeIndex() {

        new NetRequest("get") {

            @Override
            public String getUrl() {
                return ApiUrls.HOME_INDEX;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String content) {

                if (content == null)
                    return;

                // A null parse result is stored before the check, so it clears any earlier data.
                homeIndexData = JSON.parseObject(content, HomeIndex.class);


                if (homeIndexData == null)
                    return;

                courseIntroText.setText("" + homeIndexData.getServiceText());

                // Called before the adapter is set; setupBanners also picks the supervisor layout.
                setupBanners();
                if (homeIndexData.getCoursePackages().size() != 0) {
                    // Checking the first package makes the new adapter highlight it and load its
                    // courses when it binds; an empty package list leaves the old adapter in
                    // place.
                    homeIndexData.getCoursePackages().get(0).setChecked(true);
                    // A new adapter starts with selectedPos at -1, so each reload drops the user's
                    // earlier package choice.
                    courseMenuList.setAdapter(new HomeCoursePackageAdapter());
                }
                loadMessages();
            }
        }.setContext(context);
    }


    private void setupBanners() {
        // Rebuilt on each call; with no banners it returns before the supervisor layout, listeners
        // and pages are touched, so they keep their earlier state.
        bannerList = new ArrayList();
        if (homeIndexData.getBanners() == null || homeIndexData.getBanners().size() == 0) {
            return;
        }

        for (int i = 0; i < homeIndexData.getBanners().size(); i++) {
            String memberCenter = homeIndexData.getBanners().get(i).getHeadImageUri();
            bannerList.add(memberCenter);
        }

        // Supervisors see the inspector course layout; INVISIBLE on the plain course entry hides
        // it but keeps its space.
        if (homeIndexData.getSupervisor()) {
            inspectorCourseLayout.setVisibility(View.VISIBLE);
            layoutOnlyMyCourse.setVisibility(View.INVISIBLE);
        } else {
            inspectorCourseLayout.setVisibility(View.GONE);
            layoutOnlyMyCourse.setVisibility(View.VISIBLE);
        }
        // A fresh click listener on each call; it reads the banners from homeIndexData at tap
        // time.
        bannerView.setBannerPageClickListener(new HomeBannerClickListener());
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bannerView.setIndicatorVisible(false);
        // Each page gets its own BannerViewHolder from this creator, which bind the URIs in
        // bannerList.
        bannerView.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts the carousel once the pages are set.
        bannerView.start();
    }
}
