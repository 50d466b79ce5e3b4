package com.baijiayun.groupclassui.util;

import java.util.HashMap;
import java.util.Map;

/** Hands objects that can't go into an Intent (the live room) to the activity started next. */
public class IntentDataHolder {
    private static final IntentDataHolder INSTANCE = new IntentDataHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static IntentDataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
