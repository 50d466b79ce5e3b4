package com.example.zonghenggongkao.Utils.baijiayun;

import android.content.Context;

import com.baijiayun.download.DownloadManager;
import com.example.zonghenggongkao.Utils.ApiUrls;

/** Hands out the one live-class SDK DownloadManager that keeps the app's playback downloads. */
public class CustomDownloadService {

    public static DownloadManager getDownloadManager(Context context) {
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setPlaybackHost(ApiUrls.BASE);
        return manager;
    }
}
