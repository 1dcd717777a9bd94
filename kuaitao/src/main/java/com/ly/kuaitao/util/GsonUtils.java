package com.ly.kuaitao.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Parses JSON into the type the TypeToken names (e.g. List&lt;GameEntity&gt;).
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
