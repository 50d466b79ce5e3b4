package com.example.zonghenggongkao;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.zonghenggongkao.Utils.PrefsManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.File;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    public static Context context;
    public static Handler mainHandler;
    /** id of the main thread, compared with android.os.Process.myTid() */
    public static int processId;
    /** index of the question the material page is on, -1 when none */
    public static int pendingTaskCount;
    public static boolean loggedIn;

    /** directory the update apk is downloaded to (no trailing separator) */
    public static String appPath;
    /** photos, pdf and other files; used as a prefix, so it ends with a separator */
    public static String filesPath;
    /** cached course videos; used as a prefix, so it ends with a separator */
    public static String videoPath;
    /** offline videos of the live-class SDK */
    public static String bjyVideoPath;

    public static Context getAppContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mainHandler = new Handler(Looper.getMainLooper());
        processId = android.os.Process.myTid();

        File root = getExternalFilesDir(null);
        if (root == null) root = getFilesDir();
        appPath = makeDir(root, "apk");
        filesPath = makeDir(root, "files") + File.separator;
        videoPath = makeDir(root, "video") + File.separator;
        bjyVideoPath = makeDir(root, "bjyVideo") + File.separator;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        // the live-class SDK's playback host (playback downloads and online playback)
        com.example.zonghenggongkao.Utils.baijiayun.CustomDownloadService.getDownloadManager(this);
        // and its live rooms' server
        com.baijiayun.livecore.LiveSDK.roomHost = com.example.zonghenggongkao.Utils.ApiUrls.BASE;
        // OkHttpUtils requests (JSON posts, deletes) carry the login token like the app's other clients
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(this)))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("Authorization", PrefsManager.getInstance().getAuthPrefs().getString("auth", ""))
                        .build()))
                .build());
    }

    private static String makeDir(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
