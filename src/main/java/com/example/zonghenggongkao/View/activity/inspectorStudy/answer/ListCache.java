/*
 * Stores and reads lists as JSON strings in one private SharedPreferences file, named at
 * construction, using Gson for both directions. putList escapes every double quote with a
 * backslash before saving, and getList removes that escaping before parsing, so stored lists must
 * be written and read through this class.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.answer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

// 封装list转sharedpreference
public class ListCache {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public ListCache(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    //.清空
    public void clear() {
        // Removes every key in this preference file and writes the change at once.
        editor.clear().commit();
    }


    //.获取List
    public <T> List<T> getList(String TAG, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(TAG, null);
        // A missing key gives an empty, mutable list rather than null.
        if (strJson == null) {
            return datalist;
        }
        strJson = strJson.replace("\\\"", "\"");
        Log.e("Type6_1_ggget", strJson);
        Gson gson = new Gson();
        // The element class builds a List<cls> type, so getList("k", Foo.class) parses the string
        // into a List<Foo>.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;
    }


    //.存储List
    public <T> void putList(String TAG, List<T> datalist) {
        // A null list is ignored and leaves any stored value untouched.
        if (null == datalist) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // Each " becomes \", so ["a"] is stored as [\"a\"]; getList undoes this on read.
        strJson = strJson.replaceAll("[\"]", "\\\\$0");
        Log.e("Type6_1_sssp", strJson);
        editor.remove(TAG);
        editor.putString(TAG, strJson);
        editor.commit();
    }
}
