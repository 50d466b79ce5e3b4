// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): its Gson helpers.
package com.baijiayun.livecore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LPJsonUtils {
    public static final Gson gson = new Gson();

    public static JsonObject toJsonObject(Object o) {
        if (o instanceof String) return gson.fromJson((String) o, JsonObject.class);
        JsonElement e = o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o);
        return e.getAsJsonObject();
    }
    public static String toString(Object o) { return gson.toJson(o); }
    public static <T> T parseJsonObject(JsonObject json, Class<T> cls) { return gson.fromJson(json, cls); }
    public static <T> T parseString(String s, Class<T> cls) { return gson.fromJson(s, cls); }
}
