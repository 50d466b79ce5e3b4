/*
 * Turns WebView download requests from the chat page into a launch of the SDK's file download
 * screen on the current top activity, passing file name, URL and size as extras.
 */
package app.web.chat;

import android.app.Activity;
import android.content.Intent;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

import app.util.ActivityStack;

import static app.util.Logger.logDebug;

/**
 * 聊天文件下载
 */
public class ChatFileDownloadListener implements DownloadListener {

    public ChatFileDownloadListener(ChatManager manager) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        logDebug("url: " + url);
        logDebug("userAgent: " + userAgent);
        logDebug("contentDisposition: " + contentDisposition);
        logDebug("mimeType: " + mimeType);
        logDebug("contentLength: " + contentLength);

        // With no activity on the stack, the request is only logged and dropped.
        Activity activity = ActivityStack.getTopActivity();

        if (null != activity) {
            Intent intent = new Intent(activity, KFFileDownloadActivity.class);
            // The name is guessed from the URL and Content-Disposition; the mime type is not used.
            intent.putExtra("file_name", URLUtil.guessFileName(url, contentDisposition, null));
            intent.putExtra("file_url", url);
            intent.putExtra("file_size", contentLength);

            activity.startActivity(intent);
        }
    }
}
