/*
 * Controls page loading in a WebView: it reports when the SDK page finishes, refuses pages with
 * SSL errors and routes clicked links. When a URL containing m_sdk.html finishes, it sets the
 * shared AppConfig.pageLoaded flag, notifies the CallbackDispatcher singleton and then the
 * optional listener, in that order. Download links under the configured server go to default
 * WebView handling only while a network is active. The top activity on the stack opens tel: links
 * and every other URL, which never load in the current WebView.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.weblibrary.Activity.KFWebViewActivity;

import app.bridge.CallbackDispatcher;
import app.config.AppConfig;
import app.util.ActivityStack;

public class PageWebViewClient extends WebViewClient {
    public Context context;
    /**
     * This may be null. The shown code only ever reports success to it, never failure.
     */
    public PageLoadListener pageListener;

    public interface PageLoadListener {
        void onLoadResult(boolean success);
    }

    public PageWebViewClient(Context context, PageLoadListener listener) {
        this.context = context;
        this.pageListener = listener;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // This is a substring test, so a URL such as .../m_sdk.html?x=1 also matches. Pages that
        // do not match leave the flag and the listener untouched.
        if (url.contains("m_sdk.html")) {
            AppConfig.pageLoaded = true;
            CallbackDispatcher.getInstance().sendLoadFinish();
            if (pageListener != null) {
                pageListener.onLoadResult(true);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error stops the load instead of letting it continue.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a prefix match, so download URLs with query strings after down_file.php still
        // take this branch.
        if (url.startsWith(AppConfig.serverUrl + "/down_file.php")) {
            // Only hand the download link to the default handling when a network is available
            if (((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // With no active network the link is consumed and nothing loads.
            return true;
        } else if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Activity topActivity = ActivityStack.getTopActivity();
                if (topActivity != null) {
                    topActivity.startActivity(intent);
                    return true;
                }
                // With no top activity, the tel: link is still consumed and nothing is dialed.
                return true;
            } catch (Exception e) {
                // If the intent cannot start, for example when no app handles tel:, the error is
                // logged and the link is swallowed.
                e.printStackTrace();
                return true;
            }
        } else {
            // Any other URL opens in a new KFWebViewActivity, which receives it in the url extra.
            // With no activity on the stack, the link is dropped.
            Activity topActivity = ActivityStack.getTopActivity();
            if (topActivity != null) {
                Intent intent = new Intent(topActivity, KFWebViewActivity.class);
                intent.putExtra("url", url);
                topActivity.startActivity(intent);
                return true;
            }
            return true;
        }
    }
}
