/*
 * Builds the settings screen: two preference switches, cache clearing, feedback, about, logout,
 * system settings shortcuts and an in-app update. The update runs as a chain. A click calls
 * checkUpdate, whose response posts message 4 to updateHandler. Its dialog leads to
 * showDownloadDialog and downloadApk, which stream the package on a worker thread and report
 * through progressHandler. Message 2 then calls installApk, which only launches the installer
 * after isSignedAsThisApp accepts the file. A CountDownTimer records a statistics event each time
 * it runs out, and the lifecycle callbacks start and cancel it.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.CacheManager;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.utilView.ActionSheetDialog;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.set.AboutActivity;
import com.example.zonghenggongkao.View.activity.set.FeedBackActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as both the switch listener and the click listener for every clickable row that initView
 * wires up.
 */
public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private ImageButton imageButton;
    private RelativeLayout al_remind, al_back_play;
    private TextView tv_clear_cache, tv_clear;
    private TextView tv;
    private ImageView update;
    private RelativeLayout rl_update;
    /**
     * Two different preference files both use the key isOpen; dmsettingparam backs swich and
     * dmsetting backs swich_back. They are fetched once, when the activity object is constructed.
     */
    SharedPreferences dmsettingparam = PrefsManager.getInstance().getSettingParamPrefs();
    SharedPreferences dmsetting = PrefsManager.getInstance().getSettingPrefs();
    private SwitchCompat swich;
    private SwitchCompat swich_back;
    private TextView tv_backPaly;
    private AlertDialog dialog;
    /**
     * Written by the download thread and read by progressHandler on the main thread, as a whole
     * percentage from 0 to 100.
     */
    private int progress;
    //定义变量
    private Context mContext;
    /**
     * The download loop only keeps reading while this is false.
     */
    private boolean interceptFlag=false;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private static final int REQUEST_UNKNOWN_APP = 1;
    private String apkURL=null;
    private static final int REQUEST_CODE_EXTRA = 2;
    private TextView tv_about;
    private ImageView ivAbout;

    private ImageView feedback;
    private RelativeLayout al_feedback;
    private TextView tv_feetback;
    private TextView tv_out;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Registers this screen so that logout can later close it through
        // ActivityStack.finishActivity.
        ActivityStack.getInstance().addActivity(this);
        mContext=this;
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }//竖直显示
        setContentView(R.layout.activity_set);
        initView();
        // Listeners are attached before the saved states are applied. A setChecked call below that
        // changes a switch therefore also runs onCheckedChanged, which sets the label and writes
        // the same value back.
        swich.setOnCheckedChangeListener(this);
        swich_back.setOnCheckedChangeListener(this);
        // The two switches default differently when nothing is saved: swich is on and swich_back
        // is off.
        if (dmsettingparam.getBoolean("isOpen",true)){
            swich.setChecked(true);
        }
        if (dmsetting.getBoolean("isOpen",false)){
            swich_back.setChecked(true);
        }
        // Starts the statistics countdown; onStop cancels it and onRestart starts it again.
        statisticsTimer.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Runs on the main thread. Message 0 comes from the clear-cache sheet and message 4 from a
     * successful update check.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The cache is cleared first and the size is read back after, so the label shows
                // what remains.
                case 0:
                    Toast.makeText(SetActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                    CacheManager.getInstance().clearAllCache(mContext);
                    String totalCacheSize = CacheManager.getInstance().getTotalCacheSize(mContext);
                    tv_clear.setText(totalCacheSize);
                    StatisticsUtils.getInstance().record(19, "e");
                    break;
                case 4:
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this)
                            .setTitle("提示")
                            .setMessage("我们又更新了好玩的东西哦，快抢先试试吧~")
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (!ClickUtils.isClickAllowed()) {
                                        return;
                                    }
                                    // Any old package at the download path is removed first, so a
                                    // stale file cannot be installed.
                                    dialogInterface.dismiss();
                                    String apkPath = MyApplication.appPath + "/纵横公考.apk";
                                    deleteFileIfExists(apkPath);
                                    // From Android 8.0 the app needs the install-unknown-apps
                                    // permission. Without it the user is sent to that system page
                                    // and must tap update again afterwards.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0以上检查安装未知应用权限
                                        boolean b = mContext.getPackageManager().canRequestPackageInstalls();
                                        if (!b) {//不允许安装
                                            new AlertDialog.Builder(SetActivity.this)
                                                    .setMessage("您没有应用内安装其他应用权限，没有此权限无法更新，打开后继续更新。")
                                                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (!ClickUtils.isClickAllowed()) {
                                                                return;
                                                            }
                                                            dialog.dismiss();
                                                            openInstallPermissionSettings();
                                                        }
                                                    })
                                                    .setCancelable(true)
                                                    .show();
                                        } else {//允许安装
                                            showDownloadDialog();
                                        }
                                    } else {
                                        showDownloadDialog();
                                    }

                                }
                            })

                            .setCancelable(true);
                    builder.show();

                    break;

                // Any other code just drops pending message 0 entries.
                default:
                    removeMessages(0);
                    break;
            }
        }
    };

    /**
     * Inflates the progress layout into a dialog that cannot be cancelled, keeps its bar and text
     * for progressHandler, then starts the download.
     */
    private void showDownloadDialog(){
        View view = View.inflate(mContext, R.layout.progress, null);
        mProgress = view.findViewById(R.id.progress);
        mProgressText = view.findViewById(R.id.tv_text);
        dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setView(view)
                .setMessage("正在下载~")
                .setPositiveButton("安装", null)
                .setCancelable(false)
                .create();
        dialog.show();
        // The listener is replaced after show(), because getButton returns the button only once
        // the dialog is shown. A listener set this way also keeps the dialog open when tapped, so
        // install only shows a wait message while the download runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "下载中，请稍后", Toast.LENGTH_SHORT).show();
            }
        });
        downloadApk();
    }

    /**
     * Opens the system page where the user can let this package install other apps. The page is
     * started with REQUEST_UNKNOWN_APP.
     */
    private void openInstallPermissionSettings() {
        Uri packageURI = Uri.parse("package:"+getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent,REQUEST_UNKNOWN_APP);
    }

    /**
     * From Android 7.0 returns a content URI from FileProvider under the fixed authority; on older
     * versions it returns a plain file URI.
     */
    private Uri getApkUri(Context context, File apk) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.example.zonghenggongkao.fileProvider", apk);
        }
        else {
            uri = Uri.fromFile(apk);
        }
        return uri;
    }

    /**
     * Sends a GET request to CHECK_UPDATE with the current version name appended, and parses the
     * reply with fastjson.
     */
    private void checkUpdate(final String version) {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                Log.e("content", response);
                JSONObject jsonObject = JSON.parseObject(response);
                boolean b = jsonObject.getBoolean("success");
                // The message field is stored as the download address before success is checked.
                // When success is true, the update dialog is posted through updateHandler.
                apkURL=jsonObject.getString("message");
                if (b) {
                    updateHandler.sendEmptyMessage(4);
                } else {
                    Toast.makeText(SetActivity.this, "已经是最新版", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public String getUrl() {
                String url= ApiUrls.CHECK_UPDATE;
                Log.e("url",url+version);
                return url+version;
            }

            @Override
            protected String getParams() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Returns true only if the file existed and File.delete succeeded; a missing file or a failed
     * delete gives false.
     */
    private boolean deleteSingleFile(String fileName) {
        File file = new File(fileName);
        // 如果文件存在，则直接删除
        if (file.exists()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + fileName + "成功！");
                return true;
            }
        }
        return false;
    }

    /**
     * The download runs on its own thread because Android does not allow network calls on the main
     * thread. Every UI update goes through progressHandler.
     */
    private void downloadApk(){
        new Thread(){
            @Override
            public void run() {
                InputStream is=null;
                FileOutputStream fos=null;
                try {
                    // With no address from checkUpdate there is nothing to fetch, and the thread
                    // ends at once.
                    if (apkURL == null)
                        return;
                    HttpURLConnection conn= (HttpURLConnection) new URL(apkURL).openConnection();
                    conn.connect();
                    // The server-reported size, used as the denominator for the percentage.
                    int length=conn.getContentLength();
                    is=conn.getInputStream();
                    File file=null;
                    File ApkFile=null;
                    file=new File(MyApplication.appPath);
                    // Creates the app directory if needed, so the FileOutputStream below can open
                    // the target file.
                    if (!file.exists()){
                        file.mkdir();
                    }
                    String absPath = MyApplication.appPath + "/纵横公考.apk";
                    ApkFile=new File(absPath);
                    fos=new FileOutputStream(ApkFile);
                    int count=0;
                    byte[] buffer=new byte[1024];
                    // Reads 1024-byte chunks and posts message 1 after each read so the bar
                    // follows the download.
                    while (!interceptFlag){
                        int num=is.read(buffer);
                        count=count+num;
                        // Worked example: count 1,024,000 of length 2,048,000 gives 0.5 × 100,
                        // which is cast to 50. The float division keeps the fraction that integer
                        // division would drop.
                        progress= (int) (count/(float)length*100);
                        progressHandler.sendEmptyMessage(1);
                        Log.e("DownLoadApk",num+"--");
                        // A read result of zero or less ends the stream. The dialog is closed and
                        // message 2 hands off to installApk.
                        if (num<=0){
                            dialog.dismiss();
                            progressHandler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buffer,0,num);
                    }
                }catch (MalformedURLException e){
                    e.printStackTrace();
                    dialog.dismiss();
                }catch (IOException e){
                    e.printStackTrace();
                    dialog.dismiss();
                }finally {
                    try {
                        if (fos!=null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is!=null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Looks up every view, and sets this activity as the click listener for the back button and
     * each settings row.
     */
    private void initView() {
        //        返回图标动作
        imageButton = (ImageButton) findViewById(R.id.iv_back);
        imageButton.setOnClickListener(this);
        //        清空缓存文字
        tv_clear_cache = (TextView) findViewById(R.id.tv_clear_cache);
        //        退出登录
        rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
        rl_logout.setOnClickListener(this);

        //        清理数字
        tv_clear = (TextView) findViewById(R.id.tv_clear_number);
        //        清理缓存
        al_clear_cache = (RelativeLayout) findViewById(R.id.al_clear_cache);
        al_clear_cache.setOnClickListener(this);
        //        反馈
        tv_feetback = (TextView) findViewById(R.id.tv_feedback);
        //        反馈图标
        feedback = (ImageView) findViewById(R.id.iv_feedback);
        //        反馈
        al_feedback=(RelativeLayout)findViewById(R.id.al_feedback);
        al_feedback.setOnClickListener(this);

        tv_about = (TextView) findViewById(R.id.tv_about);
        ivAbout = (ImageView) findViewById(R.id.iv_about);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);

        tv = (TextView) findViewById(R.id.tv_update);
        update = (ImageView) findViewById(R.id.iv_update);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_update.setOnClickListener(this);

        tv_out = (TextView) findViewById(R.id.tv_out);
        rl_out = (RelativeLayout) findViewById(R.id.rl_out);
        rl_out.setOnClickListener(this);

        al_remind=(RelativeLayout) findViewById(R.id.al_remind);
        al_remind.setOnClickListener(this);
        al_back_play=(RelativeLayout)findViewById(R.id.al_back_play);
        al_back_play.setOnClickListener(this);
        tv_backPaly=(TextView)findViewById(R.id.tv_switch);
        swich = (SwitchCompat) findViewById(R.id.swich);
        tv_flow=(TextView)findViewById(R.id.tv_flow);
        swich_back=(SwitchCompat) findViewById(R.id.flow);
    }

    // 打开本应用的系统详情设置页
    private void openAppSettings() {
        // Uses NEW_TASK so the settings page starts as a separate task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkInt = Build.VERSION.SDK_INT;
        // API 9 and later open the standard app-details page for this package, with a package: URI
        // as data.
        if (sdkInt >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (sdkInt <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private RelativeLayout rl_about, rl_out, rl_logout, al_clear_cache;

    @Override
    protected void loadData() {

    }

    private TextView tv_flow;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The first switch, R.id.swich, drives the label tv_backPaly. Each change is committed at
        // once, so the value is saved before the method returns.
        if (buttonView.getId()==R.id.swich) {
            if (isChecked) {
                tv_backPaly.setText("开");
                dmsettingparam.edit().putBoolean("isOpen",true).commit();
            }else{
                tv_backPaly.setText("关");
                dmsettingparam.edit().putBoolean("isOpen",false).commit();

            }
        }else if(buttonView.getId()==R.id.flow){
            StatisticsUtils.getInstance().record(18, "e");

                if (isChecked){
                    tv_flow.setText("开");
                    dmsetting.edit().putBoolean("isOpen",true).commit();
                }else{
                    tv_flow.setText("关");
                    dmsetting.edit().putBoolean("isOpen",false).commit();
                }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Shows a confirmation sheet that cannot be dismissed by touching outside. Confirming
            // posts message 0, and updateHandler does the clearing.
            case R.id.al_clear_cache:
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder().setTitle("会清除缓存的图片，确定清除？").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("清空缓存", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //执行清除缓存操作
                        updateHandler.sendEmptyMessage(0);
                    }
                });
                actionSheetDialog.show();
                break;
            case R.id.al_feedback:
                startActivity(new Intent(SetActivity.this,FeedBackActivity.class));
                break;
            case R.id.al_remind:
                openAppSettings();
                StatisticsUtils.getInstance().record(17, "e");
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_about:
                StatisticsUtils.getInstance().record(21,"e");
                startActivity(new Intent(SetActivity.this, AboutActivity.class));
                break;
            // Only opens LogoutActivity; this screen stays on the stack.
            case R.id.rl_logout:
                Intent intent = new Intent(mContext, LogoutActivity.class);
                startActivity(intent);
                break;
            // Signs out on the spot: the flag is cleared, LoginActivity opens and the user
            // preferences are wiped.
            case R.id.rl_out:
                StatisticsUtils.getInstance().record(22, "e");
                    MyApplication.loggedIn = false;
                    // The result code 10 is set before ActivityStack finishes this activity, so
                    // whoever started this screen receives it.
                    setResult(10);
                    startActivity(new Intent(SetActivity.this,LoginActivity.class));
                    PrefsManager.getInstance().getUserPrefs().edit().clear().commit();
                ActivityStack.getInstance().finishActivity(MainActivity.class);
                ActivityStack.getInstance().finishActivity(SetActivity.class);
                break;
            // ClickUtils throttles repeated taps so that only one update check starts.
            case R.id.rl_update:
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                // Reads the installed versionName to append to the update URL; if the lookup
                // fails, version stays null.
                String version = null;
                PackageManager packageManager = getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    version = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                checkUpdate(version);
                break;
        }

    }
    //定时器
    CountDownTimer statisticsTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
        // The timer's length comes from statisticalTime in SpUtils, stored as a string and 5000 ms
        // by default, and it ticks every 1000 ms.
        @Override
        public void onTick(long millisUntilFinished) {
            long days = millisUntilFinished / (1000 * 60 * 60 * 24);
            long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long s = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            String scale = String.format("%d分%d秒", minutes, s);
        }

        // When time runs out, posts to finishHandler, which records the event and restarts the
        // timer. With the default of 5000 ms, event 16 is recorded every five seconds while the
        // timer runs.
        @Override
        public void onFinish() {
            finishHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Records statistics event 16 with type p on the main thread, then starts another countdown of
     * the same length.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    StatisticsUtils.getInstance().record(16, "p");
                    statisticsTimer.start();
                    break;
            }
        }
    };


    /**
     * Cancels the timer so that no further finish callbacks, and so no more restarts, happen after
     * the screen is gone.
     */
    public void onDestroy(){
        super.onDestroy();
        statisticsTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back and still passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputed each time the screen becomes visible, so the size label is up to date when
        // the user returns from another screen.
        String totalCacheSize = CacheManager.getInstance().getTotalCacheSize(this);
        tv_clear.setText(totalCacheSize);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops statistics while the screen is not visible; onRestart starts a new countdown.
        statisticsTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        statisticsTimer.start();
    }

    /**
     * 删除文件
     *
     * @param delFile 要删除的文件名
     * @return 删除成功返回true，失败返回false
     */
    public boolean deleteFileIfExists(String delFile) {
        // Returns false when the path does not exist; otherwise returns deleteSingleFile's result.
        File file = new File(delFile);
        Log.e("deletaFile",file.exists()+"=");
        if (!file.exists())
            return false;
        return deleteSingleFile(delFile);
    }

    /**
     * Main-thread receiver for the download thread. Message 1 copies progress into the bar and
     * text, and message 2 starts the install.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mProgress.setProgress(progress);
                    // Only exactly 100 switches the text to the finished wording; every other
                    // value shows the in-progress text.
                    if (progress != 100) {
                        mProgressText.setText("正在下载(" + progress + "%)");
                    } else {
                        mProgressText.setText("下载完成(" + progress + "%)");
                    }
                    break;
                case 2:
                    installApk();
                    break;
            }
        }
    };

    /**
     * Silently does nothing if the downloaded file is missing.
     */
    private void installApk() {
        File file = new File(MyApplication.appPath + "/纵横公考.apk");
        if (!file.exists())
            return;
        // A package whose name or signatures don't match this app is deleted and reported, and the
        // installer is not opened.
        if (!isSignedAsThisApp(file)) {
            deleteSingleFile(file.getAbsolutePath());
            Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // From Android 7.0 a file URI given to another app throws FileUriExposedException. The
            // content URI is used instead, with read permission granted to the installer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            }
//         安装应用(给出提示)
            List<ResolveInfo> resolveList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            // The installer is started only if some activity handles the intent, so startActivity
            // cannot fail with ActivityNotFoundException.
            if (resolveList.size() > 0) {
                mContext.startActivity(intent);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Accepts the archive only if it parses, declares this app's package name and carries at least
     * one signature.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the installed and archive signature arrays element by
            // element, in order. A different count or any differing signature gives false.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the version_now string followed by the installed versionName. If the lookup throws,
     * it returns the can_not_find_version_name string instead.
     */
    public String getVersionLabel() {
        String versionName = null;
        try {
            PackageInfo packageInfo = MyApplication.getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return MyApplication.getAppContext().getString(R.string.can_not_find_version_name);
        }
        return MyApplication.getAppContext().getString(R.string.version_now) + versionName;
    }
    /**
     * Passes every result, including REQUEST_UNKNOWN_APP, straight to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
