/*
 * Deduplicates file downloads by key: enqueue records the key with its local path, starts
 * HttpFileDownloader, and removes the key once the download succeeds or fails, relaying progress
 * and results to the caller's optional callback.
 */
package app.util;

import java.util.HashMap;

import app.download.HttpFileDownloader;

public class RequestManager {
    public final HttpFileDownloader requestHelper = new HttpFileDownloader();
    /**
     * Maps each in-flight key to its target path; it is an unsynchronised HashMap shared by
     * enqueue and the download callbacks.
     */
    public final HashMap<String, String> pending = new HashMap<>();

    private RequestManager() {

    }

    public static class RequestManagerHolder {
        public static final RequestManager INSTANCE = new RequestManager();
    }

    public void enqueue(final String key, final String localPath,
                        final HttpFileDownloader.DownloadCallback callback) {
        // A second request for a key already in flight returns without using its callback, so only
        // the first caller hears the outcome, even when the paths differ.
        if (pending.containsKey(key)) {
            return;
        } else {
            pending.put(key, localPath);
        }

        requestHelper.downloadFile(key, localPath, new HttpFileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                // Removing the key before notifying lets the callback enqueue the same key again.
                pending.remove(key);

                if (callback != null) {
                    callback.onSuccess(path);
                }
            }

            @Override
            public void onProgress(int progress, long downloadedBytes) {
                if (callback != null) {
                    callback.onProgress(progress, downloadedBytes);
                }
            }

            @Override
            public void onFailed() {
                pending.remove(key);

                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
