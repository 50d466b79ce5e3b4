/*
 * Runs an in-app update flow and a banner dialog on top of a MainActivity. checkUpdate shows a
 * prompt that cannot be dismissed by cancelling; choosing download opens a progress dialog and
 * starts a background thread that streams apkUrl into apkPath. That thread reports through
 * progressHandler, which updates the bar and launches the installer on the looper of the thread
 * that built this object. A failed download shows a toast and re-shows the prompt, while declining
 * or cancelling exits the process. showAdDialog stores its dialog in the same updateDialog field
 * as the prompt, and a banner click switches MainActivity tabs and schedules a dispatchHandler
 * message, starts an activity, or calls joinQqGroup.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.HomeIndex;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.MockActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdateDialog {


    /**
     * One fixed file under MyApplication.appPath: each download truncates and rewrites it, and
     * installApk hands the same path to the installer.
     */
    private static final String apkPath = MyApplication.appPath + "/ZongHeng.apk";
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_INSTALL_APK = 2;
    /**
     * Static and public, so it must be assigned before the download thread runs; a malformed value
     * ends in MalformedURLException and then onDownloadFailed.
     */
    public static String apkUrl;
    private Context context;
    /**
     * The same object as context, cast in the constructor; used to start the installer and to call
     * switchTab.
     */
    private MainActivity mainActivity;
    //更新提示文字
    private String updateMessage = "有最新的软件包哦，亲快下载吧~";
    //下载线程
    private Thread downloadThread;
    //弹出的对话框
    private Dialog updateDialog, progressDialog;
    //进度条
    private ProgressBar progressBar;
    //进度展示
    private int progress;
    private TextView progressText;
    //是否取消下载
    private boolean cancelDownload = false;

    /**
     * Parsed from a banner's link content and kept in the field until a dispatchHandler message
     * runs.
     */
    private int targetId;
    /**
     * Set only when the banner content has three comma-separated parts; two-part content leaves
     * the previous value.
     */
    private int sectionIndex = 0;
    /**
     * Holds the banner's link content for the qqGroup case, then passed to joinQqGroup.
     */
    private String qqGroupKey;


    //进度条的handler
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The download thread sends messages here instead of updating the bar itself. The
            // label switches to its finished text only when progress is exactly 100.
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    progressBar.setProgress(progress);
                    if (progress != 100) {
                        progressText.setText("正在下载(" + progress + "%)");
                    } else {
                        progressText.setText("下载完成(" + progress + "%)");
                    }
                    break;
                case MSG_INSTALL_APK:
                    //展示安装apk
                    installApk();
                    break;
            }
        }
    };

    //下载进度线程
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {

            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                //建立连接
                URL url = new URL(apkUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                //获取文件总大小
                int contentLen = connection.getContentLength();

                //获取输入流
                is = connection.getInputStream();

                //文件的保存
                File file = new File(apkPath);
                fos = new FileOutputStream(file);

                //写入文件
                byte[] buf = new byte[1024];
                // Running total of bytes received, used with contentLen to derive the percentage.
                int count = 0;
                int len = -1;

                //遍历输入流
                do {
                    len = is.read(buf);
                    // Example: with contentLen 2048, after a first read of 1024 bytes count is
                    // 1024 and progress is (1024 / 2048) * 100 = 50.
                    count += len;

                    //每下载1024个字节通知进度条改变
                    progress = (int) (((float) count / contentLen) * 100);
                    // One progress message is sent per pass through the loop, before the
                    // end-of-stream check.
                    progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

                    //判断下载是否完成
                    if (len <= 0) {
                        //取消进度条
                        progressDialog.dismiss();
                        //安装apk
                        progressHandler.sendEmptyMessage(MSG_INSTALL_APK);
                        // A read of -1 marks end of stream: the progress dialog is dismissed and
                        // the install message is queued before control leaves the loop to close
                        // the streams.
                        break;
                    }
                    // Only the len bytes actually read are written, because a read can fill less
                    // than the whole buffer.
                    fos.write(buf, 0, len);

                    //判断用户是否取消下载
                } while (!cancelDownload);

                // Closing here on success is repeated by closeQuietly in finally. A second close
                // on an already closed stream has no effect under the Closeable contract.
                fos.close();
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A bad URL and an I/O error end the same way: the failure is reported on the
                // handler's thread.
                onDownloadFailed();
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadFailed();
            } finally {
                // Runs after success, failure or cancellation, so the streams and the connection
                // are released on every path out of run.
                closeQuietly(fos);
                closeQuietly(is);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    };

    /**
     * Closes a stream that may be null and logs any IOException instead of throwing, so cleanup in
     * finally cannot replace the outcome of the try block.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onDownloadFailed() {
        // Posted to progressHandler because the dialog, the toast and the re-shown prompt are
        // created on that handler's thread rather than on the download thread.
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                showUpdateDialog();
            }
        });
    }


    private Uri getApkUri(Context context, File apkFile) {
        // On API 24 and later a content URI is built with FileProvider; that authority must match
        // a provider declared in the manifest, or getUriForFile throws. Older versions use a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.example.zonghenggongkao.fileProvider", apkFile);
        } else {
            return Uri.fromFile(apkFile);
        }
    }

    public AppUpdateDialog(Context context) {
        this.context = context;
        // context must be a MainActivity; any other Context makes this cast throw
        // ClassCastException.
        this.mainActivity = (MainActivity) context;
    }


    //下载
    private void startDownload() {
        // Each call starts a new thread running the same downloadTask.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    //安装
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type is what lets the package installer answer the ACTION_VIEW intent.
        intent.setDataAndType(getApkUri(context, new File(apkPath)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the installer read access to the content URI that getApkUri returns on API 24 and
        // later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mainActivity.startActivity(intent);
    }

    //显示下载进度条
    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");

        //得到进度条布局
        View v = LayoutInflater.from(context).inflate(R.layout.progress, null);
        // The inflated layout must contain the progress and tv_text views, because handleMessage
        // writes to them.
        progressBar = (ProgressBar) v.findViewById(R.id.progress);

        progressText = (TextView) v.findViewById(R.id.tv_text);

        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Setting the flag ends the download loop after its current pass, but System.exit
                // on the next line ends the whole process anyway.
                cancelDownload = true;
                //强制取消
                System.exit(0);
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
        // progressBar and progressText are assigned before the thread starts, so the first
        // progress message finds them set.
        startDownload();
    }

    //显示更新对话框
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");
        builder.setMessage(updateMessage);
        // Positive button: closes this prompt and moves on to the progress dialog, which starts
        // the download.
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgressDialog();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Declining finishes every activity tracked by ActivityStack and then exits.
                // Because setCancelable(false) also blocks the back button, the user must choose
                // one of the two buttons.
                ActivityStack.getInstance().finishAll();
                System.exit(0);
            }
        }).setCancelable(false);
        // updateDialog keeps this prompt until showAdDialog replaces it with the banner dialog.
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Public entry point; it only shows the prompt, and nothing is downloaded until the user taps
     * the positive button.
     */
    public void checkUpdate() {
        showUpdateDialog();
    }

    /****************
     * 发起添加QQ群流程
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQqGroup(String key) {
        Log.e("TAG", "key" + key);
            Intent intent = new Intent();
            // The key is appended unencoded to the end of an already percent-encoded query that is
            // carried inside the deep-link URI.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            // Returns false when no installed app handles the scheme or when startActivity throws
            // for any other reason.
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e("TAG", "eeeeeeeeeeeeeee" + e);
                return false;
            }

    }

    public void showAdDialog(HomeIndex.BannersBean adNotes, Display display) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_advertising, null);
        ImageView image_advertising = view.findViewById(R.id.image_advertising);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        image_advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = adNotes.getLinkContent();


                // Chooses an action by link type; a type other than the four listed does nothing
                // and leaves the dialog open. Example: component content "2,15" sets targetId to
                // 15, switches to tab 2 and sends message 7 after 200 ms. "1,15,3" also sets
                // sectionIndex to 3 and sends message 4. Parts must be integers, or
                // Integer.parseInt throws NumberFormatException.
                switch (adNotes.getLinkType()) {
                    case "component":
                        String[] split1 = content.split(",");
                        if (split1.length == 2) {
                            int modular = Integer.parseInt(split1[0]);
                            targetId = Integer.parseInt(split1[1]);

                            if (modular == 1) {
                                // When the delayed message runs 200 ms later, dispatchHandler
                                // dismisses updateDialog again.
                                dispatchHandler.sendEmptyMessageDelayed(6, 200L);
                                mainActivity.switchTab(1);
                            }
                            if (modular == 2) {
                                mainActivity.switchTab(modular);
                                dispatchHandler.sendEmptyMessageDelayed(7, 200L);
                            }
                            if (modular == 3) {
                                mainActivity.switchTab(modular);
                                dispatchHandler.sendEmptyMessageDelayed(8, 200L);
                            }
                            if (modular == 4) {
                                mainActivity.switchTab(modular);
                                dispatchHandler.sendEmptyMessageDelayed(8, 200L);
                            }
                        }

                        if (split1.length == 3) {
                            int modular = Integer.parseInt(split1[0]);
                            targetId = Integer.parseInt(split1[1]);
                            sectionIndex = Integer.parseInt(split1[2]);

                            if (modular == 1) {
                                dispatchHandler.sendEmptyMessageDelayed(4, 200L);
                                mainActivity.switchTab(modular);
                            }
                            if (modular == 2) {
                                dispatchHandler.sendEmptyMessageDelayed(7, 200L);
                                mainActivity.switchTab(2);
                            }
                            if (modular == 3) {
                                dispatchHandler.sendEmptyMessageDelayed(8, 200L);
                                mainActivity.switchTab(3);
                            }
                            if (modular == 4) {
                                dispatchHandler.sendEmptyMessageDelayed(8, 200L);
                                mainActivity.switchTab(4);
                            }

                        }

                        // Content with any part count other than two or three only dismisses the
                        // dialog.
                        updateDialog.dismiss();
                        break;
                    case "mock":
                        Intent intent = new Intent(context, MockActivity.class);
                        // The content string is passed unchanged as the mockId extra.
                        intent.putExtra("mockId", content);
                        context.startActivity(intent);
                        updateDialog.dismiss();
                        break;
                    case "course":
                        Intent intent1 = new Intent(context, CourseDetailActivity.class);
                        // Concatenating with "" turns a null content into the text "null".
                        intent1.putExtra("tagID", "" + content);
                        context.startActivity(intent1);
                        updateDialog.dismiss();

                        break;
                    case "qqGroup":
                        qqGroupKey = adNotes.getLinkContent();
                        joinQqGroup(qqGroupKey);
                        updateDialog.dismiss();
                        break;


                }
            }
        });
        // With a null banner the method returns before a dialog is created, so the click listener
        // attached above can never fire.
        if (adNotes == null) return;

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });

        builder.setView(view);

        // Replaces updateDialog, so every later dismiss from the banner, the close icon or
        // dispatchHandler targets this banner dialog.
        updateDialog = builder.create();
        updateDialog.show();
        //设置对话框大小
        Window window = updateDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The size is set after show() and comes from the display. Example: on a 1080 × 1920
        // display the window becomes 648 × 960.
        layoutParams.width = (int) (display.getWidth() * 0.6);
        layoutParams.height = (int) (display.getHeight() * 0.5);
        window.setAttributes(layoutParams);

        // The image loads asynchronously into the dialog that is already showing, using Glide's
        // AUTOMATIC disk cache strategy.
        Glide.with(context)
                .load(adNotes.getHeadImageUri())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300))
                .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).into(image_advertising);
    }

    /**
     * Every message dismisses updateDialog and removes any further pending messages with the same
     * code. showAdDialog sends only codes 4, 6, 7 and 8, while 9 to 11 are handled the same way.
     */
    public Handler dispatchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateDialog.dismiss();
            switch (msg.what) {
                case 4:
                    int tagID = targetId;
                    dispatchHandler.removeMessages(4);
                    break;
                case 6:
                    dispatchHandler.removeMessages(6);
                    break;
                case 7:
                    dispatchHandler.removeMessages(7);
                    break;
                case 8:
                    dispatchHandler.removeMessages(8);
                    break;
                case 9:
                    dispatchHandler.removeMessages(9);
                    break;
                case 10:
                    dispatchHandler.removeMessages(10);
                    break;
                case 11:
                    dispatchHandler.removeMessages(11);
                    break;
            }
        }
    };
}
