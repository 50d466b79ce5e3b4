package com.example.zonghenggongkao.Utils;

import com.example.zonghenggongkao.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics sent as Umeng analytics events. An event is a kind ("p" page, "e" event) and a
 * number, optionally with the id of what it is about (course, lesson, coupon, ...) and whether
 * that is an audition. The different method names all record one event.
 */
public class StatisticsUtils {
    private static final StatisticsUtils INSTANCE = new StatisticsUtils();

    public static StatisticsUtils getInstance() {
        return INSTANCE;
    }

    public void report(int id, String kind) {
        send(id, kind, 0, false);
    }

    public void report(int id, String kind, int relateId) {
        send(id, kind, relateId, false);
    }

    public void report(int id, String kind, int relateId, boolean audition) {
        send(id, kind, relateId, audition);
    }

    public void record(int id, String kind) {
        send(id, kind, 0, false);
    }

    public void record(int id, String kind, int relateId, boolean audition) {
        send(id, kind, relateId, audition);
    }

    public void reportWithExtra(int id, String kind, int relateId, boolean audition) {
        send(id, kind, relateId, audition);
    }

    public void recordDetail(int id, String kind, int relateId, boolean audition) {
        send(id, kind, relateId, audition);
    }

    public void post(int id, String kind, int relateId, boolean audition) {
        send(id, kind, relateId, audition);
    }

    public void recordBehavior(int id, String kind) {
        send(id, kind, 0, false);
    }

    public void onEvent(int id, String kind) {
        send(id, kind, 0, false);
    }

    private void send(int id, String kind, int relateId, boolean audition) {
        Map<String, String> values = new HashMap<>();
        values.put("relateId", String.valueOf(relateId));
        values.put("audition", String.valueOf(audition));
        MobclickAgent.onEvent(MyApplication.getAppContext(), kind + id, values);
    }
}
