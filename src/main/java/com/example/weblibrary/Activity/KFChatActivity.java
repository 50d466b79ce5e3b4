/*
 * Shows a chat web page in a WebView shared through AppConfig.webView and connects the page's file
 * inputs to Android's album, camera and file pickers. The title comes from the "title" extra. If
 * that is empty, it falls back to a chat id that the talk-create listener saved in
 * SharedPreferences under the "arg" key. File requests come in through chooseFiles, which stores
 * the page's callback. Single mode opens an album/camera dialog and multiple mode opens a content
 * picker. When a permission is missing, the request is made under code 257, 258 or 259, and
 * onRequestPermissionsResult later resumes the same launch. Picker replies arrive in
 * onActivityResult under request codes 1 (album), 2 (camera) and 3 (file), which give the stored
 * callback URIs, or null on failure or cancel.
 */
package com.example.weblibrary.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.weblibrary.CallBack.OnTalkCreateCallback;
import com.example.weblibrary.a.WebChatSdk;

import app.activity.KFBaseActivity;
import app.web.FileChooserChromeClient;
import app.bridge.CallbackDispatcher;
import app.bridge.JsBridge;
import app.config.AppConfig;
import app.util.Logger;
import app.util.SystemUtils;
import app.util.UriUtils;

import java.io.File;

public class KFChatActivity extends KFBaseActivity implements FileChooserChromeClient.FileChooserCallback {

    /**
     * Photo target handed to the camera before request 2 is launched. It is returned as the result
     * when the camera's reply has no intent. On API 24+ it is a FileProvider content URI;
     * otherwise it is a plain file URI.
     */
    public Uri cameraUri;
    /**
     * Intent used to launch the album picker (request 1). It is kept so that
     * SystemUtils.getFilePath can look at it together with the reply intent when resolving the
     * chosen image's path.
     */
    public Intent pickerIntent;
    /**
     * Single-URI web callback used on the pre-Lollipop paths. Each result path completes it with a
     * URI or with null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-URI callback from chooseFiles. The page waits for one onReceiveValue call per
     * request, so success, cancel and error paths all complete it.
     */
    public ValueCallback<Uri[]> uploadMessageAndroid5;

    /**
     * Key taken from the "arg" extra. The created chat id is stored under this key in preferences,
     * and getTitleText reads it back as a fallback title.
     */
    public String talkKey;
    public String chatTitle;
    public SharedPreferences preferences;

    @Override
    public int getLayoutId() {
        // The layout is looked up by name at runtime rather than by a compiled R constant;
        // getIdentifier returns 0 when no resource of that name exists.
        return getResources().getIdentifier("activity_kf_chat_white", "layout", getPackageName());
    }

    @Override
    public void initBeforeToolbar() {
        // getTitleText reads chatTitle, talkKey and preferences, so all three are set here, before
        // the toolbar title is needed.
        Intent intent = getIntent();
        talkKey = intent.getStringExtra("arg");
        chatTitle = intent.getStringExtra("title");
        preferences = getSharedPreferences("KF_WebLibrary", Activity.MODE_PRIVATE);
    }

    @Override
    public void loadData(){
        // Replaces the single talk-create listener on the process-wide dispatcher. The listener
        // captures this activity, which is why onDestroy sets it back to null.
        CallbackDispatcher.getInstance().talkCreateCallback = new OnTalkCreateCallback() {
            @Override
            public void onTalkCreate(String chatId) {
                // Saves the new chat id so that a later open with the same key and no title extra
                // shows it. For example, arg "k1" with no title and onTalkCreate("c42") shows
                // "c42" now and stores k1→c42.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(talkKey, chatId);
                editor.apply();
                String title = chatTitle;
                if (title == null || title.isEmpty()) {
                    title = chatId;
                }
                showTitle(title);
            }
        };
    }

    @Override
    public void bindViews() {
        // The container is found by name. The shared WebView is moved into it rather than created
        // here, so it can sit in only one container at a time.
        int id = getResources().getIdentifier("ll_wv", "id", getPackageName());
        LinearLayout layout_wv = (LinearLayout) findViewById(id);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        // Routes the page's file-input requests back to chooseFiles on this activity.
        AppConfig.webView.setWebChromeClient(new FileChooserChromeClient(this));
        AppConfig.webView.setVisibility(View.VISIBLE);
        // A View may have only one parent, and addView throws IllegalStateException if it already
        // has one, so the WebView is detached first. The cast expects the old parent to be a
        // LinearLayout.
        if (AppConfig.webView.getParent() != null) {
            ((LinearLayout)AppConfig.webView.getParent()).removeView(AppConfig.webView);
        }
        layout_wv.addView(AppConfig.webView, params);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public String getTitleText() {
        // An explicit title wins. Otherwise the stored chat id for talkKey is used, or the fixed
        // default label when none is stored. Example: no extra, with k1→c42 stored, gives "c42".
        String title = chatTitle;
        if (title == null || title.isEmpty()) {
            title = preferences.getString(talkKey, "客服");
        }
        return title;
    }

    @Override
    public int getFullscreenLayoutId() {
        return getResources().getIdentifier("activity_kf_chat_black", "layout", getPackageName());
    }

    @Override
    public int getNavIconResId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume retries login with the stored visitor id while the global flag reports
        // logged out; the call's outcome is not checked here.
        if (!AppConfig.loggedIn) {
            Logger.logDebug("未登录服务");
            WebChatSdk.SdkHolder.instance.login(AppConfig.visitorId, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the page bridge that the user is leaving the chat page before the base class
        // handles back. The toolbar home item does the same.
        JsBridge.getInstance().sendOutTalkPage();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Drops the shared listener and detaches the chrome client that holds this activity, so
        // the reused WebView and the dispatcher no longer reference it.
        CallbackDispatcher.getInstance().sendChatActivityFinished();
        CallbackDispatcher.getInstance().talkCreateCallback = null;
        if (AppConfig.webView != null) {
            AppConfig.webView.setWebChromeClient(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet = false;
        switch (item.getItemId()) {
            // Toolbar home behaves like back: notify the bridge, then finish. Any other item falls
            // through to the base class.
            case android.R.id.home:
                JsBridge.getInstance().sendOutTalkPage();
                finish();
                bRet = true;
                break;
        }
        if (bRet) {
            return bRet;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean chooseFiles(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.logDebug("openFileChooserCallBackAndroid5");
        // Stored before branching, because the dialog, the permission handlers and
        // onActivityResult all complete it later, outside this call.
        uploadMessageAndroid5 = filePathCallback;

        // Single selection lets the user choose album or camera. Multiple selection goes straight
        // to a generic picker for any MIME type, first asking for storage read access if it is
        // missing.
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN) {
            showChooserDialog();
        } else if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            if (SystemUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);

                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);

                // request code 3: file picker
                startActivityForResult(i, 3);
            } else {
                // request code 259: file permission
                SystemUtils.requestPermissions(this,
                        259, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {

        Logger.logDebug("onActivityResult: " + requestCode + "x" + resultCode);

        // A cancelled or failed picker completes whichever callbacks are pending with null, so the
        // page stops waiting for a selection.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if (uploadMessageAndroid5 != null) {
                uploadMessageAndroid5.onReceiveValue(null);
            }
            return;
        }

        switch (requestCode) {
            // album
            case 1:
                try {
                    // The chosen image is resolved to a filesystem path and sent back as a file
                    // URI. The SDK level decides which callback shape receives it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (uploadMessage != null) {
                            String strPath = SystemUtils.getFilePath(this, pickerIntent, intent);

                            Logger.logDebug("图片地址2: " + strPath);

                            Uri uri;
                            // Only a non-empty path to an existing file is accepted. Otherwise the
                            // user sees a failure toast and the pending callback is cancelled.
                            if (!TextUtils.isEmpty(strPath) && new File(strPath).exists()) {
                                uri = Uri.fromFile(new File(strPath));
                                Logger.logDebug("mUploadMsg.onReceiveValue");
                                uploadMessage.onReceiveValue(uri);
                            } else {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                                resetUploadCallbacks();
                            }
                        }
                    } else {
                        if (uploadMessageAndroid5 != null) {
                            String strPath = SystemUtils.getFilePath(this, pickerIntent, intent);

                            Logger.logDebug("图片地址4: " + strPath);

                            Uri uri;
                            if (!TextUtils.isEmpty(strPath) && new File(strPath).exists()) {
                                uri = Uri.fromFile(new File(strPath));
                                Logger.logDebug("mUploadMsgForAndroid5.onReceiveValue");
                                uploadMessageAndroid5.onReceiveValue(new Uri[]{uri});
                            } else {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                                resetUploadCallbacks();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;

            // camera
            case 2:
                // Result priority: with no reply intent, cameraUri is used. With a reply,
                // cameraUri is the default, replaced by all ClipData URIs when present, and then
                // by the single data string when present. Example: two clip items and no data
                // string yields those two URIs.
                Uri[] atUri = null;

                if (uploadMessageAndroid5 != null) {
                    if (requestCode == 2) {
                        if (resultCode == Activity.RESULT_OK) {
                            if (intent == null) {
                                atUri = new Uri[]{cameraUri};
                            } else {
                                atUri = new Uri[]{cameraUri};
                                String result = intent.getDataString();
                                ClipData clipData = intent.getClipData();
                                if (clipData != null) {
                                    atUri = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        atUri[i] = item.getUri();
                                    }
                                }
                                if (result != null) {
                                    atUri = new Uri[]{Uri.parse(result)};
                                }
                            }
                        }
                        Logger.logDebug("mUploadMsgForAndroid5.onReceiveValue");
                        uploadMessageAndroid5.onReceiveValue(atUri);
                        // Cleared after delivery so the next chooser request starts with no stale
                        // callback.
                        uploadMessageAndroid5 = null;
                    }
                } else if (uploadMessage != null) {
                    Logger.logDebug("mUploadMsg.onReceiveValue");
                    // The pre-Lollipop callback receives the reply's data URI, or null when no
                    // intent came back.
                    Uri result = intent == null ? null : intent.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }

                break;

            // file
            case 3:
                // Only the multi-URI callback is served here. The returned content URI is turned
                // into a filesystem path by UriUtils and then wrapped back into a file URI.
                if (uploadMessageAndroid5 != null) {
                    try {
                        if (intent.getData() != null) {
                            Logger.logDebug("文件地址1: " + intent.getData().getPath());
                            Logger.logDebug("Scheme: " + intent.getData().getScheme());

                            String strPath = UriUtils.getPath(this, intent.getData());

                            // A URI that cannot be mapped to a path gives a failure toast and
                            // cancels the pending callback.
                            if (strPath == null) {
                                Toast.makeText(this, "获取文件失败", Toast.LENGTH_SHORT).show();
                                resetUploadCallbacks();
                            } else {
                                Logger.logDebug("文件地址2: " + strPath);

                                Uri uri = Uri.fromFile(new File(strPath));

                                Logger.logDebug("mUploadMsgForAndroid5.onReceiveValue");
                                uploadMessageAndroid5.onReceiveValue(new Uri[]{uri});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        Toast.makeText(this, "获取文件失败", Toast.LENGTH_SHORT).show();
                        resetUploadCallbacks();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean bGranted;

        switch (requestCode) {
            // album permission
            case 257:
                Logger.logDebug("requestPermissions REQUEST_PERMISSIONS_ALBUM");
                // The permission counts as granted only if every entry is PERMISSION_GRANTED; an
                // empty array leaves bGranted true.
                bGranted = true;
                for (int iGrantResult : grantResults) {
                    Logger.logDebug("requestPermissions grantResults: " + iGrantResult);

                    if (iGrantResult != PackageManager.PERMISSION_GRANTED) {
                        bGranted = false;
                        break;
                    }
                }

                if (bGranted) {
                    // With both callbacks already gone there is nothing to deliver a result to, so
                    // no picker is launched.
                    if ((uploadMessageAndroid5 == null && uploadMessage == null)) {
                        Logger.logDebug("requestPermissions null");
                    } else {
                        try {
                            // Resumes the album launch that showChooserDialog deferred.
                            // pickerIntent is kept for the request-1 result.
                            pickerIntent = SystemUtils.createImageChooserIntent();
                            startActivityForResult(pickerIntent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError(e.getLocalizedMessage());
                            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            resetUploadCallbacks();
                        }
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;

            // camera permission
            case 258:
                Logger.logDebug("requestPermissions REQUEST_PERMISSIONS_CAMERA");
                bGranted = true;
                for (int iGrantResult : grantResults) {
                    Logger.logDebug("requestPermissions grantResults: " + iGrantResult);

                    if (iGrantResult != PackageManager.PERMISSION_GRANTED) {
                        bGranted = false;
                        break;
                    }
                }

                if (bGranted) {
                    if ((uploadMessageAndroid5 == null && uploadMessage == null)) {
                        Logger.logDebug("requestPermissions null");
                    } else {
                        try {
                            // The photo is written to the external storage root as <current
                            // millis>.jpg, so each capture gets a distinct file name.
                            File file = new File(Environment
                                    .getExternalStorageDirectory().getPath() + "/"
                                    + System.currentTimeMillis() + ".jpg");
                            cameraUri = Uri.fromFile(file);

                            Logger.logDebug("SDK_INT: " + Build.VERSION.SDK_INT);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Logger.logDebug("使用FileProvider: " + cameraUri);
                                cameraUri = FileProvider.getUriForFile(this, AppConfig.fileProviderAuthority, file);
                            }

                            // Request code 2 is handled by the camera case in onActivityResult,
                            // which falls back to cameraUri.
                            SystemUtils.takePicture(this, cameraUri, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError(e.getLocalizedMessage());
                            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            resetUploadCallbacks();
                        }
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限和相机权限", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;

            // file permission
            case 259:
                Logger.logDebug("requestPermissions REQUEST_PERMISSIONS_FILE");
                bGranted = true;
                for (int iGrantResult : grantResults) {
                    Logger.logDebug("requestPermissions grantResults: " + iGrantResult);

                    if (iGrantResult != PackageManager.PERMISSION_GRANTED) {
                        bGranted = false;
                        break;
                    }
                }

                if (bGranted) {
                    if ((uploadMessageAndroid5 == null && uploadMessage == null)) {
                        Logger.logDebug("requestPermissions null");
                    } else {
                        // Same any-type openable picker as the multiple mode in chooseFiles,
                        // launched once read access has been granted.
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

                        i.setType("*/*");
                        i.addCategory(Intent.CATEGORY_OPENABLE);

                        startActivityForResult(i, 3);
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;

            default:
                break;
        }
    }

    // Cancels the pending upload callback, preferring the pre-Lollipop one.
    public final void resetUploadCallbacks() {
        // Completes at most one callback per call and nulls it afterwards, so the same callback is
        // not invoked twice through this method.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (uploadMessageAndroid5 != null) {
            uploadMessageAndroid5.onReceiveValue(null);
            uploadMessageAndroid5 = null;
        }
    }

    public void showChooserDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Dismissing the dialog without a choice, by back or an outside touch, cancels the pending
        // upload so the page is not left waiting.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                KFChatActivity.this.resetUploadCallbacks();
            }
        });

        builder.setTitle("请选择操作");
        builder.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Position 0 is the album and position 1 is the camera, matching the order of the
                // item array.
                if (position == 0) {
                    // Storage read access is checked only from API 16, where READ_EXTERNAL_STORAGE
                    // exists. Older devices launch the picker directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (SystemUtils.checkPermission(KFChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            try {
                                pickerIntent = SystemUtils.createImageChooserIntent();
                                startActivityForResult(pickerIntent, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.logError(e.getLocalizedMessage());
                                Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                KFChatActivity.this.resetUploadCallbacks();
                            }
                        } else {
                            SystemUtils.requestPermissions(KFChatActivity.this,
                                    257, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    } else {
                        try {
                            pickerIntent = SystemUtils.createImageChooserIntent();
                            startActivityForResult(pickerIntent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError(e.getLocalizedMessage());
                            Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            KFChatActivity.this.resetUploadCallbacks();
                        }
                    }
                } else {
                    // The camera path needs both write and camera access. The check runs only on
                    // API 23+, where runtime permissions exist, so older devices keep granted
                    // true.
                    String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    boolean granted = true;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (String permission : cameraPermissions) {
                                if (ContextCompat.checkSelfPermission(KFChatActivity.this, permission)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    granted = false;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        granted = false;
                    }
                    if (granted) {
                        try {
                            File file = new File(Environment
                                    .getExternalStorageDirectory().getPath() + "/"
                                    + System.currentTimeMillis() + ".jpg");
                            cameraUri = Uri.fromFile(file);

                            Logger.logDebug("SDK_INT: " + Build.VERSION.SDK_INT);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Logger.logDebug("使用FileProvider: " + cameraUri);
                                cameraUri = FileProvider.getUriForFile(KFChatActivity.this, AppConfig.fileProviderAuthority, file);
                            }

                            SystemUtils.takePicture(KFChatActivity.this, cameraUri, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError(e.getLocalizedMessage());
                            Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            KFChatActivity.this.resetUploadCallbacks();
                        }
                    } else {
                        // If either permission is missing, both are requested together under code
                        // 258. The camera launch then resumes in onRequestPermissionsResult.
                        SystemUtils.requestPermissions(KFChatActivity.this,
                                258, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }
                }
            }
        }).show();
    }
}
