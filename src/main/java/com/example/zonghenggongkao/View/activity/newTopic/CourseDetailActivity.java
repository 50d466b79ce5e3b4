/*
 * Shows one course's detail page. It fetches the course as JSON by the tagID extra, fills the
 * header texts, and sets the two bottom buttons from price, buy status, sell status, buyType and
 * the group, card, compete and assemble flags. Four fragments share one container: showTab creates
 * each on first use, hides the others and passes it the last fetched data. The click handler reads
 * the same fields to send the user to a free claim, the course list, punch-card or group pages, or
 * the purchase screen with a payType code. A restartable countdown reports dwell time once per
 * cycle; onStop and onDestroy cancel it and onRestart starts it again.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.study.CourseDetail;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.AuthorityDescribeDialog;
import com.example.zonghenggongkao.Utils.CourseDetailZeroDialog;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.PermissionSettingsUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.activity.AssembleingActivity;
import com.example.zonghenggongkao.View.activity.DetailActivity;
import com.example.zonghenggongkao.View.activity.GroupBookingActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.fragment.CourseDetailFragment;
import com.example.zonghenggongkao.View.fragment.CourseTabFragment;
import com.example.zonghenggongkao.View.fragment.CourseTuijianFragment;
import com.example.zonghenggongkao.View.fragment.TeachersDetailFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for every view registered in bindViews, and onClick
 * dispatches on the view id. The fields below hold the last parsed response, so onClick, showTab
 * and the tag adapter work from whatever the latest load stored.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 课程详情(分为四部分，课程详情、课程课表、老师详情、课程推荐)
     */

    private static final String COURSE_LINK_URL = "https://www.course-site.example/#/kechengbiao?listId=";   //课程链接

    /**
     * Storage permissions checked before the learner's course list opens. Every "go to class"
     * route in onClick and the free-claim dialog reuses this same array.
     */
    String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};   //权限申请
    /**
     * Index of the fragment last shown: 0 detail, 1 schedule, 2 recommendations, 3 teachers. Each
     * finished load calls showTab with this value, so a reload keeps the user on the tab they were
     * viewing.
     */
    private int tabPosition = 0;                                //tab选择位置
    /**
     * The initializer captures the activity itself. It is used for dialogs, permission helpers,
     * intents and inflation in the tag adapter.
     */
    private Context context = this;                             //当前类上下文
    /**
     * Time in ms of the last accepted customer-service click. A second click within 1000 ms is
     * ignored. The field starts at 0, so the first click always passes the check.
     */
    private long lastClickTime;

    /***********************************************************基本view*/
    private ImageButton backButton;                             //头部返回
    private ImageView msgButton;                                //客服
    private ImageView shareButton;                              //分享
    private ImageView connectButton;                            //复制链接
    private TextView courseNameText;                            //课程名称
    private TextView authorText;                                //老师
    private TextView dateText;                                  //课程时间
    private TextView applyText;
    private TextView sellCountText;                             //人数
    private LinearLayout detailLayout;                          //课程详情区域
    private RadioButton detailRadio;                            //详情
    private RadioButton tabRadio;                               //课表
    private RadioButton teachersRadio;                          //老师
    private RadioButton courseRadio;                            //课程
    private RadioGroup tabRadioGroup;                           //tab组
    private XHLoadingView loadingView;                          //刷新加载
    private RelativeLayout moneyLayout;                         //价格布局
    /**
     * Bound as the view with id vp_course_details. showTab adds fragments to that id directly
     * rather than through this reference.
     */
    private FrameLayout contentContainer;                       //Fragment容器
    private TextView moneyText;                                 //价格标签
    private TextView earnestText;                               //价格金额
    private TextView totalMoneyText;                            //总金额
    /**
     * Main bottom action. Its text and background show the course state, but onClick does not read
     * the text; it works out its route again from buyStatus, buyType, groupStatus and the course
     * flags.
     */
    private TextView discountButton;                            //主操作按钮
    /**
     * Secondary bottom button. onClick always sends it to the purchase screen with payType 1,
     * whatever label the load logic gave it.
     */
    private TextView buyButton;                                 //原价购买按钮
    private TextView friendlyTipsText;                          //温馨提示
    private TextView explainText;                               //拼团说明

    /*******************************************************************fragment*/
    private CourseDetailFragment detailFragment;
    /**
     * Each fragment is created the first time its tab is shown and kept afterwards. Null means the
     * tab has not been opened yet, and hideFragments skips null entries for that reason.
     */
    private CourseTabFragment tabFragment;
    private TeachersDetailFragment teachersFragment;
    private CourseTuijianFragment recommendFragment;

    /*******************************************************************popupwindow*/
    private AlertDialog alertDialog;

    /*******************************************************************数据*/
    private String buyStatus;   //是否购买
    /**
     * buyType is the sale mode, one of timeLimit, group, groupBuy, tag or totalPrice. It drives
     * both the button labels and the payType code sent to the purchase screen. competeWarn is
     * filled only for compete courses whose response carries a warning.
     */
    private String buyType,competeWarn;  //课程购买类型          竟态课程购买前警告
    /**
     * Price kept as the raw string from the response. Only the exact literal "0" marks a free
     * course, in both loadCourseDetail and onClick.
     */
    private String payPrice;  //购买价格
    /**
     * Read from the tagID intent extra. It is appended to the detail URL, and each statistics
     * report parses it with Integer.parseInt, so the extra has to be a decimal integer string.
     */
    private String tagId;       //课程阅读上报id
    /**
     * For bought group courses an empty groupToken is treated like a plain bought course.
     * Otherwise groupStatus ("doing", "fail", "success" or "none") picks the button label and the
     * click route.
     */
    private String groupStatus, groupToken;                      //拼团状态，链接
    /**
     * Row chosen in the tag dialog. It starts at 0, so the first tag is preselected, and it keeps
     * its value between openings of the dialog while the activity lives.
     */
    private int selectedTagIndex;                               //选中标签
    /**
     * Replaced on each successful parse. When the response parses to null it is left null, and the
     * list and string fields keep their values from the previous load.
     */
    private CourseDetail courseDetail;                  //课程详情数据集
    private List<CourseDetail.TeachersBean> teachers;    //老师数据集
    private List<CourseDetail.RecommendListBean> recommendList;  //课程推荐
    private List<CourseDetail.CoursePackagesBean> coursePackages;   //套餐课
    private List<CourseDetail.ScheduleWrappersBean> scheduleWrappers; //课表
    private List<CourseDetail.AuditionsBean> auditions;               //试听
    /**
     * Copied from the response and sent as a string extra ("" + courseId) to every purchase
     * screen.
     */
    private int courseId;                               //课程ID

    /**************************************************************************************************************************/

    /**
     * 加载数据
     */
    @Override
    protected void onLoadState() {
        // Every refresh of the page goes through loadCourseDetail: this hook, the retry listener,
        // onRestart and a successful free claim all call it.
        this.loadCourseDetail();          //加载网络数据
    }

    /**
     * 数据恢复，暂无操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreData(Bundle savedInstanceState) {

    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        //设置竖屏
        if (!DeviceUtils.isTablet(this)) {
            // Phones are locked to portrait. On tablets no orientation request is made here, so
            // the default behaviour applies.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 强制竖屏
        }
        // The layout has to be inflated before bindViews runs, because every findViewById there
        // searches this content view.
        setContentView(R.layout.activity_course_detail);                   //加载页面 注入View
        // Binding comes before the loading-view setup below, which dereferences loadingView.
        bindViews();  //绑定View
        // Read before any request runs, because getUrl and each statistics report depend on it.
        tagId = getIntent().getStringExtra("tagID");
        // Registered so that the back icon and onBackPressed can close this screen by class
        // through ActivityStack.
        ActivityStack.getInstance().add(this);
        //设置加载
        loadingView
                .setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon).setEmptyRetryEnabled(false).setErrorImage(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorRetryText("重新加载")
                .setNoNetworkText("你挡着信号啦o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 你走")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkRetryText("网弄好了，重试")
                .setLoadingImage(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry sends the same GET again, using the tagId stored in onCreate.
                        loadCourseDetail();                                        //数据加载
                    }
                })
                .build();
        //定时请求开始
        countDownTimer.start();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {

        //头部
        backButton = findViewById(R.id.iv_back);
        msgButton = findViewById(R.id.iv_msg);
        shareButton = findViewById(R.id.iv_share);
        connectButton = findViewById(R.id.iv_connect);

        //描述
        courseNameText = findViewById(R.id.tv_course_coursename);
        authorText = findViewById(R.id.tv_course_author);
        dateText = findViewById(R.id.tv_course_data);
        applyText = findViewById(R.id.tv_course_apply);
        sellCountText = findViewById(R.id.tv_course_num);

        //课程类别
        detailLayout = findViewById(R.id.course_detail);
        // Tab radios. Each click handler calls showTab with a fixed index. Note the order: the
        // teachers radio maps to 3 and the recommendation radio maps to 2.
        detailRadio = findViewById(R.id.rb_detail);
        tabRadio = findViewById(R.id.rb_tab);
        teachersRadio = findViewById(R.id.rb_teachers);
        courseRadio = findViewById(R.id.rb_course);
        tabRadioGroup = findViewById(R.id.ll_tab_course_detail);
        // Loading view. loadCourseDetail switches it to the empty state when the response parses
        // to null.
        loadingView = findViewById(R.id.lv_loading);
        // Price row. In this class it is hidden only for a free course that has not been bought.
        moneyLayout = findViewById(R.id.lin_money);
        contentContainer = findViewById(R.id.vp_course_details);

        //价格
        moneyText = findViewById(R.id.tv_money);
        earnestText = findViewById(R.id.tv_earnest);
        totalMoneyText = findViewById(R.id.all_money);
        discountButton = findViewById(R.id.tv_discounts);
        buyButton = findViewById(R.id.tv_buy);
        friendlyTipsText = findViewById(R.id.tv_friendlyTips);
        explainText = findViewById(R.id.tv_explain);

        //点击事件
        backButton.setOnClickListener(this);
        // All listeners point at this activity. A new clickable view needs both a registration
        // here and a matching case in onClick.
        msgButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        detailRadio.setOnClickListener(this);
        tabRadio.setOnClickListener(this);
        teachersRadio.setOnClickListener(this);
        courseRadio.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    /**
     * 加载网络数据
     */
    private void loadCourseDetail() {
        // Anonymous ApiRequest with method "get". getUrl supplies the address, getBody returns no
        // body, onResponse receives the raw response string, and request(this) starts the call.
        new ApiRequest("get") {
            @Override  //返回数据
            protected void onResponse(String data) {
                // fastjson maps the response text onto CourseDetail. A null result shows the empty
                // state and returns early. In that case every field filled by an earlier load
                // keeps its old value.
                courseDetail = JSON.parseObject(data, CourseDetail.class);           //课程详情
                if (courseDetail == null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    return;
                }
                Log.e("CourseStatus", "--" + courseDetail.getBuyStatus());
                // Lists and strings are copied into fields here so that onClick, showTab and the
                // adapter can read them without re-parsing.
                courseId = courseDetail.getCourseId();              //课程ID
                teachers = courseDetail.getTeachers();              //老师
                recommendList = courseDetail.getRecommendList();  //课程推荐
                coursePackages = courseDetail.getCoursePackages();  //套餐课
                payPrice = courseDetail.getPayPrice();            //价格
                buyStatus = courseDetail.getBuyStatus();          //是否购买
                String totalPrice = courseDetail.getTotalPrice();       //总价格
                auditions = courseDetail.getAuditions();              //试听
                scheduleWrappers = courseDetail.getScheduleWrappers();  //课表
                groupStatus = courseDetail.getGroupStatus();              //拼团状态
                groupToken = courseDetail.getGroupToken();                //拼团状态Token
                buyType = courseDetail.getBuyType();        //购买类型
                // Logged straight after assignment. The button switches below also call equals and
                // switch on buyType, so this code assumes the response always carries it.
                Log.e("CourseDetailBuyType", buyType);
                //基本信息
                sellCountText.setText(courseDetail.getSellCount() + "");
                courseNameText.setText(courseDetail.getName());
                // Prefixes the teacher name with the lecturer label. For example, a teacher value
                // of "Li" displays as "讲师：Li".
                authorText.setText("讲师：" + courseDetail.getTeacher());
                dateText.setText(courseDetail.getClassTime());
                // The assemble notice is shown only for assemble courses. For other courses the
                // view keeps whatever visibility it already had.
                if (courseDetail.isAssemble()) {
                    explainText.setVisibility(View.VISIBLE);
                    explainText.setText(courseDetail.getCourseAssemble().getNotice());
                }

                //课程类型  如果课表或者试听都为空，则隐藏
                if (auditions.size() == 0 && scheduleWrappers.size() == 0) {
                    tabRadio.setVisibility(View.GONE);
                }
                //警态课程 警告信息
                if (courseDetail.isCompeteSt()) {
                    if (courseDetail.getCompeteStWarn() != null) {
                        competeWarn = courseDetail.getCompeteStWarn();
                        Log.e("warn",competeWarn);
                    }
                }
                //友情提示
                if(courseDetail.getFriendlyTips() != null && !"".equals(courseDetail.getFriendlyTips())){
                    friendlyTipsText.setText("温馨提示："+courseDetail.getFriendlyTips());
                }else{
                    friendlyTipsText.setVisibility(View.GONE);
                }

                //基础数据输入完毕，在进行价格变动
                if (payPrice.equals("0")) {//免费课程
                    switch (courseDetail.getBuyStatus()) {
                        case "bought":
                            discountButton.setEnabled(true);
                            discountButton.setText("去上课");
                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                            break;
                        default:
                            moneyLayout.setVisibility(View.GONE);
                            discountButton.setEnabled(true);             //按钮可用
                            discountButton.setText("免费领取");
                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                            break;
                    }
                } else {//收费课程

                    //第一步检测课程是否购买   ---   购买是按钮值：去学习
                    switch (courseDetail.getBuyStatus()) {
                        // For bought courses, buyType "group" is checked first. After that the
                        // card, compete and assemble flags are tested in that order, so a course
                        // with several flags takes the first matching branch.
                        case "bought":   //当课程已经购买
                            // Example: buyType "group", groupToken non-empty, groupStatus "fail".
                            // The main button reads "拼团:" plus the group price, and the secondary
                            // button stays as an active original-price purchase.
                            if(buyType.equals("group")){//活动课程
                                if(groupToken.equals("")) {
                                    discountButton.setText("去学习");
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                    buyButton.setVisibility(View.GONE);
                                }else{
                                    // A groupStatus outside the four cases leaves both buttons as
                                    // the layout or an earlier load set them.
                                    switch (groupStatus){
                                        case "doing":
                                            discountButton.setText("拼团中");
                                            discountButton.setBackgroundResource(R.color.colorpintuan);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                        case "fail":
                                            discountButton.setText("拼团:"+ courseDetail.getGroupPrice());
                                            discountButton.setBackgroundResource(R.color.colorpintuan);
                                            buyButton.setText("原价购买");
                                            buyButton.setBackgroundResource(R.color.colorTextChecked);
                                            break;
                                        case "success":
                                            discountButton.setText("去学习");
                                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                        case "none":
                                            discountButton.setText("原价购买");
                                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                    }
                                }
                            }else{
                                // Card courses show "去打卡". In onClick a bought card course opens
                                // the punch-card list.
                                if (courseDetail.isCard()) {//打卡课程
                                    discountButton.setVisibility(View.VISIBLE);
                                    discountButton.setEnabled(true);             //按钮可用
                                    discountButton.setText("去打卡");
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                } else if (courseDetail.isCompeteSt()) {//惊态课程
                                    discountButton.setEnabled(true);             //按钮可用
                                    discountButton.setText("去学习");
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                } else if (courseDetail.isAssemble()) {//团购课程
                                    // Going by the labels set in each case: 1 is in progress, 2
                                    // succeeded, 3 failed. Any other value leaves the buttons
                                    // unchanged.
                                    int assembleStatus = courseDetail.getCourseAssemble().getStatus();
                                    switch (assembleStatus) {
                                        case 1:
                                            discountButton.setText("团购中");
                                            discountButton.setBackgroundResource(R.color.colorpintuan);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            discountButton.setEnabled(true);             //按钮可用
                                            discountButton.setText("去学习");
                                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                        case 3:
                                            discountButton.setEnabled(false);             //按钮不可用
                                            discountButton.setText("团购失败");
                                            buyButton.setVisibility(View.GONE);
                                            discountButton.setBackgroundResource(R.color.colorGrayGray);
                                            break;
                                    }
                                } else {//普通课程
                                    // Plain bought course: one active "去上课" button, with the
                                    // secondary button removed.
                                    Log.e("CourseButton", "--putongkecheng");
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setVisibility(View.VISIBLE);
                                    discountButton.setEnabled(true);             //按钮可用
                                    discountButton.setText("去上课");
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                }
                            }
                            break;
                        // Refunded course. If isRemoveCourse is set, it is offered again through
                        // the same sell-status cases as notBuy. Otherwise the bought-style
                        // branches are reused, but here isGroupBook (not buyType) picks the group
                        // path.
                        case "refund":      //已退款
                            if (courseDetail.isRemoveCourse()) {
                                switch (courseDetail.getSellStatus()) {
                                    case "selling":
                                        switch (buyType) {
                                            // Time-limited offer. The original-price button is
                                            // shown but disabled and grey, so the discounted main
                                            // button is the only active purchase route.
                                            case "timeLimit":         //限时优惠
                                                discountButton.setVisibility(View.VISIBLE);
                                                discountButton.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                                                discountButton.setText("限时优惠");
                                                buyButton.setVisibility(View.VISIBLE);
                                                buyButton.setEnabled(false);             //按钮不可用
                                                buyButton.setText("原价购买");
                                                buyButton.setBackgroundResource(R.color.colorGrayGray);
                                                break;
                                            case "group":          //拼团优惠
                                                discountButton.setVisibility(View.VISIBLE);
                                                discountButton.setBackgroundColor(getResources().getColor(R.color.colorpintuan));
                                                // The literal newline splits the label into two
                                                // lines. For example, a group price of 99 displays
                                                // as "拼团购买" above "¥99".
                                                discountButton.setText("拼团购买\n¥"+ courseDetail.getGroupPrice());
                                                buyButton.setVisibility(View.VISIBLE);
                                                buyButton.setEnabled(true);             //按钮可用
                                                buyButton.setText("原价购买");
                                                buyButton.setBackgroundResource(R.color.colorTextChecked);
                                                break;
                                            // Assemble price on the main button and the pay price
                                            // on a disabled original-price button. Both are read
                                            // from the response.
                                            case "groupBuy":     //课程团购
                                                discountButton.setVisibility(View.VISIBLE);
                                                discountButton.setBackgroundColor(getResources().getColor(R.color.colorpintuan));
                                                discountButton.setText("团购\n¥" + courseDetail.getCourseAssemble().getPrice());
                                                buyButton.setVisibility(View.VISIBLE);
                                                buyButton.setEnabled(false);             //按钮不可用
                                                buyButton.setText("原价购买\n¥" + courseDetail.getPayPrice());
                                                buyButton.setBackgroundResource(R.color.colorGrayGray);
                                                break;
                                            // tag and totalPrice share the "立即支付" label. onClick
                                            // tells them apart by buyType: tag opens the tag
                                            // dialog, totalPrice goes straight to purchase.
                                            case "tag":      //选择课程
                                            case "totalPrice":
                                                discountButton.setVisibility(View.VISIBLE);
                                                buyButton.setVisibility(View.GONE);                 //选择购买
                                                discountButton.setEnabled(true);                   //按钮可用
                                                discountButton.setText("立即支付");
                                                discountButton.setBackgroundResource(R.color.colorTextChecked);
                                                break;
                                        }
                                        break;
                                    case "waitting":         //未开售
                                        discountButton.setEnabled(false);             //按钮不可用
                                        discountButton.setText("未开售");
                                        // Clearing the group flag on the parsed object changes
                                        // later isGroupBook checks in onClick for this response
                                        // only. The next load replaces the object.
                                        courseDetail.setGroupBook(false);
                                        buyButton.setVisibility(View.GONE);
                                        discountButton.setBackgroundResource(R.color.colorGrayGray);
                                        break;
                                    case "stop":            //停售
                                        discountButton.setEnabled(false);             //按钮不可用
                                        discountButton.setText("已停售");
                                        courseDetail.setGroupBook(false);
                                        buyButton.setVisibility(View.GONE);
                                        discountButton.setBackgroundResource(R.color.colorGrayGray);
                                        break;
                                    // Report state: one active "看报告" button with no secondary
                                    // button.
                                    case "report":    //看报告
                                        buyButton.setVisibility(View.GONE);
                                        discountButton.setEnabled(true);          //按钮可以使用
                                        discountButton.setText("看报告");
                                        discountButton.setBackgroundResource(R.color.colorTextChecked);
                                        break;
                                }

                            } else {
                                // For refunded courses that were not removed, the group path is
                                // chosen by isGroupBook. The inner branches match the bought group
                                // branch above.
                                if (courseDetail.isGroupBook()) {                //拼团
                                    if(groupToken.equals("")) {
                                        discountButton.setText("去学习");
                                        discountButton.setBackgroundResource(R.color.colorTextChecked);
                                        buyButton.setVisibility(View.GONE);
                                    }else{
                                        switch (groupStatus){
                                            case "doing":
                                                discountButton.setText("拼团中");
                                                discountButton.setBackgroundResource(R.color.colorpintuan);
                                                buyButton.setVisibility(View.GONE);
                                                break;
                                            case "fail":
                                                discountButton.setText("拼团:"+ courseDetail.getGroupPrice());
                                                discountButton.setBackgroundResource(R.color.colorpintuan);
                                                buyButton.setText("原价购买");
                                                buyButton.setBackgroundResource(R.color.colorTextChecked);
                                                break;
                                            case "success":
                                                discountButton.setText("去学习");
                                                discountButton.setBackgroundResource(R.color.colorTextChecked);
                                                buyButton.setVisibility(View.GONE);
                                                break;
                                            case "none":
                                                discountButton.setText("原价购买");
                                                discountButton.setBackgroundResource(R.color.colorTextChecked);
                                                buyButton.setVisibility(View.GONE);
                                                break;
                                        }
                                    }
                                } else if (courseDetail.isCard()) {     //打卡课程
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setEnabled(true);
                                    discountButton.setText("去打卡");
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                } else if (courseDetail.isCompeteSt()) {//惊态课程
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setEnabled(true);
                                    discountButton.setText("去学习");
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                } else if (courseDetail.isAssemble()) {
                                    int assembleStatus = courseDetail.getCourseAssemble().getStatus();
                                    switch (assembleStatus) {
                                        case 1:
                                            discountButton.setText("团购中");
                                            discountButton.setBackgroundResource(R.color.colorpintuan);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            discountButton.setEnabled(true);             //按钮可用
                                            discountButton.setText("去学习");
                                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                                            buyButton.setVisibility(View.GONE);
                                            break;
                                        case 3:
                                            discountButton.setEnabled(false);             //按钮不可用
                                            discountButton.setText("团购失败");
                                            buyButton.setVisibility(View.GONE);
                                            discountButton.setBackgroundResource(R.color.colorGrayGray);
                                            break;
                                    }
                                } else {//普通课程
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setEnabled(true);
                                    discountButton.setText("去上课");
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                }
                            }
                            break;
                        // Not bought. The sell status decides first. Only "selling" looks at
                        // buyType to choose the discount or purchase layout.
                        case "notBuy": //未购买
                            switch (courseDetail.getSellStatus()) {
                                case "selling":            //在售
                                    switch (buyType) {
                                        case "timeLimit":         //限时优惠
                                            discountButton.setVisibility(View.VISIBLE);
                                            discountButton.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                                            discountButton.setText("限时优惠");
                                            buyButton.setVisibility(View.VISIBLE);
                                            buyButton.setEnabled(false);             //按钮不可用
                                            buyButton.setText("原价购买");
                                            buyButton.setBackgroundResource(R.color.colorGrayGray);
                                            break;
                                        case "group":          //拼团优惠
                                            discountButton.setVisibility(View.VISIBLE);
                                            discountButton.setBackgroundColor(getResources().getColor(R.color.colorpintuan));
                                            discountButton.setText("拼团购买\n¥"+ courseDetail.getGroupPrice());
                                            buyButton.setVisibility(View.VISIBLE);
                                            buyButton.setEnabled(true);             //按钮可用
                                            buyButton.setText("原价购买");
                                            buyButton.setBackgroundResource(R.color.colorTextChecked);
                                            break;
                                        case "groupBuy":     //课程团购
                                            discountButton.setVisibility(View.VISIBLE);
                                            discountButton.setBackgroundColor(getResources().getColor(R.color.colorpintuan));
                                            discountButton.setText("团购\n¥" + courseDetail.getCourseAssemble().getPrice());
                                            buyButton.setVisibility(View.VISIBLE);
                                            buyButton.setEnabled(false);             //按钮不可用
                                            buyButton.setText("原价购买\n¥" + courseDetail.getPayPrice());
                                            buyButton.setBackgroundResource(R.color.colorGrayGray);
                                            break;
                                        case "tag":      //选择课程
                                        case "totalPrice":
                                            discountButton.setVisibility(View.VISIBLE);
                                            buyButton.setVisibility(View.GONE);                 //选择购买
                                            discountButton.setEnabled(true);                   //按钮可用
                                            discountButton.setText("立即支付");
                                            discountButton.setBackgroundResource(R.color.colorTextChecked);
                                            break;
                                    }
                                    break;
                                // Not on sale yet. The button is disabled and grey, and the group
                                // flag is cleared for this response.
                                case "waitting":         //未开售
                                    discountButton.setEnabled(false);             //按钮不可用
                                    discountButton.setText("未开售");
                                    courseDetail.setGroupBook(false);
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setBackgroundResource(R.color.colorGrayGray);
                                    break;
                                case "stop":            //停售
                                    discountButton.setEnabled(false);             //按钮不可用
                                    discountButton.setText("已停售");
                                    courseDetail.setGroupBook(false);
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setBackgroundResource(R.color.colorGrayGray);
                                    break;
                                case "report":    //看报告
                                    buyButton.setVisibility(View.GONE);
                                    discountButton.setEnabled(true);          //按钮可以使用
                                    discountButton.setText("看报告");
                                    discountButton.setBackgroundResource(R.color.colorTextChecked);
                                    break;
                            }
                            break;
                    }

                    //价格展示
                    switch (courseDetail.getPayType()) {
                        // Example: payPrice "199", discount on, discount "99". The label becomes
                        // 限时优惠, the amount ¥99, and the note "(<discount end time>恢复原价：¥199)".
                        case "fullAmount":               //全额
                            moneyText.setText("金额：");
                            earnestText.setText("¥" + payPrice);
                            totalMoneyText.setVisibility(View.GONE);
                            //限时优惠
                            if (courseDetail.isIsDiscount()) {
                                moneyText.setText("限时优惠：");
                                earnestText.setText("¥" + courseDetail.getDiscount());
                                totalMoneyText.setVisibility(View.VISIBLE);
                                totalMoneyText.setText("(" + courseDetail.getDiscountEndTime() + "恢复原价：¥" + payPrice + ")");
                            }
                            break;
                        // Every other payType is shown as a deposit. Example: payPrice "50",
                        // totalPrice "500" gives ¥50 and "(总金额 ¥500)". With a null or empty
                        // totalPrice only ¥50 is shown.
                        default:                        //跟总金额相关
                            if (totalPrice == null || totalPrice.equals("")) {
                                moneyText.setText("定金：");
                                earnestText.setText("¥" + payPrice);
                                totalMoneyText.setVisibility(View.GONE);
                            } else {
                                moneyText.setText("定金：");
                                earnestText.setText("¥" + payPrice);
                                totalMoneyText.setVisibility(View.VISIBLE);
                                totalMoneyText.setText("(总金额 ¥" + totalPrice + ")");
                            }
                            break;
                    }
                    // Assemble courses hide the whole price text. Paint.setFlags replaces every
                    // paint flag with strike-through, so any flags set earlier on that paint are
                    // dropped.
                    if (courseDetail.isAssemble()) {
                        moneyText.setVisibility(View.GONE);
                        earnestText.setVisibility(View.GONE);
                        totalMoneyText.setVisibility(View.GONE);
                        buyButton.setClickable(false);
                        buyButton.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
                // Runs last, after every field is updated, so the current fragment gets the new
                // data. It is reached for both free and paid courses, but not when the parse
                // returned null.
                showTab(tabPosition);                  //Fragment数据加载
            }

            @Override  //URL加载
            public String getUrl() {
                // tagId is appended to the base URL as is, with no encoding. For example, tagId
                // "42" gives COURSE_DETAIL followed by "42".
                String url = ApiUrls.COURSE_DETAIL;
                Log.e("url", url + tagId);
                return url + tagId;
            }

            @Override
            protected String getBody() {
                // A GET with no request body.
                return null;
            }
        }.request(this);
    }

    /**
     * 隐藏Fragment
     *
     * @param ft
     */
    private void hideFragments(FragmentTransaction ft) {
        // Hides every fragment created so far and commits this transaction itself. showTab then
        // opens a second transaction for the show or add, so hiding and showing are two separate
        // commits.
        if (detailFragment != null)
            ft.hide(detailFragment);
        if (tabFragment != null)
            ft.hide(tabFragment);
        if (recommendFragment != null)
            ft.hide(recommendFragment);
        if (teachersFragment != null)
            ft.hide(teachersFragment);
        // commitAllowingStateLoss does not throw if state has already been saved. The change can
        // then be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each case here needs its view registered in bindViews. The statistics codes below come
        // with their own labels.
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes through ActivityStack by class rather than calling finish() directly,
                // matching onBackPressed.
                ActivityStack.getInstance().finishActivity(CourseDetailActivity.class);
                break;
            case R.id.iv_msg: {
                // Debounce: a click 1000 ms or less after the last accepted one returns without
                // reporting. Example: clicks at 0 ms and 800 ms count once; a third at 2100 ms
                // counts again.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Camera plus storage, used only for the customer-service entry.
                String[] msgPermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                // When a permission is lacking, an explanation dialog comes first and the system
                // request runs only on confirm. When none is lacking, PermissionSettingsUtils.open
                // is called instead.
                boolean status = PermissionUtils.lacksPermissions(context, msgPermissions);
                if (status) {
                    AuthorityDescribeDialog authorityDescribeDialog = new AuthorityDescribeDialog(context, "将使用相机、存储权限",
                            context.getResources().getString(R.string.apply_authority_camera_file));
                    // Neither back nor an outside touch closes the dialog, so the user has to
                    // choose confirm or cancel.
                    authorityDescribeDialog.setCancelable(false);
                    authorityDescribeDialog.setCanceledOnTouchOutside(false);
                    authorityDescribeDialog.show();
                    authorityDescribeDialog.setOnConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            authorityDescribeDialog.dismiss();
                            // The dialog is dismissed before the request so the two do not overlap
                            // on screen.
                            PermissionUtils.checkAndRequest(context, msgPermissions, 10001);
                        }
                    });
                    authorityDescribeDialog.setOnCancleListener(new AuthorityDescribeDialog.OnCancleListener() {
                        @Override
                        public void onCancle() {
                            authorityDescribeDialog.dismiss();
                        }
                    });
                } else {
                    PermissionSettingsUtils.getInstance().open(context);
                }
                //课程详情   --  客服点击量
                StatisticsUtils.getInstance().report(8, "e",Integer.parseInt(tagId),false);
                break;
            }
            case R.id.iv_share: {
                // Share and copy need a loaded course. Before the first successful parse they do
                // nothing, and no report is sent.
                if (courseDetail == null) break;
                // The shared link is the fixed base plus the numeric course id, for example base +
                // "123". The copy action below builds the same link.
                String url = COURSE_LINK_URL + courseDetail.getCourseId();
                String title = "学习平台";
                String content = courseDetail.getName();
                ShareUtils.share(this, url, title, content, null, R.drawable.icon_cir_logo_yellow);
                //课程详情  --  分享量
                StatisticsUtils.getInstance().report(9, "e",Integer.parseInt(tagId),false);
                break;
            }
            case R.id.iv_connect:
                if (courseDetail == null) break;
                // copyToClipboard returns false on any exception, so the toast appears only on
                // success. The statistics report is sent either way.
                boolean copy = copyToClipboard(COURSE_LINK_URL + courseDetail.getCourseId());
                if (copy)
                    ToastUtils.show(context, "已复制链接！");
                //课程详情  --  复制量
                StatisticsUtils.getInstance().report(10, "e",Integer.parseInt(tagId),false);
                break;
            case R.id.rb_detail:
                // Shows the tab and records it in tabPosition, so later reloads return to it.
                showTab(0);
                //课程详情  --  课程详情
                StatisticsUtils.getInstance().report(4, "e",Integer.parseInt(tagId),false);
                break;
            case R.id.rb_tab:
                showTab(1);
                //课程详情  --  课程课表
                StatisticsUtils.getInstance().report(6, "e",Integer.parseInt(tagId),false);
                break;
            case R.id.rb_teachers:
                showTab(3);
                //课程详情  --  老师详情
                StatisticsUtils.getInstance().report(5, "e",Integer.parseInt(tagId),false);
                break;
            case R.id.rb_course:
                showTab(2);
                //课程详情  --  课程推荐
                StatisticsUtils.getInstance().report(7, "e",Integer.parseInt(tagId),false);
                break;
            case R.id.tv_buy: {
                //课程详情  --  立即购买
                StatisticsUtils.getInstance().report(11, "e",Integer.parseInt(tagId),false);
                // Secondary button: always a purchase with payType 1, with no isGroup extra.
                Bundle mBundle = new Bundle();
                mBundle.putString("id", "" + courseId);                      //课程id
                mBundle.putString("courseName", "" + courseDetail.getName()); //课程名称
                mBundle.putInt("payType", 1);
                ActivityJumper.from(this, DetailActivity.class).withBundle(mBundle).start();
                break;
            }
            case R.id.tv_discounts:
                //课程详情  --  立即购买
                StatisticsUtils.getInstance().report(11, "e",Integer.parseInt(tagId),false);
                // Routes by the same rules as the labels. Paid bought courses try isGroupBook,
                // then isCard, then isAssemble, and otherwise open the course list. Compete
                // courses have no route of their own and fall to the course list.
                if (payPrice.equals("0")) {//免费领取
                    if (courseDetail.getBuyStatus().equals("bought")) {  //已购买
                        // The course list opens only when checkAndRequest returns true. Otherwise
                        // nothing opens from this tap.
                        boolean student = PermissionUtils.checkAndRequest(context, storagePermissions, 10003);
                        if (student)
                            startActivity(new Intent(this, MyCoursesActivity.class));
                    } else {
                        // Free course not yet bought: claim it, and the result handler reloads the
                        // page.
                        claimFreeCourse();
                    }
                } else {                     //其他购买模式
                    if (buyStatus.equals("bought")) {  //已购买
                        if (courseDetail.isGroupBook()) {
                            if(groupToken.equals("")){ //表示活动课程
                                boolean student = PermissionUtils.checkAndRequest(context, storagePermissions, 10003);
                                if (student)
                                    startActivity(new Intent(this, MyCoursesActivity.class));
                            }else{
                                //按不同拼团状态处理
                                if("fail".equals(groupStatus) || "".equals(groupStatus)){ //表示失败
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("id", "" + courseId);                      //课程id
                                    mBundle.putString("courseName", "" + courseDetail.getName()); //课程名称
                                    mBundle.putBoolean("isGroup",courseDetail.isGroupBook());  //判断是否是拼团
                                    ActivityJumper.from(this, DetailActivity.class).withBundle(mBundle).start();
                                }else if("success".equals(groupStatus)){
                                    boolean student = PermissionUtils.checkAndRequest(context, storagePermissions, 10003);
                                    if (student)
                                        startActivity(new Intent(this, MyCoursesActivity.class));
                                }else if("doing".equals(groupStatus)) {
                                    // A group purchase in progress opens the group-booking page
                                    // with the group token and course name.
                                    Intent intent = new Intent(this, GroupBookingActivity.class);
                                    intent.putExtra("token", groupToken);
                                    intent.putExtra("name", courseDetail.getName());
                                    startActivity(intent);
                                    Log.e("Token", groupToken);
                                }else if("none".equals(groupStatus)) {
                                    // "none" goes to purchase with only id and name, without
                                    // isGroup or payType.
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("id", "" + courseId);                      //课程id
                                    mBundle.putString("courseName", "" + courseDetail.getName()); //课程名称
                                    ActivityJumper.from(this, DetailActivity.class).withBundle(mBundle).start();
                                }
                            }
                        } else if (courseDetail.isCard()) {       //打卡
                            Intent intent = new Intent(this, PunchCardListActivity.class);  //打卡课程跳转界面
                            startActivity(intent);
                        } else if (courseDetail.isAssemble()) {   //团购课程
                            // Assemble status 1 opens the in-progress page with the numeric course
                            // id, 2 opens the course list, and 3 does nothing.
                            int status = courseDetail.getCourseAssemble().getStatus();
                            switch (status) {
                                case 1:
                                    Intent intent = new Intent(this, AssembleingActivity.class);
                                    intent.putExtra("courseId", courseDetail.getCourseId());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    boolean student = PermissionUtils.checkAndRequest(context, storagePermissions, 10003);
                                    if (student)
                                        startActivity(new Intent(this, MyCoursesActivity.class));
                                    break;
                                case 3:
                                    break;
                            }
                        } else {                                  //普通课程
                            boolean student = PermissionUtils.checkAndRequest(context, storagePermissions, 10003);
                            if (student)
                                startActivity(new Intent(this, MyCoursesActivity.class));
                        }
                    } else { //去购买
                        // Purchase codes by buyType: timeLimit 5, groupBuy 3, group 2, totalPrice
                        // 1, tag 6 plus the chosen tag id. A buyType not listed here does nothing
                        // on click.
                        Intent intent = null;
                        switch (buyType) {
                            case "timeLimit":             //限时优惠
                                intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("id", "" + courseId);                      //课程id
                                intent.putExtra("isGroup", courseDetail.isGroupBook());  //判断是否是拼团
                                intent.putExtra("courseName", "" + courseDetail.getName()); //课程名称
                                intent.putExtra("payType", 5);                            //支付类型
                                startActivity(intent);
                                break;
                            case "groupBuy":             //团购
                                intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("id", "" + courseId);                      //课程id
                                intent.putExtra("isGroup", courseDetail.isGroupBook());  //判断是否是拼团
                                intent.putExtra("courseName", "" + courseDetail.getName()); //课程名称
                                intent.putExtra("payType", 3);                            //支付类型
                                startActivity(intent);
                                break;
                            case "group":
                                intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("id", "" + courseId);                      //课程id
                                intent.putExtra("isGroup", courseDetail.isGroupBook());  //判断是否是拼团
                                intent.putExtra("courseName", "" + courseDetail.getName()); //课程名称
                                intent.putExtra("payType", 2);                            //拼团   --支付价格
                                startActivity(intent);
                                break;
                            case "totalPrice":            //原价购买
                                intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("id", "" + courseId);                      //课程id
                                intent.putExtra("isGroup", courseDetail.isGroupBook());  //判断是否是拼团
                                intent.putExtra("courseName", "" + courseDetail.getName()); //课程名称
                                intent.putExtra("payType", 1);                            //支付类型
                                startActivity(intent);
                                break;
                            case "tag":                   //选择购买
                                // The tag dialog is built only when the response has a tag list.
                                // Otherwise the click does nothing.
                                if (courseDetail.getCourseTags() != null) {
                                    View view = View.inflate(this, R.layout.course_detail_discounts_price_alertview, null);
                                    // This local dialog shadows the alertDialog field. The field
                                    // is not assigned here.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                                    alertDialog.setView(view);
                                    RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcv_price);
                                    TextView title = (TextView) view.findViewById(R.id.tv_msg);
                                    title.setText("选择课程类型");
                                    TextView askPriceView = (TextView) view.findViewById(R.id.tv_discounts_buy);
                                    askPriceView.setText("立即购买");
                                    rcv.setLayoutManager(new LinearLayoutManager(context));
                                    // A new adapter each time the dialog opens. It reads the tag
                                    // list and selectedTagIndex from the activity at bind time.
                                    rcv.setAdapter(new CourseTagAdapter());
                                    askPriceView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, DetailActivity.class);
                                            intent.putExtra("id", "" + courseId);                      //课程id
                                            intent.putExtra("isGroup", courseDetail.isGroupBook());  //判断是否是拼团
                                            intent.putExtra("courseName", "" + courseDetail.getName()); //课程名称
                                            intent.putExtra("payType", 6);                            //选择课程类型  --支付价格
                                            // Reads selectedTagIndex when the buy button is
                                            // pressed. Example: tags [A, B, C] and the user tapped
                                            // B, so the index is 1 and B's tagId is sent.
                                            intent.putExtra("courseTagId", courseDetail.getCourseTags().get(selectedTagIndex).getTagId());
                                            context.startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                    // The width is set after show(), on the dialog window's
                                    // current attributes. Example: a 1080 px wide display gives
                                    // (int)(1080 × 0.88) = 950 px.
                                    Display mDisplay = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                                    lp.width = (int) (mDisplay.getWidth() * 0.88);
                                    alertDialog.getWindow().setAttributes(lp);
                                }
                                break;
                        }
                    }

                }
                break;
        }
    }

    /**
     * Lists course tags as price rows and highlights selectedTagIndex. The count comes from
     * courseDetail's tag list on every call, so the list must stay non-null while the dialog is
     * up.
     */
    class CourseTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Reads the count fresh each time, so a reload that replaces courseDetail changes what
            // a live adapter reports.
            return courseDetail.getCourseTags().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }else {
                TagViewHolder tagViewHolder = (TagViewHolder) holder;
                // Row text is "name  ¥ price". For example, a tag named "Basic" priced 99 displays
                // "Basic  ¥ 99".
                tagViewHolder.priceText.setText(courseDetail.getCourseTags().get(position).getName() + "  ¥ " + courseDetail.getCourseTags().get(position).getPrice());
                // Exactly one row, the selected index, gets the yellow background with white text.
                // Every other row gets the grey background with the checked-text colour.
                if (position == selectedTagIndex) {
                    tagViewHolder.priceText.setBackground(getResources().getDrawable(R.drawable.coursedetail_discounts_item_yellow_bg));
                    tagViewHolder.priceText.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    tagViewHolder.priceText.setBackground(getResources().getDrawable(R.drawable.coursedetail_discounts_item_huise_bg));
                    tagViewHolder.priceText.setTextColor(getResources().getColor(R.color.colorTextChecked));
                }
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root view's layout params come from the
            // RecyclerView's defaults rather than from the item layout's root.
            View view = View.inflate(context, R.layout.rcv_discounts_price_item, null);
            TagViewHolder viewHolder = new TagViewHolder(view);
            viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current row. Redrawing every row
                    // clears the old highlight and marks the new one.
                    selectedTagIndex = viewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            return viewHolder;
        }

        /**
         * Holds the single price TextView per row, found once at creation.
         */
        class TagViewHolder extends RecyclerView.ViewHolder {
            private final TextView priceText;

            public TagViewHolder(View itemView) {
                super(itemView);
                priceText = (TextView) itemView.findViewById(R.id.tv_item_price);
            }
        }
    }

    /**
     * Sets the alpha of the whole activity window: 1.0 is opaque and smaller values dim it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity when a popup it is attached to closes.
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * 提交免费课程
     */
    private void claimFreeCourse() {
        // Builds an anonymous BaseRequest for the free-order URL. It supplies the context, the
        // form parameters and a result handler that updates the UI.
        new BaseRequest() {
            @Override
            protected Context getContext() {
                return CourseDetailActivity.this;
            }

            @Override
            protected Map<String, String> getParams() {
                // Raw Map holding the course id as a string, the payment channel "zero" and the
                // device type "android".
                Map map = new HashMap<String, String>();
                map.put("courseId", "" + courseDetail.getCourseId());
                map.put("payChannel", "zero");
                map.put("deviceType", "android");
                return map;
            }

            @Override
            public String getUrl() {
                String url = ApiUrls.FREE_COURSE_ORDER;
                Log.e("url", url);
                return url;
            }

            @Override
            protected void onResult(String data) {
                //免费领取完成后更改页面按钮状态
                discountButton.setEnabled(true);
                discountButton.setText("去上课");
                discountButton.setBackgroundResource(R.color.colorTextChecked);
                //数据重新加载一次本页面
                loadCourseDetail();
                //确定弹框
                CourseDetailZeroDialog zeroDialog = new CourseDetailZeroDialog(CourseDetailActivity.this, discountButton.getText().toString());
                Log.e("ZeroText",discountButton.getText().toString());
                zeroDialog.setClickListener(new CourseDetailZeroDialog.DialogListener() {
                    @Override
                    public void tvCancel() {
                        zeroDialog.dismiss();
                    }

                    @Override
                    public void tvGoto() {
                        zeroDialog.dismiss();
                        // "Go" in the dialog opens the course list only when the storage check
                        // returns true, the same rule as the other course-list routes.
                        boolean student = PermissionUtils.checkAndRequest(context, storagePermissions, 10003);
                        if (student)
                            startActivity(new Intent(CourseDetailActivity.this, MyCoursesActivity.class));
                    }
                });
                zeroDialog.show();
            }
        };
    }

    /**
     * 显示tab
     *
     * @param position
     */
    public void showTab(int position) {
        // The position is stored first, so loadCourseDetail can show the same tab again after a
        // refresh.
        tabPosition = position;
        hideFragments(getActivity().getSupportFragmentManager().beginTransaction());
        // A fresh transaction, because hideFragments has already committed its own.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                detailRadio.setChecked(true);
                // The first show adds the fragment with a string tag; later shows unhide the same
                // instance.
                if (detailFragment == null) {
                    detailFragment = new CourseDetailFragment();
                    ft.add(R.id.vp_course_details, detailFragment, "CourseDetailFragment");
                } else ft.show(detailFragment);
                //内容加载
                CourseDetail detail = courseDetail;
                if (detail != null) {
                    // Called before this transaction commits, so on a first visit the data reaches
                    // the fragment before it is attached. Skipped while no response has been
                    // parsed yet.
                    detailFragment.setDetail(detail);
                }
                break;
            case 1:
                tabRadio.setChecked(true);
                if (tabFragment == null) {
                    tabFragment = new CourseTabFragment(getActivity());
                    ft.add(R.id.vp_course_details, tabFragment, "CourseTabFragment");
                } else ft.show(tabFragment);
                // Passed on every show, even when both lists are still null before the first load.
                tabFragment.setCourseData(auditions, scheduleWrappers);
                break;
            case 2:
                courseRadio.setChecked(true);
                if (recommendFragment == null) {
                    recommendFragment = new CourseTuijianFragment();
                    ft.add(R.id.vp_course_details, recommendFragment, "CourseTuijianFragment");
                } else ft.show(recommendFragment);
                // An empty or null list is not passed, so the fragment keeps whatever it was given
                // before.
                if (recommendList != null && recommendList.size() != 0) {
                    recommendFragment.setRecommendList(recommendList);
                }
                break;
            case 3:
                teachersRadio.setChecked(true);
                if (teachersFragment == null) {
                    teachersFragment = new TeachersDetailFragment();
                    ft.add(R.id.vp_course_details, teachersFragment, "TeachersDetailFragment");
                } else ft.show(teachersFragment);
                // Same rule as recommendations: teachers are passed only when the list has at
                // least one entry.
                if (teachers != null && teachers.size() != 0) {
                    teachersFragment.setTeacherList(teachers);
                }
                break;
        }
        // Commits the show or add. The radio state was set above, before the commit.
        ft.commitAllowingStateLoss();
    }

    /**
     * 复制到粘贴板
     *
     * @param copyStr
     * @return
     */
    private boolean copyToClipboard(String copyStr) {
        // Puts the text on the system clipboard as plain text with the label "Label".
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            // Any exception becomes false, so the caller only decides whether to show the success
            // toast.
            return false;
        }
    }

    //页面停留计时上报
    CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
        // The timer length is the stored statisticalTime string, default "5000" ms. It is read
        // once when the activity object is built, and the timer ticks every 1000 ms.
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining ms into days, hours, minutes and seconds. Example: 65000 ms
            // gives 0 days, 0 hours, 1 minute, 5 seconds, so s is "1分5秒".
            long millisLeft = millisUntilFinished;

            long days = millisLeft / (60 * 60 * 24 * 1000);
            millisLeft = millisLeft - days * (60 * 60 * 24 * 1000);

            long hours = millisLeft / (60 * 60 * 1000);
            millisLeft = millisLeft - hours * (60 * 60 * 1000);

            long minutes = millisLeft / (60 * 1000);
            millisLeft = millisLeft - minutes * (60 * 1000);

            long seconds = millisLeft / 1000;
            String s = String.format("%d分%d秒", minutes, seconds);
        }


        @Override
        public void onFinish() {

            // Finishing posts message 0, and the handler reports and restarts the timer.
            handler.sendEmptyMessage(0);
        }
    };

    //    相同页面停留时间上报
    Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity,
        // which is the main thread. The report and restart therefore run there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The report is followed by a restart, so while the page stays visible a dwell report
            // goes out every statisticalTime ms. The default gives one every 5 seconds.
            if (msg.what == 0) {
                //课程详情  --  停留量
                StatisticsUtils.getInstance().report(3, "p",Integer.parseInt(tagId),false);
                countDownTimer.start();
            }

        }

    };

    //页面销毁时停止倒计时
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any report still pending after the activity is gone.
        countDownTimer.cancel();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the page reloads the data and restarts the countdown that onStop cancelled.
        loadCourseDetail();
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        // No extra work here; refreshing on return is done in onRestart.
        super.onResume();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops dwell reporting while the page is not visible.
        countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also finishes through ActivityStack by class after the default back handling.
        ActivityStack.getInstance().finishActivity(CourseDetailActivity.class);
    }
}
