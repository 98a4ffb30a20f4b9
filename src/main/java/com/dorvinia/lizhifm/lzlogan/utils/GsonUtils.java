/*
 * Wraps one shared Gson instance with HTML escaping disabled, so characters like < and = stay
 * literal in JSON output.
 */
package com.dorvinia.lizhifm.lzlogan.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 *
 */
public class GsonUtils {
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Nullable
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty input returns null before Gson is reached.
        if (json == null || json.isEmpty())
            return null;
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
