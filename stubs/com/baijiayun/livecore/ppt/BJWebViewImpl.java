// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): its WebView (on the X5 WebView of the TBS SDK) with a JS bridge.
package com.baijiayun.livecore.ppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BJWebViewImpl extends WebView {
    public BJWebViewImpl(Context context) { super(context); }
    public BJWebViewImpl(Context context, AttributeSet attrs) { super(context, attrs); }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void enableJavaScript(Object bridge, String name) {
        getSettings().setJavaScriptEnabled(true);
        if (bridge != null) addJavascriptInterface(bridge, name);
    }

    public void enableCache() {
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public static class BJWebViewClient extends WebViewClient {
    }
}
