/*
 * Shows one group-buying offer identified by the "token" extra: its title, price, member counts, a
 * countdown and an HTML course description. loadGroupData fetches the offer, stores it in
 * groupBook, fills the views, hands the description to loadContent and restarts the countdown. The
 * countdown is a Runnable posted on the activity's Handler; it lowers remainingSeconds once a
 * second and reschedules itself until the value reaches zero. Click handlers share the offer, copy
 * contact IDs to the clipboard or open a QQ group, and all of them except back wait until
 * groupBook is loaded.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.AppConfig;
import com.example.zonghenggongkao.Bean.GroupBookBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

/**
 * 拼团详情页
 */
public class GroupBookingActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton back_my;
    private TextView title_my;
    private TextView tv_save_my;
    private TextView tv_title;
    private TextView tv_share;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private TextView tv_price;
    private TextView tv_group_number;
    private WebView webView;
    private String token;
    private String htmlContent;
    private GroupBookBean groupBook;
    private LinearLayout linear_copy;
    private TextView tvqq;
    private TextView tvwechat;
    private TextView tvqq_group;

    private int qq = 2;
    private int wechat = 3;
    public static final boolean USE_PRODUCTION = AppConfig.IS_PRODUCTION;
    /**
     * The production flag picks the share-link prefix, and the group token is appended to it when
     * sharing.
     */
    public String shareBaseUrl = USE_PRODUCTION ? "https://www.exam-prep.example/#/groupshop?taken=" : "https://testwww.exam-prep.example/#/groupshop?taken=";


    @Override
    protected void initParams(Bundle savedInstanceState) {

    }
    /**
     * Seconds left on the offer; set from the server reply and counted down by runnable.
     */
    private long remainingSeconds = 0;


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        if (DeviceUtils.isPad(this)){
        }else{//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        setContentView(R.layout.activity_group_booking);
        initViews();
        token = getIntent().getStringExtra("token");
        Log.e("Token--", token);
        tv_save_my.setVisibility(View.GONE);
        title_my.setText("拼团详情");
        loadGroupData();
        // If no reply has set remainingSeconds by the first tick, the count drops to -1, the chain
        // stops and the fields show "00". A later successful reply starts the countdown again.
        handler.postDelayed(runnable, 1000);
    }


    @Override
    protected void initData() {
        // The offer is requested here as well as in initLayout. Each successful reply replaces
        // groupBook and restarts the countdown from the new value.
        loadGroupData();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and every DetailActivity through ActivityStack, and super is not
        // called, so the default back handling never runs.
        ActivityStack.getInstance().finishActivity(this);
        ActivityStack.getInstance().finishActivityOfClass(DetailActivity.class);
    }

    private void initViews() {
        back_my = (ImageButton) findViewById(R.id.back_my);
        back_my.setOnClickListener(this);
        title_my = (TextView) findViewById(R.id.title_my);
        tv_save_my = (TextView) findViewById(R.id.tv_save_my);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_group_number = (TextView) findViewById(R.id.tv_group_number);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);

        tvqq = (TextView) findViewById(R.id.tvqq);
        tvqq.setOnClickListener(this);
        tvqq_group = (TextView) findViewById(R.id.tvqq_group);
        tvqq_group.setOnClickListener(this);


        tvwechat = (TextView) findViewById(R.id.tvwechat);
        tvwechat.setOnClickListener(this);

        linear_copy = (LinearLayout) findViewById(R.id.linear_copy);
    }

    /**
     * 加入QQ群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQqGroup(String key) {
        // The key is appended to a constant deep-link URI. If no installed app handles it,
        // startActivity throws, the error is logged and false is returned; the caller here ignores
        // the result.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(BaseActivity.TAG, "joinQQGroup: " + e.toString());
            return false;
        }
    }

    /**
     * 网页内容
     *
     * @param str 课程介绍的html
     */
    public void loadContent(String str) {

        // A null description leaves the WebView as it was.
        if (str == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        htmlContent = str;
        if ("".equals(htmlContent)) {
        }
        // Loads the HTML as UTF-8 with no base URL, then sets a single-column layout, default font
        // size 16, no zoom, JavaScript on and network images allowed.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFontSize(16);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        // JavaScript must stay enabled for the javascript: URL run after each page load. That
        // script caps every image at the page width and keeps its aspect ratio.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView == null)
                    return;
                // html加载完成之后，限制图片宽度以适应屏幕
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");

            }


        });
    }

    /**
     * 加载拼团数据
     */
    public void loadGroupData() {
        new ApiRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(GroupBookingActivity.this, "请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                groupBook = JSON.parseObject(result, GroupBookBean.class);
                // getLastTotalSecond must be a string of digits or parseLong throws. Removing
                // pending callbacks before posting keeps a single countdown chain, so repeated
                // loads do not make it tick more than once a second.
                remainingSeconds = Long.parseLong(groupBook.getLastTotalSecond());
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
                loadContent(groupBook.getCourseDescribe());
                tv_title.setText(groupBook.getTitleNew());
                tv_price.setText(groupBook.getPriceNew());
                tv_group_number.setText("已有" + groupBook.getGroupNumber() + "人拼团，还需" + groupBook.getLastNumber() + "个名额");
                // With qq, qqGroup and wechat all null, the contact block is hidden. Otherwise, if
                // qqGroup or wechat is anything but "" (null counts), the block is shown and each
                // button appears only for a non-null, non-empty value; for qq "", qqGroup null and
                // wechat null, the block shows with all three buttons hidden. If qqGroup and
                // wechat are both "", the block is hidden when qq is null and left unchanged
                // otherwise.
                if (groupBook.getQq()==null&&groupBook.getQqGroup()==null&&groupBook.getWechat()==null){
                    linear_copy.setVisibility(View.GONE);
                }else if (!"".equals(groupBook.getQqGroup()) || !"".equals(groupBook.getWechat())) {// 不为空
                    linear_copy.setVisibility(View.VISIBLE);
                    if (groupBook.getQqGroup() != null && !groupBook.getQqGroup().equals("")) {
                        tvqq_group.setVisibility(View.VISIBLE);
                    } else {
                        tvqq_group.setVisibility(View.GONE);
                    }
                    if (groupBook.getWechat() != null && !groupBook.getWechat().equals("")) {
                        tvwechat.setVisibility(View.VISIBLE);
                    } else {
                        tvwechat.setVisibility(View.GONE);
                    }
                    if (groupBook.getQq() != null && !groupBook.getQq().equals("")) {
                        tvqq.setVisibility(View.VISIBLE);
                    } else {
                        tvqq.setVisibility(View.GONE);
                    }
                } else if (groupBook.getQq() == null) {// 为空
                    linear_copy.setVisibility(View.GONE);
                }
            }

            @Override
            public String getUrl() {
                String url = ApiUrls.GROUP_BOOKING_DETAIL_URL;
                Log.e("uuuuuurl", url+"?groupToken=" + token);
                // The token is appended to the query without encoding.
                return url + "?groupToken=" + token;
            }
        }.execute(this);
    }


    @Override
    public void onClick(View view) {
        // Until an offer is loaded, every button but back is ignored, because the others read from
        // groupBook.
        if (groupBook == null && view.getId() != R.id.back_my) return;
        switch (view.getId()) {
            case R.id.back_my:
                ActivityStack.getInstance().finishActivity(this);
                ActivityStack.getInstance().finishActivityOfClass(DetailActivity.class);
                break;
            case R.id.tv_share:
                // Shares shareBaseUrl plus the token, with the offer's title, share text and the
                // app logo.
                ShareUtils.shareWebPage(GroupBookingActivity.this, shareBaseUrl + token, groupBook.getTitle(), groupBook.getShareContent(),null,R.drawable.icon_cir_logo_yellow);
                break;
            case R.id.tvqq://qq复制
                // The toast appears only when the copy did not throw.
                if (copyToClipboard(groupBook.getQq())) {
                    ToastUtils.show(GroupBookingActivity.this, "已复制");
                }
                break;
            case R.id.tvqq_group://qq群
                joinQqGroup(groupBook.getQqGroupAndroid());
                break;
            case R.id.tvwechat://微信复制
                if (copyToClipboard(groupBook.getWechat()))
                    ToastUtils.show(GroupBookingActivity.this, "已复制");
                break;

        }
    }

    /**
     * 复制客服ID
     */
    private boolean copyToClipboard(String str) {
        // Any exception while getting the clipboard service or setting the clip yields false. The
        // clip is plain text labelled "Label".
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", str);
            cm.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so runnable does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //倒计时执行的方法
            //重复执行
            remainingSeconds--;
            // formatTime returns "h:m:s", and its three parts fill the hour, minute and second
            // fields in that order.
            String[] split = formatTime(remainingSeconds).split(":");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    tv_hour.setText(split[0]);
                }
                if (i == 1) {
                    tv_minute.setText(split[1]);
                }
                if (i == 2) {
                    tv_second.setText(split[2]);
                }
            }
            // Reschedules only while time remains. At zero or below, the fields are set to "00",
            // which also replaces the negative seconds formatTime would show.
            if (remainingSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                tv_hour.setText("00");
                tv_minute.setText("00");
                tv_second.setText("00");
            }
        }

    };
    /**
     * Narrows time to int and splits it into hours, minutes and seconds, with no zero padding and
     * no day rollover. For example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2
     * minutes, so "1:2:5"; 90000 gives "25:0:0". A negative value passes through unchanged as the
     * seconds part.
     */
    public String formatTime(Long time) {
        int hour = 0;
        int minute = 0;
        int second = time.intValue();
        String timeStr = "";
        if (second >= 60) {//如果秒数不小于60
            minute = second / 60;         //取分钟
            second = second % 60;         //取秒数
        }
        if (minute >= 60) {//如果分钟不小于60
            hour = minute / 60;       //取小时
            minute = minute % 60;     //取分钟
        }
        timeStr = hour + ":" + minute + ":" + second;
        return timeStr;
    }
}
