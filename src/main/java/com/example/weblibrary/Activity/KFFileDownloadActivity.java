/*
 * Shows one remote file with a type icon, a readable size and a download state, downloads it into
 * the app cache through RequestManager, and opens it in another app. initBeforeToolbar reads url,
 * name and size from the intent. initListeners uses those values and the views found by bindViews
 * to pick the icon, format the size, build localPath and set the button label from what is already
 * on disk. The button label also serves as state: the click handler set in loadData opens the file
 * or starts a download depending on its text, and the DownloadCallback methods switch it to 打开 or
 * 重新下载.
 */
package com.example.weblibrary.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.util.Logger;
import app.util.RequestManager;
import app.util.SystemUtils;
import app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import app.download.HttpFileDownloader;
import app.activity.KFBaseActivity;

public class KFFileDownloadActivity extends KFBaseActivity implements HttpFileDownloader.DownloadCallback {

    /**
     * Remote address from the file_url extra; also used as the key checked in RequestManager's
     * pending map.
     */
    public String url = "";

    public String fileName = "";

    /**
     * Target file in the cache receive folder, built in initListeners and replaced by the path
     * reported in onSuccess; openFile reads it.
     */
    public String localPath = "";

    /**
     * Expected size in bytes from the file_size extra, 0 when the extra is absent.
     */
    public long fileSize;

    public ImageView iconView;

    public TextView fileNameView;

    public TextView fileSizeView;

    public Button actionButton;

    public TextView stateView;

    public ProgressBar progressBar;

    @Override
    public void onProgress(final int progress, long downloadLength) {
        KFFileDownloadActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    @Override
    public int getNavIconResId() {
        return 0;
    }

    @Override
    public String getTitleText() {
        return "文件";
    }

    @Override
    public int getFullscreenLayoutId() {
        // Layouts and ids are looked up by name at runtime, so getIdentifier returns 0 if the
        // resource is not packaged.
        return getResources().getIdentifier("activity_kf_file_download_black", "layout", getPackageName());
    }

    @Override
    public int getLayoutId() {
        return getResources().getIdentifier("activity_kf_file_download_white", "layout", getPackageName());
    }

    @Override
    public void initListeners() {
        // Generic icon kept when no extension below matches.
        int id_file = SystemUtils.getMipmapResId(AppConfig.context, "fileunknown");

        String path = fileName;
        Logger.logDebug("path: " + path);
        // Lowercasing makes the extension checks case-insensitive, so "A.PDF" gets the pdf icon.
        path = path.toLowerCase();
        if (path.endsWith(".txt")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_txt");
        } else if (path.endsWith(".doc") || path.endsWith(".docx")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_doc");
        } else if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_xls");
        } else if (path.endsWith(".ppt") || path.endsWith(".pptx")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_ppt");
        } else if (path.endsWith(".pdf") || path.endsWith(".pdfx")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_pdf");
        } else if (path.endsWith(".zip") || path.endsWith(".zipx")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "compressed");
        } else if (path.endsWith(".amr") || path.endsWith(".mp3") || path.endsWith(".wav")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_voice");
        } else if (path.endsWith(".mp4") || path.endsWith(".avi")
                || path.endsWith(".rmvb") || path.endsWith(".asf") || path.endsWith(".wmv")) {
            id_file = SystemUtils.getMipmapResId(AppConfig.context, "type_video");
        }
        Logger.logDebug("iconId: " + id_file);
        iconView.setImageResource(id_file);
        fileNameView.setText(fileName);
        // 此处自己换算大小，kb mb gb tb
        String sizeStr;
        // Binary units: each step divides by 1024, and the first unit whose value is below 1024 is
        // shown with two decimals rounded half up, e.g. 1536 bytes gives 1.5 K, shown as "1.50K".
        double size = fileSize;
        double kiloBytes = size / 1024.0; // 此处除以1024 不是1000
        if (kiloBytes < 1) {
            // size is a double, so 500 bytes is shown as "500.0B".
            sizeStr = size + "B";
        } else {
            double megaBytes = kiloBytes / 1024.0;
            if (megaBytes < 1) {
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloBytes));
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                sizeStr = bigDecimal.toPlainString() + "K";
            } else {
                double gigaBytes = megaBytes / 1024.0;
                if (gigaBytes < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(megaBytes));
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    sizeStr = bigDecimal.toPlainString() + "M";
                } else {
                    double teraBytes = gigaBytes / 1024.0;
                    if (teraBytes < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaBytes));
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        sizeStr = bigDecimal.toPlainString() + "G";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(teraBytes);
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        sizeStr = bigDecimal.toPlainString() + "T";
                    }
                }
            }
        }
        fileSizeView.setText(sizeStr);
        String rootCache;
        // External cache is preferred when mounted; getExternalCacheDir can still return null, and
        // the caught NullPointerException falls back to internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 若存在外部缓存空间优先使用外部空间
            try {
                rootCache = getApplicationContext().getExternalCacheDir().getPath();
            } catch (NullPointerException e) {
                rootCache = getApplicationContext().getCacheDir().getPath();
            }
        } else {
            rootCache = getApplicationContext().getCacheDir().getPath();
        }
        String cachePath = rootCache + "/53KF_SDK";
        String receivePath = cachePath + "/FileReceive";
        String localName = fileName;
        // Paths are compared in canonical form, so a name such as "../x.pdf" that resolves outside
        // FileReceive is cut down to its last part, "x.pdf".
        if (!isInsideDir(receivePath, receivePath + File.separator + localName)) {
            localName = new File(localName).getName();
        }
        localPath = receivePath + File.separator + localName;
        Logger.logDebug("localPath: " + localPath);
        File file = new File(localPath);
        if (file.exists()) {
            Logger.logDebug("文件存在: " + localPath);
            long downloadedLength = file.length();
            Logger.logDebug("download file_size: " + downloadedLength);
            // A local file counts as complete when its length equals the expected size or exceeds
            // it by exactly 2 bytes.
            if (fileSize == downloadedLength || fileSize == downloadedLength - 2) {
                actionButton.setText("打开");
                stateView.setText("已下载");
            } else if (fileSize > downloadedLength) {
                // A shorter file whose url is still pending in RequestManager is treated as a
                // download in progress, so the button stays disabled.
                boolean isDownloading = RequestManager.RequestManagerHolder.INSTANCE.pending.containsKey(url);
                if (isDownloading) {
                    actionButton.setEnabled(false);
                    actionButton.setText("打开");
                    stateView.setText("下载中");
                } else {
                    actionButton.setText("下载");
                    stateView.setText("未下载");
                }
            } else {
                actionButton.setText("下载");
                stateView.setText("未下载");
            }
        } else {
            Logger.logDebug("文件不存在: " + localPath);
            actionButton.setText("下载");
            stateView.setText("未下载");
        }
    }

    @Override
    public void initBeforeToolbar() {
        Intent intent = getIntent();
        // These extras must be read before initListeners, which builds the icon, size text and
        // localPath from them.
        url = intent.getStringExtra("file_url");
        Logger.logDebug("intent file_url: " + url);
        fileName = intent.getStringExtra("file_name");
        Logger.logDebug("intent file_name: " + fileName);
        fileSize = intent.getLongExtra("file_size", 0);
        Logger.logDebug("intent file_size: " + fileSize);
    }

    @Override
    public void loadData() {
        // The click handler compares the button text to decide what to do, so these label strings
        // must match the ones set elsewhere; "正在下载" matches no branch and does nothing.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("打开".equals(actionButton.getText().toString())) {
                    openFile();
                } else if ("下载".equals(actionButton.getText().toString())
                        || "重新下载".equals(actionButton.getText().toString())) {
                    // The same start sequence is repeated in onRequestPermissionsResult once the
                    // permission is granted.
                    if (SystemUtils.checkPermission(KFFileDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        actionButton.setEnabled(false);
                        RequestManager.RequestManagerHolder.INSTANCE.enqueue(url, localPath, KFFileDownloadActivity.this);
                        progressBar.setVisibility(View.VISIBLE);
                        stateView.setText("正在下载");
                        actionButton.setText("正在下载");
                    } else {
                        // 0x101 must match the request code checked in onRequestPermissionsResult.
                        SystemUtils.requestPermissions(KFFileDownloadActivity.this, 0x101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            }
        });
    }

    @Override
    public void bindViews() {
        iconView = findViewById(getResources().getIdentifier("iv_icon", "id", getPackageName()));
        fileNameView = findViewById(getResources().getIdentifier("tv_file_name", "id", getPackageName()));
        stateView = findViewById(getResources().getIdentifier("tv_state", "id", getPackageName()));
        fileSizeView = findViewById(getResources().getIdentifier("tv_file_size", "id", getPackageName()));
        progressBar = findViewById(getResources().getIdentifier("progress_bar", "id", getPackageName()));
        actionButton = findViewById(getResources().getIdentifier("btn", "id", getPackageName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x101) {
            // With an empty grantResults array the loop never runs and isAllGranted stays true, so
            // the download is enqueued.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) { // 如果所有的权限都授予了
                actionButton.setEnabled(false);
                RequestManager.RequestManagerHolder.INSTANCE.enqueue(url, localPath, this);
                progressBar.setVisibility(View.VISIBLE);
                stateView.setText("正在下载");
                actionButton.setText("正在下载");
            } else {
                Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSuccess(String localPath) {
        // Assigned before the UI update is posted, so a later tap on 打开 opens the path the
        // downloader actually wrote.
        this.localPath = localPath;
        KFFileDownloadActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                stateView.setText("已下载");
                actionButton.setEnabled(true);
                actionButton.setText("打开");
            }
        });
    }

    @Override
    public void onFailed() {
        // Re-enables the button with the 重新下载 label, which the click handler treats like 下载.
        KFFileDownloadActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                stateView.setText("文件下载失败，请检查网络");
                actionButton.setEnabled(true);
                actionButton.setText("重新下载");
            }
        });
    }

    /**
     * Returns true only when filePath resolves to somewhere under dirPath; the added separator
     * stops "FileReceiveX" counting as inside "FileReceive". Any IOException from canonicalisation
     * gives false.
     */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String dir = new File(dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, file URIs cannot be passed to other apps, so the file is shared as a
        // content URI with read permission; the authority must match the FileProvider declared for
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, AppConfig.fileProviderAuthority, new File(localPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, SystemUtils.getMimeType(SystemUtils.getFileExtension(localPath)));
        } else {
            intent.setDataAndType(Uri.fromFile(new File(localPath)), SystemUtils.getMimeType(SystemUtils.getFileExtension(localPath)));
        }
        // If no installed app handles this MIME type, a toast is shown instead of the activity
        // crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
