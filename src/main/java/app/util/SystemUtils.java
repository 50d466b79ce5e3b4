/*
 * Static helpers for host activities: resource and package lookup, picking images from the gallery
 * or camera, resolving a picked file's path, extension and MIME type, and runtime permission
 * checks and requests. getFilePath pairs with createImageChooserIntent and takePicture. It reads
 * the chosen URI from the picker result first and falls back to the camera's EXTRA_OUTPUT file
 * URI. The permission helpers treat devices below API 23 as already granting everything.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUtils {

    public static int getMipmapResId(Context context, String drawableName) {
        // Returns 0 when no mipmap with that name exists in the app's package.
        return context.getResources().getIdentifier(drawableName, "mipmap", context.getPackageName());
    }

    public static String getPackageName(Context context) {
        PackageInfo info;
        try {
            // Any lookup failure yields null after the stack trace is printed.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Intent createImageChooserIntent() {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.setType("image/*");

        // A null title leaves the chooser heading to the system default.
        return Intent.createChooser(contentSelectionIntent, null);
    }

    public static String getFilePath(Context context, Intent intent, Intent extIntent) {
        // prefers an existing picked file, then the camera output path
        String filePath = null;
        // extIntent is the picker result; its path wins only when UriUtils resolves it to a file
        // that exists on disk.
        if (extIntent != null) {
            Uri selectFile = extIntent.getData();
            if (selectFile != null) {
                filePath = UriUtils.getPath(context, selectFile);
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);

                if (file.exists()) {
                    return filePath;
                }
            }
        }

        Uri output;
        if (intent != null) {
            // intent carries the camera request built by takePicture; only file-scheme output URIs
            // yield a path, so a content URI adds nothing here.
            output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                String scheme = output.getScheme();
                if (scheme != null && scheme.startsWith("file")) {
                    filePath = output.getPath();
                }
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);

                if (file.exists()) {
                    if (file.isFile()) {
                        return filePath;
                    }
                }
            }
        }

        // Returns whatever path was found even when that file does not exist or is a directory,
        // and null when neither intent gave one.
        return filePath;
    }

    // 文件名最后一个点之后的部分（小写），没有则为空串
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // For example /a/Photo.JPG gives jpg and /a/archive.tar.gz gives gz; dots in directory
        // names never count because only the last path segment is searched.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    // 扩展名对应的 MIME 类型，未知时为 */*
    public static String getMimeType(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    public static void takePicture(Activity activity, Uri imageUri, int rCode) {
        Intent cameraIntent = new Intent();
        Logger.logDebug("takePicture: " + imageUri);

        // Android 7.0 临时授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.logDebug("临时授权");
            // The grant flags let the camera app write to a content URI passed as EXTRA_OUTPUT.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With a null activity the intent is built but never started, so no result comes back.
        if (null != activity) {
            activity.startActivityForResult(cameraIntent, rCode);
        }
    }

    public static boolean checkPermission(Activity activity, String permission) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionResult = ContextCompat.checkSelfPermission(activity, permission);
                Logger.logDebug("checkSelfPermission: " + permissionResult);
                return permissionResult == PackageManager.PERMISSION_GRANTED;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any exception during the check, such as one from a null activity, reports the
            // permission as not granted.
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, int code, String... permissions) {
        Logger.logDebug("requestPermissions requestCode: " + code);

        // Nothing is requested below API 23 or when no permission names are given.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        List<String> permissionList = Arrays.asList(permissions);
        List<String> perList = null;

        if (permissionList != null && permissionList.size() != 0) {
            perList = new ArrayList<>();
            for (String per : permissionList) {
                try {
                    // Only names not yet granted are collected, so the system dialog asks just for
                    // the missing ones; when all are granted no request is made and no result
                    // callback follows.
                    if (activity.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                        perList.add(per);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                }
            }
        }

        if (perList != null && perList.size() > 0) {
            activity.requestPermissions(perList.toArray(new String[perList.size()]), code);
        }
    }
}
