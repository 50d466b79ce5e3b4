package com.example.weblibrary.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;

import app.activity.KFBaseActivity;

public class KFWebViewActivity extends KFBaseActivity {

	public WebView webView;

	public String url;

	@Override
	public int getNavIconResId() {
		return getResources().getIdentifier("ic_close_20dp", "drawable", getPackageName());
	}

	@Override
	public String getTitleText() {
		return "网页";
	}

	@Override
	public void initBeforeToolbar() {

	}

	@Override
	public void initListeners() {
		// Read here rather than in initBeforeToolbar, so url is set only after this method has
		// run; onBackPressed compares against it.
		url = getIntent().getStringExtra("url");

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(true);
		// Cached content is used when present, even if expired, and the network only on a miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		if (!url.startsWith("http")) { // 若url中不包含 初始协议 则添加默认协议
			url = "http://" + url;
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String title = view.getTitle();
				// Pages without a title leave the previous toolbar text in place.
				if (!TextUtils.isEmpty(title)) {
					KFWebViewActivity.this.showTitle(title);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				KFWebViewActivity.this.webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			// 证书错误时由默认处理取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.logDebug("shouldOverrideUrlLoading: " + url);
				if (!url.startsWith("http")) { // 拒绝拦截 非http(s)开头的url与内置浏览器加载
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						KFWebViewActivity.this.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
            }
		});
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getFullscreenLayoutId() {
		return getResources().getIdentifier("activity_kf_webview_black", "layout", getPackageName());
	}

	@Override
	public int getLayoutId() {
		return getResources().getIdentifier("activity_kf_webview_white", "layout", getPackageName());
	}

	@Override
	public void bindViews() {
		webView = findViewById(getResources().getIdentifier("webView", "id", getPackageName()));
	}

	@Override
	public void onBackPressed() {
		// getCurrentItem returns null when nothing has loaded yet, and in that case the activity
		// simply closes.
		WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
		if(item != null) {
			String currentUrl = item.getOriginalUrl();
			// Comparing with the start url and its "/index" form makes back close the page from
			// the entry page even when redirects left older history entries.
			if(webView.canGoBack() && !currentUrl.equals(url) && !currentUrl.equals(url + "/index")) {
				webView.goBack();   //后退
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button always closes the page, skipping the WebView history that the
		// back key walks through.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
