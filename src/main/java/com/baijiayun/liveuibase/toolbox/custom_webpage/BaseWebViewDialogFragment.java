/*
 * Hosts a web page in a dialog that can't be dismissed by the back key or an outside touch. When
 * arguments are present, init sets up the web view (JavaScript bridge, cache and both clients) and
 * then loads the "url" argument. The chrome client sends load progress to the progress bar and the
 * page title to title(). The page client shows the bar and turns on the close entry when a page
 * starts, and hides the bar when the page finishes or fails. Confirming the close alert calls the
 * overridable closeDialogFragment, and the isDestroyed flag set in onDestroy keeps late page
 * callbacks away from the views.
 */
package com.baijiayun.liveuibase.toolbox.custom_webpage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.baijiayun.livecore.ppt.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseDialogFragment;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewDialogFragment extends BaseDialogFragment {
    private static final String windowName = "bjlapp";
    protected BJWebViewImpl mWebView;
    private boolean isDestroyed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.bjy_base_fragment_webpage;
    }

    @Override
    protected void init(Bundle bundle, Bundle savedInstanceState) {
        // The clients are set up before the first load so they receive that load's events; with no
        // arguments nothing is set up or loaded.
        if (getArguments() != null) {
            initWebClient();
            loadUrl(getArguments().getString("url"));
        }

        setCancelable(false);
    }

    /**
     * Empty hook, run only after the user confirms the close alert; subclasses override it to act
     * on the close.
     */
    protected void closeDialogFragment() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebClient() {
        mWebView = (BJWebViewImpl) $.id(R.id.base_webview).view();
        mWebView.enableJavaScript(this, windowName);

        mWebView.enableCache();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ((ProgressBar) $.id(R.id.pb_web_view_quiz).view()).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                title(title);
            }
        });

        mWebView.setWebViewClient(new BJWebViewImpl.BJWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // onPageFinished can still arrive after onDestroy, so the flag stops it from
                // touching views of a torn-down fragment.
                if (isDestroyed){return;}
                $.id(R.id.pb_web_view_quiz).gone();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                $.id(R.id.pb_web_view_quiz).visible();
                // Each page start turns the close entry on, so the user can leave while a page is
                // still loading.
                setCloseBtnStatus(true);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // An SSL handshake failure leaves the progress bar visible, while any other error
                // hides it; the legacy overload below applies the same rule.
                if (webResourceError.getErrorCode() != WebViewClient.ERROR_FAILED_SSL_HANDSHAKE)
                    $.id(R.id.pb_web_view_quiz).gone();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (errorCode != WebViewClient.ERROR_FAILED_SSL_HANDSHAKE)
                    $.id(R.id.pb_web_view_quiz).gone();
            }
        });
    }

    public void loadUrl(String url) {
        // A null or empty URL is ignored, and the current page stays as it is.
        if (!TextUtils.isEmpty(url))
            ((WebView) $.id(R.id.base_webview).view()).loadUrl(url);
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();

        // The flag is set only after the web view is destroyed and super has run.
        isDestroyed = true;
    }


    /**
     * Confirm dismisses the alert and then calls closeDialogFragment, while cancel only dismisses
     * it. Both buttons are recoloured after show(), because getButton returns them only once the
     * dialog has been shown.
     */
    private void showCloseDlg() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.live_quiz_dialog_tip)
                .setPositiveButton(R.string.live_quiz_dialog_confirm, (d, i) -> {
                    d.dismiss();
                    closeDialogFragment();
                }).setNegativeButton(R.string.live_quiz_dialog_cancel, (d, i) -> {
                    d.dismiss();
                }).create();
        dialog.show();

        Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeBtn.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
    }

    public void setCloseBtnStatus(boolean isLoading) {
        // When true and isQueryPlusNull() returns true, nothing changes. Otherwise the entry
        // becomes editable, with the close text and a click that opens the confirmation alert.
        // When false, it is only made non-editable.
        if(isLoading) {
            if(isQueryPlusNull())return;
            editable(true);
            editText(getString(R.string.live_quiz_close));
            editClick(v -> showCloseDlg());
        } else {
            editable(false);
        }
    }

}
