// Stand-in for the closed download SDK interface com.baijiayun.download.DownloadListener.
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

/** Callbacks of a DownloadTask, delivered on the main thread. */
public interface DownloadListener {
    void onProgress(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onPaused(DownloadTask task);

    void onStarted(DownloadTask task);

    void onFinish(DownloadTask task);

    void onDeleted(DownloadTask task);
}
