/*
 * Hands out the SharedPreferences files used across the app, each opened once in private mode and
 * kept by the single instance. The instance is built eagerly when the class loads. So the
 * application context from MyApplication must already exist the first time anything here is
 * touched, or field setup throws and the class fails to load.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zonghenggongkao.MyApplication;

/**
 * 快速获取SP类
 */
public class PrefsManager {

    /**
     * Created with the class and never reassigned here, so getInstance needs no locking and
     * returns the same object on every call.
     */
    private static PrefsManager instance = new PrefsManager();

    public static PrefsManager getInstance(){
        return instance;
    }

    /**
     * 用户登录状态
     */
    SharedPreferences authPrefs = MyApplication.getAppContext().getSharedPreferences("auth", Context.MODE_PRIVATE);

    /**
     * 用户名与用户id
     */
    SharedPreferences userNamePrefs =  MyApplication.getAppContext().getSharedPreferences("userName", Context.MODE_PRIVATE);

    /**
     * 用户名
     */
    SharedPreferences namePrefs =  MyApplication.getAppContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);

    /**
     * target_id
     */
    SharedPreferences targetPrefs =  MyApplication.getAppContext().getSharedPreferences("target", Context.MODE_PRIVATE);

    /**
     * 视频播放状态
     */
    SharedPreferences playerOpenPrefs = MyApplication.getAppContext().getSharedPreferences("Player_Is_Open", Context.MODE_PRIVATE);

    /**
     * 流量状态
     */
    SharedPreferences flowOpenPrefs = MyApplication.getAppContext().getSharedPreferences("Flow_Is_Open", Context.MODE_PRIVATE);

    /**
     * 勾选状态
     */
    SharedPreferences checkedPrefs = MyApplication.getAppContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE);

    /**
     * Each getter hands back the shared object itself, so edits made through it are seen by every
     * other caller of that getter or its aliases.
     */
    public SharedPreferences getAuthPrefs(){
        return authPrefs;
    }

    /**
     * BaijiaPlaybackLauncher reads the userName string and the userId int from this "userName"
     * file under those keys.
     */
    public SharedPreferences getUserNamePrefs(){
        return userNamePrefs;
    }

    public SharedPreferences getNamePrefs(){
        return namePrefs;
    }

    public SharedPreferences getTargetPrefs() { return targetPrefs; }

    public SharedPreferences getPlayerOpenPrefs(){
        return playerOpenPrefs;
    }

    public SharedPreferences getFlowOpenPrefs(){
        return flowOpenPrefs;
    }

    public SharedPreferences getCheckedPrefs() {
        return checkedPrefs;
    }

    // Other names callers use: the token file "auth", the user-info file "userName" (userId,
    // userName, userHead, examDate...), and SetActivity's back-play and mobile-data switches.
    public SharedPreferences getTokenPrefs() { return authPrefs; }
    public SharedPreferences getAuthPreferences() { return authPrefs; }
    public SharedPreferences getDataPrefs() { return authPrefs; }
    /**
     * These aliases return the very same objects as the named getters, so a write through
     * getUserPrefs changes what getUserNamePrefs reads.
     */
    public SharedPreferences getPreferences() { return userNamePrefs; }
    public SharedPreferences getUserPrefs() { return userNamePrefs; }
    public SharedPreferences getUserPreferences() { return userNamePrefs; }
    public SharedPreferences getSettingParamPrefs() { return playerOpenPrefs; }
    public SharedPreferences getBackPlayPrefs() { return playerOpenPrefs; }
    public SharedPreferences getSettingPrefs() { return flowOpenPrefs; }
    public SharedPreferences getCachePrefs() { return flowOpenPrefs; }

    // The preferences are opened when this class loads, so there is nothing left to set up.
    public void init() {}
}
