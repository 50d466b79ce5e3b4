/*
 * loadData loads the page from "url", and system back walks that page's history before leaving.
 * The course button opens PackageCourseActivity with packageId under "id" and a fixed title under
 * "name".
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;

/**
 * 首页“课程介绍”：网页介绍（extra "url"），底部按钮进入该课程包的课程列表（extra "packageId"）。
 */
public class HostedAdsClassActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private String url;
    private int packageId;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        url = extras.getString("url");
        // A missing key gives 0.
        packageId = extras.getInt("packageId");
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_hosted_ads_class);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.tv_look_course).setOnClickListener(this);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        // Without a URL, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and the activity closes only when no history
        // is left; the ib_back button always finishes directly.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_look_course:
                Intent intent = new Intent(this, PackageCourseActivity.class);
                intent.putExtra("id", packageId);
                intent.putExtra("name", "课程介绍");
                startActivity(intent);
                break;
        }
    }
}
