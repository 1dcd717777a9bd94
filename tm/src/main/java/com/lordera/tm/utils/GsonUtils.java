/*
 * Wraps one shared Gson instance for converting between JSON strings and Java objects, plus two
 * helpers that read one field from an org.json JSONObject with a fallback value. The Gson instance
 * has a custom Map<String, Object> deserializer and HTML escaping turned off, so every conversion
 * here follows the same rules. Empty input is handled before Gson is called, but the result
 * differs by method: an empty list, null, or an empty string.
 */
package com.lordera.tm.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    // Map<String, Object> 中的基本类型值统一转成字符串
    private final static Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new JsonDeserializer<Map<String, Object>>() {
        @Override
        public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Map<String, Object> resultMap = new HashMap<>();
            // The JSON must be an object, because getAsJsonObject throws otherwise. Primitives
            // become strings: {"a":1,"b":true,"c":{"d":2}} gives a="1", b="true", and c kept as a
            // JsonObject. A JSON null is not a JsonPrimitive, so it stays as a JsonNull element.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof JsonPrimitive){
                    resultMap.put(entry.getKey(), ((JsonPrimitive) value).getAsString());
                }else {
                    resultMap.put(entry.getKey(), value);
                }
            }
            return resultMap;
        }
    }).disableHtmlEscaping().create();

    public static <T> List<T> convertList(String json, TypeToken<List<T>> token) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, token.getType());
    }

    public static <T> T convertObj(String json, TypeToken<T> token) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, token.getType());
    }

    /**
     * Unlike the TypeToken overload, this one catches any parse failure and returns null instead
     * of throwing.
     */
    public static <T> T convertObj(String json, Class<T> clzz) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return gson.fromJson(json, clzz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object bean) {
        if (bean == null) {
            return "";
        }
        return gson.toJson(bean);
    }

    /**
     * A missing key makes getString throw JSONException, which returns defaultValue. A null json
     * or an empty key also returns defaultValue.
     */
    public static String getString(JSONObject json, String key, String defaultValue) {
        if(json != null && !TextUtils.isEmpty(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Returns defaultValue when the key is missing or its value cannot be read as an int, and
     * prints the stack trace in that case.
     */
    public static Integer getInt(JSONObject json, String key, Integer defaultValue) {
        if(json != null && !TextUtils.isEmpty(key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
