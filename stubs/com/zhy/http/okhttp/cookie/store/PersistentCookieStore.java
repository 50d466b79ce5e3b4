// Stand-in for OkHttpUtils 2.6.x (not served by Maven Central): keeps cookies per host in SharedPreferences so they outlive the process.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stored cookies are matched to new ones by name alone, so a same-named cookie for another
     * path or domain replaces the stored one; OkHttpUtils keys cookies by name and domain.
     */
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = get(url);
        Set<String> kept = new HashSet<>();
        for (Cookie old : stored) {
            boolean replaced = false;
            for (Cookie c : cookies) {
                if (c.name().equals(old.name())) {
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                kept.add(old.toString());
            }
        }
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            if (c.expiresAt() > now) {
                kept.add(c.toString());
            }
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String s : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() > now && c.matches(url)) {
                cookies.add(c);
            }
        }
        return cookies;
    }
}
