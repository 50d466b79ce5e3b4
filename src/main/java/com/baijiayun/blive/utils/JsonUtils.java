package com.baijiayun.blive.utils;

import com.google.gson.Gson;

/** The Gson instance the room-server client (de)serializes with. */
public class JsonUtils {
    public static final Gson gson = new Gson();
}
