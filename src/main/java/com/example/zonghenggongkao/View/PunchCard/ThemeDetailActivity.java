/*
 * Shows one punch-card task: loadData starts two GET requests, one for the current card task and
 * one for the course list, and each fills its views when its reply arrives. The task reply decides
 * whether a video or a header image is shown, supplies the HTML that is rendered in the WebView,
 * and sets the action button's label, colour and enabled state from the task status. The button's
 * click handler then picks the next screen by reading that label back, so the label text acts as
 * shared state between the two. A font popup changes textSize and re-renders the cached
 * cardContent. The lifecycle methods keep the screen on while visible, release video players on
 * pause, refetch on restart and keep ActivityStack in step.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.study.report.RecommendCourse;
import com.example.zonghenggongkao.Bean.card.CurrentCardTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.NetworkUtils;
import com.example.zonghenggongkao.Utils.UiUtils;
import com.example.zonghenggongkao.Utils.UserSession;
import com.example.zonghenggongkao.View.activity.PlayerSettings;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.adapter.CourseDetaileAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ThemeDetailActivity extends BaseActivity {

    /**
     * 打卡任务详情页面
     */

    private static final  String TAG = "THEMEDETAIL";

    //主题卡片


    private RelativeLayout cardLayout;
    /**
     * Label of the action button; its text is read back in the card click handler to choose what a
     * tap does.
     */
    private TextView detailsText;
    //视频view
    private JCVideoPlayerStandard videoPlayer;

    private RecyclerView courseList; //课程列表
    private WebView courseWebView;//卡片内容
    private ImageButton backButton; //返回上一页
    private ImageView titleImage; //卡片图片
    private TextView functionView; //更多功能
    private Context activityContext;
    private RelativeLayout videoLayout;
    /**
     * Read from the "cardId" extra and only forwarded to ApplyForCardActivity.
     */
    private String cardId; //卡片id
    /**
     * Read from the "CardTaskId" extra (exact case); used in the task request URL and passed on to
     * GoToPunchActivity.
     */
    private String cardTaskId; //任务id
    /**
     * HTML of the card as last received; it stays null until loadCardTask succeeds, so font
     * changes made before then render nothing.
     */
    private String cardContent;
    /**
     * Last parsed task; the click handler reads its taskUserId and cardTaskId when the button is
     * tapped.
     */
    private CurrentCardTask cardTask; //当前任务

    //判断是否允许网络播放
    private boolean isMobileDataAllowed;

    /**
     * WebView text zoom in percent; the popup sets only 80, 100 or 120, and 100 matches the
     * initial highlight.
     */
    private int textSize = 100;


    /**
     * Must run after setContentView, because findViewById returns null before a layout is set.
     */
    private void initViews() {
        //卡片
        cardLayout = findViewById(R.id.do_details_card);
        detailsText = findViewById(R.id.tv_details);

        //课程
        courseList = findViewById(R.id.rv_course);
        courseWebView = findViewById(R.id.web_course_details);


        backButton = findViewById(R.id.iv_back);
        titleImage = findViewById(R.id.iv_title_image);

        functionView = findViewById(R.id.tv_function);
        videoLayout = findViewById(R.id.rela_videoview);
        videoPlayer = findViewById(R.id.videoplayer);
    }


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_theme_detail);
        // Views are bound before any listener below is attached, since those listeners dereference
        // the fields.
        initViews();
        activityContext = this;
        //此代码的作用:控制界面屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered here so the back arrow and dialog can finish it by class, and
        // onKeyDown/onBackPressed can remove it again.
        ActivityStack.getInstance().addActivity(this);
        cardId = getIntent().getStringExtra("cardId");
        cardTaskId = getIntent().getStringExtra("CardTaskId");
        Log.e("CardTaskId：", "" + cardTaskId);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes through ActivityStack by class, so the stack's bookkeeping and the
                // activity close together.
                ActivityStack.getInstance().finishActivity(ThemeDetailActivity.class);
            }
        });
        functionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupView = View.inflate(activityContext, R.layout.theme_detail_more, null);
                // A new popup with fresh listeners is built on every tap, so its highlight is
                // recomputed from textSize each time.
                final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                final ImageView fontnormal = popupView.findViewById(R.id.iv_font);

                final ImageView fontbig = popupView.findViewById(R.id.iv_fontbig);

                final ImageView fontsmall = popupView.findViewById(R.id.iv_fontsmall);


                // Marks the current size; only the three values set by these buttons are matched,
                // and the other icons keep their layout backgrounds.
                if (textSize == 80) {
                    fontsmall.setBackgroundResource(R.drawable.newtopic_font_w);
                } else if (textSize == 100) {
                    fontnormal.setBackgroundResource(R.drawable.newtopic_font_w);
                } else if (textSize == 120) {
                    fontbig.setBackgroundResource(R.drawable.newtopic_font_w);
                }


                // Each size button highlights itself, dims the other two, stores the new percent
                // and re-renders the content so setTextZoom picks it up.
                fontnormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontnormal.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontbig.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontsmall.setBackgroundResource(R.drawable.newtopic_font_y);
                        textSize = 100;
                        loadCardContent(cardContent);
                    }
                });
                fontbig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontbig.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontnormal.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontsmall.setBackgroundResource(R.drawable.newtopic_font_y);
                        textSize = 120;
                        loadCardContent(cardContent);
                    }
                });
                fontsmall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontsmall.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontnormal.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontbig.setBackgroundResource(R.drawable.newtopic_font_y);
                        textSize = 80;
                        loadCardContent(cardContent);
                    }
                });
                // Anchored under the "more" view, shifted 10dp left and 10dp down.
                window.showAsDropDown(functionView, -UiUtils.dpToPx(10), UiUtils.dpToPx(10));
            }
        });
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // The two requests are independent and their replies may arrive in either order, because
        // each touches only its own views.
        loadCardTask();
        loadCourses();
    }

    //播放视频
    private void playVideo(String path) {
        // Passes the URL straight to the player with mode 0 and an empty title; playback starts
        // only when the user presses play.
        videoPlayer.setUp(path, 0, "");
    }

    //WebView加载卡片内容
    private void loadCardContent(String card_content) {
        // Guards the font buttons and a reply whose card content is null.
        if (card_content == null) return;
        // One call strips a single "line-height" declaration, plus any identical copies; the loop
        // repeats until none is left, e.g. "line-height:1.5;color:red;line-height:2;" becomes
        // "color:red;line-height:2;" and then "color:red;".
        card_content = removeLineHeight(card_content);
        while (card_content.indexOf("line-height") != -1) {
            card_content = removeLineHeight(card_content);
        }
        // Loaded as inline data with no base URL, so only absolute URLs in the HTML resolve.
        courseWebView.loadDataWithBaseURL(null, card_content, "text/html", "utf-8", null);
        //自适应屏幕 就是缩放比例适配手机屏幕
        courseWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //默认字体大小
        courseWebView.getSettings().setDefaultFontSize(20);
        //这个表示支持js
        courseWebView.getSettings().setJavaScriptEnabled(true);
        //这个设置是让不可以放大
        courseWebView.getSettings().setBuiltInZoomControls(false);
        //这个表示不可以缩放
        courseWebView.getSettings().setSupportZoom(false);
        // Scales text relative to the default size 20 set above, e.g. 120 renders default text at
        // 24.
        courseWebView.getSettings().setTextZoom(textSize);
        //允许加载网络图片
        courseWebView.getSettings().setBlockNetworkImage(false);
        // Fresh clients are installed on every render, so repeated font changes replace rather
        // than stack handlers.
        courseWebView.setWebChromeClient(new WebChromeClient());
        //页面加载完成后让图片自适应宽度
        courseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Defensive check before injecting the script into the view.
                if (courseWebView == null) {
                    return;
                }
                // Once the page has finished loading, caps every image at the view width and keeps
                // its aspect ratio, since the HTML's own sizes may be wider than the screen.
                courseWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
            }
        });
    }


    /**
     * 加载课程列表
     */
    private void loadCourses() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String json) {
                // The reply is expected to be a JSON array; each element becomes one row of the
                // adapter.
                List<RecommendCourse> courses = JSON.parseArray(json, RecommendCourse.class);
                //设置布局管理器，禁止纵向滚动
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activityContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                courseList.setLayoutManager(mLayoutManager);

                //设置adapter
                CourseDetaileAdapter courseAdapter = new CourseDetaileAdapter(3, courses, activityContext);
                courseAdapter.setListener(new CourseDetaileAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int address) {
                        //启动课程详情页
                        Intent intent = new Intent(activityContext, CourseDetailActivity.class);
                        // The clicked item's number is sent as a string extra under "tagID".
                        intent.putExtra("tagID", "" + address);
                        startActivity(intent);
                    }
                });
                courseList.setAdapter(courseAdapter);
            }

            @Override
            public String getUrl() {
                // A fixed endpoint with no parameters; the list does not depend on the card shown.
                return ApiUrls.themeCourses;
            }

            @Override
            protected String getRequestBody() {
                // A GET with no body.
                return null;
            }
        }.request(activityContext);
    }

    /**
     * 加载卡片的主题信息
     */
    private void loadCardTask() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String json) {
                // A null or empty reply only shows a toast; the views and any earlier click
                // listener stay as they were.
                if (json == null || json.equals("")) {
                    Toast.makeText(activityContext, "无数据", Toast.LENGTH_SHORT).show();
                } else {
                    //1. 解析数据
                    cardTask = JSON.parseObject(json, CurrentCardTask.class);
                    String cardTaskStatus = cardTask.getStatus();
                    // A non-empty video URL switches the header to the player; otherwise the image
                    // is shown and the player hidden.
                    if (cardTask.getTaskVideoUrl() != null && !cardTask.getTaskVideoUrl().equals("")) {
                        titleImage.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        playVideo(cardTask.getTaskVideoUrl());
                    } else {
                        titleImage.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.GONE);
                        String imageUrl = cardTask.getHeadImageUri();
                        // Glide refuses to start a load for a destroyed activity, and a reply can
                        // arrive after the activity has been destroyed.
                        if (!isDestroyed()) {
                            Glide.with(activityContext)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.ic_default_image)
                                    .dontAnimate()
                                    .into(titleImage);
                        }

                    }
                    final String cardName = cardTask.getName();
                    cardContent = cardTask.getCardContent();
                    Log.e("ThemeDetailContent", cardContent + "-");
                    // Renders at the current textSize, and caches the HTML so the font buttons can
                    // re-render it later.
                    loadCardContent(cardContent);

                    //设置卡片状态
                    cardLayout.setEnabled(true);
                    // Maps each status to a label; a status not listed leaves the label and colour
                    // untouched. For example "finish" and "replenishFinish" both turn the card
                    // green and show the share label.
                    switch (cardTaskStatus) {
                        case "unStart":
                            cardLayout.setBackgroundColor(Color.LTGRAY);
                            cardLayout.setEnabled(false);
                            detailsText.setText("未开始");
                            break;
                        case "doing":
                            detailsText.setText("去打卡");
                            break;
                        case "unCard":
                            detailsText.setText("未打卡");
                            cardLayout.setBackgroundColor(Color.LTGRAY);
                            cardLayout.setEnabled(false);
                            break;
                        case "finish":
                            cardLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCardGreen));
                            detailsText.setText("去分享");
                            break;
                        case "replenish":
                            detailsText.setText("去补卡");
                            break;
                        case "replenishApply":
                            detailsText.setText("申请补卡");
                            break;
                        case "replenishFinish":
                            cardLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCardGreen));
                            detailsText.setText("去分享");
                            break;
                    }

                    //卡片点击
                    cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("未开始".equals(detailsText.getText().toString())) {
                                Toast.makeText(activityContext, "未开始", Toast.LENGTH_SHORT).show();
                            } else if ("去打卡".equals(detailsText.getText().toString())) {
                                //进入打卡界面
                                Intent i = new Intent(ThemeDetailActivity.this, GoToPunchActivity.class);
                                // Both punch and make-up use the same GoToPunchActivity with the
                                // intent's task id and the task name.
                                i.putExtra("CardTaskId", cardTaskId);
                                i.putExtra("name", cardName);
                                startActivity(i);
                            } else if ("未打卡".equals(detailsText.getText().toString())) {
                                Toast.makeText(activityContext, "未打卡", Toast.LENGTH_SHORT).show();
                            } else if ("去分享".equals(detailsText.getText().toString())) {
                                //查看详情
                                Intent i = new Intent(ThemeDetailActivity.this, PunchCardDetailItemActivity.class);
                                // Prefixed with "" so that even a numeric or null id travels as a
                                // String extra.
                                i.putExtra("taskUserId", "" + cardTask.getTaskUserId());
                                startActivity(i);
                            } else if ("申请补卡".equals(detailsText.getText().toString())) {
                                //申请补卡申请理由界面
                                Intent i = new Intent(activityContext, ApplyForCardActivity.class);
                                i.putExtra("cardId", "" + cardId);
                                // Uses the id from the parsed task, not the one from the launching
                                // intent.
                                i.putExtra("cardTaskId", "" + cardTask.getCardTaskId());
                                startActivity(i);
                            } else if ("去补卡".equals(detailsText.getText().toString())) {

                                Intent i = new Intent(ThemeDetailActivity.this, GoToPunchActivity.class);
                                i.putExtra("CardTaskId", cardTaskId);
                                i.putExtra("name", cardName);
                                startActivity(i);

                            }
                        }
                    });
                }
            }

            @Override
            public String getUrl() {
                // Asks for the first page of the task named by cardTaskId.
                return ApiUrls.currentCardTask + "?cardTaskId=" + cardTaskId + "&pageIndex=1";
            }

            @Override
            protected String getRequestBody() {
                return null;
            }
        }.request(activityContext);
    }

    //监听网络变化，移动网络下不允许播放时提示
    public class PlayerBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //得到当前视频是否允许在移动网络下播放的标记
            isMobileDataAllowed = UserSession.create(activityContext).isWifiConnected();
            if (!isMobileDataAllowed && !PlayerSettings.create().isCacheOpen() && NetworkUtils.getNetworkType(context) == 2) {
                showMobileDataDialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside; both buttons end this
     * activity, and "去设置" first opens SetActivity.
     */
    public void showMobileDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle("网络提醒")
                .setMessage("啊噢~~当前设置不允许使用手机流量播放或下载")
                .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //1.把栈里面Activity的移除掉
                        ActivityStack.getInstance().finishActivity(ThemeDetailActivity.class);
                    }
                })
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activityContext, SetActivity.class);
                        activityContext.startActivity(intent);
                        //1.把栈里面Activity的移除掉
                        ActivityStack.getInstance().finishActivity(ThemeDetailActivity.class);
                    }
                })
                .setCancelable(false)
                .show();
    }

    //去掉行高样式
    public String removeLineHeight(String card_content) {
        int index = card_content.indexOf("line-height");
        if (index != -1) {
            int end = card_content.indexOf(";", index);
            // With no ';' after it, only the word "line-height" itself is removed and its value is
            // left behind; the removal still means the loop in loadCardContent ends.
            String target = end == -1 ? "line-height" : card_content.substring(index, end + 1);
            card_content = card_content.replace(target, "");
        }
        return card_content;
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the keep-screen-on flag and drops the activity from the stack before the default
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //1.把栈里面Activity的移除掉
            ActivityStack.getInstance().removeActivity(this);
        }
        // Returns the default result so the key event is still handled normally.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when returning from another screen, so a status changed there, e.g. after
        // punching, updates the button.
        loadCardTask();
        loadCourses();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video so that audio does not continue after the screen is left.
        JCVideoPlayer.releaseAllVideos();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared again here in case the activity ends without passing through
        // onPause's window state.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes back itself (for example by leaving full screen), the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        // The flag and stack entry are cleared only when back actually closes the activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //1.把栈里面Activity的移除掉
        ActivityStack.getInstance().removeActivity(this);
    }
}
