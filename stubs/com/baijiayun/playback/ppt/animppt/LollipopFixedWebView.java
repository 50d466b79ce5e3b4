// Stand-in for the closed playback SDK (com.baijiayun.playback): a WebView that works around a Lollipop WebView crash.
package com.baijiayun.playback.ppt.animppt;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) { super(context); }
    public LollipopFixedWebView(Context context, AttributeSet attrs) { super(context, attrs); }
}
