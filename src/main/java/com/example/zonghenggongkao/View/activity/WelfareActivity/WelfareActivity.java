/*
 * Shows the user's welfare list and lets them claim items. Every load path ends in
 * loadWelfareList, which fires a WelfareListRequest: the first load from loadData,
 * pull-to-refresh, and the loading view's retry. That request fills the RecyclerView with a
 * WelfareAdapter whose item callbacks come back to claimWelfare, and a successful claim reloads
 * the list. BaseActivity.onCreate calls setupView before loadData, so the views are found before
 * the first request. The views and context are package-private because WelfareListRequest writes
 * to them directly.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.ResponseBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

public class WelfareActivity extends BaseActivity {
    RecyclerView welfareList;
    XHLoadingView loadingView;
    SwipeRefreshView refreshLayout;
    private ImageButton backButton;
    private static final String SHARE_URL = "https://share.example//androidApp.html";
    private static final String SHARE_DESCRIPTION = "快占便宜！公考人必备福利包戳这里领";

    /**
     * Assigned when the activity is constructed and shared by the requests, the adapter and the
     * toasts; it is the activity itself, not an application context.
     */
    Context context = WelfareActivity.this;

    private void initViews() {
        welfareList = (RecyclerView) findViewById(R.id.welfare_rlv);
        loadingView = (XHLoadingView) findViewById(R.id.lv_loading);
        refreshLayout = (SwipeRefreshView) findViewById(R.id.swip_refresh);
        backButton = (ImageButton) findViewById(R.id.ib_back);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep whatever orientation the system gives
        // them.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_welfare);
        // initViews must run after setContentView, otherwise findViewById finds nothing and the
        // calls below hit null views.
        initViews();
        welfareList.setLayoutManager(new LinearLayoutManager(context));
        // 顶部刷新时候的颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 下拉刷新小图标的颜色
        refreshLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        refreshLayout.setItemCount(10);
        refreshLayout.measure(0, 0);
        // 初始不处于刷新状态
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //监听下拉刷新操作
                loadWelfareList();
            }
        });
        // The empty state has no button; the error and no-network states get button text, and the
        // retry listener reloads the list by the same path as a pull.
        loadingView.withEmptyText("暂时没有数据").withEmptyIcon(R.drawable.sxicon)
                .withEmptyButtonEnabled(false)
                .withErrorIcon(R.drawable.sxicon).withErrorText("暂时没有数据")
                .withErrorButtonText("重新加载")
                .withNoNetworkText("你挡着信号啦o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 你走").withNoNetworkIcon(R.drawable.sxicon)
                .withNoNetworkButtonText("网弄好了，重试").withLoadingIcon(R.drawable.sxicon)
                .withLoadingText("加载中...")
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        loadWelfareList();
                    }
                }).build();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void loadData() {
        loadWelfareList();
    }

    /**
     * 领取福利
     */
    final void claimWelfare(final int id) {
        // A GET to the claim endpoint with no body; only the msg field of the reply is inspected.
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String JsonStr) {
                // A null reply is ignored, so nothing changes on screen.
                if (JsonStr == null) {
                    return;
                }

                ResponseBean responseBean;
                responseBean = JSON.parseObject(JsonStr, ResponseBean.class);
                // On success the whole list is fetched again so the claimed item shows its new
                // state; any other msg is shown to the user as it came.
                if (responseBean.getMsg().equals("success")) {
                    loadWelfareList();
                } else {
                    ToastUtils.show(context, responseBean.getMsg());
                }
            }

            @Override
            public String getUrl() {
                // The item id is appended to the claim URL, then the stored userId, which falls
                // back to 0 when none is saved; for id 7 and userId 42 the tail is 7&userId=42.
                return ApiUrls.CLAIM_WELFARE_URL + id + "&userId=" + PrefsManager.getInstance().getUserNamePrefs().getInt("userId", 0);
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * Each call builds a fresh request tied to this activity, and its reply replaces the adapter
     * rather than updating the old one.
     */
    private void loadWelfareList() {
        new WelfareListRequest(this, "get").setContext(context);
    }
}
