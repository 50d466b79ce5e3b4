// Stand-in for the closed com.baijiahulian.common library: runtime permission requests as an Rx transformer.
package com.baijiahulian.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.ObservableTransformer;

public class AppPermissions {
    private final Context context;

    private AppPermissions(Context context) { this.context = context; }

    public static AppPermissions newPermissions(Context context) { return new AppPermissions(context); }

    /** Asks for the permissions (from an Activity) and emits whether all of them are granted. */
    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.map(t -> {
            boolean granted = true;
            for (String p : permissions) {
                granted &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted && context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, permissions, 0);
            }
            return granted;
        });
    }
}
