/*
 * Downloads a URL to a given file path asynchronously with OkHttp and reports through a
 * DownloadCallback. The response is handled on OkHttp's worker thread. A non-success status fails
 * at once; otherwise the parent folder is created, any old file is removed, and the body is
 * streamed to disk with a progress report per chunk. onSuccess is reported only if both copying
 * and closing succeed; otherwise the partial file is deleted.
 */
package app.download;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFileDownloader {
    public void downloadFile(String url, final String fileFullPath, final DownloadCallback callback) {
        Logger.logDebug("文件路径: " + fileFullPath);
        Request.Builder builder = new Request.Builder().url(url).build().newBuilder();
        // A new client, with its own connection pool, is made for each download.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed();
                Logger.logError(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.logDebug("文件json: " + response.toString());
                // Any status outside 200–299 is a failure; the response is closed here because its
                // body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailed();
                    Logger.logError("HTTP " + response.code());
                    return;
                }
                File downloadFile = new File(fileFullPath);
                IOException error = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and the progress
                    // formula below turns that into 0.
                    long total = response.body().contentLength();
                    Logger.logDebug("本次下载总大小: " + total);
                    File pathFile = downloadFile.getParentFile();
                    if (!pathFile.exists()) {
                        if (pathFile.mkdirs()) {
                            Logger.logDebug("创建文件夹成功: " + pathFile.getAbsolutePath());
                        } else {
                            Logger.logDebug("创建文件夹失败: " + pathFile.getAbsolutePath());
                        }
                    } else {
                        Logger.logDebug("文件夹已存在: " + pathFile.getAbsolutePath());
                    }
                    if (downloadFile.exists()) {
                        if (downloadFile.delete()) {
                            Logger.logDebug("旧文件删除成功: " + downloadFile.getAbsolutePath());
                        } else {
                            Logger.logDebug("旧文件删除失败: " + downloadFile.getAbsolutePath());
                        }
                    }
                    fos = new FileOutputStream(downloadFile);
                    long sum = 0L;
                    byte[] buf = new byte[2048];
                    while (true) {
                        int len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // This is the percent of the known total: for example, sum 1024 of total
                        // 4096 gives 1024/4096·100 = 25. With an unknown total, every report is 0.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100.0f) : 0;
                        callback.onProgress(progress, sum);
                    }
                    fos.flush();
                } catch (IOException e) {
                    callback.onFailed();
                    // The error is kept so the finally block removes the partial file instead of
                    // reporting success.
                    error = e;
                    Logger.logError(e.getLocalizedMessage());
                } finally {
                    Logger.logDebug("文件已下载大小: " + downloadFile.length());
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        error = e;
                        callback.onFailed();
                        Logger.logError(e.getLocalizedMessage());
                    }
                    // Report success only when neither the download nor the closing failed
                    if (error == null) {
                        callback.onSuccess(downloadFile.getPath());
                    } else if (downloadFile.delete()) {
                        Logger.logDebug("文件删除成功: " + downloadFile.getAbsolutePath());
                    }
                }
            }
        });
    }

    /**
     * Callbacks arrive on OkHttp's worker thread, not the main thread. progress is a percent of
     * the reported length, and downloadedBytes is the running byte count.
     */
    public interface DownloadCallback {
        void onFailed();

        void onProgress(int progress, long downloadedBytes);

        void onSuccess(String path);
    }
}
