/*
 * Sends a WebView's file-chooser requests to a callback supplied at construction and suppresses
 * JavaScript alerts. Whatever the callback returns goes straight back to the WebView.
 */
package app.web;

import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class FileChooserChromeClient extends WebChromeClient {
    /**
     * This must be non-null before a page opens a file chooser, because onShowFileChooser calls it
     * without a check.
     */
    public FileChooserCallback chooserCallback;

    public interface FileChooserCallback {
        boolean chooseFiles(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public FileChooserChromeClient(FileChooserCallback callback) {
        this.chooserCallback = callback;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling closes the alert without showing a dialog. Returning true tells the WebView
        // it was handled, so it shows none either.
        result.cancel();
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooserParams.getAcceptTypes();
        // When the callback returns true, it has taken over filePathCallback and must answer it
        // with the chosen URIs or null.
        return this.chooserCallback.chooseFiles(webView, filePathCallback, fileChooserParams);
    }
}
