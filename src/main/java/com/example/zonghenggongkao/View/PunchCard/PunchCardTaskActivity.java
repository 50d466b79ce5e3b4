/*
 * Shows one punch-card task. A header holds the task's title, date, participant count, an image or
 * a video, and optional HTML details; below it is a paged list of users' check-in entries and a
 * status button whose label, colour and enabled state follow the task's status string. initView
 * inflates and wires the header and then calls loadCardTask; onResume resets pageIndex to 1 and
 * calls loadCardTaskAlt; pull-to-refresh and load-more change pageIndex before calling
 * loadCardTask. Both loaders parse the response into currentTask, which the header listeners and
 * onClick read later, so taps depend on an earlier load having succeeded. pageIndex decides
 * whether a response replaces the list or is appended to it, and an empty later page posts a toast
 * through MoreDataHandler.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.card.CurrentCardTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.NetworkUtils;
import com.example.zonghenggongkao.Utils.UiUtils;
import com.example.zonghenggongkao.Utils.UserSession;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.PunchCard.adapter.PunchListAdapter;
import com.example.zonghenggongkao.View.activity.PlayerSettings;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.umeng.socialize.ShareAction;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The activity is itself the click listener shared by the back button and the status button, so
 * onClick tells them apart by view id; header views get their own listeners instead.
 */
public class PunchCardTaskActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout doPunchCardLayout;
    private TextView statusText;
    private ListView listView;
    private SwipeRefreshView refreshLayout;
    private XHLoadingView loadingView;
    private LinearLayout editBodyLayout;
    private EditText commentEdit;
    private ImageView sendButton;
    View headerView;
    TextView titleView;
    TextView timeView;
    TextView applyCardView;
    TextView numberView;
    TextView lookDetailsView;
    private Context context;
    private PunchListAdapter listAdapter;
    /**
     * Read from the "CardTaskId" intent extra in initView and concatenated into every task request
     * URL, so a missing extra puts the literal text null into the query string.
     */
    private String cardTaskId;
    ImageView headImage;
    /**
     * Copy of the last response's card content, refreshed on every load.
     */
    private String cardContent;
    /**
     * Last parsed task response. It is null until the first successful load and replaced by each
     * later one, and the header listeners and onClick read it at tap time, so they always see the
     * newest response.
     */
    private CurrentCardTask currentTask;
    Drawable goodDrawable;
    /**
     * 1-based page of check-in entries to request. Page 1 replaces the adapter contents and higher
     * pages are appended. Refresh, onResume, likeTask and onDestroy set it back to 1, and
     * load-more increments it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Holds the UserSession result read on each broadcast; only when it is false does the
     * mobile-data check in PlayerBroadcast run.
     */
    private boolean isPlayerBlocked;
    private String unusedText;
    WebView contentWebView;
    private RelativeLayout videoLayout;
    private JCVideoPlayerStandard videoPlayer;
    private TextView explainText;
    private TextView explainButton;
    /**
     * Taken from the "explainBtn" extra with default false and never changed afterwards, so every
     * load takes the same branch when showing or hiding the explanation views.
     */
    private boolean showExplain;
    private RelativeLayout explainLayout;
    /**
     * 没有更多数据时弹出提示
     */
    private MoreDataHandler messageHandler;
    private ShareAction shareAction;
    /**
     * Original background of the status button, captured once in bindViews so each load can
     * restore it before the status switch paints a colour over it.
     */
    private Drawable punchBackground;

    /**
     * Must run after setContentView and before anything touches these fields; the header's views
     * are looked up separately from the inflated header in initView.
     */
    private void bindViews()
    {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title_text);
        doPunchCardLayout = (RelativeLayout) findViewById(R.id.do_punch_card);
        doPunchCardLayout.setOnClickListener(this);
        punchBackground = doPunchCardLayout.getBackground();
        statusText = (TextView) findViewById(R.id.tv_details_status);
        listView = (ListView) findViewById(R.id.rv_my_off_line);
        refreshLayout = (SwipeRefreshView) findViewById(R.id.srl);
        loadingView = (XHLoadingView) findViewById(R.id.lv_loading);
        editBodyLayout = (LinearLayout) findViewById(R.id.editTextBodyLl);
        commentEdit = (EditText) findViewById(R.id.circleEt);
        sendButton = (ImageView) findViewById(R.id.sendIv);
    }


    /**
     * On any broadcast it rereads the UserSession flag. When the flag is false, the current
     * network type is 2 and caching is off in PlayerSettings, it shows the dialog that ends with
     * this screen being closed. Example: flag false, type 2, cache off → dialog; flag true, or
     * cache on → nothing happens.
     */
    public class PlayerBroadcast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            isPlayerBlocked = UserSession.create(PunchCardTaskActivity.this.context).isWifiConnected();
            if (!isPlayerBlocked)
            {
                boolean isCache = PlayerSettings.create().isCacheOpen();
                // 2 = mobile data connection
                if (NetworkUtils.getNetworkType(context) == 2 && !isCache)
                {
                    showMobileDataWarning();
                }
            }
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive. Message code 1 shows the no-more-data toast; any other code is
     * ignored.
     */
    static class MoreDataHandler extends Handler
    {
        private WeakReference<PunchCardTaskActivity> activityRef;

        MoreDataHandler(PunchCardTaskActivity activity)
        {
            activityRef = new WeakReference<PunchCardTaskActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    Toast.makeText(activityRef.get(), "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Handles the same GET as loadCardTask, for cardTaskId and the current pageIndex, but its
     * success handler differs. It shows or hides only explainText rather than explainLayout and
     * the header padding, and it hides the details link when the card content is an empty string.
     * onResume and likeTask use this loader.
     */
    private void loadCardTaskAlt()
    {
        new NetRequest("get")
        {
            @Override
            @SuppressLint("ResourceAsColor")
            protected void onSuccess(String model)
            {
                // Kept in the field rather than a local so the listeners set below and onClick
                // read this response when tapped.
                currentTask = JSON.parseObject(model, CurrentCardTask.class);
                doPunchCardLayout.setVisibility(View.VISIBLE);
                // Glide refuses loads for a destroyed activity, so image loads are skipped when
                // the response arrives after the screen is gone. This first load uses the timing
                // placeholder and may be repeated below with the default placeholder.
                if (!(PunchCardTaskActivity.this).isDestroyed())
                {
                    Glide.with(context).load(currentTask.getHeadImageUri()).placeholder(R.drawable.icon_timing).dontAnimate()
                        .into(headImage);
                }
                titleView.setText("今日任务：" + currentTask.getName());
                timeView.setText(currentTask.getDay());
                numberView.setText(currentTask.getTotalCount() + "人打卡");
                if (showExplain)
                {
                    explainText.setVisibility(View.VISIBLE);
                }
                else
                {
                    explainText.setVisibility(View.GONE);
                }
                // A non-empty video URL swaps the header image for the player, and a null or empty
                // one shows the image. In the video case the details link is also hidden when
                // there is no card content to show.
                if ((currentTask.getTaskVideoUrl() != null) && !currentTask.getTaskVideoUrl().equals(""))
                {
                    headImage.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    if ((currentTask.getCardContent() == null) || currentTask.getCardContent().equals(""))
                    {
                        lookDetailsView.setVisibility(View.GONE);
                    }
                    playVideo(currentTask.getTaskVideoUrl());
                }
                else
                {
                    headImage.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                    String imageurl = currentTask.getHeadImageUri();
                    if (!isDestroyed())
                    {
                        Glide.with(context).load(imageurl).placeholder(R.drawable.ic_default_image).dontAnimate()
                            .into(headImage);
                    }
                }
                // Only an exactly empty string hides the link here; null content leaves it
                // visible, and a tap then reaches loadCardContent, which returns without loading
                // anything.
                cardContent = currentTask.getCardContent();
                if ("".equals(cardContent))
                {
                    lookDetailsView.setVisibility(View.GONE);
                }
                // On page 1, a non-empty list hands the whole task to the adapter, replacing its
                // data. On later pages only the new entries are appended. An empty or null list on
                // page 1 leaves the list untouched, while on page 2 or higher it posts message 1.
                // Example: pageIndex 3 with zero entries shows the no-more-data toast and keeps
                // the list.
                if ((currentTask.getUserCardItems().getDataList() != null) && (currentTask
                    .getUserCardItems().getDataList()
                    .size() > 0))
                {
                    if (pageIndex == 1)
                    {
                        listAdapter.setCardTask(currentTask);
                    }
                    else if (pageIndex > 1)
                    {
                        List<CurrentCardTask.UserCardItemsBean.DataListBean> data = currentTask.getUserCardItems().getDataList();
                        listAdapter.addItems(data);
                    }
                }
                else if (pageIndex != 1)
                {
                    messageHandler.sendEmptyMessage(1);
                }
                // A new listener replaces the old one on every load. Visibility 0 is View.VISIBLE,
                // so a tap hides the open web view, or else shows it and reloads the HTML from
                // currentTask.
                lookDetailsView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (contentWebView.getVisibility() == 0)
                        {
                            lookDetailsView.setText(R.string.look_details_open);
                            contentWebView.setVisibility(View.GONE);
                        }
                        else
                        {
                            contentWebView.setVisibility(View.VISIBLE);
                            loadCardContent(currentTask.getCardContent());
                            lookDetailsView.setText(R.string.look_details_close);
                        }
                    }
                });
                // Both ids are sent as strings under lowercase keys, unlike the capitalised keys
                // onClick uses for GoToPunchActivity.
                applyCardView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(context, ApplyForCardActivity.class);
                        intent.putExtra("cardId", "" + currentTask.getCardId());
                        intent.putExtra("cardTaskId", "" + currentTask.getCardTaskId());
                        PunchCardTaskActivity.this.startActivity(intent);
                    }
                });
                // Enabled state and background are reset first because each case below sets only
                // what it changes. Without this, a button turned grey and disabled by an unStart
                // response would stay that way after a later goCard response. newDrawable gives a
                // fresh copy from the saved drawable's shared constant state.
                doPunchCardLayout.setEnabled(true);
                doPunchCardLayout.setBackground(punchBackground == null ? null : punchBackground.getConstantState().newDrawable());
                // Status drives the button: green for finished or shareable states, light grey and
                // disabled for unStart, red and disabled for unShare and unCard, the checked
                // colour for unReplenishShare. Replenishment states also reveal applyCardView.
                // goCard keeps the restored background, and a status not listed here keeps the
                // label text from the previous load.
                switch (currentTask.getStatus()) {
                    case "goShare":
                        statusText.setText("去分享");
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        break;
                    case "unStart":
                        doPunchCardLayout.setBackgroundColor(Color.LTGRAY);
                        doPunchCardLayout.setEnabled(false);
                        statusText.setText("未开始");
                        break;
                    case "finish":
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        statusText.setText("已完成");
                        break;
                    case "goCard":
                        statusText.setText("去打卡分享");
                        break;
                    case "goReplenishCard":
                        statusText.setText("去补卡分享");
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                    case "goReplenishShare":
                        statusText.setText("去分享");
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                    case "replenishFinish":
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        statusText.setText("已完成");
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                    case "unReplenish":
                        statusText.setText("申请补卡");
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("申请补卡");
                        break;
                    case "unShare":
                    case "unCard":
                        statusText.setText("未完成");
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.red));
                        doPunchCardLayout.setEnabled(false);
                        break;
                    case "unReplenishShare":
                        // The label depends on the channel: 2 gives the share prompt, and any
                        // other value gives the pending-review text.
                        if (currentTask.getChannel() == 2)
                        {
                            statusText.setText("去补分享");
                        }
                        else
                        {
                            statusText.setText("待审核");
                        }
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorTextChecked));
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                }
            }

            @Override
            public String getUrl()
            {
                // pageIndex is read when the URL is built, which is why refresh and load-more set
                // it before calling a loader.
                return ApiUrls.CURRENT_CARD_TASK + "?cardTaskId=" + cardTaskId + "&pageIndex=" + pageIndex;
            }

            @Override
            protected String getBody()
            {
                return null;
            }
        }.setContext(context);
    }

    /**
     * Sends a GET for cardTaskId and pageIndex through ApiRequest.execute and applies the result
     * to the header, the list and the status button. initView, pull-to-refresh and load-more call
     * it.
     */
    private void loadCardTask()
    {
        new ApiRequest("get")
        {
            @Override
            @SuppressLint("ResourceAsColor")
            protected void onSuccess(String content)
            {
                currentTask = JSON.parseObject(content, CurrentCardTask.class);
                doPunchCardLayout.setVisibility(View.VISIBLE);
                if (!(PunchCardTaskActivity.this).isDestroyed())
                {
                    Glide.with(context).load(currentTask.getHeadImageUri()).placeholder(R.drawable.icon_timing).dontAnimate()
                        .into(headImage);
                }
                titleView.setText("今日任务：" + currentTask.getName());
                timeView.setText(currentTask.getDay());
                numberView.setText(currentTask.getTotalCount() + "人打卡");
                // Because showExplain never changes, only one branch ever runs per activity. The
                // hidden case adds 10 dp of top padding so the header does not start flush against
                // the top once the explanation block is gone.
                if (showExplain)
                {
                    explainLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    headerView.setPadding(0, UiUtils.dpToPx(10), 0, 0);
                    explainLayout.setVisibility(View.GONE);
                }
                if ((currentTask.getTaskVideoUrl() != null) && !currentTask.getTaskVideoUrl().equals(""))
                {
                    headImage.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    if ((currentTask.getCardContent() == null) || currentTask.getCardContent().equals(""))
                    {
                        lookDetailsView.setVisibility(View.GONE);
                    }
                    playVideo(currentTask.getTaskVideoUrl());
                }
                else
                {
                    headImage.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                    String imgUrl = currentTask.getHeadImageUri();
                    if (!isDestroyed())
                    {
                        Glide.with(context).load(imgUrl).placeholder(R.drawable.ic_default_image).dontAnimate()
                            .into(headImage);
                    }
                }
                // Unlike loadCardTaskAlt, the details link is not hidden here when the content is
                // empty.
                cardContent = currentTask.getCardContent();
                // Same page rule as in loadCardTaskAlt: page 1 replaces, higher pages append, and
                // an empty higher page triggers the no-more-data toast.
                if ((currentTask.getUserCardItems().getDataList() != null) && (currentTask
                    .getUserCardItems().getDataList()
                    .size() > 0))
                {
                    if (pageIndex == 1)
                    {
                        listAdapter.setCardTask(currentTask);
                    }
                    else if (pageIndex > 1)
                    {
                        List<CurrentCardTask.UserCardItemsBean.DataListBean> data = currentTask.getUserCardItems().getDataList();
                        listAdapter.addItems(data);
                    }
                }
                else if (pageIndex != 1)
                {
                    messageHandler.sendEmptyMessage(1);
                }
                lookDetailsView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (contentWebView.getVisibility() == 0)
                        {
                            lookDetailsView.setText(R.string.look_details_open);
                            contentWebView.setVisibility(View.GONE);
                        }
                        else
                        {
                            contentWebView.setVisibility(View.VISIBLE);
                            loadCardContent(currentTask.getCardContent());
                            lookDetailsView.setText(R.string.look_details_close);
                        }
                    }
                });
                applyCardView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(context, ApplyForCardActivity.class);
                        intent.putExtra("cardId", "" + currentTask.getCardId());
                        intent.putExtra("cardTaskId", "" + currentTask.getCardTaskId());
                        PunchCardTaskActivity.this.startActivity(intent);
                    }
                });
                // Same reset as in loadCardTaskAlt, needed because refresh and load-more reuse the
                // same views across responses.
                doPunchCardLayout.setEnabled(true);
                doPunchCardLayout.setBackground(punchBackground == null ? null : punchBackground.getConstantState().newDrawable());
                switch (currentTask.getStatus()) {
                    case "goShare":
                        statusText.setText("去分享");
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        break;
                    case "unStart":
                        doPunchCardLayout.setBackgroundColor(Color.LTGRAY);
                        doPunchCardLayout.setEnabled(false);
                        statusText.setText("未开始");
                        break;
                    case "finish":
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        statusText.setText("已完成");
                        break;
                    case "goCard":
                        statusText.setText("去打卡分享");
                        break;
                    case "goReplenishCard":
                        statusText.setText("去补卡分享");
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                    case "goReplenishShare":
                        statusText.setText("去分享");
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                    case "replenishFinish":
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorCardGreen));
                        statusText.setText("已完成");
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                    case "unReplenish":
                        statusText.setText("申请补卡");
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("申请补卡");
                        break;
                    case "unShare":
                    case "unCard":
                        statusText.setText("未完成");
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.red));
                        doPunchCardLayout.setEnabled(false);
                        break;
                    case "unReplenishShare":
                        if (currentTask.getChannel() == 2)
                        {
                            statusText.setText("去补分享");
                        }
                        else
                        {
                            statusText.setText("待审核");
                        }
                        doPunchCardLayout.setBackgroundColor(context.getResources().getColor(R.color.colorTextChecked));
                        applyCardView.setVisibility(View.VISIBLE);
                        applyCardView.setText("补卡详细");
                        break;
                }
            }

            @Override
            public String getUrl()
            {
                return ApiUrls.CURRENT_CARD_TASK + "?cardTaskId=" + cardTaskId + "&pageIndex=" + pageIndex;
            }

            @Override
            protected String getBody()
            {
                return null;
            }
        }.execute(this.context);
    }

    /**
     * Only hands the URL to the player with an empty title; no start call is made here.
     */
    private void playVideo(String fileUrl)
    {
        videoPlayer.setUp(fileUrl, 0, "");
    }


    /**
     * Sends a like for one entry with type task. On success it redraws the current rows, then
     * resets to page 1 and reloads through loadCardTaskAlt so the list reflects the new state.
     */
    private void likeTask(final int taskUserId)
    {
        new ApiRequest("get")
        {
            @Override
            protected void onSuccess(String content)
            {
                listAdapter.notifyDataSetChanged();
                pageIndex = 1;
                loadCardTaskAlt();
            }

            @Override
            public String getUrl()
            {
                return ApiUrls.TASK_LIKE + "?taskUserId=" + taskUserId + "&type=" + "task";
            }

            @Override
            protected String getBody()
            {
                return null;
            }
        }.execute(this.context);
    }


    /**
     * The dialog is not cancelable, so the user must choose a button. Both buttons close this
     * activity through ActivityStack, and the second opens SetActivity first.
     */
    public void showMobileDataWarning()
    {
        new AlertDialog.Builder(context).setTitle("网络提醒").setMessage(
            "啊噢~~当前设置不允许使用手机流量播放或下载").setPositiveButton(
            "知道啦", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ActivityStack.getInstance().finishActivity(PunchCardTaskActivity.class);
                }
            }).setNegativeButton(
            "去设置", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(context, SetActivity.class);
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishActivity(PunchCardTaskActivity.class);
                }
            }).setCancelable(false).show();
    }

    /**
     * Cuts a line-height declaration out of an HTML string. The cut runs from the first
     * "line-height" to the next letter x inclusive, which is then passed to replaceAll, so it is
     * used as a regular expression and every match is removed. Example:
     * style="line-height:24px;color:red" becomes style=";color:red". A string without line-height
     * is returned unchanged.
     */
    public String removeLineHeight(String para)
    {
        int indexdFirst = para.indexOf("line-height");
        if (indexdFirst != -1)
        {
            int indexdLast = para.indexOf("x", indexdFirst);
            Log.e("ThemeCardLine-height", indexdFirst + "-" + indexdLast);
            String replaceStr = para.substring(indexdFirst, indexdLast + 1);
            Log.e("ThemeCardLine-substring", replaceStr);
            para = para.replaceAll(replaceStr, "");
        }
        return para;
    }

    /**
     * Renders card HTML in the header web view; null returns without touching it. With a null base
     * URL, loadDataWithBaseURL resolves against about:blank. JavaScript is turned on so the script
     * injected after loading can run.
     */
    public void loadCardContent(String card_content)
    {
        if (card_content == null)
        {
            return;
        }
        contentWebView.loadDataWithBaseURL(null, card_content, "text/html", "utf-8", null);
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.getSettings().setDefaultFontSize(20);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setBuiltInZoomControls(false);
        contentWebView.getSettings().setSupportZoom(false);
        contentWebView.getSettings().setTextZoom(100);
        contentWebView.getSettings().setBlockNetworkImage(false);
        contentWebView.setWebChromeClient(new WebChromeClient());
        // A new client is set on each call. Its onPageFinished runs only after the HTML is parsed,
        // so every img element exists in the DOM before the injected script restyles it.
        contentWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (contentWebView == null)
                {
                    return;
                }
                // scale images to the page width
                contentWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
            }
        });
    }

    /**
     * Order matters: layout before bindViews, context before the handler, drawable and adapter use
     * it, and the header inflated and added before loadCardTask fills its views. The header is
     * inflated without a parent and attached with addHeaderView, so it scrolls with the entries.
     */
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_punch_card);
        bindViews();
        this.context = this;
        messageHandler = new MoreDataHandler(this);
        ActivityStack.getInstance().addActivity(this);
        this.goodDrawable = context.getResources().getDrawable(R.drawable.good_y);
        goodDrawable.setBounds(0, 0, 55, 55);
        // The key is capitalised "CardTaskId"; senders must use the same spelling.
        cardTaskId = getIntent().getStringExtra("CardTaskId");
        showExplain = getIntent().getBooleanExtra("explainBtn", false);
        Log.e("today_", "" + cardTaskId);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
            android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        refreshLayout.setItemCount(20);
        refreshLayout.measure(0, 0);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Waits 1000 ms on the layout's handler, then resets to page 1 so the response
                // replaces the list rather than appending to it.
                refreshLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pageIndex = 1;
                        refreshLayout.setRefreshing(false);
                        loadCardTask();
                    }
                }, 1000L);
            }
        });
        refreshLayout.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                refreshLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Incremented before the call so loadCardTask requests the next page; the
                        // loading flag is cleared right after the call returns.
                        pageIndex += 1;
                        loadCardTask();
                        if (refreshLayout.isRefreshing())
                        {
                            refreshLayout.setRefreshing(false);
                        }
                        refreshLayout.setLoading(false);
                    }
                }, 1000L);
            }
        });
        this.listAdapter = new PunchListAdapter(context);
        // A comment tap opens the entry's detail screen with taskUserId as a string extra, and a
        // like tap calls likeTask for that entry; pos is not used by either.
        listAdapter.setOnImageClickListener(new PunchListAdapter.OnImageClickListener()
        {
            @Override
            public void onCommentClick(View view, int pos, int taskUserId)
            {
                Intent intent = new Intent(context, PunchCardDetailItemActivity.class);
                intent.putExtra("taskUserId", "" + taskUserId);
                PunchCardTaskActivity.this.context.startActivity(intent);
            }

            @Override
            public void onLikeClick(View view, int pos, int taskUserId)
            {
                likeTask(taskUserId);
            }
        });
        listView.setAdapter(listAdapter);
        // Inflated with no parent, so its root layout parameters are resolved when the ListView
        // adds it as a header.
        headerView = LayoutInflater.from(context).inflate(R.layout.theme_header, null);
        headImage = (ImageView) headerView.findViewById(R.id.iv_card_image);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        applyCardView = (TextView) headerView.findViewById(R.id.tv_apply_card);
        timeView = ((TextView) headerView.findViewById(R.id.tv_time));
        numberView = ((TextView) headerView.findViewById(R.id.tv_number));
        lookDetailsView = ((TextView) headerView.findViewById(R.id.look_details));
        contentWebView = ((WebView) headerView.findViewById(R.id.wv_content));
        videoLayout = ((RelativeLayout) headerView.findViewById(R.id.rela_videoview));
        videoPlayer = ((JCVideoPlayerStandard) headerView.findViewById(R.id.videoplayer));
        explainText = ((TextView) headerView.findViewById(R.id.tv_card_explain));
        explainButton = ((TextView) headerView.findViewById(R.id.tv_card_explain_btn));
        explainLayout = ((RelativeLayout) headerView.findViewById(R.id.rela_card_explain));
        // Three separate listener instances on the explanation views, all opening
        // CardExplainActivity.
        explainLayout.setOnClickListener(new ExplainClickListener());
        explainButton.setOnClickListener(new ExplainClickListener());
        explainText.setOnClickListener(new ExplainClickListener());
        listView.addHeaderView(headerView);
        loadCardTask();
    }

    /**
     * The video player gets Back first: when JCVideoPlayer.backPress returns true the activity
     * stays. Otherwise the activity finishes, clears the keep-screen-on flag and leaves
     * ActivityStack.
     */
    @Override
    public void onBackPressed()
    {
        if (JCVideoPlayer.backPress())
        {
            return;
        }
        super.onBackPressed();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initParams(Bundle savedInstanceState)
    {
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_back:
                // Closes through ActivityStack by class rather than calling finish directly.
                ActivityStack.getInstance().finishActivity(PunchCardTaskActivity.class);
                break;
            case R.id.do_punch_card:
                // Reads currentTask, so it relies on a load having succeeded before the tap.
                // goCard and goReplenishCard open GoToPunchActivity with capitalised keys.
                // Shareable or finished states open this user's entry detail. unReplenish and
                // unReplenishShare open ApplyForCardActivity. unStart, unShare and unCard have no
                // case here; the status switch disables the button for those.
                String status = currentTask.getStatus();
                switch (status) {
                    case "goCard":
                    case "goReplenishCard":
                        Intent intent = new Intent(this, GoToPunchActivity.class);
                        intent.putExtra("CardTaskId", cardTaskId);
                        intent.putExtra("name", currentTask.getName());
                        intent.putExtra("CardId", "" + currentTask.getCardId());
                        startActivity(intent);
                        break;
                    case "goReplenishShare":
                    case "finish":
                    case "replenishFinish":
                    case "goShare":
                        Intent intent1 = new Intent(this, PunchCardDetailItemActivity.class);
                        intent1.putExtra("taskUserId", "" + currentTask.getTaskUserId());
                        startActivity(intent1);
                        break;
                    case "unReplenishShare":
                    case "unReplenish":
                        Intent intent2 = new Intent(context, ApplyForCardActivity.class);
                        intent2.putExtra("cardId", "" + currentTask.getCardId());
                        intent2.putExtra("cardTaskId", "" + currentTask.getCardTaskId());
                        context.startActivity(intent2);
                        break;
                }
                break;
        }
    }

    /**
     * Resets pageIndex and repeats the flag clearing and ActivityStack removal also done in
     * onBackPressed, so screens closed without Back are removed too.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        pageIndex = 1;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Stops and releases every JCVideoPlayer so playback ends when the screen leaves the
     * foreground, and lets the screen sleep again.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs after initView on first start as well as on every return, so the first start loads
     * twice. Each time it starts from page 1, so the list and button reflect changes made in
     * screens opened from here.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        pageIndex = 1;
        loadCardTaskAlt();
    }


    /**
     * An inner class rather than a static one because it uses the activity's context to build the
     * intent.
     */
    class ExplainClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent(context, CardExplainActivity.class);
            startActivity(intent);
        }
    }

}
