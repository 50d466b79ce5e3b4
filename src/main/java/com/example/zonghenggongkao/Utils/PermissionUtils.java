/*
 * Wraps runtime permission checks and requests for callers that pass either an AppCompatActivity
 * or an androidx Fragment as a plain Object; any other type makes the helpers throw a
 * RuntimeException. The request methods return true when the permission is already held. Otherwise
 * they start a system request, whose outcome arrives later in the caller's result callback, where
 * isAllGranted reads the grant array. For the overlay and write-settings permissions, the two
 * dedicated methods open the matching system settings screen with startActivityForResult instead.
 * isOpsAllowed and hasAnyDenied work on a plain Context.
 */
package com.example.zonghenggongkao.Utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    public static final int SMALL_FLAG = 16;
    public static final int LARGE_FLAG = 4096;

    /**
     * 手动申请权限
     *
     * @param cxt         Activity或者Fragment
     * @param permission  需求的权限
     * @param requestCode 请求码
     * @return 是否已有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermission(Object cxt, String permission, int requestCode) {
        // When shouldShowRationale is true, no request is made and false is returned, so the
        // caller gets false without any dialog being shown.
        if (!hasPermission(cxt, permission)) {
            if (!shouldShowRationale(cxt, permission)) {//该权限是否被拒绝过
                doRequestPermissions(cxt, new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 手动申请权限, 单次性申请一堆权限
     *
     * @param cxt         Activity或者Fragment
     * @param permission  需求的权限
     * @param requestCode 请求码
     * @return 是否已有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissions2(Object cxt, String[] permission, int requestCode) {
        // Only permissions not yet held are requested: asking for CAMERA and RECORD_AUDIO with
        // CAMERA already granted sends a request for RECORD_AUDIO alone. Unlike requestPermission,
        // no rationale check is made here.
        String[] permissions = filterDenied(cxt, permission);
        if (permissions.length > 0) {
            doRequestPermissions(cxt, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps the input order and returns an empty array when everything is granted, which the
     * caller reads as success.
     */
    private static String[] filterDenied(Object cxt, String[] permission) {
        List<String> denied = new ArrayList<>();
        for (String e : permission) {
            if (!hasPermission(cxt, e)) {
                denied.add(e);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasPermission(Object cxt, String permission) {
        if (cxt instanceof AppCompatActivity) {
            return ContextCompat.checkSelfPermission((AppCompatActivity) cxt, permission) == PackageManager.PERMISSION_GRANTED;
        }
        else if (cxt instanceof Fragment) {
            // For a Fragment the check goes through its host Activity, so the Fragment must be
            // attached; getActivity returns null otherwise.
            return ((Fragment) cxt).getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /**
     * 动态申请显示SYSTEM_ALERT_WINDOW（悬浮窗）权限, 专用
     *
     * @param cxt Activity或者Fragment
     * @param req 请求码
     * @return 是否已有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestOverlayPermission(Object cxt, int req) {
        if (cxt instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) cxt;

            // For an Activity the check uses its base context, while the Fragment branch checks
            // against the host Activity.
            if (!Settings.canDrawOverlays(activity.getBaseContext())) {
                // The package: URI makes the settings screen show this app's own switch.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, req);
                return false;
            }
        }

        else if (cxt instanceof Fragment) {
            Fragment fragment = (Fragment) cxt;
            if (!Settings.canDrawOverlays(fragment.getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + fragment.getActivity().getPackageName()));
                // Started through the Fragment so that its own onActivityResult receives req.
                fragment.startActivityForResult(intent, req);
                return false;
            }
        }
         else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }

        return true;
    }

    /**
     * 动态申请WRITE_SETTINGS权限, 专用
     *
     * @param cxt Activity或者Fragment
     * @param req 请求码
     * @return 是否已有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestWriteSettingsPermission(Object cxt, int req) {
        if (cxt instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) cxt;

            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, req);
                return false;
            }
        } else if (cxt instanceof Fragment) {
            Fragment fragment = (Fragment) cxt;

            // For a Fragment, both the check and the package name come from getContext, which is
            // null when the Fragment is detached.
            if (!Settings.System.canWrite(fragment.getContext())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
                fragment.startActivityForResult(intent, req);
                return false;
            }
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }

        return true;
    }

    /**
     * Looks up checkOp(int, int, String) on the app-ops service by reflection and calls it with op
     * code 24, the current binder caller's uid (this process's own uid outside an IPC call) and
     * this package name; only MODE_ALLOWED gives true.
     */
    public static boolean isOpsAllowed(Context context) {
        boolean ops = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return ops;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method =
                    localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return ops;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            // A missing service, a missing method or any reflection or cast failure ends in the
            // early returns or the empty catch, and the result stays false.
            int m = (Integer) method.invoke(object, arrayOfObject);

            ops = m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return ops;
    }

    private static boolean isPermissionDenied(Context mContexts, String permission) {
        int result = ContextCompat.checkSelfPermission(mContexts, permission);

        return result == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission; an empty array gives false.
     */
    public static boolean hasAnyDenied(Context mContexts, final String[] mPermissions) {
        for (String permission : mPermissions) {
            if (isPermissionDenied(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    private static void doRequestPermissions(Object cxt, String[] permission, int requestCode) {
        if (cxt instanceof AppCompatActivity) {
            ActivityCompat.requestPermissions((AppCompatActivity) cxt, permission, requestCode);
        } else if (cxt instanceof Fragment) {
            ((Fragment) cxt).requestPermissions(permission, requestCode);
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /**
     * Throws for the same unsupported types as hasPermission, but requestPermission reaches it
     * only after hasPermission has already accepted the type.
     */
    private static boolean shouldShowRationale(Object cxt, String permission) {
        if (cxt instanceof AppCompatActivity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) cxt, permission);
        } else if (cxt instanceof Fragment) {
            return ((Fragment) cxt).shouldShowRequestPermissionRationale(permission);
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /*
        权限方法回调时调用
     */
    public static boolean isAllGranted(int[] grantResults) {
        // An empty array counts as not granted; otherwise every entry must equal
        // PERMISSION_GRANTED.
        if (grantResults.length < 1) {
            return false;
        }
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Other names callers use for requestPermission, requestPermissions2 and hasAnyDenied.
    public static boolean checkPermission(Object cxt, String permission, int requestCode) { return requestPermission(cxt, permission, requestCode); }
    public static boolean checkPermissions(Object cxt, String[] permission, int requestCode) { return requestPermissions2(cxt, permission, requestCode); }
    public static boolean checkAndRequest(Object cxt, String[] permission, int requestCode) { return requestPermissions2(cxt, permission, requestCode); }
    public static boolean requestPermissions(Object cxt, String[] permission, int requestCode) { return requestPermissions2(cxt, permission, requestCode); }
    public static boolean lacksPermissions(Context context, String[] permissions) { return hasAnyDenied(context, permissions); }

}
