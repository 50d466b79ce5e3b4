/*
 * Reads two player switches, local caching and background playback, from preference stores
 * supplied by PrefsManager. Each switch is stored under the key "isOpen" and counts as off when
 * the key is missing.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.example.zonghenggongkao.Utils.PrefsManager;

public class PlayerSettings {
    SharedPreferences cachePrefs;     //设置是否缓存到本地
    SharedPreferences backPrefs;     //设置是否后台播放
    boolean cachedOpen;               //是否开启缓存
    private boolean backPlayerOpen;

    public PlayerSettings() {
        cachePrefs = PrefsManager.getInstance().getCachePrefs();
        backPrefs = PrefsManager.getInstance().getBackPlayPrefs();
    }

    /**
     * 新建播放模式对象
     */
    public static PlayerSettings create(){
        return  new PlayerSettings();
    }


    public boolean isCacheOpen(){
        // Read again on every call, so a value written to the store later is picked up without
        // building a new object.
        cachedOpen = cachePrefs.getBoolean("isOpen",false);
        return cachedOpen;
    }
    public boolean isBackPlayerOpen(){
        backPlayerOpen = backPrefs.getBoolean("isOpen",false);
        Log.e("OpenBackPlayer","--"+backPlayerOpen);
        return backPlayerOpen;
    }
}
