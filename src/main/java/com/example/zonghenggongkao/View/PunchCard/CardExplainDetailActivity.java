/*
 * Shows one card explanation: a title and an HTML body taken from intent extras. setupView
 * inflates the layout, reads the extras, then sets the title and either renders the body or hides
 * the WebView. loadContent strips every CSS line-height declaration from the HTML and loads the
 * result with fixed text settings. When the page finishes, it injects a script that caps image
 * width at the page width.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;

public class CardExplainDetailActivity extends BaseActivity {
    private String explainContent;
    TextView titleView;
    WebView webView;
    private ImageButton backButton;
    private String explainTitle;

    private void readIntentExtras() {
        // These keys match the ones put by CardExplainActivity's adapter. Either value is null if
        // its extra is absent.
        explainTitle = getIntent().getStringExtra("explainTitle");
        explainContent = getIntent().getStringExtra("explainContent");
        Log.e("CardExplainDetail", explainTitle + "--" + explainContent);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        if (!DeviceUtils.isPad(this)) {
            // 设置该Activity为竖屏，只在手机端使用
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_card_explain_detail);
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_explain_name);
        webView = (WebView) findViewById(R.id.webview_detail);
        readIntentExtras();
        // Only an empty title triggers the toast. A null title is not equal to "" and goes to
        // setText.
        if (!"".equals(explainTitle)) {
            titleView.setText(explainTitle);
        } else {
            ToastUtils.showMessage(this, "ExplainName is null");
        }
        // A null body also passes this check and reaches loadContent, which returns early and
        // leaves the WebView visible but empty.
        if (!"".equals(explainContent)) {
            loadContent(explainContent);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    /**
     * html 搜索并删除 line-height
     */
    public String removeLineHeight(String html) {
        int indexLineHeight = html.indexOf("line-height");
        if (indexLineHeight != -1) {
            // Cuts from the match through the first semicolon after it, e.g. "line-height: 2em;"
            // out of a style "line-height: 2em;color:red". replace then removes every
            // occurrence of that exact text. Without a semicolon only the name itself is cut.
            int endIndex = html.indexOf(";", indexLineHeight) + 1;
            if (endIndex == 0) {
                endIndex = indexLineHeight + "line-height".length();
            }
            String lineHeightStr = html.substring(indexLineHeight, endIndex);
            String afterStr = html.replace(lineHeightStr, "");
            return afterStr;
        } else {
            return html;
        }
    }

    public void loadContent(String content) {
        if (content == null) {
            return;
        }
        String preContent = removeLineHeight(content);
        // Each pass removes only copies of the first declaration found, so differing values such
        // as "line-height:1.5;" and "line-height:2;" need one pass each.
        while (preContent.indexOf("line-height") != -1) {
            preContent = removeLineHeight(preContent);
        }
        webView.loadDataWithBaseURL(null, preContent, "text/html", "utf-8", null);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适合内容大小
        webView.getSettings().setDefaultFontSize(20);
        // JavaScript must be enabled for the image-resizing script injected in onPageFinished to
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false); // 隐藏缩放按钮
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setTextZoom(80);
        webView.getSettings().setBlockNetworkImage(false);
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView == null) {
                    return;
                }
                // Sets every img to at most 100% width with automatic height, so wide images fit
                // the column.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++) " +
                        " {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
            }
        });
    }
}
