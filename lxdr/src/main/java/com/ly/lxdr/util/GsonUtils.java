/*
 * Wraps one shared Gson instance plus org.json lookups, so callers get empty results, null or
 * defaults instead of handling nulls and most parse errors themselves. The instance has a custom
 * reader for Map<String, Object> that keeps numbers as text. HTML escaping is turned off, so
 * toJson writes characters such as < and = literally.
 */
package com.ly.lxdr.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    //防止解析int数据变double
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
    }.getType(), new JsonDeserializer<Map<String, Object>>() {
        @Override
        public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Map<String, Object> map = new HashMap<>();
            JsonObject jsonObject = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                Object value = entry.getValue();
                if (value instanceof JsonPrimitive) {
                    String s = entry.getValue().getAsString();
                    map.put(entry.getKey(), s);
                } else {
                    map.put(entry.getKey(), value);
                }
            }
            return map;
        }
    }).disableHtmlEscaping().create();

    public static <T> List<T> convertList(String data, TypeToken<List<T>> clazzList) {
        // Empty or null input yields a new empty list, but malformed JSON is not caught here and
        // propagates to the caller.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        return gson.fromJson(data, clazzList.getType());
    }

    public static <T> T convertObj(String data, Class<T> clazz) {
        try {
            // Returns null both for empty input and for any parse or mapping failure, so callers
            // cannot tell the two apart.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return gson.fromJson(data, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T convertObj(String data, TypeToken<T> clazz) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return gson.getAdapter(clazz).fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String toJson(Object obj) {
        if (obj == null) {
            // Null maps to an empty string rather than the JSON literal null.
            return "";
        }
        return gson.toJson(obj);
    }

    public static String getString(JSONObject json, String key, String def) {
        // Returns def for a null object, an empty key, or a key that is absent or cannot be read
        // as a string.
        if (null == json || TextUtils.isEmpty(key)) {
            return def;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return def;
        }
    }

    public static Integer getInt(JSONObject json, String key, Integer def) {
        // Returns def for a null object, an empty key, or a key that is absent or cannot be read
        // as an int.
        if (null == json || TextUtils.isEmpty(key)) {
            return def;
        }
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return def;
        }
    }
}
