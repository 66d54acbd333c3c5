/*
 * Parses JSON into the given class with one shared Gson, the same work that GsonUtil.fromJson
 * does.
 */
package com.braralor.utils;

import com.google.gson.Gson;

public class ParseJsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * JSON 字符串转对象；JSON 格式错误时抛 JsonSyntaxException。
     */
    public static <T> T parseJsonToClass(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
