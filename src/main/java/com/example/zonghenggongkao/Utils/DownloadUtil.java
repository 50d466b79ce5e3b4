/*
 * Downloads a file by POSTing a string body to a URL with OkHttpUtils and saving the response
 * under a given directory and file name, relaying success, progress and failure to an
 * OnDownloadListener. A single lazily created instance is shared through getInstance. getToken
 * reads the stored auth string from the auth preferences.
 */
package com.example.zonghenggongkao.Utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadUtil {
	private static DownloadUtil instance;

	private DownloadUtil() {
	}

	public static DownloadUtil getInstance() {
		if (instance == null)
			instance = new DownloadUtil();
		return instance;
	}

	/**
	 * 下载文件
	 * @param url 下载路径
	 * @param destFileDir 文件储存目录
	 * @param body 下载请求的参数
	 * @param destFileName 文件名称
	 * @param listener 下载监听类
	 */
	public void download(final String url, final String destFileDir, final String body, final String destFileName, final OnDownloadListener listener) {

		Log.e("DownLoadUtil","FileDir:"+destFileDir+"-Name:"+destFileName);
		OkHttpUtils
				.postString()
				.content(body)
				.url(url)
				.build()
				.execute(new FileCallBack(destFileDir, destFileName) {
					@Override
					public void onResponse(File response, int id) {
						listener.onDownloadSuccess(response);
					}

					@Override
					public void inProgress(float progress, long total, int id) {
						super.inProgress(progress, total, id);
						listener.onDownloading(progress);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						listener.onDownloadFailed(e);
					}
				});

	}

	public String getToken()
	{
		String token;
		SharedPreferences sp = PrefsManager.getInstance().getAuthPrefs();
		// Returns an empty string when no "auth" entry has been saved.
		token = sp.getString("auth", "");
		return token;
	}

	public interface OnDownloadListener {
		/**
		 * 下载成功
		 */
		void onDownloadSuccess(File file);

		/**
		 * @param progress
		 * 下载进度
		 */
		void onDownloading(float progress);

		/**
		 * 下载失败
		 */
		void onDownloadFailed(Exception error);
	}

}
