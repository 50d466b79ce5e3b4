/*
 * Keeps a process-wide list of AppCompatActivity instances so any part of the app can finish one
 * screen, every listed screen, or the whole process. Activities are registered with push or an
 * alias and taken out with remove. Lookups and finishes by class compare the exact runtime class,
 * so a subclass does not match its parent class.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所占内存堆栈类
 */
public class ActivityStack {
    /**
     * Holds activities in push order; the same instance can be added twice, and remove takes out
     * only the first copy.
     */
    private List<AppCompatActivity> activities = new ArrayList<AppCompatActivity>();
    private static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
        super();
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 添加活动
     */
    public void push(AppCompatActivity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every non-null listed activity, then ends the JVM with status 0; the list is left
     * as it is, since the process ends right after.
     */
    public void exitApp() {
        for (Activity a : activities) {
            if (a != null) {
                a.finish();
            }
        }
        System.exit(0);
    }

    public void remove(AppCompatActivity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Only the first activity whose class equals clazz is finished; the loop breaks right after
     * removing it, before the iterator moves on over the changed list.
     */
    public void finishActivitiesOf(Class<?> clazz){

        if (activities != null) {
            for (AppCompatActivity a : activities) {
                if(a.getClass().equals(clazz)){
                    activities.remove(a);
                    remove(a);
                    break;
                }
            }
        }

    }

    /**
     * Returns the earliest pushed match, or null when no listed activity has exactly this class.
     */
    public AppCompatActivity findActivity(Class<?> clazz){

        if (activities != null) {
            for (AppCompatActivity a : activities) {
                if(a.getClass().equals(clazz)){
                    return a;
                }
            }
        }

        return null;

    }

    /**
     * Unlike exitApp, the process keeps running and the list is emptied, so later pushes start
     * from an empty list.
     */
    public void finishAll() {
        for (Activity a : activities) {
            if (a != null) {
                a.finish();
            }
        }
        activities.clear();
    }

    // Other names callers use for the methods above.
    public void addActivity(AppCompatActivity activity) { push(activity); }
    public void add(AppCompatActivity activity) { push(activity); }
    public void register(AppCompatActivity activity) { push(activity); }
    public void removeActivity(AppCompatActivity activity) { remove(activity); }
    public void unregister(AppCompatActivity activity) { remove(activity); }
    public void finishActivity(AppCompatActivity activity) { remove(activity); }
    public void finishActivity(Class<?> clazz) { finishActivitiesOf(clazz); }
    public void finishActivityByClass(Class<?> clazz) { finishActivitiesOf(clazz); }
    public void finishActivityOfClass(Class<?> clazz) { finishActivitiesOf(clazz); }
    public void remove(Class<?> clazz) { finishActivitiesOf(clazz); }
    public AppCompatActivity getActivity(Class<?> clazz) { return findActivity(clazz); }

}
